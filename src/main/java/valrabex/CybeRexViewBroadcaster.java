/*
 * Sends each CybeRexView call to every attached view and records it as a ViewCommand in the
 * inherited viewCommands queue, whose per-command strategy decides whether views that attach later
 * replay it. Each public view method builds a matching inner command from its arguments, and that
 * command's apply(view) repeats the same call on one view. Three extra methods forward BaseView's
 * alternate names to CybeRexView methods, so both names end in one command type. Each command type
 * fixes its tag and strategy in its constructor; two types share the "openEditor" tag and two
 * share the upgrade dialog tag.
 */
package valrabex;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import callback.Action0;
import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import java.util.ArrayList;
import java.util.List;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Wraps each view call in a command that is registered with the command queue
 * and then applied to every attached view.
 */
public class CybeRexViewBroadcaster extends MvpViewState<CybeRexView> implements CybeRexView {
    /**
     * Every view method here keeps one order: build a command from the arguments, pass it to viewCommands.beforeApply,
     * return early if hasNotView() is true, call each view in views directly, then pass the same command
     * instance to viewCommands.afterApply.
     */
    @Override
    public void disableIncorrectDateDialog() {
        // A new command object is built on every call, even when hasNotView() leads to the early return.
        DisableIncorrectDateDialogCommand commandDisableIncorrectDateDialog = new DisableIncorrectDateDialogCommand();
        // beforeApply runs before the view check, so the queue receives the command even with no
        // view attached; under Moxy's OneExecutionStateStrategy it then stays queued until an
        // attaching view replays it through apply(view).
        viewCommands.beforeApply(commandDisableIncorrectDateDialog);

        // Returning here skips both the loop and viewCommands.afterApply, so only viewCommands.beforeApply has seen this command.
        if (hasNotView()) {
            return;
        }

        // Views get the call directly, not through the command's apply(view); a new parameter must be
        // added to both paths or they diverge.
        for (CybeRexView v : views) {
            // Views are called in the iteration order of the inherited views collection; an
            // exception thrown by one view ends the loop, so later views are skipped and
            // afterApply is never reached.
            v.disableIncorrectDateDialog();
        }

        // Runs even when views is empty, and only after every view in views has been called.
        viewCommands.afterApply(commandDisableIncorrectDateDialog);
    }

    @Override
    public void openChooseTemplate() {
        // The command carries no arguments, so a replay through apply(view) cannot differ from the
        // direct call made in the loop below.
        OpenChooseTemplateCommand commandOpenChooseTemplate = new OpenChooseTemplateCommand();
        viewCommands.beforeApply(commandOpenChooseTemplate);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.openChooseTemplate();
        }

