package valrabex;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import callback.Action0;
import listupdate.UniqueReplaceStrategy;
import y1.a_2;
import y1.b_2;
import z1.d_2;
import z1.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each view call in a command that is registered with the command queue
 * and then applied to every attached view.
 */
public class CybeRexViewBroadcaster extends a_2<CybeRexView> implements CybeRexView {
    /**
     * Every view method here keeps one order: build a command from the arguments, pass it to c.b,
     * return early if S5() is true, call each view in e directly, then pass the same command
     * instance to c.a.
     */
    @Override
    public void disableIncorrectDateDialog() {
        // A new command object is built on every call, even when S5() leads to the early return.
        DisableIncorrectDateDialogCommand commandDisableIncorrectDateDialog = new DisableIncorrectDateDialogCommand();
        c.b(commandDisableIncorrectDateDialog);

        // Returning here skips both the loop and c.a, so only c.b has seen this command.
        if (S5()) {
            return;
        }

        // Views get the call directly, not through the command's a(view); a new parameter must be
        // added to both paths or they diverge.
        for (CybeRexView v : e) {
            v.disableIncorrectDateDialog();
        }

        // Runs even when e is empty, and only after every view in e has been called.
        c.a(commandDisableIncorrectDateDialog);
    }

    @Override
    public void openChooseTemplate() {
        OpenChooseTemplateCommand commandOpenChooseTemplate = new OpenChooseTemplateCommand();
        c.b(commandOpenChooseTemplate);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.openChooseTemplate();
        }

