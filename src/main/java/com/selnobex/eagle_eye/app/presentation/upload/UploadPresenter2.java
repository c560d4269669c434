package com.selnobex.eagle_eye.app.presentation.upload;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;

/**
 * Every UploadView call on this class is wrapped in a command object holding the method's
 * arguments, then forwarded to each view in e. The class is both the view interface and its relay,
 * so a new UploadView method needs a matching method here and a command class below.
 */
public class UploadPresenter2 extends y1.a_2<UploadView> implements UploadView {
    @Override
    public void disableIncorrectDateDialog() {
        // All methods here follow one order: build the command, hand it to c.b, return if S5() is
        // true, call every view in e, then hand the same command to c.a. Keep that order when
        // adding a method.
        DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
        c.b(command);

        // By this point c.b has already received the command, so an early return still leaves that
        // call made; only the loop and c.a are skipped.
        if (S5()) return;

        // The views are called directly with the method's own arguments, not through command.a, so
        // the two paths must pass the same values in the same order.
        for (UploadView viewState : e) {
            viewState.disableIncorrectDateDialog();
        }

        // c.a receives the same instance that went to c.b, and only after every view in e has been
        // called.
        c.a(command);

    }

    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 action) {
        ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand( error,  action);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showNoDataAccessDialog( error,  action);
        }

        c.a(command);

    }

    @Override
    public void openNextScreen(boolean systemRestored) {
        OpenNextScreenCommand command = new OpenNextScreenCommand( systemRestored);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.openNextScreen( systemRestored);
        }

        c.a(command);

    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.tryOpenLauncherScreen();
        }

        c.a(command);

    }

    @Override
    public void showAppUpdateReadyDialog(String size, long bytes, bo.a_2 startDownloadAppUpdateActionProvider, bo.a_2 closeActionProvider) {
        ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand( size,  bytes,  startDownloadAppUpdateActionProvider,  closeActionProvider);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showAppUpdateReadyDialog( size,  bytes,  startDownloadAppUpdateActionProvider,  closeActionProvider);
        }

        c.a(command);

    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showIncorrectVersionDialog();
        }

        c.a(command);

    }

    @Override
    public void showUpgradeInfoDialog(String title, int progress) {
        ShowUpgradeInfoDialogCommand command = new ShowUpgradeInfoDialogCommand( title,  progress);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showUpgradeInfoDialog( title,  progress);
        }

        c.a(command);

    }

    @Override
    public void showUsbPermissionDialog(boolean show) {
        ShowUsbPermissionDialogCommand command = new ShowUsbPermissionDialogCommand( show);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showUsbPermissionDialog( show);
        }

        c.a(command);

    }

    @Override
    public void showToast(CharSequence text) {
        ShowToastCommand command = new ShowToastCommand( text);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showToast( text);
        }

        c.a(command);

    }

    @Override
    public void openStore(String packageName) {
        OpenStoreCommand command = new OpenStoreCommand( packageName);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.openStore( packageName);
        }

        c.a(command);

    }

    /**
     * The parameter is action0 but the command stores it as action; only the argument order links
     * them.
     */
    @Override
    public void showErrorDialog(DialogError error, bo.a_2 action0) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand( error,  action0);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showErrorDialog( error,  action0);
        }

        c.a(command);

    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
        ShowUpgradeStateDialogCommand command = new ShowUpgradeStateDialogCommand( state);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showUpgradeStateDialog( state);
        }

        c.a(command);

    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.hideUsbPermissionDialog();
        }

        c.a(command);

    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showRateAppDialog();
        }

        c.a(command);

    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand( request);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showMergeFilesDialog( request);
        }

        c.a(command);

    }

    @Override
    public void updateLanguage(LanguageItem languageItem) {
        UpdateLanguageCommand command = new UpdateLanguageCommand( languageItem);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.updateLanguage( languageItem);
        }

        c.a(command);

    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.showIncorrectDateDialog();
        }

        c.a(command);

    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.openWelcomeScreen();
        }

        c.a(command);

    }

    @Override
    public void hideMergeFilesDialog(int groupId) {
        HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand( groupId);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.hideMergeFilesDialog( groupId);
        }

        c.a(command);

    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.disableIncorrectVersionDialog();
        }

        c.a(command);

    }

    @Override
    public void updateCustomMode(boolean recording, CustomMode newCustomMode) {
        UpdateCustomModeCommand command = new UpdateCustomModeCommand( recording,  newCustomMode);
        c.b(command);

        if (S5()) return;

        for (UploadView viewState : e) {
            viewState.updateCustomMode( recording,  newCustomMode);
        }

        c.a(command);

    }

    /**
     * Each command keeps the arguments in final fields, and its a method repeats the original call
     * with them on whatever view is passed in. The fields hold the given references, so a mutable
     * argument such as a CharSequence can still change after it is captured.
     */
    public class ShowToastCommand extends y1.b_2<UploadView> {
        public final CharSequence text;
        ShowToastCommand(CharSequence text) {
            // The first constructor argument is a tag string equal to the method name, and the
            // second is a strategy class. Renaming a view method does not update this string.
            super("showToast", z1.d_2.class);
            this.text = text;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showToast(text);
        }
    }

    public class HideMergeFilesDialogCommand extends y1.b_2<UploadView> {
        public final int groupId;
        HideMergeFilesDialogCommand(int groupId) {
            super("hideMergeFilesDialog", z1.d_2.class);
            this.groupId = groupId;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.hideMergeFilesDialog(groupId);
        }
    }

    public class ShowMergeFilesDialogCommand extends y1.b_2<UploadView> {
        public final MergeFilesRequest request;
        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            // Only the merge-files dialog, the app-update-ready dialog and the two USB permission
            // calls pass z1.e_2; every other command passes z1.d_2. Keep the class paired with its
            // command when copying this pattern.
            super("showMergeFilesDialog", z1.e_2.class);
            this.request = request;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showMergeFilesDialog(request);
        }
    }

    public class ShowRateAppDialogCommand extends y1.b_2<UploadView> {
        ShowRateAppDialogCommand() {
            super("showRateAppDialog", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showRateAppDialog();
        }
    }

    /**
     * Both the size text and the byte count are passed on unchanged; nothing here checks that they
     * describe the same amount.
     */
    public class ShowAppUpdateReadyDialogCommand extends y1.b_2<UploadView> {
        public final String size;
        public final long bytes;
        public final bo.a_2 startDownloadAppUpdateActionProvider;
        public final bo.a_2 closeActionProvider;
        ShowAppUpdateReadyDialogCommand(String size, long bytes, bo.a_2 startDownloadAppUpdateActionProvider, bo.a_2 closeActionProvider) {
            super("showAppUpdateReadyDialog", z1.e_2.class);
            this.size = size;
            this.bytes = bytes;
            this.startDownloadAppUpdateActionProvider = startDownloadAppUpdateActionProvider;
            this.closeActionProvider = closeActionProvider;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showAppUpdateReadyDialog(size, bytes, startDownloadAppUpdateActionProvider, closeActionProvider);
        }
    }

    public class HideUsbPermissionDialogCommand extends y1.b_2<UploadView> {
        HideUsbPermissionDialogCommand() {
            super("hideUsbPermissionDialog", z1.e_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.hideUsbPermissionDialog();
        }
    }

    public class ShowUsbPermissionDialogCommand extends y1.b_2<UploadView> {
        public final boolean show;
        ShowUsbPermissionDialogCommand(boolean show) {
            super("showUsbPermissionDialog", z1.e_2.class);
            this.show = show;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showUsbPermissionDialog(show);
        }
    }

    public class ShowNoDataAccessDialogCommand extends y1.b_2<UploadView> {
        public final DialogError error;
        public final bo.a_2 action;
        ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 action) {
            super("showNoDataAccessDialog", z1.d_2.class);
            this.error = error;
            this.action = action;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showNoDataAccessDialog(error, action);
        }
    }

    public class ShowErrorDialogCommand extends y1.b_2<UploadView> {
        public final DialogError error;
        public final bo.a_2 action;
        ShowErrorDialogCommand(DialogError error, bo.a_2 action) {
            super("showErrorDialog", z1.d_2.class);
            this.error = error;
            this.action = action;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showErrorDialog(error, action);
        }
    }

    public class UpdateCustomModeCommand extends y1.b_2<UploadView> {
        public final boolean recording;
        public final CustomMode newCustomMode;
        UpdateCustomModeCommand(boolean recording, CustomMode newCustomMode) {
            super("updateCustomMode", z1.d_2.class);
            this.recording = recording;
            this.newCustomMode = newCustomMode;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.updateCustomMode(recording, newCustomMode);
        }
    }

    public class UpdateLanguageCommand extends y1.b_2<UploadView> {
        public final LanguageItem languageItem;
        UpdateLanguageCommand(LanguageItem languageItem) {
            super("updateLanguage", z1.d_2.class);
            this.languageItem = languageItem;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.updateLanguage(languageItem);
        }
    }

    public class ShowUpgradeStateDialogCommand extends y1.b_2<UploadView> {
        public final UpgradeStatus.UpgradeState state;
        ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState state) {
            // This tag is not a method name and is shared with ShowUpgradeInfoDialogCommand, and
            // both pass UniqueReplaceStrategy, so the two upgrade dialogs carry one key. Changing
            // the string in only one of them separates them.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.state = state;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showUpgradeStateDialog(state);
        }
    }

    public class ShowUpgradeInfoDialogCommand extends y1.b_2<UploadView> {
        public final String title;
        public final int progress;
        ShowUpgradeInfoDialogCommand(String title, int progress) {
            // Same tag and strategy as ShowUpgradeStateDialogCommand; keep the two identical.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.title = title;
            this.progress = progress;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showUpgradeInfoDialog(title, progress);
        }
    }

    public class TryOpenLauncherScreenCommand extends y1.b_2<UploadView> {
        TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.tryOpenLauncherScreen();
        }
    }

    public class OpenWelcomeScreenCommand extends y1.b_2<UploadView> {
        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.openWelcomeScreen();
        }
    }

    public class DisableIncorrectDateDialogCommand extends y1.b_2<UploadView> {
        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.disableIncorrectDateDialog();
        }
    }

    public class ShowIncorrectDateDialogCommand extends y1.b_2<UploadView> {
        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectVersionDialogCommand extends y1.b_2<UploadView> {
        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.disableIncorrectVersionDialog();
        }
    }

    public class ShowIncorrectVersionDialogCommand extends y1.b_2<UploadView> {
        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(UploadView viewState) {
            viewState.showIncorrectVersionDialog();
        }
    }

    public class OpenNextScreenCommand extends y1.b_2<UploadView> {
        public final boolean systemRestored;
        OpenNextScreenCommand(boolean systemRestored) {
            super("openNextScreen", z1.d_2.class);
            this.systemRestored = systemRestored;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.openNextScreen(systemRestored);
        }
    }

    public class OpenStoreCommand extends y1.b_2<UploadView> {
        public final String packageName;
        OpenStoreCommand(String packageName) {
            super("openStore", z1.d_2.class);
            this.packageName = packageName;
        }

        @Override
        public void a(UploadView viewState) {
            viewState.openStore(packageName);
        }
    }
}
