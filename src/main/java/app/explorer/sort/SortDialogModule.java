/*
 * Tells the binding layer how a SortDialog obtains its presenter. getPresenterDescriptors returns
 * a single descriptor that asks the dialog itself to create the presenter through createPresenter,
 * then casts the result to SortModePresenter and stores it in the dialog's presenter field.
 */
package app.explorer.sort;

import com.selnobex.eagle_eye.app.presentation.main.part.dialogs.sort.SortDialog;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;
import binding.PresenterDescriptor;

/**
 * Binding class for {@code SortDialog} and {@code SortModePresenter} classes
 */

public class SortDialogModule extends PresenterHost<SortDialog> {

    @Override
    public List<PresenterDescriptor<SortDialog>> getPresenterDescriptors() {
        // A new one-element list is built on every call, holding the only descriptor this module
        // supplies.
        List<PresenterDescriptor<SortDialog>> bindings = new ArrayList<>(1);
        bindings.add(new SortPresenterBinding());
        return bindings;
    }

    // Binding for SortDialog
    public class SortPresenterBinding extends PresenterDescriptor<SortDialog> {

        public SortPresenterBinding() {
            super("presenter", null, SortModePresenter.class);
        }

        /**
         * If providePresenter yields anything other than a SortModePresenter, this cast throws
         * ClassCastException.
         */
        @Override
        public void bind(SortDialog target, Presenter presenter) {
            // populate the injectable fields
            target.presenter = (SortModePresenter)presenter;
        }

        @Override
        public Presenter<?> providePresenter(SortDialog activity) {
            return activity.createPresenter();
        }
    }
}
