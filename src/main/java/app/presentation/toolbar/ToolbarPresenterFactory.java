/*
 * Lists one binding for ToolbarHolder: its d returns a new ToolbarPresenter on each call, and its
 * a writes a given presenter into the holder's presenter field.
 */
package app.presentation.toolbar;

import java.util.ArrayList;
import java.util.List;

public class ToolbarPresenterFactory extends w1.j_2<ToolbarHolder> {

    @Override
    public List<x1.a_2<ToolbarHolder>> a() {
        List<x1.a_2<ToolbarHolder>> descriptors = new ArrayList<>(1);
        descriptors.add(new ToolbarPresenterBinding());
        return descriptors;
    }

    public class ToolbarPresenterBinding extends x1.a_2<ToolbarHolder> {
        public ToolbarPresenterBinding() {
            super("presenter", null, ToolbarPresenter.class);
        }

        @Override
        public void a(ToolbarHolder instance, w1.g_2 presenter) {
            // The cast throws ClassCastException when the presenter is not a ToolbarPresenter.
            instance.presenter = (ToolbarPresenter) presenter;
        }

        @Override
        public w1.g_2<?> d(ToolbarHolder instance) {
            return new ToolbarPresenter();
        }
    }
}
