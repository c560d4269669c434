/*
 * Implements SharingView as a relay: each call becomes a ViewAction command and is forwarded to
 * every view in views. Every public method keeps one order: create the command from its arguments,
 * call commandQueue.begin, return early if isStopped() is true, call the same method on each view,
 * then call commandQueue.end. The nested command classes keep those arguments in final fields so
 * that apply can repeat the view call on a single target. The tag and strategy class each command
 * hands to ViewAction are what the queue uses to tell commands apart.
 */
package com.selnobex.eagle_eye.app.presentation.sharing;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import rx.functions.Action0;
import viewstate.BasePresenter;
import viewstate.ViewAction;

import java.util.List;

/**
 * commandQueue, views and isStopped() are not declared here; they come from BasePresenter.
 */
public class SharingViewDispatcher extends BasePresenter<SharingView> implements SharingView {

    @Override
    public void disableIncorrectDateDialog() {
        // The command is created and begun before the stopped check, so begin runs on every call,
        // stopped or not.
        DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
        commandQueue.begin(command);

        // When stopped, no view is called and end is never reached for this command.
        if (isStopped()) {
            return;
        }

        // An empty views collection goes straight to end; with several views, each gets the call
        // in iteration order.
        for (SharingView view : views) {
            view.disableIncorrectDateDialog();
        }

        commandQueue.end(command);
    }

    @Override
    public void openSocialSharing(List<ExplorerItem> items) {
        // The command stores the caller's list reference rather than a copy, so apply hands views
        // that same list object.
        OpenSocialSharingCommand command = new OpenSocialSharingCommand(items);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.openSocialSharing(items);
        }

