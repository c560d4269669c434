/*
 * Supplies the presenter wiring for CybeRexOptionsRecyclerFragment through one descriptor: it is
 * registered under the name "presenter", builds a new WatermarkOptionsPresenter and stores it in
 * the fragment's presenter2 field.
 */
package app.cyberex;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;
import binding.PresenterDescriptor;

public class WatermarkPresenterModule extends PresenterHost<CybeRexOptionsRecyclerFragment> {

    @Override
    public List<PresenterDescriptor<CybeRexOptionsRecyclerFragment>> getPresenterDescriptors() {
        List<PresenterDescriptor<CybeRexOptionsRecyclerFragment>> list = new ArrayList<>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public class PresenterBinding extends PresenterDescriptor<CybeRexOptionsRecyclerFragment> {

        public PresenterBinding() {
            // Passes the name "presenter", a null second argument and the presenter class that the
            // cast in bind depends on.
            super("presenter", null, WatermarkOptionsPresenter.class);
        }

        @Override
        public void bind(CybeRexOptionsRecyclerFragment target, Presenter presenter) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter2 = (WatermarkOptionsPresenter) presenter;
        }

        @Override
        public Presenter<?> providePresenter(CybeRexOptionsRecyclerFragment target) {
            // Ignores the target, so each call returns a new presenter with no fragment state in
            // it.
            return new WatermarkOptionsPresenter();
        }
    }
}
