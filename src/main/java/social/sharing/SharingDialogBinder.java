/*
 * Lists one binding for SocialSharingDialog. The dialog's createPresenter supplies a
 * SharingPresenter, and the binding writes it back into the dialog's presenter field.
 */
package social.sharing;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

public class SharingDialogBinder extends w1.j_2<SocialSharingDialog> {

    @Override
    public List<x1.a_2<SocialSharingDialog>> a() {
        final List<x1.a_2<SocialSharingDialog>> result = new ArrayList<>(1);
        result.add(new PresenterBinding());
        return result;
    }

    public class PresenterBinding extends x1.a_2<SocialSharingDialog> {
        public PresenterBinding() {
            super("presenter", null, SharingPresenter.class);
        }

        @Override
        public void a(SocialSharingDialog screen, g_2 presenter) {
            // The cast requires the object passed in to be a SharingPresenter, such as the one
            // createPresenter builds.
            screen.presenter = (SharingPresenter) presenter;
        }

        @Override
        public g_2<?> d(SocialSharingDialog screen) {
            return screen.createPresenter();
        }
    }
}
