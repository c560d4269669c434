package app.usbdrive;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each view call is wrapped in an event object and also forwarded to every view in views.
 */
public class ChooseDestinationEvents extends MvpViewState<UsbDriveView> implements UsbDriveView {
    @Override
    public void showDrive(OpenableSource drive) {
        ShowSelectedUsbDriveEvent event = new ShowSelectedUsbDriveEvent(drive);
        // The event goes to viewCommands before the hasNotView() check, so it reaches viewCommands even when forwarding is
        // skipped.
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final UsbDriveView view : views) {
            view.showDrive(drive);
        }
        // viewCommands.afterApply runs only after every view in views has been called.
        this.viewCommands.afterApply(event);
    }

    @Override
    public void setSelectionEnabled(boolean enabled) {
        // The event keeps the flag, so a later apply(view) applies the same value.
        ChangePositiveButtonEnabledEvent event = new ChangePositiveButtonEnabledEvent(enabled);
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final UsbDriveView view : views) {
            view.setSelectionEnabled(enabled);
        }
        this.viewCommands.afterApply(event);
    }

    public class ChangePositiveButtonEnabledEvent extends ViewCommand<UsbDriveView> {
        public final boolean enabled;

        ChangePositiveButtonEnabledEvent(boolean enabled) {
            super("changePositiveButtonEnabled", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(UsbDriveView view) {
            view.setSelectionEnabled(this.enabled);
        }
    }

    public class ShowSelectedUsbDriveEvent extends ViewCommand<UsbDriveView> {
        public final OpenableSource drive;

        ShowSelectedUsbDriveEvent(OpenableSource drive) {
            super("showSelectedUsbDrive", OneExecutionStateStrategy.class);
            this.drive = drive;
        }

        @Override
        public void apply(UsbDriveView view) {
            view.showDrive(this.drive);
        }
    }
}
