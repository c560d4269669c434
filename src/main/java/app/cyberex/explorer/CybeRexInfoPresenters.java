package app.cyberex.explorer;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.proofsheetinfo.CybeRexInfoDialog;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

/**
 * Supplies CybeRexInfoDialog with exactly one binding, which fills its presenter field.
 */
public class CybeRexInfoPresenters extends j_2<CybeRexInfoDialog> {
    @Override
    public List<a_2<CybeRexInfoDialog>> a() {
        List<a_2<CybeRexInfoDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());
        return descriptors;
    }

    public class PresenterBinding extends a_2<CybeRexInfoDialog> {
        public PresenterBinding() {
            super("presenter", null, CybeRexItemPresenter.class);
        }

        /**
         * Stores the given presenter in the dialog's field; the cast fails unless it is a
         * CybeRexItemPresenter.
         */
        @Override
        public void a(CybeRexInfoDialog object, g_2 presenter) {
            object.presenter = (CybeRexItemPresenter) presenter;
        }

        /**
         * The dialog builds its own presenter.
         */
        @Override
        public g_2<?> d(CybeRexInfoDialog object) {
            return object.createPresenter();
        }
    }
}
