/*
 * Registers one a_2 binding named "presenter" of type ActionsHolder for WaitDialogFragment. Its a
 * casts the given g_2 to ActionsHolder and stores it in the fragment's presenter field, c returns
 * the fragment's tag as a String, and d asks the fragment to build its presenter.
 */
package app.cyberex.restore;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionsHolder;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class CybeRexRestorePresenters extends j_2<WaitDialogFragment> {
    @Override
    public List<a_2<WaitDialogFragment>> a() {
        List<a_2<WaitDialogFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new CybeRexRestorePresenterBinding());
        return descriptors;
    }

    public class CybeRexRestorePresenterBinding extends a_2<WaitDialogFragment> {

        public CybeRexRestorePresenterBinding() {
            super("presenter", null, ActionsHolder.class);
        }

        @Override
        public void a(WaitDialogFragment object, g_2 presenter) {
            object.presenter = (ActionsHolder) presenter;
        }

        @Override
        public String c(WaitDialogFragment object) {
            // String.valueOf turns a null tag into the text "null", so this never returns null.
            return String.valueOf(object.getTag());
        }

        @Override
        public g_2<?> d(WaitDialogFragment object) {
            return object.createPresenter();
        }
    }
}
