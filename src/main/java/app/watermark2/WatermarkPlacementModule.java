/*
 * Lists the presenter bindings for WatermarkPlacementFragment. The list holds one descriptor,
 * tagged "presenter", whose presenter comes from fragment.createPresenter and is stored back into
 * the fragment's presenter field.
 */
package app.watermark2;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;

import binding.PresenterDescriptor;

import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter;

public class WatermarkPlacementModule extends PresenterHost<WatermarkPlacementFragment> {

    @Override
    public List<PresenterDescriptor<WatermarkPlacementFragment>> getPresenterDescriptors() {
        // The capacity of 1 matches the single descriptor added.
        ArrayList<PresenterDescriptor<WatermarkPlacementFragment>> container =
                new ArrayList<>(1);

        container.add(new PresenterBinding());

        return container;
    }

    public class PresenterBinding
            extends PresenterDescriptor<WatermarkPlacementFragment> {

        public PresenterBinding() {
            super("presenter", null,
                    WatermarkPlacementPresenter.class);
        }

        @Override
        public void bind(WatermarkPlacementFragment fragment, Presenter presenter) {
            // Casts to WatermarkPlacementPresenter; any other presenter type throws
            // ClassCastException here.
            fragment.presenter = (WatermarkPlacementPresenter) presenter;
        }

        @Override
        public Presenter<?> providePresenter(WatermarkPlacementFragment fragment) {
            // The fragment builds its own presenter, so whatever setup createPresenter performs
            // happens there.
            return fragment.createPresenter();
        }
    }
}
