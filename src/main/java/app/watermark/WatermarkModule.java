/*
 * Tells the binding layer how a WatermarkOpacityFragment gets its presenter. The one descriptor
 * lets the fragment create the presenter through createPresenter, then casts it to
 * WatermarkOpacityPresenter and stores it in the fragment's presenter field.
 */
package app.watermark;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;
import binding.PresenterDescriptor;

public class WatermarkModule extends PresenterHost<WatermarkOpacityFragment> {
    @Override
    public List<PresenterDescriptor<WatermarkOpacityFragment>> getPresenterDescriptors() {
        List<PresenterDescriptor<WatermarkOpacityFragment>> bindings = new ArrayList<>(1);
        bindings.add(new WatermarkPresenterBinding());
        return bindings;
    }

    // Binding for WatermarkOpacityFragment
    public class WatermarkPresenterBinding extends PresenterDescriptor<WatermarkOpacityFragment> {

        public WatermarkPresenterBinding() {
            super("presenter", null, WatermarkOpacityPresenter.class);
        }

        /**
         * The cast throws ClassCastException unless createPresenter returned a
         * WatermarkOpacityPresenter.
         */
        @Override
        public void bind(WatermarkOpacityFragment target, Presenter presenter) {
            // populate the injectable fields
            target.presenter = (WatermarkOpacityPresenter)presenter;
        }

        @Override
        public Presenter<?> providePresenter(WatermarkOpacityFragment activity) {
            return activity.createPresenter();
        }
    }
}
