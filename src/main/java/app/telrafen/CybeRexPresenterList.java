/*
 * Supplies the presenter binding for CybeRexOptionsFragment: a() builds a new list on every call,
 * holding one PresenterBinding whose d creates the presenter and whose a writes it into the
 * fragment's presenter field.
 */
package app.telrafen;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

/**
 * Lists the presenter bindings for CybeRexOptionsFragment; there is exactly one.
 */
public class CybeRexPresenterList extends j_2<CybeRexOptionsFragment> {

    @Override
    public List<a_2<CybeRexOptionsFragment>> a() {
        List<a_2<CybeRexOptionsFragment>> list = new ArrayList<a_2<CybeRexOptionsFragment>>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public class PresenterBinding extends a_2<CybeRexOptionsFragment> {

        public PresenterBinding() {
            super("presenter", null, CybeRexPhotoNameOptionsPresenter.class);
        }

        @Override
        public void a(CybeRexOptionsFragment host, g_2 presenter) {
            // The cast throws ClassCastException if anything other than a
            // CybeRexPhotoNameOptionsPresenter is passed.
            host.presenter = (CybeRexPhotoNameOptionsPresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexOptionsFragment host) {
            // Ignores the host, and each call returns a fresh presenter.
            return new CybeRexPhotoNameOptionsPresenter();
        }
    }
}
