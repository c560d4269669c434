/*
 * Lists the presenter bindings for CybeRexShareDialog, which here is a single PresenterPlugin. The
 * plugin registers under the name "presenter" with CybeRexSharePresenter as its class. d builds
 * the presenter by calling the dialog's createPresenter, and a writes a given presenter into the
 * dialog's presenter field.
 */
package app.dalrenia;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class QualityOptionsPlugin extends j_2<CybeRexShareDialog> {
    @Override
    public List<a_2<CybeRexShareDialog>> a() {
        // The capacity is 1 because exactly one plugin is added.
        List<a_2<CybeRexShareDialog>> plugins = new ArrayList<>(1);
        plugins.add(new PresenterPlugin());
        return plugins;
    }

    public class PresenterPlugin extends a_2<CybeRexShareDialog> {
        public PresenterPlugin() {
            super("presenter",null,CybeRexSharePresenter.class);
        }

        @Override
        public void a(CybeRexShareDialog bindable, g_2 presenter) {
            // The cast throws ClassCastException unless the presenter is a
            // CybeRexSharePresenter.
            bindable.presenter = (CybeRexSharePresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexShareDialog bindable) {
            return bindable.createPresenter();
        }
    }
}
