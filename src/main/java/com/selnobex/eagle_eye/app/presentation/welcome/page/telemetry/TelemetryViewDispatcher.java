package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import bo.a_2;
import bo.b_2;

import z1.d_2;

/**
 * Implements TelemetryView by turning each call into a command object. Every method follows the
 * same order: hand the command to c.b, return early if S5() is true, otherwise call every view in
 * e and then hand the same command to c.a. On the early return, no view is called and c.a is
 * skipped for that command.
 */
public class TelemetryViewDispatcher extends y1.a_2<TelemetryView> implements TelemetryView {

    @Override
    public void showNextPage() {
        ShowNextPageCommand command = new ShowNextPageCommand();
        // c.b receives the command before the S5 check, so it sees every call, including those
        // that return early.
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.showNextPage();
        }

        // c.a gets the same instance only after every view in e has been called.
        c.a(command);
    }

    @Override
    public void showRequestPermissionRationale(b_2<Boolean> callback) {
        ShowRequestPermissionRationaleCommand command = new ShowRequestPermissionRationaleCommand(callback);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.showRequestPermissionRationale(callback);
        }

        c.a(command);
    }

    @Override
    public void openSystemSettings() {
        OpenSystemSettingsCommand command = new OpenSystemSettingsCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.openSystemSettings();
        }

        c.a(command);
    }

    @Override
    public void showDisabledTelemetryDialog(a_2 callback) {
        ShowDisabledTelemetryCommand command = new ShowDisabledTelemetryCommand(callback);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.showDisabledTelemetryDialog(callback);
        }

        c.a(command);
    }

    @Override
    public void showEnabledTelemetryDialog(a_2 positiveCallback, a_2 negativeCallback) {
        ShowEnabledTelemetryCommand command = new ShowEnabledTelemetryCommand(positiveCallback, negativeCallback);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.showEnabledTelemetryDialog(positiveCallback, negativeCallback);
        }

        c.a(command);
    }

    @Override
    public void showPermissionDialog() {
        ShowPermissionDialogCommand command = new ShowPermissionDialogCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.showPermissionDialog();
        }

        c.a(command);
    }

    @Override
    public void updateSendTelemetryState(boolean sendTelemetry) {
        UpdateSendTelemetryStateCommand command = new UpdateSendTelemetryStateCommand(sendTelemetry);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.updateSendTelemetryState(sendTelemetry);
        }

        c.a(command);
    }

    @Override
    public void showSettingsPermissionsDialog(a_2 positiveCallback, a_2 negativeCallback) {
        ShowSettingsPermissionsCommand command = new ShowSettingsPermissionsCommand(positiveCallback, negativeCallback);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelemetryView t : e) {
            t.showSettingsPermissionsDialog(positiveCallback, negativeCallback);
        }

        c.a(command);
    }

    /**
     * Each command keeps the call's arguments in final fields and replays them through a(view).
     * The string passed to super matches the TelemetryView method name, and every command here
     * passes d_2.class.
     */
    public class ShowNextPageCommand extends y1.b_2<TelemetryView> {

        ShowNextPageCommand() { super("showNextPage", d_2.class); }

        @Override
        public void a(TelemetryView view) {
            view.showNextPage();
        }
    }

    public class ShowRequestPermissionRationaleCommand extends y1.b_2<TelemetryView> {
        /**
         * Holds the presenter's callback, so replaying this command passes that same callback
         * instance.
         */
        public final b_2<Boolean> callback;

        ShowRequestPermissionRationaleCommand(b_2<Boolean> callback) {
            super("showRequestPermissionRationale", d_2.class);
            this.callback = callback;
        }

        @Override
        public void a(TelemetryView view) {
            view.showRequestPermissionRationale(callback);
        }
    }

    public class OpenSystemSettingsCommand extends y1.b_2<TelemetryView> {

        OpenSystemSettingsCommand() { super("openSystemSettings", d_2.class); }

        @Override
        public void a(TelemetryView view) {
            view.openSystemSettings();
        }
    }

    public class ShowDisabledTelemetryCommand extends y1.b_2<TelemetryView> {
        public final a_2 callback;

        ShowDisabledTelemetryCommand(a_2 callback) {
            super("showDisabledTelemetryDialog", d_2.class);
            this.callback = callback;
        }

        @Override
        public void a(TelemetryView view) {
            view.showDisabledTelemetryDialog(callback);
        }
    }

    public class ShowEnabledTelemetryCommand extends y1.b_2<TelemetryView> {
        public final a_2 positiveCallback;
        public final a_2 negativeCallback;

        ShowEnabledTelemetryCommand(a_2 positiveCallback, a_2 negativeCallback) {
            super("showEnabledTelemetryDialog", d_2.class);
            this.positiveCallback = positiveCallback;
            this.negativeCallback = negativeCallback;
        }

        @Override
        public void a(TelemetryView view) {
            view.showEnabledTelemetryDialog(positiveCallback, negativeCallback);
        }
    }

    public class ShowPermissionDialogCommand extends y1.b_2<TelemetryView> {

        ShowPermissionDialogCommand() { super("showPermissionDialog", d_2.class); }

        @Override
        public void a(TelemetryView view) {
            view.showPermissionDialog();
        }
    }

    public class UpdateSendTelemetryStateCommand extends y1.b_2<TelemetryView> {
        public final boolean sendTelemetry;

        UpdateSendTelemetryStateCommand(boolean sendTelemetry) {
            super("updateSendTelemetryState", d_2.class);
            this.sendTelemetry = sendTelemetry;
        }

        @Override
        public void a(TelemetryView view) {
            view.updateSendTelemetryState(sendTelemetry);
        }
    }

    /**
     * Callbacks are kept in call order. The presenter passes openAppSettings as positive and
     * onPermissionsDeclined as negative, so swapping them would swap those actions.
     */
    public class ShowSettingsPermissionsCommand extends y1.b_2<TelemetryView> {
        public final a_2 positiveCallback;
        public final a_2 negativeCallback;

        ShowSettingsPermissionsCommand(a_2 positiveCallback, a_2 negativeCallback) {
            super("showSettingsPermissionsDialog", d_2.class);
            this.positiveCallback = positiveCallback;
            this.negativeCallback = negativeCallback;
        }

        @Override
        public void a(TelemetryView view) {
            view.showSettingsPermissionsDialog(positiveCallback, negativeCallback);
        }
    }
}
