/*
 * Implements OperationsView by turning each call into a moxy ViewCommand and forwarding it, so a
 * call can be queued and replayed through apply() as well as delivered at once. What the queue
 * does with a command depends on the strategy class passed to its constructor.
 * OneExecutionStateStrategy and SkipStrategy are moxy's own, and the two upgrade dialog commands
 * share one tag and UniqueReplaceStrategy. Each of the 21 view methods has its own command class.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Every method has the same shape. It builds a command holding the arguments and passes it to viewCommands.beforeApply.
 * Unless hasNotView() is true, it then calls each view in views and passes the same command instance to viewCommands.afterApply.
 * Keep that order when adding methods.
 */
public class OperationsViewDispatcher extends viewstate.BasePresenter<OperationsView> implements OperationsView {

    /**
     * Under moxy's OneExecutionStateStrategy, beforeApply adds the command to the queue and
     * afterApply removes it, so a call made with no view attached stays queued.
     */
    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialog action = new DisableIncorrectDateDialog();
        viewCommands.beforeApply(action);
        // When hasNotView() is true, no view is called and viewCommands.afterApply is skipped. Only viewCommands.beforeApply has received the
        // command.
        if (!hasNotView()) {
            // Views are called with the original arguments, not through the command's apply().
            for (OperationsView view : views) {
                view.disableIncorrectDateDialog();
            }
            // afterApply receives the same instance that beforeApply got, which is how the
            // strategy finds the command to take out again.
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showNoDataAccessDialog(DialogError reason, bo.a_2 callback) {
        ShowNoDataAccessDialog action = new ShowNoDataAccessDialog(reason, callback);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showNoDataAccessDialog(reason, callback);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreen action = new TryOpenLauncherScreen();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.tryOpenLauncherScreen();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showAppUpdateReadyDialog(String appName, long appSize, bo.a_2 acceptCallback, bo.a_2 cancelCallback) {
        ShowAppUpdateReadyDialog action = new ShowAppUpdateReadyDialog(appName, appSize, acceptCallback, cancelCallback);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showAppUpdateReadyDialog(appName, appSize, acceptCallback, cancelCallback);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialog action = new ShowIncorrectVersionDialog();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showIncorrectVersionDialog();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showUpgradeInfoDialog(String tag, int message) {
        ShowUpgradeDialogWithMessage action = new ShowUpgradeDialogWithMessage(tag, message);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showUpgradeInfoDialog(tag, message);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showTasksNotAnsweredDialog(int title, int message) {
        ShowTasksNotAnsweredDialog action = new ShowTasksNotAnsweredDialog(title, message);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showTasksNotAnsweredDialog(title, message);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showToast(CharSequence charSequence) {
        ShowToast action = new ShowToast(charSequence);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showToast(charSequence);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void openStore(String url) {
        OpenStore action = new OpenStore(url);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.openStore(url);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showErrorDialog(DialogError reason, bo.a_2 callback) {
        ShowErrorDialog action = new ShowErrorDialog(reason, callback);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showErrorDialog(reason, callback);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeDialog action = new ShowUpgradeDialog(upgradeState);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showUpgradeStateDialog(upgradeState);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialog action = new HideUsbPermissionDialog();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.hideUsbPermissionDialog();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialog action = new ShowRateAppDialog();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showRateAppDialog();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest mergeFilesRequest) {
        ShowMergeFilesDialog action = new ShowMergeFilesDialog(mergeFilesRequest);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showMergeFilesDialog(mergeFilesRequest);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguage action = new UpdateLanguage(language);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.updateLanguage(language);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void goBack() {
        BackCommand action = new BackCommand();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.goBack();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialog action = new ShowIncorrectDateDialog();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.showIncorrectDateDialog();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreen action = new OpenWelcomeScreen();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.openWelcomeScreen();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void hideMergeFilesDialog(int position) {
        HideMergeFilesDialog action = new HideMergeFilesDialog(position);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.hideMergeFilesDialog(position);
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialog action = new DisableIncorrectVersionDialog();
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.disableIncorrectVersionDialog();
            }
            viewCommands.afterApply(action);
        }
    }

    @Override
    public void updateCustomMode(boolean spectroModeEnabled, CustomMode customMode) {
        UpdateCustomMode action = new UpdateCustomMode(spectroModeEnabled, customMode);
        viewCommands.beforeApply(action);
        if (!hasNotView()) {
            for (OperationsView view : views) {
                view.updateCustomMode(spectroModeEnabled, customMode);
            }
            viewCommands.afterApply(action);
        }
    }

    /**
     * Each command stores its arguments in final fields, and apply() replays the call with them. The
     * first super argument is a tag, usually the method name, and the second is a class.
     */
    public class ShowToast extends ViewCommand<OperationsView> {
        /**
         * A reference to the caller's text, not a copy.
         */
        public final CharSequence charSequence;

        ShowToast(CharSequence charSequence) {
            super("showToast", OneExecutionStateStrategy.class);
            this.charSequence = charSequence;
        }

        @Override
        public void apply(OperationsView view) {
            view.showToast(charSequence);
        }
    }

    public class HideMergeFilesDialog extends ViewCommand<OperationsView> {
        public final int position;

        HideMergeFilesDialog(int position) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(OperationsView view) {
            view.hideMergeFilesDialog(this.position);
        }
    }

    public class ShowMergeFilesDialog extends ViewCommand<OperationsView> {
        public final MergeFilesRequest mergeFilesRequest;

        ShowMergeFilesDialog(MergeFilesRequest request) {
            // Uses SkipStrategy rather than OneExecutionStateStrategy, as do HideUsbPermissionDialog and
            // ShowAppUpdateReadyDialog.
            super("showMergeFilesDialog", SkipStrategy.class);
            this.mergeFilesRequest = request;
        }

        @Override
        public void apply(OperationsView view) {
            view.showMergeFilesDialog(this.mergeFilesRequest);
        }
    }

    /**
     * No fields: apply() needs nothing beyond the view it is given.
     */
    public class ShowRateAppDialog extends ViewCommand<OperationsView> {
        ShowRateAppDialog() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.showRateAppDialog();
        }
    }

    public class HideUsbPermissionDialog extends ViewCommand<OperationsView> {
        HideUsbPermissionDialog() {
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.hideUsbPermissionDialog();
        }
    }

    public class ShowNoDataAccessDialog extends ViewCommand<OperationsView> {
        /**
         * The callback is kept by reference, so replaying through apply() hands the view the same
         * callback object.
         */
        public final bo.a_2 callback;
        public final DialogError reason;

        ShowNoDataAccessDialog(DialogError reason, bo.a_2 callback) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.reason = reason;
            this.callback = callback;
        }

        @Override
        public void apply(OperationsView view) {
            view.showNoDataAccessDialog(this.reason, this.callback);
        }
    }

    /**
     * Field for field like ShowNoDataAccessDialog, and the callback is likewise passed on by
     * reference in apply().
     */
    public class ShowErrorDialog extends ViewCommand<OperationsView> {
        public final bo.a_2 callback;
        public final DialogError reason;

        ShowErrorDialog(DialogError reason, bo.a_2 callback) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.reason = reason;
            this.callback = callback;
        }

        @Override
        public void apply(OperationsView view) {
            view.showErrorDialog(this.reason, this.callback);
        }
    }

    /**
     * apply() passes the flag before the mode, the order updateCustomMode declares.
     */
    public class UpdateCustomMode extends ViewCommand<OperationsView> {
        public final CustomMode customMode;
        public final boolean spectroModeEnabled;

        UpdateCustomMode(boolean spectroModeEnabled, CustomMode customMode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.spectroModeEnabled = spectroModeEnabled;
            this.customMode = customMode;
        }

        @Override
        public void apply(OperationsView view) {
            view.updateCustomMode(this.spectroModeEnabled, this.customMode);
        }
    }

    public class UpdateLanguage extends ViewCommand<OperationsView> {
        public final LanguageItem language;

        UpdateLanguage(LanguageItem language) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(OperationsView view) {
            view.updateLanguage(this.language);
        }
    }

    public class ShowUpgradeDialog extends ViewCommand<OperationsView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeDialog(UpgradeStatus.UpgradeState upgradeState) {
            // The tag names BaseActivityView rather than this method and is identical in
            // ShowUpgradeDialogWithMessage, so UniqueReplaceStrategy receives both upgrade
            // commands under the same tag.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void apply(OperationsView view) {
            view.showUpgradeStateDialog(this.upgradeState);
        }
    }

    public class ShowUpgradeDialogWithMessage extends ViewCommand<OperationsView> {
        /**
         * This field is a separate value from the command tag passed to super, and apply() hands
         * this field to the view.
         */
        public final String tag;
        public final int message;

        ShowUpgradeDialogWithMessage(String tag, int message) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.tag = tag;
            this.message = message;
        }

        @Override
        public void apply(OperationsView view) {
            view.showUpgradeInfoDialog(this.tag, this.message);
        }
    }

    public class TryOpenLauncherScreen extends ViewCommand<OperationsView> {
        TryOpenLauncherScreen() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.tryOpenLauncherScreen();
        }
    }

    /**
     * The fields hold the resource ids as received; apply() passes title before message, matching
     * the view method.
     */
    public class ShowTasksNotAnsweredDialog extends ViewCommand<OperationsView> {
        public final int message;
        public final int title;

        ShowTasksNotAnsweredDialog(int title, int message) {
            super("showTasksNotAnsweredDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(OperationsView view) {
            view.showTasksNotAnsweredDialog(this.title, this.message);
        }
    }

    public class ShowAppUpdateReadyDialog extends ViewCommand<OperationsView> {
        public final String appName;
        public final long appSize;
        public final bo.a_2 acceptCallback;
        public final bo.a_2 cancelCallback;

        /**
         * The four fields keep everything the view call needs, including both callbacks by
         * reference.
         */
        ShowAppUpdateReadyDialog(String appName, long appSize, bo.a_2 acceptCallback, bo.a_2 cancelCallback) {
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.appName = appName;
            this.appSize = appSize;
            this.acceptCallback = acceptCallback;
            this.cancelCallback = cancelCallback;
        }

        @Override
        public void apply(OperationsView view) {
            view.showAppUpdateReadyDialog(this.appName, this.appSize, this.acceptCallback, this.cancelCallback);
        }
    }

    public class BackCommand extends ViewCommand<OperationsView> {
        BackCommand() {
            // back is the only tag here that is neither the name of the method it replays nor the
            // shared upgrade tag.
            super("back", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.goBack();
        }
    }

    public class OpenStore extends ViewCommand<OperationsView> {
        public final String url;

        OpenStore(String url) {
            super("openStore", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(OperationsView view) {
            view.openStore(this.url);
        }
    }

    /**
     * Its tag differs from DisableIncorrectDateDialog's, so showing and disabling the date dialog
     * are separate entries in the queue.
     */
    public class ShowIncorrectDateDialog extends ViewCommand<OperationsView> {
        ShowIncorrectDateDialog() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectDateDialog extends ViewCommand<OperationsView> {
        DisableIncorrectDateDialog() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.disableIncorrectDateDialog();
        }
    }

    public class OpenWelcomeScreen extends ViewCommand<OperationsView> {
        OpenWelcomeScreen() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.openWelcomeScreen();
        }
    }

    public class DisableIncorrectVersionDialog extends ViewCommand<OperationsView> {
        DisableIncorrectVersionDialog() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    /**
     * Counterpart of DisableIncorrectVersionDialog, with a separate tag and the same strategy.
     */
    public class ShowIncorrectVersionDialog extends ViewCommand<OperationsView> {
        ShowIncorrectVersionDialog() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsView view) {
            view.showIncorrectVersionDialog();
        }
    }
}
