package app.cyberex.picker;

import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/**
 * Supplies exactly one binding, for the "presenter" field of CybeRexPickerFragment.
 */
public class PickerPresenterProvider extends j_2<CybeRexPickerFragment> {
    @Override
    public List<x1.a_2<CybeRexPickerFragment>> a() {
        List<x1.a_2<CybeRexPickerFragment>> result = new ArrayList<>(1);
        result.add(new PickerPresenterBinding());
        return result;
    }

    public class PickerPresenterBinding extends x1.a_2<CybeRexPickerFragment> {
        public PickerPresenterBinding() {
            super("presenter", null, CybeRexRestorePresenter.class);
        }

        /**
         * The presenter passed in must be a CybeRexRestorePresenter, or this cast throws
         * ClassCastException.
         */
        @Override public void a(CybeRexPickerFragment target, g_2 presenter) {
            target.presenter = (CybeRexRestorePresenter) presenter;
        }

        /**
         * The instance comes from the fragment's own createPresenter().
         */
        @Override public g_2<?> d(CybeRexPickerFragment target) {
            return target.createPresenter();
        }
    }
}
