package com.selnobex.eagle_eye.app.presentation.operations;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;

/**
 * Every method has the same shape. It builds a command holding the arguments and passes it to c.b.
 * Unless S5() is true, it then calls each view in e and passes the same command instance to c.a.
 * Keep that order when adding methods.
 */
public class OperationsViewDispatcher extends viewstate.BasePresenter<OperationsView> implements OperationsView {

    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialog action = new DisableIncorrectDateDialog();
        c.b(action);
        // When S5() is true, no view is called and c.a is skipped. Only c.b has received the
        // command.
        if (!S5()) {
            // Views are called with the original arguments, not through the command's a().
            for (OperationsView view : e) {
                view.disableIncorrectDateDialog();
            }
            c.a(action);
        }
    }

    @Override
    public void showNoDataAccessDialog(DialogError reason, bo.a_2 callback) {
        ShowNoDataAccessDialog action = new ShowNoDataAccessDialog(reason, callback);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showNoDataAccessDialog(reason, callback);
            }
            c.a(action);
        }
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreen action = new TryOpenLauncherScreen();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.tryOpenLauncherScreen();
            }
            c.a(action);
        }
    }

    @Override
    public void showAppUpdateReadyDialog(String appName, long appSize, bo.a_2 acceptCallback, bo.a_2 cancelCallback) {
        // The two callbacks are stored in the command along with the name and size.
        ShowAppUpdateReadyDialog action = new ShowAppUpdateReadyDialog(appName, appSize, acceptCallback, cancelCallback);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showAppUpdateReadyDialog(appName, appSize, acceptCallback, cancelCallback);
            }
            c.a(action);
        }
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialog action = new ShowIncorrectVersionDialog();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showIncorrectVersionDialog();
            }
            c.a(action);
        }
    }

    @Override
    public void showUpgradeInfoDialog(String tag, int message) {
        // showUpgradeInfoDialog builds ShowUpgradeDialogWithMessage, not a command named after the
        // method.
        ShowUpgradeDialogWithMessage action = new ShowUpgradeDialogWithMessage(tag, message);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showUpgradeInfoDialog(tag, message);
            }
            c.a(action);
        }
    }

    @Override
    public void showTasksNotAnsweredDialog(int title, int message) {
        ShowTasksNotAnsweredDialog action = new ShowTasksNotAnsweredDialog(title, message);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showTasksNotAnsweredDialog(title, message);
            }
            c.a(action);
        }
    }

    @Override
    public void showToast(CharSequence charSequence) {
        ShowToast action = new ShowToast(charSequence);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showToast(charSequence);
            }
            c.a(action);
        }
    }

    @Override
    public void openStore(String url) {
        OpenStore action = new OpenStore(url);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.openStore(url);
            }
            c.a(action);
        }
    }

    @Override
    public void showErrorDialog(DialogError reason, bo.a_2 callback) {
        ShowErrorDialog action = new ShowErrorDialog(reason, callback);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showErrorDialog(reason, callback);
            }
            c.a(action);
        }
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        // showUpgradeStateDialog builds ShowUpgradeDialog.
        ShowUpgradeDialog action = new ShowUpgradeDialog(upgradeState);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showUpgradeStateDialog(upgradeState);
            }
            c.a(action);
        }
    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialog action = new HideUsbPermissionDialog();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.hideUsbPermissionDialog();
            }
            c.a(action);
        }
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialog action = new ShowRateAppDialog();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showRateAppDialog();
            }
            c.a(action);
        }
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest mergeFilesRequest) {
        ShowMergeFilesDialog action = new ShowMergeFilesDialog(mergeFilesRequest);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showMergeFilesDialog(mergeFilesRequest);
            }
            c.a(action);
        }
    }

    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguage action = new UpdateLanguage(language);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.updateLanguage(language);
            }
            c.a(action);
        }
    }

    @Override
    public void goBack() {
        // The command tag is "back", not the method name.
        BackCommand action = new BackCommand();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.goBack();
            }
            c.a(action);
        }
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialog action = new ShowIncorrectDateDialog();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.showIncorrectDateDialog();
            }
            c.a(action);
        }
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreen action = new OpenWelcomeScreen();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.openWelcomeScreen();
            }
            c.a(action);
        }
    }

    @Override
    public void hideMergeFilesDialog(int position) {
        HideMergeFilesDialog action = new HideMergeFilesDialog(position);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.hideMergeFilesDialog(position);
            }
            c.a(action);
        }
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialog action = new DisableIncorrectVersionDialog();
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.disableIncorrectVersionDialog();
            }
            c.a(action);
        }
    }

    @Override
    public void updateCustomMode(boolean spectroModeEnabled, CustomMode customMode) {
        UpdateCustomMode action = new UpdateCustomMode(spectroModeEnabled, customMode);
        c.b(action);
        if (!S5()) {
            for (OperationsView view : e) {
                view.updateCustomMode(spectroModeEnabled, customMode);
            }
            c.a(action);
        }
    }

    /**
     * Each command stores its arguments in final fields, and a() replays the call with them. The
     * first super argument is a tag, usually the method name, and the second is a class.
     */
    public class ShowToast extends y1.b_2<OperationsView> {
        public final CharSequence charSequence;

        ShowToast(CharSequence charSequence) {
            super("showToast", z1.d_2.class);
            this.charSequence = charSequence;
        }

        @Override
        public void a(OperationsView view) {
            view.showToast(charSequence);
        }
    }

    public class HideMergeFilesDialog extends y1.b_2<OperationsView> {
        public final int position;

        HideMergeFilesDialog(int position) {
            super("hideMergeFilesDialog", z1.d_2.class);
            this.position = position;
        }

        @Override
        public void a(OperationsView view) {
            view.hideMergeFilesDialog(this.position);
        }
    }

    public class ShowMergeFilesDialog extends y1.b_2<OperationsView> {
        public final MergeFilesRequest mergeFilesRequest;

        ShowMergeFilesDialog(MergeFilesRequest request) {
            // Uses z1.e_2 rather than z1.d_2, as do HideUsbPermissionDialog and
            // ShowAppUpdateReadyDialog.
            super("showMergeFilesDialog", z1.e_2.class);
            this.mergeFilesRequest = request;
        }

        @Override
        public void a(OperationsView view) {
            view.showMergeFilesDialog(this.mergeFilesRequest);
        }
    }

    public class ShowRateAppDialog extends y1.b_2<OperationsView> {
        ShowRateAppDialog() {
            super("showRateAppDialog", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.showRateAppDialog();
        }
    }

    public class HideUsbPermissionDialog extends y1.b_2<OperationsView> {
        HideUsbPermissionDialog() {
            super("hideUsbPermissionDialog", z1.e_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.hideUsbPermissionDialog();
        }
    }

    public class ShowNoDataAccessDialog extends y1.b_2<OperationsView> {
        /**
         * The callback is kept by reference, so replaying through a() hands the view the same
         * callback object.
         */
        public final bo.a_2 callback;
        public final DialogError reason;

        ShowNoDataAccessDialog(DialogError reason, bo.a_2 callback) {
            super("showNoDataAccessDialog", z1.d_2.class);
            this.reason = reason;
            this.callback = callback;
        }

        @Override
        public void a(OperationsView view) {
            view.showNoDataAccessDialog(this.reason, this.callback);
        }
    }

    public class ShowErrorDialog extends y1.b_2<OperationsView> {
        public final bo.a_2 callback;
        public final DialogError reason;

        ShowErrorDialog(DialogError reason, bo.a_2 callback) {
            super("showErrorDialog", z1.d_2.class);
            this.reason = reason;
            this.callback = callback;
        }

        @Override
        public void a(OperationsView view) {
            view.showErrorDialog(this.reason, this.callback);
        }
    }

    public class UpdateCustomMode extends y1.b_2<OperationsView> {
        public final CustomMode customMode;
        public final boolean spectroModeEnabled;

        UpdateCustomMode(boolean spectroModeEnabled, CustomMode customMode) {
            super("updateCustomMode", z1.d_2.class);
            this.spectroModeEnabled = spectroModeEnabled;
            this.customMode = customMode;
        }

        @Override
        public void a(OperationsView view) {
            view.updateCustomMode(this.spectroModeEnabled, this.customMode);
        }
    }

    public class UpdateLanguage extends y1.b_2<OperationsView> {
        public final LanguageItem language;

        UpdateLanguage(LanguageItem language) {
            super("updateLanguage", z1.d_2.class);
            this.language = language;
        }

        @Override
        public void a(OperationsView view) {
            view.updateLanguage(this.language);
        }
    }

    public class ShowUpgradeDialog extends y1.b_2<OperationsView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeDialog(UpgradeStatus.UpgradeState upgradeState) {
            // Shares its tag and UniqueReplaceStrategy with ShowUpgradeDialogWithMessage. Renaming
            // one tag separates the two.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void a(OperationsView view) {
            view.showUpgradeStateDialog(this.upgradeState);
        }
    }

    public class ShowUpgradeDialogWithMessage extends y1.b_2<OperationsView> {
        public final String tag;
        public final int message;

        ShowUpgradeDialogWithMessage(String tag, int message) {
            // Must match the tag in ShowUpgradeDialog.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.tag = tag;
            this.message = message;
        }

        @Override
        public void a(OperationsView view) {
            view.showUpgradeInfoDialog(this.tag, this.message);
        }
    }

    public class TryOpenLauncherScreen extends y1.b_2<OperationsView> {
        TryOpenLauncherScreen() {
            super("tryOpenLauncherScreen", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.tryOpenLauncherScreen();
        }
    }

    /**
     * Replays with the title and message resource ids that the presenter picked.
     */
    public class ShowTasksNotAnsweredDialog extends y1.b_2<OperationsView> {
        public final int message;
        public final int title;

        ShowTasksNotAnsweredDialog(int title, int message) {
            super("showTasksNotAnsweredDialog", z1.d_2.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void a(OperationsView view) {
            view.showTasksNotAnsweredDialog(this.title, this.message);
        }
    }

    public class ShowAppUpdateReadyDialog extends y1.b_2<OperationsView> {
        public final String appName;
        public final long appSize;
        public final bo.a_2 acceptCallback;
        public final bo.a_2 cancelCallback;

        ShowAppUpdateReadyDialog(String appName, long appSize, bo.a_2 acceptCallback, bo.a_2 cancelCallback) {
            super("showAppUpdateReadyDialog", z1.e_2.class);
            this.appName = appName;
            this.appSize = appSize;
            this.acceptCallback = acceptCallback;
            this.cancelCallback = cancelCallback;
        }

        @Override
        public void a(OperationsView view) {
            view.showAppUpdateReadyDialog(this.appName, this.appSize, this.acceptCallback, this.cancelCallback);
        }
    }

    public class BackCommand extends y1.b_2<OperationsView> {
        BackCommand() {
            // The tag "back" differs from the method name goBack.
            super("back", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.goBack();
        }
    }

    public class OpenStore extends y1.b_2<OperationsView> {
        public final String url;

        OpenStore(String url) {
            super("openStore", z1.d_2.class);
            this.url = url;
        }

        @Override
        public void a(OperationsView view) {
            view.openStore(this.url);
        }
    }

    public class ShowIncorrectDateDialog extends y1.b_2<OperationsView> {
        ShowIncorrectDateDialog() {
            super("showIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectDateDialog extends y1.b_2<OperationsView> {
        DisableIncorrectDateDialog() {
            super("disableIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.disableIncorrectDateDialog();
        }
    }

    public class OpenWelcomeScreen extends y1.b_2<OperationsView> {
        OpenWelcomeScreen() {
            super("openWelcomeScreen", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.openWelcomeScreen();
        }
    }

    public class DisableIncorrectVersionDialog extends y1.b_2<OperationsView> {
        DisableIncorrectVersionDialog() {
            super("disableIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    public class ShowIncorrectVersionDialog extends y1.b_2<OperationsView> {
        ShowIncorrectVersionDialog() {
            super("showIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(OperationsView view) {
            view.showIncorrectVersionDialog();
        }
    }
}
