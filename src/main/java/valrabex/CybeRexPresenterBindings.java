/*
 * Connects CybeRexActivity to CybeRexPresenter through one binding registered under the name
 * "presenter" with CybeRexPresenter.class as its type. The registry drives it in two steps: d asks
 * the activity to build a presenter, and a stores a presenter back into activity.presenter.
 */
package valrabex;

import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies CybeRexActivity's presenter bindings; a() builds a new one-element list on each
 * call.
 */
public class CybeRexPresenterBindings extends j_2<CybeRexActivity> {

    public CybeRexPresenterBindings() {
    }

    @Override
    public List<a_2<CybeRexActivity>> a() {
        List<a_2<CybeRexActivity>> presenterBindings = new ArrayList<>(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends a_2<CybeRexActivity> {

        public PresenterBinding() {
            super("presenter", null, CybeRexPresenter.class);
        }

        @Override
        public void a(CybeRexActivity activity, g_2 presenter) {
            // Throws ClassCastException unless the instance is a CybeRexPresenter.
            activity.presenter = (CybeRexPresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexActivity activity) {
            // Creation is left to the activity, so each call returns whatever
            // createPresenterFromIntent builds; this binding adds no caching of its own.
            return activity.createPresenterFromIntent();
        }
    }
}
