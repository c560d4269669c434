/*
 * Records the firmware labels screen's calls in a Moxy view state so they can reach views attached
 * later. Each FirmwareLabelsView method becomes a ViewCommand, and each nested command class
 * captures one method's arguments. The strategy given to a command decides what the queue keeps.
 * Under Moxy's OneExecutionStateStrategy a command is delivered once and then dropped, while
 * AddToEndSingleStrategy keeps the latest command of its kind so it is applied again when a view
 * attaches. Commands hold the argument objects themselves, so later changes to a passed list or
 * set show when a queued command is applied.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

import java.util.List;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements FirmwareLabelsView by building a command for each call, passing it to viewCommands.beforeApply, calling
 * every view in views, then passing it to viewCommands.afterApply. Each command's apply(view) repeats the original call with
 * the arguments it captured.
 */
public class FirmwareLabelsViewDispatcher extends MvpViewState<FirmwareLabelsView> implements FirmwareLabelsView {

    /**
     * With no view attached, afterApply is skipped, so this one-execution command stays queued and
     * is delivered to the next view that attaches.
     */
    @Override
    public void showIpMode(boolean checked, String editedIpUrl) {
        ViewCommand<FirmwareLabelsView> action = new ShowIpModeCommand(checked, editedIpUrl);
        viewCommands.beforeApply(action);
        // When hasNotView() is true the method returns after viewCommands.beforeApply, so no view is called and viewCommands.afterApply is not
        // reached. Every method below follows this same order.
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showIpMode(checked, editedIpUrl);
        }
        viewCommands.afterApply(action);
    }

    /**
     * validateUrls sends this when IP mode is on and the address is empty or fails
     * Patterns.WEB_URL.
     */
    @Override
    public void showFakeIpError() {
        ViewCommand<FirmwareLabelsView> action = new ShowFakeIpErrorCommand();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showFakeIpError();
        }
        viewCommands.afterApply(action);
    }

    /**
     * The presenter sends this from onOperationsCancelled, after an IP mode or address change has
     * been saved.
     */
    @Override
    public void openLauncherScreen() {
        ViewCommand<FirmwareLabelsView> action = new OpenLauncherScreenCommand();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.openLauncherScreen();
        }
        viewCommands.afterApply(action);
    }

    /**
     * The presenter passes a freshly copied history list, so the command keeps a fixed snapshot of
     * previous app update URLs.
     */
    @Override
    public void showAppUpdateServerUrl(String appUpdateUrl, List<String> previousUrls) {
        ViewCommand<FirmwareLabelsView> action = new ShowAppUpdateServerUrlCommand(appUpdateUrl, previousUrls);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showAppUpdateServerUrl(appUpdateUrl, previousUrls);
        }
        viewCommands.afterApply(action);
    }

    /**
     * In the presenter, onOkClicked is the saveLabels method reference, so whichever view receives
     * this command can start the save.
     */
    @Override
    public void showConfirmDialog(bo.a_2 onOkClicked) {
        ViewCommand<FirmwareLabelsView> action = new ShowConfirmDialogCommand(onOkClicked);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showConfirmDialog(onOkClicked);
        }
        viewCommands.afterApply(action);
    }

    /**
     * validateUrls sends this when the firmware server URL passes but the app update URL fails
     * Patterns.WEB_URL.
     */
    @Override
    public void showAppUpdateUrlError() {
        ViewCommand<FirmwareLabelsView> action = new ShowAppUpdateUrlErrorCommand();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showAppUpdateUrlError();
        }
        viewCommands.afterApply(action);
    }

    /**
     * labels is the presenter's own list, cleared and refilled on every load, so a command kept
     * for replay shows the list's contents at replay time.
     */
    @Override
    public void showLabels(List<FirmwareLabelDto> labels) {
        ViewCommand<FirmwareLabelsView> action = new ShowLabelsCommand(labels);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showLabels(labels);
        }
        viewCommands.afterApply(action);
    }

    /**
     * The server URL is checked first, so when this error is sent, validateUrls shows neither of
     * the other two.
     */
    @Override
    public void showUrlError() {
        ViewCommand<FirmwareLabelsView> action = new ShowUrlErrorCommand();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showUrlError();
        }
        viewCommands.afterApply(action);
    }

    /**
     * The presenter sends this when there is nothing to save, or after a save that changed no IP
     * setting.
     */
    @Override
    public void back() {
        ViewCommand<FirmwareLabelsView> action = new BackCommand();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.back();
        }
        viewCommands.afterApply(action);
    }

    /**
     * The presenter passes editedState's live selection set, so a command still queued reflects
     * toggles made before it is applied.
     */
    @Override
    public void updateCheckedLabels(Set<String> labels) {
        ViewCommand<FirmwareLabelsView> action = new UpdateCheckedLabelsCommand(labels);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.updateCheckedLabels(labels);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Like showAppUpdateServerUrl, this receives a fresh history copy, here for the firmware
     * server URL.
     */
    @Override
    public void showUpdateServerUrl(String firmwareUpdateUrl, List<String> history) {
        ViewCommand<FirmwareLabelsView> action = new ShowUpdateServerUrlCommand(firmwareUpdateUrl, history);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (FirmwareLabelsView view : views) {
            view.showUpdateServerUrl(firmwareUpdateUrl, history);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Each command's name string matches the view method that its apply(view) calls.
     */
    public class BackCommand extends ViewCommand<FirmwareLabelsView> {

        BackCommand() {
            super("back", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.back();
        }
    }

    public class OpenLauncherScreenCommand extends ViewCommand<FirmwareLabelsView> {

        OpenLauncherScreenCommand() {
            super("openLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.openLauncherScreen();
        }
    }

    public class ShowFakeIpErrorCommand extends ViewCommand<FirmwareLabelsView> {

        ShowFakeIpErrorCommand() {
            super("showFakeIpError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showFakeIpError();
        }
    }

    public class ShowAppUpdateUrlErrorCommand extends ViewCommand<FirmwareLabelsView> {

        ShowAppUpdateUrlErrorCommand() {
            super("showAppUpdateUrlError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showAppUpdateUrlError();
        }
    }

    public class ShowUrlErrorCommand extends ViewCommand<FirmwareLabelsView> {

        ShowUrlErrorCommand() {
            super("showUrlError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showUrlError();
        }
    }

    public class ShowIpModeCommand extends ViewCommand<FirmwareLabelsView> {

        public final boolean checked;
        /**
         * Both arguments are public final fields, readable after queuing but never replaced.
         */
        public final String editedIpUrl;

        ShowIpModeCommand(boolean checked, String editedIpUrl) {
            super("showIpMode", OneExecutionStateStrategy.class);
            this.checked = checked;
            this.editedIpUrl = editedIpUrl;
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showIpMode(checked, editedIpUrl);
        }
    }

    public class ShowConfirmDialogCommand extends ViewCommand<FirmwareLabelsView> {

        /**
         * Holds the same onOkClicked object the method received until the command is applied.
         */
        public final bo.a_2 onOkClicked;

        ShowConfirmDialogCommand(bo.a_2 onOkClicked) {
            super("showConfirmDialog", OneExecutionStateStrategy.class);
            this.onOkClicked = onOkClicked;
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showConfirmDialog(onOkClicked);
        }
    }

    public class ShowUpdateServerUrlCommand extends ViewCommand<FirmwareLabelsView> {

        public final String firmwareUpdateUrl;
        /**
         * Refers to the list the caller passed; the presenter builds a new list for every call.
         */
        public final List<String> history;

        ShowUpdateServerUrlCommand(String firmwareUpdateUrl, List<String> history) {
            super("showUpdateServerUrl", OneExecutionStateStrategy.class);
            this.firmwareUpdateUrl = firmwareUpdateUrl;
            this.history = history;
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showUpdateServerUrl(firmwareUpdateUrl, history);
        }
    }

    public class UpdateCheckedLabelsCommand extends ViewCommand<FirmwareLabelsView> {

        public final Set<String> labels;

        UpdateCheckedLabelsCommand(Set<String> labels) {
            super("updateCheckedLabels", OneExecutionStateStrategy.class);
            this.labels = labels;
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.updateCheckedLabels(labels);
        }
    }

    public class ShowLabelsCommand extends ViewCommand<FirmwareLabelsView> {

        public final List<FirmwareLabelDto> labels;

        ShowLabelsCommand(List<FirmwareLabelDto> labels) {
            // This is the only command here built with AddToEndSingleStrategy.class; all the others use
            // OneExecutionStateStrategy.class.
            super("showLabels", AddToEndSingleStrategy.class);
            this.labels = labels;
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showLabels(labels);
        }
    }

    public class ShowAppUpdateServerUrlCommand extends ViewCommand<FirmwareLabelsView> {

        public final String appUpdateUrl;
        /**
         * Same snapshot list the presenter passed as history for the app update URL.
         */
        public final List<String> urlHistory;

        ShowAppUpdateServerUrlCommand(String appUpdateUrl, List<String> urlHistory) {
            super("showAppUpdateServerUrl", OneExecutionStateStrategy.class);
            this.appUpdateUrl = appUpdateUrl;
            this.urlHistory = urlHistory;
        }

        @Override
        public void apply(FirmwareLabelsView view) {
            view.showAppUpdateServerUrl(appUpdateUrl, urlHistory);
        }
    }
}
