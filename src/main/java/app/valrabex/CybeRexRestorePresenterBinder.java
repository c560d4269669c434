/*
 * Supplies one binding for CybeRexRestoreActivity's presenter: method d has the activity build it
 * through createPresenter, and method a casts what it is handed back to CybeRexRestorePresenter
 * and stores it in the activity's presenter field.
 */
package app.valrabex;

import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexRestoreActivity;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class CybeRexRestorePresenterBinder extends j_2<CybeRexRestoreActivity> {

    @Override
    public List<a_2<CybeRexRestoreActivity>> a() {
        // Capacity 1 matches the one binding added.
        List<a_2<CybeRexRestoreActivity>> descriptors = new ArrayList<>(1);
        descriptors.add(new CybeRexRestorePresenterBinding());
        return descriptors;
    }

    public class CybeRexRestorePresenterBinding extends a_2<CybeRexRestoreActivity> {
        public CybeRexRestorePresenterBinding() {
            // The "presenter" name and CybeRexRestorePresenter.class must agree with the cast
            // in a below.
            super("presenter", null, CybeRexRestorePresenter.class);
        }

        @Override
        public void a(CybeRexRestoreActivity activity, g_2 presenter) {
            // A presenter of any other type throws ClassCastException here.
            activity.presenter = (CybeRexRestorePresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexRestoreActivity activity) {
            return activity.createPresenter();
        }
    }

}
