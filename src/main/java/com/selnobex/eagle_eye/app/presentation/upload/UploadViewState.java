/*
 * Relays the upload screen's view calls through Moxy's command queue, viewCommands, whose
 * behaviour for each command is set by the strategy class given in that command's constructor.
 * Fifteen of the 21 commands use OneExecutionStateStrategy: beforeApply queues them, afterApply
 * removes them once attached views have run them, and a command left queued because no view was
 * attached is replayed once on the next attach. The merge-files dialog, the app-update dialog and
 * the two USB permission commands use SkipStrategy, which queues nothing. The two upgrade dialogs
 * share one tag under listupdate.UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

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
 * Every UploadView call on this class is wrapped in a command object holding the method's
 * arguments, then forwarded to each view in views. The class is both the view interface and its relay,
 * so a new UploadView method needs a matching method here and a command class below.
 */
public class UploadViewState extends MvpViewState<UploadView> implements UploadView {
    /**
     * If showIncorrectDateDialog and then disableIncorrectDateDialog are called while no view is
     * attached, both one-shot commands stay queued under their own tags, and a view that attaches
     * runs them in that order, each once.
     */
    @Override
    public void disableIncorrectDateDialog() {
        // All methods here follow one order: build the command, hand it to viewCommands.beforeApply, return if hasNotView() is
        // true, call every view in views, then hand the same command to viewCommands.afterApply. Keep that order when
        // adding a method.
        DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
        viewCommands.beforeApply(command);

        // By this point viewCommands.beforeApply has already received the command, so an early return still leaves that
        // call made; only the loop and viewCommands.afterApply are skipped.
        if (hasNotView()) return;

        // The views are called directly with the method's own arguments, not through command.apply, so
        // the two paths must pass the same values in the same order.
        for (UploadView viewState : views) {
            viewState.disableIncorrectDateDialog();
        }

        // viewCommands.afterApply receives the same instance that went to viewCommands.beforeApply, and only after every view in views has been
        // called.
        viewCommands.afterApply(command);

    }

