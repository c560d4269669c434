package com.selnobex.eagle_eye.app.presentation.launcher;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import listupdate.UniqueReplaceStrategy;

/**
 * Records every view call as a command and forwards it to the attached views.
 */
public class LauncherPresenter2 extends y1.a_2<LauncherView> implements LauncherView{
    /**
     * Every view method below follows the same three steps in the same order. A new method should
     * copy them so it behaves like the rest.
     */
    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialogCommand action = new DisableIncorrectDateDialogCommand();
        // The command is built and passed to c.b before the S5 check, so it reaches c.b even when
        // no view is called.
        c.b(action);

        // When S5() is true the method returns here. No view receives the call, and c.a is not
        // reached for this command.
        if (S5()) {
            return;
        }

        // Each view in e gets the call in iteration order. An exception from one view stops the
        // loop, skips the remaining views and skips c.a.
        for (LauncherView v : e) {
            v.disableIncorrectDateDialog();
        }

        // Called only after every view in e has handled the call. It is never called for a command
        // that returned early at S5.
        c.a(action);
    }

    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 callback) {
        // Neither error nor callback is checked for null here. Whatever is passed is stored in the
        // command and forwarded unchanged.
        ShowNoDataAccessDialogCommand action = new ShowNoDataAccessDialogCommand(error, callback);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showNoDataAccessDialog(error, callback);
        }

        c.a(action);
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand action = new TryOpenLauncherScreenCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.tryOpenLauncherScreen();
        }

        c.a(action);
    }

    @Override
    public void showAppUpdateReadyDialog(String newVersion, long lastUpdate, bo.a_2 turnOnAutoUpdate, bo.a_2 updateNow) {
        // lastUpdate goes through as the raw long given, with no conversion or range check at this
        // level.
        ShowAppUpdateReadyDialogCommand action = new ShowAppUpdateReadyDialogCommand(newVersion, lastUpdate, turnOnAutoUpdate, updateNow);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showAppUpdateReadyDialog(newVersion, lastUpdate, turnOnAutoUpdate, updateNow);
        }

        c.a(action);
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand action = new ShowIncorrectVersionDialogCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showIncorrectVersionDialog();
        }

        c.a(action);
    }

    @Override
    public void showUpgradeInfoDialog(String firmwareFileName, int progress) {
        // This command shares its tag with the upgrade-state command, so the two calls are not
        // kept under separate names.
        ShowUpgradeDialogCommand action = new ShowUpgradeDialogCommand(firmwareFileName, progress);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showUpgradeDialog(firmwareFileName, progress);
        }

        c.a(action);
    }

    @Override
    public void showToast(CharSequence msg) {
        ShowToastCommand action = new ShowToastCommand(msg);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showToast(msg);
        }

        c.a(action);
    }

    @Override
    public void openStore(String link) {
        OpenStoreCommand action = new OpenStoreCommand(link);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.openStore(link);
        }

        c.a(action);
    }

    @Override
    public void showErrorDialog(DialogError error, bo.a_2 onOkCallback) {
        ShowErrorDialogCommand action = new ShowErrorDialogCommand(error, onOkCallback);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showErrorDialog(error, onOkCallback);
        }

        c.a(action);
    }

    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        // Same tag as the command built by showUpgradeDialog; see ShowUpgradeDialogCommand.
        ShowUpgradeStateDialogCommand action = new ShowUpgradeStateDialogCommand(upgradeState);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showUpgradeStateDialog(upgradeState);
        }

        c.a(action);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand action = new CloseScreenCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.closeScreen();
        }

        c.a(action);
    }

    @Override
    public void hideUsbPermissionDialog2() {
        HideUsbPermissionDialogCommand action = new HideUsbPermissionDialogCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.hideUsbPermissionDialog();
        }

        c.a(action);
    }

    @Override
    public void askUserForInstallPermission() {
        AskUserForInstallPermissionCommand action = new AskUserForInstallPermissionCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.askUserForInstallPermission();
        }

        c.a(action);
    }

    @Override
    public void openSplashScreen() {
        OpenSplashScreenCommand action = new OpenSplashScreenCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.openSplashScreen();
        }

        c.a(action);
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand action = new ShowRateAppDialogCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showRateAppDialog();
        }

        c.a(action);
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        ShowMergeFilesDialogCommand action = new ShowMergeFilesDialogCommand(request);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showMergeFilesDialog(request);
        }

        c.a(action);
    }

    @Override
    public void updateLanguage(LanguageItem languageItem) {
        UpdateLanguageCommand action = new UpdateLanguageCommand(languageItem);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.updateLanguage(languageItem);
        }

        c.a(action);
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand action = new ShowIncorrectDateDialogCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.showIncorrectDateDialog();
        }

        c.a(action);
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand action = new OpenWelcomeScreenCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.openWelcomeScreen();
        }

        c.a(action);
    }

    @Override
    public void hideMergeFilesDialog(int position) {
        // position is forwarded as given; no bounds check happens before the views receive it.
        HideMergeFilesDialogCommand action = new HideMergeFilesDialogCommand(position);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.hideMergeFilesDialog(position);
        }

        c.a(action);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialogCommand action = new DisableIncorrectVersionDialogCommand();
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.disableIncorrectVersionDialog();
        }

        c.a(action);
    }

    @Override
    public void updateCustomMode(boolean enabled, CustomMode customMode) {
        // Both values travel in one command, so a replay restores the flag and the mode as a pair.
        UpdateCustomModeCommand action = new UpdateCustomModeCommand(enabled, customMode);
        c.b(action);

        if (S5()) {
            return;
        }

        for (LauncherView v : e) {
            v.updateCustomMode(enabled, customMode);
        }

        c.a(action);
    }

    /**
     * Each command is an inner class holding only the arguments of its call, and a() replays that
     * call on one view. The first constructor argument repeats the method name and the second
     * names a strategy class.
     */
    public class AskUserForInstallPermissionCommand extends y1.b_2<LauncherView> {

        AskUserForInstallPermissionCommand() {
            super("askUserForInstallPermission", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.askUserForInstallPermission();
        }
    }


    public class CloseScreenCommand extends y1.b_2<LauncherView> {

        CloseScreenCommand() {
            // Passes z1.e_2 rather than z1.d_2. The same choice appears in the commands for
            // hideUsbPermissionDialog, showAppUpdateReadyDialog and showMergeFilesDialog.
            super("closeScreen", z1.e_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.closeScreen();
        }
    }

    public class DisableIncorrectDateDialogCommand extends y1.b_2<LauncherView> {

        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.disableIncorrectDateDialog();
        }
    }

    public class DisableIncorrectVersionDialogCommand extends y1.b_2<LauncherView> {

        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.disableIncorrectVersionDialog();
        }
    }

    public class HideMergeFilesDialogCommand extends y1.b_2<LauncherView> {
        /**
         * Final, so a replay uses the position of the original call, not a later one.
         */
        public final int position;

        HideMergeFilesDialogCommand(int position) {
            super("hideMergeFilesDialog", z1.d_2.class);
            this.position = position;
        }

        @Override
        public void a(LauncherView view) {

            view.hideMergeFilesDialog(position);
        }
    }

    public class HideUsbPermissionDialogCommand extends y1.b_2<LauncherView> {

        HideUsbPermissionDialogCommand() {
            super("hideUsbPermissionDialog", z1.e_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.hideUsbPermissionDialog();
        }
    }

    public class OpenSplashScreenCommand extends y1.b_2<LauncherView> {

        OpenSplashScreenCommand() {
            super("openSplashScreen", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.openSplashScreen();
        }
    }

    public class OpenStoreCommand extends y1.b_2<LauncherView> {
        public final String link;

        OpenStoreCommand(String link) {
            super("openStore", z1.d_2.class);
            this.link = link;
        }

        @Override
        public void a(LauncherView view) {

            view.openStore(link);
        }
    }

    public class OpenWelcomeScreenCommand extends y1.b_2<LauncherView> {

        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.openWelcomeScreen();
        }
    }

    public class ShowAppUpdateReadyDialogCommand extends y1.b_2<LauncherView> {
        /**
         * The four fields mirror the method parameters in order, and a() passes them back in that
         * same order.
         */
        public final String newVersion;
        public final long lastUpdate;
        /**
         * Callbacks are stored as references, so a replay hands the view the same callback objects
         * as the first call.
         */
        public final bo.a_2 turnOnAutoUpdate;
        public final bo.a_2 updateNow;

        ShowAppUpdateReadyDialogCommand(String newVersion, long lastUpdate, bo.a_2 turnOnAutoUpdate, bo.a_2 updateNow) {
            super("showAppUpdateReadyDialog", z1.e_2.class);
            this.newVersion = newVersion;
            this.lastUpdate = lastUpdate;
            this.turnOnAutoUpdate = turnOnAutoUpdate;
            this.updateNow = updateNow;
        }

        @Override
        public void a(LauncherView view) {

            view.showAppUpdateReadyDialog(newVersion, lastUpdate, turnOnAutoUpdate, updateNow);
        }
    }

    public class ShowErrorDialogCommand extends y1.b_2<LauncherView> {
        public final DialogError error;
        public final bo.a_2 onOkCallback;

        ShowErrorDialogCommand(DialogError error, bo.a_2 onOkCallback) {
            super("showErrorDialog", z1.d_2.class);
            this.error = error;
            this.onOkCallback = onOkCallback;
        }

        @Override
        public void a(LauncherView view) {

            view.showErrorDialog(error, onOkCallback);
        }
    }

    public class ShowIncorrectDateDialogCommand extends y1.b_2<LauncherView> {

        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.showIncorrectDateDialog();
        }
    }

    public class ShowIncorrectVersionDialogCommand extends y1.b_2<LauncherView> {

        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.showIncorrectVersionDialog();
        }
    }

    public class ShowMergeFilesDialogCommand extends y1.b_2<LauncherView> {
        public final MergeFilesRequest request;

        ShowMergeFilesDialogCommand(MergeFilesRequest request) {
            super("showMergeFilesDialog", z1.e_2.class);
            this.request = request;
        }

        @Override
        public void a(LauncherView view) {

            view.showMergeFilesDialog(request);
        }
    }

    public class ShowNoDataAccessDialogCommand extends y1.b_2<LauncherView> {
        public final DialogError error;
        public final bo.a_2 callback;

        ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 callback) {
            super("showNoDataAccessDialog", z1.d_2.class);
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void a(LauncherView view) {

            view.showNoDataAccessDialog(error, callback);
        }
    }

    public class ShowRateAppDialogCommand extends y1.b_2<LauncherView> {

        ShowRateAppDialogCommand() {
            super("showRateAppDialog", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.showRateAppDialog();
        }
    }

    public class ShowToastCommand extends y1.b_2<LauncherView> {
        /**
         * msg is held as a reference. A mutable CharSequence edited after the call would be
         * replayed with its new content.
         */
        public final CharSequence msg;

        ShowToastCommand(CharSequence msg) {
            super("showToast", z1.d_2.class);
            this.msg = msg;
        }

        @Override
        public void a(LauncherView view) {

            view.showToast(msg);
        }
    }

    public class ShowUpgradeDialogCommand extends y1.b_2<LauncherView> {
        public final String firmwareFileName;
        public final int progress;

        ShowUpgradeDialogCommand(String firmwareFileName, int progress) {
            // This tag is not the method name. It equals the tag in ShowUpgradeStateDialogCommand,
            // and both pass UniqueReplaceStrategy. Changing it in only one of the two classes
            // splits the pair.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.firmwareFileName = firmwareFileName;
            this.progress = progress;
        }

        @Override
        public void a(LauncherView view) {

            view.showUpgradeDialog(firmwareFileName, progress);
        }
    }

    public class ShowUpgradeStateDialogCommand extends y1.b_2<LauncherView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            // Must stay identical to the tag and strategy in ShowUpgradeDialogCommand, so both
            // upgrade commands carry the same pair.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void a(LauncherView view) {

            view.showUpgradeStateDialog(upgradeState);
        }
    }

    public class TryOpenLauncherScreenCommand extends y1.b_2<LauncherView> {

        TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", z1.d_2.class);
        }

        @Override
        public void a(LauncherView view) {

            view.tryOpenLauncherScreen();
        }
    }

    public class UpdateCustomModeCommand extends y1.b_2<LauncherView> {
        public final boolean enabled;
        public final CustomMode customMode;

        UpdateCustomModeCommand(boolean enabled, CustomMode customMode) {
            super("updateCustomMode", z1.d_2.class);
            this.enabled = enabled;
            this.customMode = customMode;
        }

        @Override
        public void a(LauncherView view) {

            view.updateCustomMode(enabled, customMode);
        }
    }

    public class UpdateLanguageCommand extends y1.b_2<LauncherView> {
        public final LanguageItem languageItem;

        UpdateLanguageCommand(LanguageItem languageItem) {
            super("updateLanguage", z1.d_2.class);
            this.languageItem = languageItem;
        }

        @Override
        public void a(LauncherView view) {

            view.updateLanguage(languageItem);
        }
    }
}