        // afterApply receives the same commandOpenChooseTemplate object given to beforeApply, not
        // a new instance, so both queue callbacks see one command.
        viewCommands.afterApply(commandOpenChooseTemplate);
    }

    @Override
    public void showNoDataAccessDialog(DialogError error, Action0 onDigest) {
        // The same error and onDigest instances go into the command and to every view in views.
        ShowNoDataAccessDialogCommand commandShowNoDataAccessDialog = new ShowNoDataAccessDialogCommand(error, onDigest);
        viewCommands.beforeApply(commandShowNoDataAccessDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            // Neither argument is checked, so a null error or onDigest reaches every view, and any
            // later replay, as null.
            v.showNoDataAccessDialog(error, onDigest);
        }

        viewCommands.afterApply(commandShowNoDataAccessDialog);
    }

    @Override
    public void openEditorWithFiles(ArrayList<String> items) {
        // The command holds this exact list, not a copy, so later edits by the caller show up
        // whenever its apply(view) runs.
        OpenEditorWithFilesCommand commandOpenEditorWithFiles = new OpenEditorWithFilesCommand(items);
        viewCommands.beforeApply(commandOpenEditorWithFiles);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            // Every view receives the same ArrayList instance, so a view that modifies it changes
            // what the next view and any replay receive.
            v.openEditorWithFiles(items);
        }

        viewCommands.afterApply(commandOpenEditorWithFiles);
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand commandTryOpenLauncherScreen = new TryOpenLauncherScreenCommand();
        viewCommands.beforeApply(commandTryOpenLauncherScreen);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.tryOpenLauncherScreen();
        }

        viewCommands.afterApply(commandTryOpenLauncherScreen);
    }

    @Override
    public void showAppUpdateReadyDialog(String versionName, long size, Action0 onInstall, Action0 onCancel) {
        // onInstall and onCancel are both Action0, so swapping them in the constructor, fields or
        // apply(view) still compiles.
        ShowAppUpdateReadyDialogCommand commandShowAppUpdateReadyDialog = new ShowAppUpdateReadyDialogCommand(versionName, size, onInstall, onCancel);
        // size is a primitive long copied into the command, so unlike versionName and the two
        // actions it cannot change after this point.
        viewCommands.beforeApply(commandShowAppUpdateReadyDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showAppUpdateReadyDialog(versionName, size, onInstall, onCancel);
        }

        viewCommands.afterApply(commandShowAppUpdateReadyDialog);
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand commandShowIncorrectVersionDialog = new ShowIncorrectVersionDialogCommand();
        // The show and disable calls for the version dialog use different command classes and
        // tags, and nothing here orders them, so the caller alone decides the sequence the views
        // see.
        viewCommands.beforeApply(commandShowIncorrectVersionDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showIncorrectVersionDialog();
        }

        viewCommands.afterApply(commandShowIncorrectVersionDialog);
    }

    @Override
    public void showUpgradeDialog(String version, int requiredVersion) {
        ShowUpgradeDialogCommand commandShowUpgradeDialog = new ShowUpgradeDialogCommand(version, requiredVersion);
        // The command is tagged "BaseActivityView::upgrade_dialog" rather than with the method
        // name, and showUpgradeInfoDialog reaches this same path through its forwarding call.
        viewCommands.beforeApply(commandShowUpgradeDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showUpgradeDialog(version, requiredVersion);
        }

        viewCommands.afterApply(commandShowUpgradeDialog);
    }

    @Override
    public void openEditorWithUris(List<? extends Uri> uris) {
        OpenEditorWithUrisCommand commandOpenEditorWithUris = new OpenEditorWithUrisCommand(uris);
        // The wildcard type accepts a List of any Uri subtype; the command stores it by reference,
        // so the views and any replay share that one list.
        viewCommands.beforeApply(commandOpenEditorWithUris);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.openEditorWithUris(uris);
        }

        viewCommands.afterApply(commandOpenEditorWithUris);
    }

    @Override
    public void showToast(CharSequence msg) {
        // msg is kept by reference, so a mutable CharSequence such as a StringBuilder can change
        // before apply(view) runs.
        ShowToastCommand commandShowToast = new ShowToastCommand(msg);
        viewCommands.beforeApply(commandShowToast);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showToast(msg);
        }

        viewCommands.afterApply(commandShowToast);
    }

    @Override
    public void openStore(String name) {
        OpenStoreCommand commandOpenStore = new OpenStoreCommand(name);
        // name is a String and so cannot change between the direct calls and a replay; a null name
        // is passed along unchecked.
        viewCommands.beforeApply(commandOpenStore);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.openStore(name);
        }

        viewCommands.afterApply(commandOpenStore);
    }

    @Override
    public void showErrorDialog(DialogError error, Action0 reportError) {
        ShowErrorDialogCommand commandShowErrorDialog = new ShowErrorDialogCommand(error, reportError);
        // apply(view) passes error and reportError back in this order, so a replay shows the same
        // error with the same callback object.
        viewCommands.beforeApply(commandShowErrorDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showErrorDialog(error, reportError);
        }

        viewCommands.afterApply(commandShowErrorDialog);
    }

    @Override
    public void showUpgradeStatusDialog(UpgradeStatus.UpgradeState upgradeState) {
        // Shares the upgrade dialog tag with showUpgradeDialog; both commands pass
        // UniqueReplaceStrategy instead of OneExecutionStateStrategy.
        ShowUpgradeStatusDialogCommand commandShowUpgradeStatusDialog = new ShowUpgradeStatusDialogCommand(upgradeState);
        viewCommands.beforeApply(commandShowUpgradeStatusDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showUpgradeStatusDialog(upgradeState);
        }

        viewCommands.afterApply(commandShowUpgradeStatusDialog);
    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialogCommand commandHideUsbPermissionDialog = new HideUsbPermissionDialogCommand();
        // hideUsbPermissionDialog2 forwards here, so both names produce a
        // HideUsbPermissionDialogCommand and share its SkipStrategy.
        viewCommands.beforeApply(commandHideUsbPermissionDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.hideUsbPermissionDialog();
        }

        viewCommands.afterApply(commandHideUsbPermissionDialog);
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand commandShowRateAppDialog = new ShowRateAppDialogCommand();
        viewCommands.beforeApply(commandShowRateAppDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showRateAppDialog();
        }

        viewCommands.afterApply(commandShowRateAppDialog);
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        ShowMergeFilesDialogCommand commandShowMergeFilesDialog = new ShowMergeFilesDialogCommand(request);
        // request is stored by reference, while hideMergeFilesDialog takes only an int requestId,
        // so nothing in this class ties a hide call to the request it closes.
        viewCommands.beforeApply(commandShowMergeFilesDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showMergeFilesDialog(request);
        }

        viewCommands.afterApply(commandShowMergeFilesDialog);
    }

    @Override
    public void updateLanguage(LanguageItem item) {
        UpdateLanguageCommand commandUpdateLanguage = new UpdateLanguageCommand(item);
        // item is kept by reference, so a replay passes the same LanguageItem object in whatever
        // state it holds by then.
        viewCommands.beforeApply(commandUpdateLanguage);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.updateLanguage(item);
        }

        viewCommands.afterApply(commandUpdateLanguage);
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand commandShowIncorrectDateDialog = new ShowIncorrectDateDialogCommand();
        // The show and disable calls for the date dialog use separate tags and command classes, so
        // the queue records each independently of the other.
        viewCommands.beforeApply(commandShowIncorrectDateDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.showIncorrectDateDialog();
        }

        viewCommands.afterApply(commandShowIncorrectDateDialog);
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand commandOpenWelcomeScreen = new OpenWelcomeScreenCommand();
        viewCommands.beforeApply(commandOpenWelcomeScreen);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.openWelcomeScreen();
        }

        viewCommands.afterApply(commandOpenWelcomeScreen);
    }

    @Override
    public void hideMergeFilesDialog(int requestId) {
        // requestId is copied by value; this hide command passes OneExecutionStateStrategy while the matching show
        // command passes SkipStrategy.
        HideMergeFilesDialogCommand commandHideMergeFilesDialog = new HideMergeFilesDialogCommand(requestId);
        viewCommands.beforeApply(commandHideMergeFilesDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.hideMergeFilesDialog(requestId);
        }

        viewCommands.afterApply(commandHideMergeFilesDialog);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialogCommand commandDisableIncorrectVersionDialog = new DisableIncorrectVersionDialogCommand();
        viewCommands.beforeApply(commandDisableIncorrectVersionDialog);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            v.disableIncorrectVersionDialog();
        }

        viewCommands.afterApply(commandDisableIncorrectVersionDialog);
    }

    @Override
    public void updateCustomMode(boolean enable, CustomMode mode) {
        // enable and mode are stored together, so apply(view) always replays them as one pair.
        UpdateCustomModeCommand commandUpdateCustomMode = new UpdateCustomModeCommand(enable, mode);
        viewCommands.beforeApply(commandUpdateCustomMode);

        if (hasNotView()) {
            return;
        }

        for (CybeRexView v : views) {
            // enable is a primitive copied by value, but mode is held by reference, so only mode
            // can change between this call and a replay.
            v.updateCustomMode(enable, mode);
        }

        viewCommands.afterApply(commandUpdateCustomMode);
    }

    // BaseView's names for three of the calls above.
    @Override
    public void showUpgradeInfoDialog(String version, int requiredVersion) {
        // Because this forwards, the queue records a ShowUpgradeDialogCommand, and a replay calls
        // showUpgradeDialog on the view, never showUpgradeInfoDialog.
        showUpgradeDialog(version, requiredVersion);
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        // Forwarding means a replay calls showUpgradeStatusDialog on the view, with the shared
        // upgrade dialog tag and UniqueReplaceStrategy of that command.
        showUpgradeStatusDialog(upgradeState);
    }

    @Override
    public void hideUsbPermissionDialog2() {
        // Forwarding means a replay calls hideUsbPermissionDialog on the view, never
        // hideUsbPermissionDialog2.
        hideUsbPermissionDialog();
    }

    /**
     * Each command keeps its arguments as public final fields, stored as passed, and apply(view)
     * repeats the original call with them on the given view.
     */
    public class ShowToastCommand extends ViewCommand<CybeRexView> {
        public final CharSequence msg;

        ShowToastCommand(CharSequence msg) {
            // The tag is the method name here, as in most commands in this class; the exceptions
            // are the two "openEditor" commands and the two upgrade dialog commands.
            super("showToast", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(CybeRexView view) {
            view.showToast(this.msg);
        }
    }

    public class HideMergeFilesDialogCommand extends ViewCommand<CybeRexView> {
        public final int requestId;

        HideMergeFilesDialogCommand(int requestId) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.requestId = requestId;
        }

        @Override
        public void apply(CybeRexView view) {
            // The int was copied at construction, so a replay always hides with the requestId
            // given in the original call.
            view.hideMergeFilesDialog(this.requestId);
        }
    }

    public class ShowMergeFilesDialogCommand extends ViewCommand<CybeRexView> {
        public final MergeFilesRequest request;

        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            // One of only three commands built with SkipStrategy instead of OneExecutionStateStrategy, with
            // ShowAppUpdateReadyDialogCommand and HideUsbPermissionDialogCommand.
            super("showMergeFilesDialog", SkipStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(CybeRexView view) {
            view.showMergeFilesDialog(this.request);
        }
    }

    public class ShowRateAppDialogCommand extends ViewCommand<CybeRexView> {
        ShowRateAppDialogCommand() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.showRateAppDialog();
        }
    }

    public class ShowAppUpdateReadyDialogCommand extends ViewCommand<CybeRexView> {
        public final String versionName;

        public final long size;

        public final Action0 onInstall;

        public final Action0 onCancel;

        ShowAppUpdateReadyDialogCommand(String versionName, long size, Action0 onInstall, Action0 onCancel) {
            // Built with SkipStrategy, like the merge dialog and USB permission commands.
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.versionName = versionName;
            this.size = size;
            this.onInstall = onInstall;
            this.onCancel = onCancel;
        }

        @Override
        public void apply(CybeRexView view) {
            view.showAppUpdateReadyDialog(this.versionName, this.size, this.onInstall, this.onCancel);
        }
    }

    public class HideUsbPermissionDialogCommand extends ViewCommand<CybeRexView> {
        HideUsbPermissionDialogCommand() {
            // Built with SkipStrategy, while most commands here pass OneExecutionStateStrategy.
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.hideUsbPermissionDialog();
        }
    }

    public class ShowNoDataAccessDialogCommand extends ViewCommand<CybeRexView> {
        public final DialogError error;

        public final Action0 onDigest;

        ShowNoDataAccessDialogCommand(DialogError error, Action0 onDigest) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.onDigest = onDigest;
        }

        @Override
        public void apply(CybeRexView view) {
            // onDigest is handed back exactly as stored; apply(view) neither runs it nor checks it
            // for null.
            view.showNoDataAccessDialog(this.error, this.onDigest);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<CybeRexView> {
        public final DialogError error;

        public final Action0 reportError;

        ShowErrorDialogCommand(DialogError error, Action0 reportError) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.reportError = reportError;
        }

        @Override
        public void apply(CybeRexView view) {
            view.showErrorDialog(this.error, this.reportError);
        }
    }

    public class UpdateCustomModeCommand extends ViewCommand<CybeRexView> {
        public final boolean enable;

        public final CustomMode mode;

        UpdateCustomModeCommand(boolean enable, CustomMode mode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.enable = enable;
            this.mode = mode;
        }

        @Override
        public void apply(CybeRexView view) {
            view.updateCustomMode(this.enable, this.mode);
        }
    }

    public class UpdateLanguageCommand extends ViewCommand<CybeRexView> {
        public final LanguageItem item;

        UpdateLanguageCommand(LanguageItem item) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(CybeRexView view) {
            view.updateLanguage(this.item);
        }
    }

    public class ShowUpgradeStatusDialogCommand extends ViewCommand<CybeRexView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeStatusDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            // The tag equals ShowUpgradeDialogCommand's, but the class and arguments differ, so
            // the queue holds two command types under one tag.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void apply(CybeRexView view) {
            view.showUpgradeStatusDialog(this.upgradeState);
        }
    }

    public class ShowUpgradeDialogCommand extends ViewCommand<CybeRexView> {
        public final String version;

        public final int requiredVersion;

        ShowUpgradeDialogCommand(String version, int requiredVersion) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.version = version;
            this.requiredVersion = requiredVersion;
        }

        @Override
        public void apply(CybeRexView view) {
            view.showUpgradeDialog(this.version, this.requiredVersion);
        }
    }

    public class TryOpenLauncherScreenCommand extends ViewCommand<CybeRexView> {
        TryOpenLauncherScreenCommand() {
            // Every command without arguments in this class uses OneExecutionStateStrategy, except
            // HideUsbPermissionDialogCommand, which uses SkipStrategy.
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.tryOpenLauncherScreen();
        }
    }

    public class OpenWelcomeScreenCommand extends ViewCommand<CybeRexView> {
        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.openWelcomeScreen();
        }
    }

    public class DisableIncorrectDateDialogCommand extends ViewCommand<CybeRexView> {
        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.disableIncorrectDateDialog();
        }
    }

    public class ShowIncorrectDateDialogCommand extends ViewCommand<CybeRexView> {
        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectVersionDialogCommand extends ViewCommand<CybeRexView> {
        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    public class ShowIncorrectVersionDialogCommand extends ViewCommand<CybeRexView> {
        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.showIncorrectVersionDialog();
        }
    }

    public class OpenStoreCommand extends ViewCommand<CybeRexView> {
        public final String name;

        OpenStoreCommand(String name) {
            super("openStore", OneExecutionStateStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(CybeRexView view) {
            view.openStore(this.name);
        }
    }

    public class OpenEditorWithUrisCommand extends ViewCommand<CybeRexView> {
        public final List<? extends Uri> uris;

        OpenEditorWithUrisCommand(List<? extends Uri> uris) {
            // Shares the "openEditor" tag with OpenEditorWithFilesCommand, though the two hold
            // different argument types and call different view methods.
            super("openEditor", OneExecutionStateStrategy.class);
            this.uris = uris;
        }

        @Override
        public void apply(CybeRexView view) {
            view.openEditorWithUris(this.uris);
        }
    }

    public class OpenEditorWithFilesCommand extends ViewCommand<CybeRexView> {
        public final ArrayList<String> items;

        OpenEditorWithFilesCommand(ArrayList<String> items) {
            // items is typed ArrayList rather than List, matching the parameter of the view method
            // it calls.
            super("openEditor", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CybeRexView view) {
            view.openEditorWithFiles(this.items);
        }
    }

    /**
     * Like every command here, this is a non-static inner class, so each instance keeps a
     * reference to the CybeRexViewBroadcaster that created it.
     */
    public class OpenChooseTemplateCommand extends ViewCommand<CybeRexView> {
        OpenChooseTemplateCommand() {
            super("openChooseTemplate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexView view) {
            view.openChooseTemplate();
        }
    }
}
