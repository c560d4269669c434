/*
 * Stands in for TelemetryView as moxy view state, so a call made while no view is attached is not
 * lost. It pairs eight forwarding methods with eight command classes, one per TelemetryView
 * method, and TelemetryViewFactory creates it. Every command uses OneExecutionStateStrategy, under
 * which the library queues a command in beforeApply and drops it in afterApply, so a command whose
 * method returned early stays queued and runs once, through apply, when a view attaches.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import bo.a_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import rx.functions.Action1;

/**
 * Implements TelemetryView by turning each call into a command object. Every method follows the
 * same order: hand the command to viewCommands.beforeApply, return early if hasNotView() is true, otherwise call every view in
 * views and then hand the same command to viewCommands.afterApply. On the early return, no view is called and viewCommands.afterApply is
 * skipped for that command.
 */
public class TelemetryViewDispatcher extends MvpViewState<TelemetryView> implements TelemetryView {

    @Override
    public void showNextPage() {
        // Carries no arguments, yet a new command is built on each call, so two calls made with no
        // view attached replay as two page advances.
        ShowNextPageCommand command = new ShowNextPageCommand();
        // viewCommands.beforeApply receives the command before the hasNotView() check, so it sees every call, including those
        // that return early.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.showNextPage();
        }

        // viewCommands.afterApply gets the same instance only after every view in views has been called.
        viewCommands.afterApply(command);
    }

    @Override
    public void showRequestPermissionRationale(Action1<Boolean> callback) {
        // The callback instance is stored in the command and passed unchanged to each attached
        // view, so with two views attached the same Action1 reaches both.
        ShowRequestPermissionRationaleCommand command = new ShowRequestPermissionRationaleCommand(callback);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.showRequestPermissionRationale(callback);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSystemSettings() {
        // No arguments to keep; while no view is attached, the settings request waits in the queue
        // instead of starting an activity.
        OpenSystemSettingsCommand command = new OpenSystemSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.openSystemSettings();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDisabledTelemetryDialog(a_2 callback) {
        // The command holds callback, so the presenter's confirmation stays reachable from the
        // queue until the command is applied.
        ShowDisabledTelemetryCommand command = new ShowDisabledTelemetryCommand(callback);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.showDisabledTelemetryDialog(callback);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEnabledTelemetryDialog(a_2 positiveCallback, a_2 negativeCallback) {
        // Both callbacks are captured in the order given, positive first, and apply passes them
        // back in that order.
        ShowEnabledTelemetryCommand command = new ShowEnabledTelemetryCommand(positiveCallback, negativeCallback);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.showEnabledTelemetryDialog(positiveCallback, negativeCallback);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPermissionDialog() {
        // Like showNextPage, there is nothing to capture; the queued command only names the
        // method.
        ShowPermissionDialogCommand command = new ShowPermissionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.showPermissionDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateSendTelemetryState(boolean sendTelemetry) {
        // The boolean is copied into the command at call time; for example, a call with true
        // replays true even if the presenter's flag has since become false.
        UpdateSendTelemetryStateCommand command = new UpdateSendTelemetryStateCommand(sendTelemetry);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.updateSendTelemetryState(sendTelemetry);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSettingsPermissionsDialog(a_2 positiveCallback, a_2 negativeCallback) {
        // Same shape as showEnabledTelemetryDialog; swapping the two arguments here or in the
        // command would swap what the two buttons do.
        ShowSettingsPermissionsCommand command = new ShowSettingsPermissionsCommand(positiveCallback, negativeCallback);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelemetryView t : views) {
            t.showSettingsPermissionsDialog(positiveCallback, negativeCallback);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command keeps the call's arguments in final fields and replays them through apply(view).
     * The string passed to super matches the TelemetryView method name, and every command here
     * passes OneExecutionStateStrategy.class.
     */
    public class ShowNextPageCommand extends ViewCommand<TelemetryView> {

        /**
         * Constructors are package-private and the classes are inner, non-static ones, so only
         * code holding a dispatcher instance, such as the methods above, can create commands.
         */
        ShowNextPageCommand() { super("showNextPage", OneExecutionStateStrategy.class); }

        @Override
        public void apply(TelemetryView view) {
            view.showNextPage();
        }
    }

    /**
     * apply hands the stored callback, not a new one, to the view it is given, which may differ
     * from the views present at the original call.
     */
    public class ShowRequestPermissionRationaleCommand extends ViewCommand<TelemetryView> {
        public final Action1<Boolean> callback;

        ShowRequestPermissionRationaleCommand(Action1<Boolean> callback) {
            super("showRequestPermissionRationale", OneExecutionStateStrategy.class);
            this.callback = callback;
        }

        @Override
        public void apply(TelemetryView view) {
            view.showRequestPermissionRationale(callback);
        }
    }

    public class OpenSystemSettingsCommand extends ViewCommand<TelemetryView> {

        OpenSystemSettingsCommand() { super("openSystemSettings", OneExecutionStateStrategy.class); }

        @Override
        public void apply(TelemetryView view) {
            view.openSystemSettings();
        }
    }

    public class ShowDisabledTelemetryCommand extends ViewCommand<TelemetryView> {
        public final a_2 callback;

        ShowDisabledTelemetryCommand(a_2 callback) {
            super("showDisabledTelemetryDialog", OneExecutionStateStrategy.class);
            this.callback = callback;
        }

        @Override
        public void apply(TelemetryView view) {
            view.showDisabledTelemetryDialog(callback);
        }
    }

    /**
     * Both fields are final, so a queued command always replays exactly the pair it was built
     * with.
     */
    public class ShowEnabledTelemetryCommand extends ViewCommand<TelemetryView> {
        public final a_2 positiveCallback;
        public final a_2 negativeCallback;

        ShowEnabledTelemetryCommand(a_2 positiveCallback, a_2 negativeCallback) {
            super("showEnabledTelemetryDialog", OneExecutionStateStrategy.class);
            this.positiveCallback = positiveCallback;
            this.negativeCallback = negativeCallback;
        }

        @Override
        public void apply(TelemetryView view) {
            view.showEnabledTelemetryDialog(positiveCallback, negativeCallback);
        }
    }

    public class ShowPermissionDialogCommand extends ViewCommand<TelemetryView> {

        ShowPermissionDialogCommand() { super("showPermissionDialog", OneExecutionStateStrategy.class); }

        @Override
        public void apply(TelemetryView view) {
            view.showPermissionDialog();
        }
    }

    /**
     * Stores a primitive, so later calls cannot change the replayed value; each call makes its own
     * command.
     */
    public class UpdateSendTelemetryStateCommand extends ViewCommand<TelemetryView> {
        public final boolean sendTelemetry;

        UpdateSendTelemetryStateCommand(boolean sendTelemetry) {
            super("updateSendTelemetryState", OneExecutionStateStrategy.class);
            this.sendTelemetry = sendTelemetry;
        }

        @Override
        public void apply(TelemetryView view) {
            view.updateSendTelemetryState(sendTelemetry);
        }
    }

    public class ShowSettingsPermissionsCommand extends ViewCommand<TelemetryView> {
        public final a_2 positiveCallback;
        public final a_2 negativeCallback;

        ShowSettingsPermissionsCommand(a_2 positiveCallback, a_2 negativeCallback) {
            super("showSettingsPermissionsDialog", OneExecutionStateStrategy.class);
            this.positiveCallback = positiveCallback;
            this.negativeCallback = negativeCallback;
        }

        @Override
        public void apply(TelemetryView view) {
            view.showSettingsPermissionsDialog(positiveCallback, negativeCallback);
        }
    }
}
