package app.usbdrive;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import y1.a_2;
import y1.b_2;
import z1.d_2;

/**
 * Each view call is wrapped in an event object and also forwarded to every view in e.
 */
public class ChooseDestinationEvents extends a_2<UsbDriveView> implements UsbDriveView {
    @Override
    public void showDrive(OpenableSource drive) {
        ShowSelectedUsbDriveEvent event = new ShowSelectedUsbDriveEvent(drive);
        // The event goes to c before the S5 check, so it reaches c even when forwarding is
        // skipped.
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final UsbDriveView view : e) {
            view.showDrive(drive);
        }
        // c.a runs only after every view in e has been called.
        this.c.a(event);
    }

    @Override
    public void setSelectionEnabled(boolean enabled) {
        // The event keeps the flag, so a later a(view) applies the same value.
        ChangePositiveButtonEnabledEvent event = new ChangePositiveButtonEnabledEvent(enabled);
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final UsbDriveView view : e) {
            view.setSelectionEnabled(enabled);
        }
        this.c.a(event);
    }

    public class ChangePositiveButtonEnabledEvent extends b_2<UsbDriveView> {
        public final boolean enabled;

        ChangePositiveButtonEnabledEvent(boolean enabled) {
            super("changePositiveButtonEnabled", d_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(UsbDriveView view) {
            view.setSelectionEnabled(this.enabled);
        }
    }

    public class ShowSelectedUsbDriveEvent extends b_2<UsbDriveView> {
        public final OpenableSource drive;

        ShowSelectedUsbDriveEvent(OpenableSource drive) {
            super("showSelectedUsbDrive", d_2.class);
            this.drive = drive;
        }

        @Override
        public void a(UsbDriveView view) {
            view.showDrive(this.drive);
        }
    }
}
