package com.selnobex.eagle_eye.app.presentation.splash.page;

import java.io.File;

/**
 * View state that forwards each command to the attached views.
 */
public class SplashViewDispatcher extends y1.a_2<SplashView> implements SplashView {

    @Override
    public void showNeedHelpPopup() {
        // Every method has one shape: build a command with the arguments, pass it to c.b, return
        // if S5() is true, call the same method on each view in e, then pass the command to c.a.
        ShowNeedHelpPopupCommand cmd = new ShowNeedHelpPopupCommand();
        c.b(cmd);
        // When S5() is true, neither the views nor c.a see the command, though c.b has already
        // received it.
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showNeedHelpPopup();
        }
        c.a(cmd);
    }

    @Override
    public void showNeedHelpLink() {
        ShowNeedHelpLinkCommand cmd = new ShowNeedHelpLinkCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showNeedHelpLink();
        }
        c.a(cmd);
    }

    @Override
    public void showConnectionHint() {
        ShowConnectionHintCommand cmd = new ShowConnectionHintCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showConnectionHint();
        }
        c.a(cmd);
    }

    @Override
    public void showBrowseFiles() {
        ShowBrowseFilesCommand cmd = new ShowBrowseFilesCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showBrowseFiles();
        }
        c.a(cmd);
    }

    @Override
    public void showConnectionHintLongPush() {
        ShowConnectionHintLongPushCommand cmd = new ShowConnectionHintLongPushCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showConnectionHintLongPush();
        }
        c.a(cmd);
    }

    @Override
    public void showConnectionFailedDialog() {
        ShowConnectionFailedDialogCommand cmd = new ShowConnectionFailedDialogCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showConnectionFailedDialog();
        }
        c.a(cmd);
    }

    @Override
    public void showProgress(int maxProgress) {
        // The argument is stored in the command so its a() repeats the call with the same value.
        ShowProgressCommand cmd = new ShowProgressCommand(maxProgress);
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showProgress(maxProgress);
        }
        c.a(cmd);
    }

    @Override
    public void showVMIPDialog() {
        ShowVmipDialogCommand cmd = new ShowVmipDialogCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showVMIPDialog();
        }
        c.a(cmd);
    }

    @Override
    public void disableConnectionFailedDialog() {
        DisableConnectionFailedDialogCommand cmd = new DisableConnectionFailedDialogCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.disableConnectionFailedDialog();
        }
        c.a(cmd);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand cmd = new CloseScreenCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.closeScreen();
        }
        c.a(cmd);
    }

    @Override
    public void showConnectingToDevice() {
        ShowConnectingToDeviceCommand cmd = new ShowConnectingToDeviceCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showConnectingToDevice();
        }
        c.a(cmd);
    }

    @Override
    public void updateProgress(int progress) {
        // The presenter calls this once per tick during a reset, so each tick builds a new
        // command.
        UpdateProgressCommand cmd = new UpdateProgressCommand(progress);
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.updateProgress(progress);
        }
        c.a(cmd);
    }

    @Override
    public void showErrorMessage(int titleId, int messageId) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(titleId, messageId);
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showErrorMessage(titleId, messageId);
        }
        c.a(cmd);
    }

    @Override
    public void openEmailApp(File path) {
        OpenEmailAppCommand cmd = new OpenEmailAppCommand(path);
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.openEmailApp(path);
        }
        c.a(cmd);
    }

    @Override
    public void openMainScreen() {
        OpenMainScreenCommand cmd = new OpenMainScreenCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.openMainScreen();
        }
        c.a(cmd);
    }

    @Override
    public void showOnlyLoader() {
        ShowOnlyLoaderCommand cmd = new ShowOnlyLoaderCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showOnlyLoader();
        }
        c.a(cmd);
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand cmd = new OpenWelcomeScreenCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.openWelcomeScreen();
        }
        c.a(cmd);
    }

    @Override
    public void openWebSupportLink(int subject) {
        OpenWebSupportLinkCommand cmd = new OpenWebSupportLinkCommand(subject);
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.openWebSupportLink(subject);
        }
        c.a(cmd);
    }

    @Override
    public void showReady() {
        ShowReadyCommand cmd = new ShowReadyCommand();
        c.b(cmd);
        if (S5()) {
            return;
        }
        for (SplashView v : e) {
            v.showReady();
        }
        c.a(cmd);
    }

    /**
     * Each command names its method and a z1 class. Its a() repeats that call on one view with the
     * stored arguments.
     */
    public class ShowNeedHelpPopupCommand extends y1.b_2<SplashView> {

        ShowNeedHelpPopupCommand() {
            super("showNeedHelpPopup", z1.d_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showNeedHelpPopup();
        }
    }

    public class ShowNeedHelpLinkCommand extends y1.b_2<SplashView> {

        ShowNeedHelpLinkCommand() {
            super("showNeedHelpLink", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showNeedHelpLink();
        }
    }

    public class ShowConnectionHintCommand extends y1.b_2<SplashView> {

        ShowConnectionHintCommand() {
            super("showConnectionHint", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showConnectionHint();
        }
    }

    public class ShowBrowseFilesCommand extends y1.b_2<SplashView> {

        ShowBrowseFilesCommand() {
            super("showBrowseFiles", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showBrowseFiles();
        }
    }

    public class ShowConnectionHintLongPushCommand extends y1.b_2<SplashView> {

        ShowConnectionHintLongPushCommand() {
            super("showConnectionHintLongPush", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showConnectionHintLongPush();
        }
    }

    public class ShowConnectionFailedDialogCommand extends y1.b_2<SplashView> {

        ShowConnectionFailedDialogCommand() {
            // The only command built with z1.e_2.
            super("showConnectionFailedDialog", z1.e_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showConnectionFailedDialog();
        }
    }

    public class ShowProgressCommand extends y1.b_2<SplashView> {

        public final int maxProgress;

        ShowProgressCommand(int maxProgress) {
            super("showProgress", z1.a_2.class);
            this.maxProgress = maxProgress;
        }

        @Override
        public void a(SplashView view) {
            view.showProgress(maxProgress);
        }
    }

    public class ShowVmipDialogCommand extends y1.b_2<SplashView> {

        ShowVmipDialogCommand() {
            super("showVMIPDialog", z1.d_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showVMIPDialog();
        }
    }

    public class DisableConnectionFailedDialogCommand extends y1.b_2<SplashView> {

        DisableConnectionFailedDialogCommand() {
            super("disableConnectionFailedDialog", z1.d_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.disableConnectionFailedDialog();
        }
    }

    public class CloseScreenCommand extends y1.b_2<SplashView> {

        CloseScreenCommand() {
            super("closeScreen", z1.d_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.closeScreen();
        }
    }

    public class ShowConnectingToDeviceCommand extends y1.b_2<SplashView> {

        ShowConnectingToDeviceCommand() {
            super("showConnectingToDevice", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showConnectingToDevice();
        }
    }

    public class UpdateProgressCommand extends y1.b_2<SplashView> {

        public final int progress;

        UpdateProgressCommand(int progress) {
            super("updateProgress", z1.a_2.class);
            this.progress = progress;
        }

        @Override
        public void a(SplashView view) {
            view.updateProgress(progress);
        }
    }

    public class ShowErrorMessageCommand extends y1.b_2<SplashView> {

        public final int titleId;
        public final int messageId;

        ShowErrorMessageCommand(int titleId, int messageId) {
            super("showErrorMessage", z1.d_2.class);
            this.titleId = titleId;
            this.messageId = messageId;
        }

        @Override
        public void a(SplashView view) {
            view.showErrorMessage(titleId, messageId);
        }
    }

    public class OpenEmailAppCommand extends y1.b_2<SplashView> {

        /**
         * Kept as given. The presenter may pass null here when no log file was produced.
         */
        public final File path;

        OpenEmailAppCommand(File path) {
            super("openEmailApp", z1.d_2.class);
            this.path = path;
        }

        @Override
        public void a(SplashView view) {
            view.openEmailApp(path);
        }
    }

    public class OpenMainScreenCommand extends y1.b_2<SplashView> {

        OpenMainScreenCommand() {
            super("openMainScreen", z1.d_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.openMainScreen();
        }
    }

    public class ShowOnlyLoaderCommand extends y1.b_2<SplashView> {

        ShowOnlyLoaderCommand() {
            super("showOnlyLoader", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showOnlyLoader();
        }
    }

    public class OpenWelcomeScreenCommand extends y1.b_2<SplashView> {

        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", z1.d_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.openWelcomeScreen();
        }
    }

    public class ShowReadyCommand extends y1.b_2<SplashView> {

        ShowReadyCommand() {
            super("showReady", z1.a_2.class);
        }

        @Override
        public void a(SplashView view) {
            view.showReady();
        }
    }

    public class OpenWebSupportLinkCommand extends y1.b_2<SplashView> {

        public final int subject;

        OpenWebSupportLinkCommand(int subject) {
            super("openWebSupportLink", z1.d_2.class);
            this.subject = subject;
        }

        @Override
        public void a(SplashView view) {
            view.openWebSupportLink(subject);
        }
    }
}
