/*
 * Relays each call on the launcher screen's view interface to the attached LauncherView instances
 * and lets Moxy keep some calls for views that attach later. Each override builds a ViewCommand
 * subclass holding its arguments and hands it to viewCommands.beforeApply. If any view is
 * attached, it then calls the same method on every view in views and ends with
 * viewCommands.afterApply. The strategy class given to each command's constructor decides what the
 * shared command queue does with it in those two steps, and Moxy replays queued commands through
 * their apply methods when a view attaches.
 */
package com.selnobex.eagle_eye.app.presentation.launcher;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Records every view call as a command and forwards it to the attached views.
 */
public class LauncherViewState extends MvpViewState<LauncherView> implements LauncherView{
    /**
     * Every override in this class uses the same order: beforeApply, then the hasNotView check,
     * then the loop over views, then afterApply. A change to this flow has to be made in each of
     * them.
     */
    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialogCommand action = new DisableIncorrectDateDialogCommand();
        // The command is built and passed to viewCommands.beforeApply before the hasNotView() check, so it reaches viewCommands.beforeApply even when
        // no view is called.
        viewCommands.beforeApply(action);

        // When hasNotView() is true the method returns here. No view receives the call, and viewCommands.afterApply is not
        // reached for this command.
        if (hasNotView()) {
            return;
        }

        // Each view in views gets the call in iteration order. An exception from one view stops the
        // loop, skips the remaining views and skips viewCommands.afterApply.
        for (LauncherView v : views) {
            v.disableIncorrectDateDialog();
        }

