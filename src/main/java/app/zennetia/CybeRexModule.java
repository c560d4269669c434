package app.zennetia;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/**
 * Registers field bindings for CybeRexOptionsFragment. The list holds exactly one binding, so
 * its capacity is 1.
 */
public class CybeRexModule extends j_2<CybeRexOptionsFragment> {

    @Override
    public List<x1.a_2<CybeRexOptionsFragment>> a() {

        List<x1.a_2<CybeRexOptionsFragment>> result = new ArrayList<x1.a_2<CybeRexOptionsFragment>>(1);

        result.add(new PresenterBinding());

        return result;
    }

    /**
     * Binds the fragment's "presenter" field. d creates a new CybeRexEventNameOptions, and a
     * assigns the value it is given.
     */
    public class PresenterBinding extends x1.a_2<CybeRexOptionsFragment> {
        public PresenterBinding() {
            super("presenter", null, CybeRexEventNameOptions.class);
        }

        @Override
        public void a(CybeRexOptionsFragment target, g_2 value) {
            // The cast throws ClassCastException for any value that is not a
            // CybeRexEventNameOptions.
            target.presenter = (CybeRexEventNameOptions) value;
        }

        @Override
        public g_2<?> d(CybeRexOptionsFragment target) {
            return new CybeRexEventNameOptions();
        }

    }

}
