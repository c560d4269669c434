/*
 * Registers one binding that creates a SharingToolbarPresenter for a SharingToolbarHolder and
 * stores it in the holder's package-private presenter field.
 */
package app.sharing.toolbar;

import app.registry.g_2;
import app.registry.j_2;

import java.util.ArrayList;
import java.util.List;

public class SharingToolbarModule extends j_2<SharingToolbarHolder> {
    @Override
    public List<x1.a_2<SharingToolbarHolder>> a() {
        List<x1.a_2<SharingToolbarHolder>> bindings = new ArrayList<>(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }

    public class PresenterBinding extends x1.a_2<SharingToolbarHolder> {
        public PresenterBinding() {
            super("presenter", null, SharingToolbarPresenter.class);
        }

        @Override
        public void a(SharingToolbarHolder target, g_2 presenter) {
            // A g_2 that is not a SharingToolbarPresenter makes this cast throw
            // ClassCastException.
            target.presenter = (SharingToolbarPresenter) presenter;
        }

        @Override
        public g_2<?> d(SharingToolbarHolder target) {
            // Builds a fresh presenter on each call.
            return new SharingToolbarPresenter();
        }
    }
}
