/*
 * Supplies a one-element list holding PresenterBinding, which gets the dialog's presenter by
 * calling createPresenter() on the dialog and later stores a presenter object back into the
 * dialog's presenter field.
 */
package app.usbdrive;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb.CloneChooseDestinationDialog;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class ChooseDestinationBindings extends j_2<CloneChooseDestinationDialog> {

    @Override
    public List<a_2<CloneChooseDestinationDialog>> a() {
        List<a_2<CloneChooseDestinationDialog>> result = new ArrayList<>(1);
        result.add(new PresenterBinding());

        return result;
    }

    public class PresenterBinding extends a_2<CloneChooseDestinationDialog> {

        public PresenterBinding() {
            super("presenter", null, UsbDrivePresenter.class);
        }

        @Override
        public void a(CloneChooseDestinationDialog instance, g_2 presenter) {
            // The cast throws ClassCastException if the object passed in is not a
            // UsbDrivePresenter.
            instance.presenter = (UsbDrivePresenter) presenter;
        }

        @Override
        public g_2<?> d(CloneChooseDestinationDialog instance) {
            return instance.createPresenter();
        }

    }
}