        c.a(commandOpenChooseTemplate);
    }

    @Override
    public void showNoDataAccessDialog(DialogError error, Action0 onDigest) {
        // The same error and onDigest instances go into the command and to every view in e.
        ShowNoDataAccessDialogCommand commandShowNoDataAccessDialog = new ShowNoDataAccessDialogCommand(error, onDigest);
        c.b(commandShowNoDataAccessDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showNoDataAccessDialog(error, onDigest);
        }

        c.a(commandShowNoDataAccessDialog);
    }

    @Override
    public void openEditorWithFiles(ArrayList<String> items) {
        // The command holds this exact list, not a copy, so later edits by the caller show up
        // whenever its a(view) runs.
        OpenEditorWithFilesCommand commandOpenEditorWithFiles = new OpenEditorWithFilesCommand(items);
        c.b(commandOpenEditorWithFiles);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.openEditorWithFiles(items);
        }

        c.a(commandOpenEditorWithFiles);
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand commandTryOpenLauncherScreen = new TryOpenLauncherScreenCommand();
        c.b(commandTryOpenLauncherScreen);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.tryOpenLauncherScreen();
        }

        c.a(commandTryOpenLauncherScreen);
    }

    @Override
    public void showAppUpdateReadyDialog(String versionName, long size, Action0 onInstall, Action0 onCancel) {
        // onInstall and onCancel are both Action0, so swapping them in the constructor, fields or
        // a(view) still compiles.
        ShowAppUpdateReadyDialogCommand commandShowAppUpdateReadyDialog = new ShowAppUpdateReadyDialogCommand(versionName, size, onInstall, onCancel);
        c.b(commandShowAppUpdateReadyDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showAppUpdateReadyDialog(versionName, size, onInstall, onCancel);
        }

        c.a(commandShowAppUpdateReadyDialog);
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand commandShowIncorrectVersionDialog = new ShowIncorrectVersionDialogCommand();
        c.b(commandShowIncorrectVersionDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showIncorrectVersionDialog();
        }

        c.a(commandShowIncorrectVersionDialog);
    }

    @Override
    public void showUpgradeDialog(String version, int requiredVersion) {
        // Its command shares the "BaseActivityView::upgrade_dialog" tag with
        // showUpgradeStatusDialog's command.
        ShowUpgradeDialogCommand commandShowUpgradeDialog = new ShowUpgradeDialogCommand(version, requiredVersion);
        c.b(commandShowUpgradeDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showUpgradeDialog(version, requiredVersion);
        }

        c.a(commandShowUpgradeDialog);
    }

    @Override
    public void openEditorWithUris(List<? extends Uri> uris) {
        // As with openEditorWithFiles, the caller's list is stored by reference and the command
        // uses the "openEditor" tag.
        OpenEditorWithUrisCommand commandOpenEditorWithUris = new OpenEditorWithUrisCommand(uris);
        c.b(commandOpenEditorWithUris);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.openEditorWithUris(uris);
        }

        c.a(commandOpenEditorWithUris);
    }

    @Override
    public void showToast(CharSequence msg) {
        // msg is kept by reference, so a mutable CharSequence such as a StringBuilder can change
        // before a(view) runs.
        ShowToastCommand commandShowToast = new ShowToastCommand(msg);
        c.b(commandShowToast);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showToast(msg);
        }

        c.a(commandShowToast);
    }

    @Override
    public void openStore(String name) {
        OpenStoreCommand commandOpenStore = new OpenStoreCommand(name);
        c.b(commandOpenStore);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.openStore(name);
        }

        c.a(commandOpenStore);
    }

    @Override
    public void showErrorDialog(DialogError error, Action0 reportError) {
        ShowErrorDialogCommand commandShowErrorDialog = new ShowErrorDialogCommand(error, reportError);
        c.b(commandShowErrorDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showErrorDialog(error, reportError);
        }

        c.a(commandShowErrorDialog);
    }

    @Override
    public void showUpgradeStatusDialog(UpgradeStatus.UpgradeState upgradeState) {
        // Shares the upgrade dialog tag with showUpgradeDialog; both commands pass
        // UniqueReplaceStrategy instead of d_2.
        ShowUpgradeStatusDialogCommand commandShowUpgradeStatusDialog = new ShowUpgradeStatusDialogCommand(upgradeState);
        c.b(commandShowUpgradeStatusDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showUpgradeStatusDialog(upgradeState);
        }

        c.a(commandShowUpgradeStatusDialog);
    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialogCommand commandHideUsbPermissionDialog = new HideUsbPermissionDialogCommand();
        c.b(commandHideUsbPermissionDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.hideUsbPermissionDialog();
        }

        c.a(commandHideUsbPermissionDialog);
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand commandShowRateAppDialog = new ShowRateAppDialogCommand();
        c.b(commandShowRateAppDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showRateAppDialog();
        }

        c.a(commandShowRateAppDialog);
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        ShowMergeFilesDialogCommand commandShowMergeFilesDialog = new ShowMergeFilesDialogCommand(request);
        c.b(commandShowMergeFilesDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showMergeFilesDialog(request);
        }

        c.a(commandShowMergeFilesDialog);
    }

    @Override
    public void updateLanguage(LanguageItem item) {
        UpdateLanguageCommand commandUpdateLanguage = new UpdateLanguageCommand(item);
        c.b(commandUpdateLanguage);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.updateLanguage(item);
        }

        c.a(commandUpdateLanguage);
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand commandShowIncorrectDateDialog = new ShowIncorrectDateDialogCommand();
        c.b(commandShowIncorrectDateDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.showIncorrectDateDialog();
        }

        c.a(commandShowIncorrectDateDialog);
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand commandOpenWelcomeScreen = new OpenWelcomeScreenCommand();
        c.b(commandOpenWelcomeScreen);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.openWelcomeScreen();
        }

        c.a(commandOpenWelcomeScreen);
    }

    @Override
    public void hideMergeFilesDialog(int requestId) {
        // requestId is copied by value; this hide command passes d_2 while the matching show
        // command passes e_2.
        HideMergeFilesDialogCommand commandHideMergeFilesDialog = new HideMergeFilesDialogCommand(requestId);
        c.b(commandHideMergeFilesDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.hideMergeFilesDialog(requestId);
        }

        c.a(commandHideMergeFilesDialog);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialogCommand commandDisableIncorrectVersionDialog = new DisableIncorrectVersionDialogCommand();
        c.b(commandDisableIncorrectVersionDialog);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.disableIncorrectVersionDialog();
        }

        c.a(commandDisableIncorrectVersionDialog);
    }

    @Override
    public void updateCustomMode(boolean enable, CustomMode mode) {
        // enable and mode are stored together, so a(view) always replays them as one pair.
        UpdateCustomModeCommand commandUpdateCustomMode = new UpdateCustomModeCommand(enable, mode);
        c.b(commandUpdateCustomMode);

        if (S5()) {
            return;
        }

        for (CybeRexView v : e) {
            v.updateCustomMode(enable, mode);
        }

        c.a(commandUpdateCustomMode);
    }

    // BaseView's names for three of the calls above.
    @Override
    public void showUpgradeInfoDialog(String version, int requiredVersion) {
        showUpgradeDialog(version, requiredVersion);
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        showUpgradeStatusDialog(upgradeState);
    }

    @Override
    public void hideUsbPermissionDialog2() {
        hideUsbPermissionDialog();
    }

    /**
     * Each command keeps its arguments as public final fields, stored as passed, and a(view)
     * repeats the original call with them on the given view.
     */
    public class ShowToastCommand extends b_2<CybeRexView> {
        public final CharSequence msg;

        ShowToastCommand(CharSequence msg) {
            // The tag string equals the view method name here; the upgrade and editor commands
            // break that pattern.
            super("showToast", d_2.class);
            this.msg = msg;
        }

        @Override
        public void a(CybeRexView view) {
            view.showToast(this.msg);
        }
    }

    public class HideMergeFilesDialogCommand extends b_2<CybeRexView> {
        public final int requestId;

        HideMergeFilesDialogCommand(int requestId) {
            super("hideMergeFilesDialog", d_2.class);
            this.requestId = requestId;
        }

        @Override
        public void a(CybeRexView view) {
            view.hideMergeFilesDialog(this.requestId);
        }
    }

    public class ShowMergeFilesDialogCommand extends b_2<CybeRexView> {
        public final MergeFilesRequest request;

        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            // One of only three commands built with e_2 instead of d_2, with
            // ShowAppUpdateReadyDialogCommand and HideUsbPermissionDialogCommand.
            super("showMergeFilesDialog", e_2.class);
            this.request = request;
        }

        @Override
        public void a(CybeRexView view) {
            view.showMergeFilesDialog(this.request);
        }
    }

    public class ShowRateAppDialogCommand extends b_2<CybeRexView> {
        ShowRateAppDialogCommand() {
            super("showRateAppDialog", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.showRateAppDialog();
        }
    }

    public class ShowAppUpdateReadyDialogCommand extends b_2<CybeRexView> {
        public final String versionName;

        public final long size;

        public final Action0 onInstall;

        public final Action0 onCancel;

        ShowAppUpdateReadyDialogCommand(String versionName, long size, Action0 onInstall, Action0 onCancel) {
            // Built with e_2, like the merge dialog and USB permission commands.
            super("showAppUpdateReadyDialog", e_2.class);
            this.versionName = versionName;
            this.size = size;
            this.onInstall = onInstall;
            this.onCancel = onCancel;
        }

        @Override
        public void a(CybeRexView view) {
            view.showAppUpdateReadyDialog(this.versionName, this.size, this.onInstall, this.onCancel);
        }
    }

    public class HideUsbPermissionDialogCommand extends b_2<CybeRexView> {
        HideUsbPermissionDialogCommand() {
            // Built with e_2, while most commands here pass d_2.
            super("hideUsbPermissionDialog", e_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.hideUsbPermissionDialog();
        }
    }

    public class ShowNoDataAccessDialogCommand extends b_2<CybeRexView> {
        /**
         * The callbacks are kept as given, so whatever they capture stays reachable as long as the
         * command does.
         */
        public final DialogError error;

        public final Action0 onDigest;

        ShowNoDataAccessDialogCommand(DialogError error, Action0 onDigest) {
            super("showNoDataAccessDialog", d_2.class);
            this.error = error;
            this.onDigest = onDigest;
        }

        @Override
        public void a(CybeRexView view) {
            view.showNoDataAccessDialog(this.error, this.onDigest);
        }
    }

    public class ShowErrorDialogCommand extends b_2<CybeRexView> {
        public final DialogError error;

        public final Action0 reportError;

        ShowErrorDialogCommand(DialogError error, Action0 reportError) {
            super("showErrorDialog", d_2.class);
            this.error = error;
            this.reportError = reportError;
        }

        @Override
        public void a(CybeRexView view) {
            view.showErrorDialog(this.error, this.reportError);
        }
    }

    public class UpdateCustomModeCommand extends b_2<CybeRexView> {
        public final boolean enable;

        public final CustomMode mode;

        UpdateCustomModeCommand(boolean enable, CustomMode mode) {
            super("updateCustomMode", d_2.class);
            this.enable = enable;
            this.mode = mode;
        }

        @Override
        public void a(CybeRexView view) {
            view.updateCustomMode(this.enable, this.mode);
        }
    }

    public class UpdateLanguageCommand extends b_2<CybeRexView> {
        public final LanguageItem item;

        UpdateLanguageCommand(LanguageItem item) {
            super("updateLanguage", d_2.class);
            this.item = item;
        }

        @Override
        public void a(CybeRexView view) {
            view.updateLanguage(this.item);
        }
    }

    public class ShowUpgradeStatusDialogCommand extends b_2<CybeRexView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeStatusDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            // The tag is not the method name and is shared with ShowUpgradeDialogCommand; editing
            // it in one class alone separates the two.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void a(CybeRexView view) {
            view.showUpgradeStatusDialog(this.upgradeState);
        }
    }

    public class ShowUpgradeDialogCommand extends b_2<CybeRexView> {
        public final String version;

        public final int requiredVersion;

        ShowUpgradeDialogCommand(String version, int requiredVersion) {
            // Same tag and strategy class as ShowUpgradeStatusDialogCommand; keep them identical
            // if either changes.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.version = version;
            this.requiredVersion = requiredVersion;
        }

        @Override
        public void a(CybeRexView view) {
            view.showUpgradeDialog(this.version, this.requiredVersion);
        }
    }

    public class TryOpenLauncherScreenCommand extends b_2<CybeRexView> {
        TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.tryOpenLauncherScreen();
        }
    }

    public class OpenWelcomeScreenCommand extends b_2<CybeRexView> {
        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.openWelcomeScreen();
        }
    }

    public class DisableIncorrectDateDialogCommand extends b_2<CybeRexView> {
        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.disableIncorrectDateDialog();
        }
    }

    public class ShowIncorrectDateDialogCommand extends b_2<CybeRexView> {
        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectVersionDialogCommand extends b_2<CybeRexView> {
        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    public class ShowIncorrectVersionDialogCommand extends b_2<CybeRexView> {
        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.showIncorrectVersionDialog();
        }
    }

    public class OpenStoreCommand extends b_2<CybeRexView> {
        public final String name;

        OpenStoreCommand(String name) {
            super("openStore", d_2.class);
            this.name = name;
        }

        @Override
        public void a(CybeRexView view) {
            view.openStore(this.name);
        }
    }

    public class OpenEditorWithUrisCommand extends b_2<CybeRexView> {
        /**
         * Stores the caller's list, not a copy; it can still change after the command is built.
         */
        public final List<? extends Uri> uris;

        OpenEditorWithUrisCommand(List<? extends Uri> uris) {
            // Shares the "openEditor" tag with OpenEditorWithFilesCommand, so the tag alone does
            // not tell which editor call was made.
            super("openEditor", d_2.class);
            this.uris = uris;
        }

        @Override
        public void a(CybeRexView view) {
            view.openEditorWithUris(this.uris);
        }
    }

    public class OpenEditorWithFilesCommand extends b_2<CybeRexView> {
        /**
         * This is the ArrayList the caller passed in; no copy is made.
         */
        public final ArrayList<String> items;

        OpenEditorWithFilesCommand(ArrayList<String> items) {
            // Same "openEditor" tag as OpenEditorWithUrisCommand.
            super("openEditor", d_2.class);
            this.items = items;
        }

        @Override
        public void a(CybeRexView view) {
            view.openEditorWithFiles(this.items);
        }
    }

    public class OpenChooseTemplateCommand extends b_2<CybeRexView> {
        OpenChooseTemplateCommand() {
            super("openChooseTemplate", d_2.class);
        }

        @Override
        public void a(CybeRexView view) {
            view.openChooseTemplate();
        }
    }
}