        // Called only after every view in views has handled the call. It is never called for a command
        // that returned early at hasNotView().
        viewCommands.afterApply(action);
    }

    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 callback) {
        // The error and callback are held by the command, so a replay on a view that attaches
        // later passes the same two objects to showNoDataAccessDialog.
        ShowNoDataAccessDialogCommand action = new ShowNoDataAccessDialogCommand(error, callback);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showNoDataAccessDialog(error, callback);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand action = new TryOpenLauncherScreenCommand();
        // Under OneExecutionStateStrategy a call made while no view is attached stays queued. A
        // view that attaches later applies it once, and afterApply then drops it from the queue.
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.tryOpenLauncherScreen();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showAppUpdateReadyDialog(String newVersion, long lastUpdate, bo.a_2 turnOnAutoUpdate, bo.a_2 updateNow) {
        // Built with SkipStrategy, so the queue does not keep this command. When hasNotView() is
        // true the update-ready call is dropped, and no view that attaches later receives it.
        ShowAppUpdateReadyDialogCommand action = new ShowAppUpdateReadyDialogCommand(newVersion, lastUpdate, turnOnAutoUpdate, updateNow);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showAppUpdateReadyDialog(newVersion, lastUpdate, turnOnAutoUpdate, updateNow);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand action = new ShowIncorrectVersionDialogCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showIncorrectVersionDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showUpgradeInfoDialog(String firmwareFileName, int progress) {
        // The firmware file name and progress are captured together, so a replay passes the pair
        // from this call and never mixes values from two calls.
        ShowUpgradeDialogCommand action = new ShowUpgradeDialogCommand(firmwareFileName, progress);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showUpgradeDialog(firmwareFileName, progress);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showToast(CharSequence msg) {
        // For example, with two views attached, showToast("Saved") queues the command, each view
        // shows the text and afterApply removes the command. With none attached the method returns
        // early, and the queued command is applied by the view restored next.
        ShowToastCommand action = new ShowToastCommand(msg);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showToast(msg);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void openStore(String link) {
        // The link is stored and passed on unchanged. This class neither checks nor alters it, so
        // a null link reaches the views as null.
        OpenStoreCommand action = new OpenStoreCommand(link);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.openStore(link);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showErrorDialog(DialogError error, bo.a_2 onOkCallback) {
        // onOkCallback travels inside the command, so the live path and a later replay both hand
        // the view the same callback object.
        ShowErrorDialogCommand action = new ShowErrorDialogCommand(error, onOkCallback);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showErrorDialog(error, onOkCallback);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeStateDialogCommand action = new ShowUpgradeStateDialogCommand(upgradeState);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showUpgradeStateDialog(upgradeState);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void closeScreen() {
        // closeScreen uses SkipStrategy, so closing is not deferred. With no view attached nothing
        // is queued, and a view that attaches afterwards is not closed by this call.
        CloseScreenCommand action = new CloseScreenCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.closeScreen();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void hideUsbPermissionDialog2() {
        HideUsbPermissionDialogCommand action = new HideUsbPermissionDialogCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.hideUsbPermissionDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void askUserForInstallPermission() {
        // Queued with OneExecutionStateStrategy, so a permission request made while detached is
        // delivered once, to the next view restored, and is not lost.
        AskUserForInstallPermissionCommand action = new AskUserForInstallPermissionCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.askUserForInstallPermission();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void openSplashScreen() {
        // Like the other OneExecutionStateStrategy calls, a splash request made while detached
        // waits in the queue and runs once on the next attached view.
        OpenSplashScreenCommand action = new OpenSplashScreenCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.openSplashScreen();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand action = new ShowRateAppDialogCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showRateAppDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        // This show call uses SkipStrategy, while hideMergeFilesDialog is queued under
        // OneExecutionStateStrategy. So while no view is attached a show is dropped but a hide is
        // kept for replay.
        ShowMergeFilesDialogCommand action = new ShowMergeFilesDialogCommand(request);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showMergeFilesDialog(request);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void updateLanguage(LanguageItem languageItem) {
        // The LanguageItem reference is stored as given. A change made to that object before a
        // queued command is replayed is seen by the view at replay time.
        UpdateLanguageCommand action = new UpdateLanguageCommand(languageItem);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.updateLanguage(languageItem);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showIncorrectDateDialog() {
        // The show and disable calls for the date dialog are separate commands with separate tags.
        // Both can sit in the queue at once, and they are replayed in the order they were queued.
        ShowIncorrectDateDialogCommand action = new ShowIncorrectDateDialogCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.showIncorrectDateDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand action = new OpenWelcomeScreenCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.openWelcomeScreen();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void hideMergeFilesDialog(int position) {
        // position is copied into an int field when the call is made, so a replay passes the value
        // from this call even if the caller's variable later changes.
        HideMergeFilesDialogCommand action = new HideMergeFilesDialogCommand(position);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.hideMergeFilesDialog(position);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        // The version dialog follows the same split as the date dialog: the show and disable calls
        // are queued independently under their own method-name tags.
        DisableIncorrectVersionDialogCommand action = new DisableIncorrectVersionDialogCommand();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.disableIncorrectVersionDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void updateCustomMode(boolean enabled, CustomMode customMode) {
        // Both arguments go into one command, so a replay restores enabled and customMode together
        // in a single call and never one without the other.
        UpdateCustomModeCommand action = new UpdateCustomModeCommand(enabled, customMode);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (LauncherView v : views) {
            v.updateCustomMode(enabled, customMode);
        }

        viewCommands.afterApply(action);
    }

    /**
     * Each command is an inner class holding only the arguments of its call, and apply() replays that
     * call on one view. The first constructor argument repeats the method name and the second
     * names a strategy class.
     */
    public class AskUserForInstallPermissionCommand extends ViewCommand<LauncherView> {

        AskUserForInstallPermissionCommand() {
            super("askUserForInstallPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.askUserForInstallPermission();
        }
    }


    public class CloseScreenCommand extends ViewCommand<LauncherView> {

        CloseScreenCommand() {
            // Passes SkipStrategy rather than OneExecutionStateStrategy. The same choice appears in the commands for
            // hideUsbPermissionDialog, showAppUpdateReadyDialog and showMergeFilesDialog.
            super("closeScreen", SkipStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            // apply() calls the given view directly and does not check hasNotView(). The caller,
            // the live path or Moxy's replay, has already chosen which view receives it.
            view.closeScreen();
        }
    }

    public class DisableIncorrectDateDialogCommand extends ViewCommand<LauncherView> {

        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.disableIncorrectDateDialog();
        }
    }

    public class DisableIncorrectVersionDialogCommand extends ViewCommand<LauncherView> {

        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.disableIncorrectVersionDialog();
        }
    }

    public class HideMergeFilesDialogCommand extends ViewCommand<LauncherView> {
        /**
         * Set once in the constructor and read by apply(). Because it is final, the live call and
         * any replay see the same position.
         */
        public final int position;

        HideMergeFilesDialogCommand(int position) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(LauncherView view) {

            view.hideMergeFilesDialog(position);
        }
    }

    public class HideUsbPermissionDialogCommand extends ViewCommand<LauncherView> {

        HideUsbPermissionDialogCommand() {
            // The tag is hideUsbPermissionDialog, and SkipStrategy means a hide requested while no
            // view is attached is not stored for later.
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.hideUsbPermissionDialog();
        }
    }

    public class OpenSplashScreenCommand extends ViewCommand<LauncherView> {

        OpenSplashScreenCommand() {
            super("openSplashScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.openSplashScreen();
        }
    }

    public class OpenStoreCommand extends ViewCommand<LauncherView> {
        /**
         * The stored link is what apply() hands back to openStore, so a replayed store request
         * opens the same link as the original call.
         */
        public final String link;

        OpenStoreCommand(String link) {
            super("openStore", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(LauncherView view) {

            view.openStore(link);
        }
    }

    public class OpenWelcomeScreenCommand extends ViewCommand<LauncherView> {

        OpenWelcomeScreenCommand() {
            // With OneExecutionStateStrategy, an open-welcome request issued while detached is
            // applied once, by the next view restored, and is then removed.
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.openWelcomeScreen();
        }
    }

    public class ShowAppUpdateReadyDialogCommand extends ViewCommand<LauncherView> {
        /**
         * The four fields mirror the method parameters in order, and apply() passes them back in that
         * same order.
         */
        public final String newVersion;
        public final long lastUpdate;
        public final bo.a_2 turnOnAutoUpdate;
        public final bo.a_2 updateNow;

        ShowAppUpdateReadyDialogCommand(String newVersion, long lastUpdate, bo.a_2 turnOnAutoUpdate, bo.a_2 updateNow) {
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.newVersion = newVersion;
            this.lastUpdate = lastUpdate;
            this.turnOnAutoUpdate = turnOnAutoUpdate;
            this.updateNow = updateNow;
        }

        @Override
        public void apply(LauncherView view) {

            view.showAppUpdateReadyDialog(newVersion, lastUpdate, turnOnAutoUpdate, updateNow);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<LauncherView> {
        /**
         * error and onOkCallback are kept side by side, and apply() passes them back in the same
         * order as the parameters of showErrorDialog.
         */
        public final DialogError error;
        public final bo.a_2 onOkCallback;

        ShowErrorDialogCommand(DialogError error, bo.a_2 onOkCallback) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.onOkCallback = onOkCallback;
        }

        @Override
        public void apply(LauncherView view) {

            view.showErrorDialog(error, onOkCallback);
        }
    }

    public class ShowIncorrectDateDialogCommand extends ViewCommand<LauncherView> {

        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.showIncorrectDateDialog();
        }
    }

    public class ShowIncorrectVersionDialogCommand extends ViewCommand<LauncherView> {

        ShowIncorrectVersionDialogCommand() {
            // Tagged with its own method name, so this command does not share a tag with the
            // incorrect-date or disable commands.
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.showIncorrectVersionDialog();
        }
    }

    public class ShowMergeFilesDialogCommand extends ViewCommand<LauncherView> {
        public final MergeFilesRequest request;

        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            super("showMergeFilesDialog", SkipStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(LauncherView view) {

            view.showMergeFilesDialog(request);
        }
    }

    public class ShowNoDataAccessDialogCommand extends ViewCommand<LauncherView> {
        public final DialogError error;
        public final bo.a_2 callback;

        ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 callback) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void apply(LauncherView view) {

            view.showNoDataAccessDialog(error, callback);
        }
    }

    public class ShowRateAppDialogCommand extends ViewCommand<LauncherView> {

        ShowRateAppDialogCommand() {
            // A rate-app request made while detached stays queued until one view applies it, then
            // afterApply removes it.
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.showRateAppDialog();
        }
    }

    public class ShowToastCommand extends ViewCommand<LauncherView> {
        /**
         * Holds the CharSequence reference, not a copy. If the caller passes a mutable sequence
         * and changes it before a queued command is replayed, the view shows the changed text.
         */
        public final CharSequence msg;

        ShowToastCommand(CharSequence msg) {
            super("showToast", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(LauncherView view) {

            view.showToast(msg);
        }
    }

    public class ShowUpgradeDialogCommand extends ViewCommand<LauncherView> {
        public final String firmwareFileName;
        /**
         * progress is stored as given, with no range check here, so any int value reaches
         * showUpgradeDialog unchanged.
         */
        public final int progress;

        ShowUpgradeDialogCommand(String firmwareFileName, int progress) {
            // Unlike most commands here, the tag is not the method name.
            // ShowUpgradeStateDialogCommand passes the identical string and the same strategy, so
            // editing the tag in one place without the other separates the two commands in the
            // queue.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.firmwareFileName = firmwareFileName;
            this.progress = progress;
        }

        @Override
        public void apply(LauncherView view) {

            view.showUpgradeDialog(firmwareFileName, progress);
        }
    }

    public class ShowUpgradeStateDialogCommand extends ViewCommand<LauncherView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            // This command shares its tag and strategy with ShowUpgradeDialogCommand, so queue
            // handling files both under one tag even though they call different view methods.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void apply(LauncherView view) {

            view.showUpgradeStateDialog(upgradeState);
        }
    }

    public class TryOpenLauncherScreenCommand extends ViewCommand<LauncherView> {

        TryOpenLauncherScreenCommand() {
            // This call is queued under OneExecutionStateStrategy, so a request made before any
            // view attaches still runs once when the first view is restored.
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LauncherView view) {

            view.tryOpenLauncherScreen();
        }
    }

    public class UpdateCustomModeCommand extends ViewCommand<LauncherView> {
        public final boolean enabled;
        public final CustomMode customMode;

        UpdateCustomModeCommand(boolean enabled, CustomMode customMode) {
            // enabled is a primitive copied at construction, while customMode is a reference. Only
            // customMode can reflect changes made after the call.
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.enabled = enabled;
            this.customMode = customMode;
        }

        @Override
        public void apply(LauncherView view) {

            view.updateCustomMode(enabled, customMode);
        }
    }

    public class UpdateLanguageCommand extends ViewCommand<LauncherView> {
        public final LanguageItem languageItem;

        UpdateLanguageCommand(LanguageItem languageItem) {
            // Tagged updateLanguage with OneExecutionStateStrategy, so a language change issued
            // while detached is applied once on the next attached view.
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.languageItem = languageItem;
        }

        @Override
        public void apply(LauncherView view) {

            // Replays updateLanguage with the item stored at call time. Like every apply() in this
            // class, it makes exactly one call on the given view.
            view.updateLanguage(languageItem);
        }
    }
}