    /**
     * Both arguments go into a one-shot command, so a dialog asked for with no view attached is
     * shown once on the next attach, with the same error and action.
     */
    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 action) {
        ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand( error,  action);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showNoDataAccessDialog( error,  action);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void openNextScreen(boolean systemRestored) {
        // systemRestored is a primitive copied into the command, so a later replay passes exactly
        // the value given here.
        OpenNextScreenCommand command = new OpenNextScreenCommand( systemRestored);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.openNextScreen( systemRestored);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.tryOpenLauncherScreen();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showAppUpdateReadyDialog(String size, long bytes, bo.a_2 startDownloadAppUpdateActionProvider, bo.a_2 closeActionProvider) {
        // Under SkipStrategy beforeApply and afterApply queue nothing, so with no view attached
        // the early return drops the update dialog entirely and no later view sees it.
        ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand( size,  bytes,  startDownloadAppUpdateActionProvider,  closeActionProvider);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showAppUpdateReadyDialog( size,  bytes,  startDownloadAppUpdateActionProvider,  closeActionProvider);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showIncorrectVersionDialog();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showUpgradeInfoDialog(String title, int progress) {
        // The command carries the same tag as showUpgradeStateDialog's, so
        // showUpgradeInfoDialog(title, 40) followed by showUpgradeStateDialog(state) hands
        // UniqueReplaceStrategy the same key twice.
        ShowUpgradeInfoDialogCommand command = new ShowUpgradeInfoDialogCommand( title,  progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showUpgradeInfoDialog( title,  progress);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showUsbPermissionDialog(boolean show) {
        // Like hideUsbPermissionDialog this uses SkipStrategy, so neither call reaches a view that
        // attaches after it was made.
        ShowUsbPermissionDialogCommand command = new ShowUsbPermissionDialogCommand( show);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showUsbPermissionDialog( show);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showToast(CharSequence text) {
        // A toast asked for while no view is attached stays queued and appears once on the next
        // attach; with a view attached it is shown and then removed from the queue.
        ShowToastCommand command = new ShowToastCommand( text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showToast( text);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void openStore(String packageName) {
        // packageName goes unchanged to each view; nothing here checks it for null or empty.
        OpenStoreCommand command = new OpenStoreCommand( packageName);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.openStore( packageName);
        }

        viewCommands.afterApply(command);

    }

    /**
     * The parameter is action0 but the command stores it as action; only the argument order links
     * them.
     */
    @Override
    public void showErrorDialog(DialogError error, bo.a_2 action0) {
        // Same shape as showNoDataAccessDialog but with its own tag, so an error dialog and a
        // no-data-access dialog queued together are both kept and replayed in call order.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand( error,  action0);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showErrorDialog( error,  action0);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
        // Only the state is captured; the title and progress from an earlier showUpgradeInfoDialog
        // live in that command, not in this one.
        ShowUpgradeStateDialogCommand command = new ShowUpgradeStateDialogCommand( state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showUpgradeStateDialog( state);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void hideUsbPermissionDialog() {
        // With SkipStrategy a hide issued while no view is attached is lost, just as an earlier
        // show would have been, so a view attaching later gets neither.
        HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.hideUsbPermissionDialog();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showRateAppDialog();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        // The request is held by reference and passed straight to each view; with SkipStrategy the
        // call reaches only the views attached at this moment.
        ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand( request);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showMergeFilesDialog( request);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void updateLanguage(LanguageItem languageItem) {
        // Each call is queued separately, so two language changes made while no view is attached
        // are both replayed on attach, the older first.
        UpdateLanguageCommand command = new UpdateLanguageCommand( languageItem);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.updateLanguage( languageItem);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.showIncorrectDateDialog();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void openWelcomeScreen() {
        // As a one-shot command it is removed once run, so a view that reattaches afterwards does
        // not open the welcome screen again.
        OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.openWelcomeScreen();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void hideMergeFilesDialog(int groupId) {
        // Unlike showMergeFilesDialog, which uses SkipStrategy, this hide is one-shot and is kept
        // until a view runs it, so a hide with no view attached still reaches the next view.
        HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand( groupId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.hideMergeFilesDialog( groupId);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void disableIncorrectVersionDialog() {
        // Pairs with showIncorrectVersionDialog the same way the incorrect-date calls pair; each
        // has its own method-name tag and both are one-shot.
        DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.disableIncorrectVersionDialog();
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void updateCustomMode(boolean recording, CustomMode newCustomMode) {
        // recording and newCustomMode are captured together, so a replay always passes the pair
        // from one call: the flag as a copy, newCustomMode as a reference.
        UpdateCustomModeCommand command = new UpdateCustomModeCommand( recording,  newCustomMode);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UploadView viewState : views) {
            viewState.updateCustomMode( recording,  newCustomMode);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Each command keeps the arguments in final fields, and its apply method repeats the original call
     * with them on whatever view is passed in. The fields hold the given references, so a mutable
     * argument such as a CharSequence can still change after it is captured.
     */
    public class ShowToastCommand extends ViewCommand<UploadView> {
        public final CharSequence text;
        ShowToastCommand(CharSequence text) {
            // The first constructor argument is a tag string equal to the method name, and the
            // second is a strategy class. Renaming a view method does not update this string.
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showToast(text);
        }
    }

    public class HideMergeFilesDialogCommand extends ViewCommand<UploadView> {
        /**
         * groupId is an int copy, so a replay passes the id from the call whatever happens
         * afterwards.
         */
        public final int groupId;
        HideMergeFilesDialogCommand(int groupId) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.groupId = groupId;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.hideMergeFilesDialog(groupId);
        }
    }

    public class ShowMergeFilesDialogCommand extends ViewCommand<UploadView> {
        public final MergeFilesRequest request;
        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            // Only the merge-files dialog, the app-update-ready dialog and the two USB permission
            // calls pass SkipStrategy; every other command passes OneExecutionStateStrategy. Keep the class paired with its
            // command when copying this pattern.
            super("showMergeFilesDialog", SkipStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showMergeFilesDialog(request);
        }
    }

    public class ShowRateAppDialogCommand extends ViewCommand<UploadView> {
        /**
         * No fields, so every ShowRateAppDialogCommand replays the same call.
         */
        ShowRateAppDialogCommand() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showRateAppDialog();
        }
    }

    /**
     * Both the size text and the byte count are passed on unchanged; nothing here checks that they
     * describe the same amount.
     */
    public class ShowAppUpdateReadyDialogCommand extends ViewCommand<UploadView> {
        public final String size;
        public final long bytes;
        public final bo.a_2 startDownloadAppUpdateActionProvider;
        public final bo.a_2 closeActionProvider;
        /**
         * The two providers are stored and replayed in the order start-download then close,
         * matching the method's parameters; swapping them here would swap which provider each
         * parameter receives.
         */
        ShowAppUpdateReadyDialogCommand(String size, long bytes, bo.a_2 startDownloadAppUpdateActionProvider, bo.a_2 closeActionProvider) {
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.size = size;
            this.bytes = bytes;
            this.startDownloadAppUpdateActionProvider = startDownloadAppUpdateActionProvider;
            this.closeActionProvider = closeActionProvider;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showAppUpdateReadyDialog(size, bytes, startDownloadAppUpdateActionProvider, closeActionProvider);
        }
    }

    public class HideUsbPermissionDialogCommand extends ViewCommand<UploadView> {
        HideUsbPermissionDialogCommand() {
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.hideUsbPermissionDialog();
        }
    }

    public class ShowUsbPermissionDialogCommand extends ViewCommand<UploadView> {
        public final boolean show;
        ShowUsbPermissionDialogCommand(boolean show) {
            // show is the only state this command carries; a false value still goes through
            // showUsbPermissionDialog, not through hideUsbPermissionDialog.
            super("showUsbPermissionDialog", SkipStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showUsbPermissionDialog(show);
        }
    }

    public class ShowNoDataAccessDialogCommand extends ViewCommand<UploadView> {
        public final DialogError error;
        public final bo.a_2 action;
        ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 action) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.action = action;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showNoDataAccessDialog(error, action);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<UploadView> {
        public final DialogError error;
        public final bo.a_2 action;
        ShowErrorDialogCommand(DialogError error, bo.a_2 action) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.action = action;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showErrorDialog(error, action);
        }
    }

    public class UpdateCustomModeCommand extends ViewCommand<UploadView> {
        public final boolean recording;
        public final CustomMode newCustomMode;
        UpdateCustomModeCommand(boolean recording, CustomMode newCustomMode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.recording = recording;
            this.newCustomMode = newCustomMode;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.updateCustomMode(recording, newCustomMode);
        }
    }

    public class UpdateLanguageCommand extends ViewCommand<UploadView> {
        public final LanguageItem languageItem;
        UpdateLanguageCommand(LanguageItem languageItem) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.languageItem = languageItem;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.updateLanguage(languageItem);
        }
    }

    public class ShowUpgradeStateDialogCommand extends ViewCommand<UploadView> {
        public final UpgradeStatus.UpgradeState state;
        ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState state) {
            // This tag is not a method name and is shared with ShowUpgradeInfoDialogCommand, and
            // both pass UniqueReplaceStrategy, so the two upgrade dialogs carry one key. Changing
            // the string in only one of them separates them.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showUpgradeStateDialog(state);
        }
    }

    public class ShowUpgradeInfoDialogCommand extends ViewCommand<UploadView> {
        public final String title;
        public final int progress;
        ShowUpgradeInfoDialogCommand(String title, int progress) {
            // Same tag and strategy as ShowUpgradeStateDialogCommand; keep the two identical.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.title = title;
            this.progress = progress;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showUpgradeInfoDialog(title, progress);
        }
    }

    public class TryOpenLauncherScreenCommand extends ViewCommand<UploadView> {
        TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.tryOpenLauncherScreen();
        }
    }

    public class OpenWelcomeScreenCommand extends ViewCommand<UploadView> {
        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.openWelcomeScreen();
        }
    }

    public class DisableIncorrectDateDialogCommand extends ViewCommand<UploadView> {
        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.disableIncorrectDateDialog();
        }
    }

    public class ShowIncorrectDateDialogCommand extends ViewCommand<UploadView> {
        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectVersionDialogCommand extends ViewCommand<UploadView> {
        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.disableIncorrectVersionDialog();
        }
    }

    public class ShowIncorrectVersionDialogCommand extends ViewCommand<UploadView> {
        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.showIncorrectVersionDialog();
        }
    }

    public class OpenNextScreenCommand extends ViewCommand<UploadView> {
        public final boolean systemRestored;
        OpenNextScreenCommand(boolean systemRestored) {
            // The boolean is copied, so a queued OpenNextScreenCommand keeps the systemRestored
            // value from the call even if the caller's value changes before a view attaches.
            super("openNextScreen", OneExecutionStateStrategy.class);
            this.systemRestored = systemRestored;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.openNextScreen(systemRestored);
        }
    }

    public class OpenStoreCommand extends ViewCommand<UploadView> {
        public final String packageName;
        OpenStoreCommand(String packageName) {
            // packageName is held by reference like the other object fields, but String is
            // immutable, so a replay passes the same text.
            super("openStore", OneExecutionStateStrategy.class);
            this.packageName = packageName;
        }

        @Override
        public void apply(UploadView viewState) {
            viewState.openStore(packageName);
        }
    }
}