        commandQueue.end(command);
    }

    @Override
    public void showNoDataAccessDialog(DialogError error, Action0 callback) {
        // Both the error and its callback are captured, so apply gives a view the identical
        // callback instance.
        ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand(error, callback);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showNoDataAccessDialog(error, callback);
        }

        commandQueue.end(command);
    }

    @Override
    public void tryOpenLauncherScreen() {
        // No arguments are stored; the tag tryOpenLauncherScreen is all that identifies this
        // command.
        TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.tryOpenLauncherScreen();
        }

        commandQueue.end(command);
    }

    @Override
    public void showAppUpdateReadyDialog(final String version, final long timestamp,
            final Action0 firstAction, final Action0 secondAction) {
        // All four arguments, including both Action0 callbacks, are kept so that apply can rebuild
        // the call exactly.
        ShowAppUpdateReadyDialogCommand command =
                new ShowAppUpdateReadyDialogCommand(version, timestamp, firstAction, secondAction);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showAppUpdateReadyDialog(version, timestamp, firstAction, secondAction);
        }

        commandQueue.end(command);
    }

    @Override
    public void showIncorrectVersionDialog() {
        // Takes no arguments, like its disable counterpart further down; the two commands have
        // different tags.
        ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showIncorrectVersionDialog();
        }

        commandQueue.end(command);
    }

    @Override
    public void showUpgradeInfoDialog(final String version, final int versionCode) {
        // Called as showUpgradeInfoDialog but relayed to each view as showUpgradeDialogForVersion,
        // with version and versionCode passed unchanged.
        ShowUpgradeDialogForVersionCommand command = new ShowUpgradeDialogForVersionCommand(version, versionCode);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showUpgradeDialogForVersion(version, versionCode);
        }

        commandQueue.end(command);
    }

    @Override
    public void showToast(CharSequence message) {
        // The CharSequence is passed on as the same object, so any spans in it reach each view.
        ShowToastCommand command = new ShowToastCommand(message);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showToast(message);
        }

        commandQueue.end(command);
    }

    @Override
    public void openStore(String url) {
        // url is forwarded unchanged; nothing here checks it.
        OpenStoreCommand command = new OpenStoreCommand(url);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.openStore(url);
        }

        commandQueue.end(command);
    }

    @Override
    public void showErrorDialog(DialogError error, Action0 callback) {
        // Same shape as showNoDataAccessDialog, but with its own command class and tag.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(error, callback);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showErrorDialog(error, callback);
        }

        commandQueue.end(command);
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        // Called as showUpgradeStateDialog and relayed as showUpgradeDialog; its command shares
        // the upgrade tag with the version-based one.
        ShowUpgradeDialogCommand command = new ShowUpgradeDialogCommand(upgradeState);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showUpgradeDialog(upgradeState);
        }

        commandQueue.end(command);
    }

    @Override
    public void hideUsbPermissionDialog2() {
        // Called as hideUsbPermissionDialog2, yet each view receives hideUsbPermissionDialog, and
        // the command's tag uses that name.
        HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.hideUsbPermissionDialog();
        }

        commandQueue.end(command);
    }

    @Override
    public void showRateAppDialog() {
        // Nothing is stored; each call makes a fresh command.
        ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showRateAppDialog();
        }

        commandQueue.end(command);
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        // The request object is kept by reference for apply.
        ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand(request);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showMergeFilesDialog(request);
        }

        commandQueue.end(command);
    }

    @Override
    public void updateLanguage(LanguageItem language) {
        // The language is forwarded as given; a null LanguageItem is passed on unchanged.
        UpdateLanguageCommand command = new UpdateLanguageCommand(language);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.updateLanguage(language);
        }

        commandQueue.end(command);
    }

    @Override
    public void closeSharingScreen() {
        // For a SharingActivity view this ends in finish(), which closes the screen.
        CloseSharingScreenCommand command = new CloseSharingScreenCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.closeSharingScreen();
        }

        commandQueue.end(command);
    }

    @Override
    public void showIncorrectDateDialog() {
        // Counterpart of disableIncorrectDateDialog; the two commands carry separate tags.
        ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.showIncorrectDateDialog();
        }

        commandQueue.end(command);
    }

    @Override
    public void openWelcomeScreen() {
        // Takes no arguments and is relayed to every view.
        OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.openWelcomeScreen();
        }

        commandQueue.end(command);
    }

    @Override
    public void hideMergeFilesDialog(int code) {
        // The int code is copied into the command, so apply later passes the same value.
        HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand(code);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.hideMergeFilesDialog(code);
        }

        commandQueue.end(command);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        // Counterpart of showIncorrectVersionDialog, with its own tag.
        DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.disableIncorrectVersionDialog();
        }

        commandQueue.end(command);
    }

    @Override
    public void updateCustomMode(boolean enabled, CustomMode mode) {
        // The flag and the mode are stored in one command, so apply always passes them as the pair
        // given here.
        UpdateCustomModeCommand command = new UpdateCustomModeCommand(enabled, mode);
        commandQueue.begin(command);

        if (isStopped()) {
            return;
        }

        for (SharingView view : views) {
            view.updateCustomMode(enabled, mode);
        }

        commandQueue.end(command);
    }

    /**
     * Each command passes a tag and a strategy class to ViewAction, and apply repeats the view
     * call with the stored arguments. Most commands use OneExecutionStateStrategy. The tag is the method
     * name except for the two upgrade commands.
     */
    public class ShowToastCommand extends ViewAction<SharingView> {

        /**
         * Holds the message given to showToast; apply passes it back to the view.
         */
        public final CharSequence message;

        ShowToastCommand(CharSequence message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SharingView target) {
            // apply repeats the call on one target only, not on views, and takes no part in the
            // begin, stopped check and end steps.
            target.showToast(message);
        }

    }

    public class HideMergeFilesDialogCommand extends ViewAction<SharingView> {

        /**
         * Value given to hideMergeFilesDialog, which apply passes on unchanged.
         */
        public final int code;

        HideMergeFilesDialogCommand(int code) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(SharingView target) {
            target.hideMergeFilesDialog(code);
        }

    }

    public class ShowMergeFilesDialogCommand extends ViewAction<SharingView> {

        /**
         * Request that apply passes to showMergeFilesDialog.
         */
        public final MergeFilesRequest request;

        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            // Uses AddToEndStrategy, like the app-update-ready and USB-permission commands, unlike
            // the OneExecutionStateStrategy commands around it.
            super("showMergeFilesDialog", AddToEndStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(SharingView target) {
            target.showMergeFilesDialog(request);
        }

    }

    /**
     * Stores nothing; apply only calls showRateAppDialog on the target.
     */
    public class ShowRateAppDialogCommand extends ViewAction<SharingView> {

        ShowRateAppDialogCommand() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.showRateAppDialog();
        }

    }

    /**
     * Keeps version, timestamp and both actions so that apply can pass them back in the same
     * order.
     */
    public class ShowAppUpdateReadyDialogCommand extends ViewAction<SharingView> {

        public final String version;

        public final long timestamp;

        public final Action0 firstAction;

        public final Action0 secondAction;

        ShowAppUpdateReadyDialogCommand(String version, long timestamp,
                Action0 firstAction, Action0 secondAction) {
            super("showAppUpdateReadyDialog", AddToEndStrategy.class);
            this.version = version;
            this.timestamp = timestamp;
            this.firstAction = firstAction;
            this.secondAction = secondAction;
        }

        @Override
        public void apply(SharingView target) {
            target.showAppUpdateReadyDialog(version, timestamp, firstAction, secondAction);
        }

    }

    public class HideUsbPermissionDialogCommand extends ViewAction<SharingView> {

        HideUsbPermissionDialogCommand() {
            // The tag is hideUsbPermissionDialog, matching the view method that apply calls rather
            // than the dispatcher method's name.
            super("hideUsbPermissionDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.hideUsbPermissionDialog();
        }

    }

    /**
     * Stores the error and the callback for showNoDataAccessDialog.
     */
    public class ShowNoDataAccessDialogCommand extends ViewAction<SharingView> {

        public final DialogError error;

        public final Action0 callback;

        ShowNoDataAccessDialogCommand(DialogError error, Action0 callback) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void apply(SharingView target) {
            target.showNoDataAccessDialog(error, callback);
        }

    }

    /**
     * Stores the error and the callback for showErrorDialog; apply passes both unchanged.
     */
    public class ShowErrorDialogCommand extends ViewAction<SharingView> {

        public final DialogError error;

        public final Action0 callback;

        ShowErrorDialogCommand(DialogError error, Action0 callback) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void apply(SharingView target) {
            target.showErrorDialog(error, callback);
        }

    }

    /**
     * Keeps the enabled flag with its CustomMode so that apply passes them together.
     */
    public class UpdateCustomModeCommand extends ViewAction<SharingView> {

        public final boolean enabled;

        public final CustomMode mode;

        UpdateCustomModeCommand(boolean enabled, CustomMode mode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.enabled = enabled;
            this.mode = mode;
        }

        @Override
        public void apply(SharingView target) {
            target.updateCustomMode(enabled, mode);
        }

    }

    /**
     * Carries the LanguageItem for updateLanguage.
     */
    public class UpdateLanguageCommand extends ViewAction<SharingView> {

        public final LanguageItem language;

        UpdateLanguageCommand(LanguageItem language) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(SharingView target) {
            target.updateLanguage(language);
        }

    }

    /**
     * Shares its tag and UniqueReplaceStrategy with ShowUpgradeDialogForVersionCommand, so both
     * upgrade dialogs reach the queue under one key.
     */
    public class ShowUpgradeDialogCommand extends ViewAction<SharingView> {

        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void apply(SharingView target) {
            target.showUpgradeDialog(upgradeState);
        }

    }

    /**
     * apply calls showUpgradeDialogForVersion, though the dispatcher method that creates this
     * command is showUpgradeInfoDialog.
     */
    public class ShowUpgradeDialogForVersionCommand extends ViewAction<SharingView> {

        public final String version;

        public final int versionCode;

        ShowUpgradeDialogForVersionCommand(String version, int versionCode) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.version = version;
            this.versionCode = versionCode;
        }

        @Override
        public void apply(SharingView target) {
            target.showUpgradeDialogForVersion(version, versionCode);
        }

    }

    /**
     * Stores nothing; apply calls tryOpenLauncherScreen.
     */
    public class TryOpenLauncherScreenCommand extends ViewAction<SharingView> {

        TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.tryOpenLauncherScreen();
        }

    }

    /**
     * Stores nothing; apply calls openWelcomeScreen.
     */
    public class OpenWelcomeScreenCommand extends ViewAction<SharingView> {

        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.openWelcomeScreen();
        }

    }

    /**
     * Stores nothing; apply calls disableIncorrectDateDialog.
     */
    public class DisableIncorrectDateDialogCommand extends ViewAction<SharingView> {

        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.disableIncorrectDateDialog();
        }

    }

    /**
     * Stores nothing; apply calls showIncorrectDateDialog.
     */
    public class ShowIncorrectDateDialogCommand extends ViewAction<SharingView> {

        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.showIncorrectDateDialog();
        }

    }

    /**
     * Stores nothing; apply calls disableIncorrectVersionDialog.
     */
    public class DisableIncorrectVersionDialogCommand extends ViewAction<SharingView> {

        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.disableIncorrectVersionDialog();
        }

    }

    /**
     * Stores nothing; apply calls showIncorrectVersionDialog.
     */
    public class ShowIncorrectVersionDialogCommand extends ViewAction<SharingView> {

        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.showIncorrectVersionDialog();
        }

    }

    /**
     * Holds the url for openStore.
     */
    public class OpenStoreCommand extends ViewAction<SharingView> {

        public final String url;

        OpenStoreCommand(String url) {
            super("openStore", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(SharingView target) {
            target.openStore(url);
        }

    }

    /**
     * Stores nothing; apply calls closeSharingScreen, which finishes a SharingActivity target.
     */
    public class CloseSharingScreenCommand extends ViewAction<SharingView> {

        CloseSharingScreenCommand() {
            super("closeSharingScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingView target) {
            target.closeSharingScreen();
        }
    }

    /**
     * Holds the same list reference the dispatcher received; apply passes it to openSocialSharing.
     */
    public class OpenSocialSharingCommand extends ViewAction<SharingView> {

        public final List<ExplorerItem> items;

        OpenSocialSharingCommand(List<ExplorerItem> items) {
            super("openSocialSharing", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(SharingView target) {
            target.openSocialSharing(items);
        }

    }

}
