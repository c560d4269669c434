/*
 * Moxy view state for WelcomeView. Each interface call is wrapped in a command that holds its
 * arguments and is offered to viewCommands.beforeApply, so the command's strategy can keep it. If
 * at least one view is attached, the call is then forwarded directly to every attached view, and
 * afterApply lets the strategy update what it keeps. When no view is attached, the method returns
 * after beforeApply, so only a command the strategy kept can reach a view later, through its apply
 * method. Fifteen of the twenty commands use OneExecutionStateStrategy, three use SkipStrategy,
 * and the two upgrade-dialog commands share one tag under UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class WelcomeViewBroadcaster extends MvpViewState<WelcomeView> implements WelcomeView {
    /**
     * Takes no arguments, so the command carries nothing. Under OneExecutionStateStrategy, Moxy
     * keeps it from beforeApply until afterApply, so a call made with no view attached is still
     * pending when a view attaches.
     */
    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
        // beforeApply runs even when no view is attached, so the strategy sees every call.
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.disableIncorrectDateDialog();}
        viewCommands.afterApply(command);
    }

    /**
     * The error and callback are captured in the command, so a replay after reattachment passes
     * the same two objects the presenter supplied.
     */
    @Override
    public void showNoDataAccessDialog(DialogError error,bo.a_2 callback) {
        ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand(error,callback);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showNoDataAccessDialog(error,callback);}
        viewCommands.afterApply(command);
    }

    /**
     * Example: openWelcome(true) with no view attached stores OpenWelcomeCommand(true) through
     * beforeApply and returns. When WelcomeActivity attaches, the command's apply calls
     * openWelcome(true) on it, and its navigator shows the root fragment with isMain true.
     */
    @Override
    public void openWelcome(boolean isMain) {
        OpenWelcomeCommand command = new OpenWelcomeCommand(isMain);
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, which is what leaves a kept command pending for the
        // next attached view.
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.openWelcome(isMain);}
        viewCommands.afterApply(command);
    }

    /**
     * Every attached view receives the call, so with several views attached each one runs
     * tryOpenLauncherScreen once per call here.
     */
    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.tryOpenLauncherScreen();}
        viewCommands.afterApply(command);
    }

    /**
     * This command's strategy keeps nothing for later, so a call made while no view is attached
     * never reaches a view, and neither do its onUpdate and onLater callbacks.
     */
    @Override
    public void showAppUpdateReadyDialog(String version,long size,bo.a_2 onUpdate,bo.a_2 onLater) {
        ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand(version,size,onUpdate,onLater);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showAppUpdateReadyDialog(version,size,onUpdate,onLater);}
        viewCommands.afterApply(command);
    }

    /**
     * Each call creates a new command, so a pending show and a pending disable are kept as two
     * separate entries and replayed in the order they were issued.
     */
    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showIncorrectVersionDialog();}
        viewCommands.afterApply(command);
    }

    /**
     * Wraps the call in ShowUpgradeDialogByVersionCommand and forwards it to
     * showUpgradeDialogByVersion on each view. The command shares its tag with the one built by
     * showUpgradeStateDialog.
     */
    @Override
    public void showUpgradeInfoDialog(String version,int versionCode) {
        ShowUpgradeDialogByVersionCommand command = new ShowUpgradeDialogByVersionCommand(version,versionCode);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showUpgradeDialogByVersion(version,versionCode);}
        viewCommands.afterApply(command);
    }

    /**
     * If no view is attached, the toast text waits in viewCommands, is shown when a view attaches,
     * and is dropped after that one application.
     */
    @Override
    public void showToast(CharSequence text) {
        ShowToastCommand command = new ShowToastCommand(text);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showToast(text);}
        viewCommands.afterApply(command);
    }

    /**
     * packageName is passed unchanged to each view's openStore and kept in OpenStoreCommand for a
     * deferred run.
     */
    @Override
    public void openStore(String packageName) {
        OpenStoreCommand command = new OpenStoreCommand(packageName);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.openStore(packageName);}
        viewCommands.afterApply(command);
    }

    /**
     * Same shape as showNoDataAccessDialog, but with its own command class and tag, so the two
     * dialogs are tracked separately in viewCommands.
     */
    @Override
    public void showErrorDialog(DialogError error,bo.a_2 callback) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(error,callback);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showErrorDialog(error,callback);}
        viewCommands.afterApply(command);
    }

    /**
     * Forwards to the views' showUpgradeDialog. Its command uses the same tag as the by-version
     * upgrade command, so UniqueReplaceStrategy sees both upgrade dialogs under one tag.
     */
    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeDialogCommand command = new ShowUpgradeDialogCommand(upgradeState);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showUpgradeDialog(upgradeState);}
        viewCommands.afterApply(command);
    }

    /**
     * Forwards to each view's hideUsbPermissionDialog. Nothing is kept for later, so a hide sent
     * while no view is attached is not applied on reattach.
     */
    @Override
    public void hideUsbPermissionDialog2() {
        HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.hideUsbPermissionDialog();}
        viewCommands.afterApply(command);
    }

    /**
     * With no view attached, the rate dialog request is held and shown once on the next attach.
     */
    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showRateAppDialog();}
        viewCommands.afterApply(command);
    }

    /**
     * The request object is held in the command, but the strategy keeps nothing, so a call made
     * while no view is attached is lost; hideMergeFilesDialog, by contrast, is kept.
     */
    @Override
    public void showMergeFilesDialog(MergeFilesRequest mergeFilesRequest) {
        ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand(mergeFilesRequest);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showMergeFilesDialog(mergeFilesRequest);}
        viewCommands.afterApply(command);
    }

    /**
     * Each call is a distinct command, so two pending language updates both replay in issue order,
     * with the later language applied last.
     */
    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguageCommand command = new UpdateLanguageCommand(language);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.updateLanguage(language);}
        viewCommands.afterApply(command);
    }

    /**
     * Counterpart of disableIncorrectDateDialog above; a pending show followed by a pending
     * disable replay in that order on attach.
     */
    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.showIncorrectDateDialog();}
        viewCommands.afterApply(command);
    }

    /**
     * Separate from openWelcome: it takes no isMain flag and calls openWelcomeScreen on the views.
     */
    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.openWelcomeScreen();}
        viewCommands.afterApply(command);
    }

    /**
     * Example: hideMergeFilesDialog(3) hands 3 unchanged to every attached view and stores it in
     * the command for a replay.
     */
    @Override
    public void hideMergeFilesDialog(int leftFilesCount) {
        HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand(leftFilesCount);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.hideMergeFilesDialog(leftFilesCount);}
        viewCommands.afterApply(command);
    }

    /**
     * Argument-free; the command object exists only so the strategy can hold the call while no
     * view is attached.
     */
    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.disableIncorrectVersionDialog();}
        viewCommands.afterApply(command);
    }

    /**
     * isCustom and customMode are captured together, so a replay restores the exact pair from the
     * original call.
     */
    @Override
    public void updateCustomMode(boolean isCustom,CustomMode customMode) {
        UpdateCustomModeCommand command = new UpdateCustomModeCommand(isCustom,customMode);
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
        for (WelcomeView view: views) {view.updateCustomMode(isCustom,customMode);}
        viewCommands.afterApply(command);
    }

    /**
     * Commands record their constructor arguments in public final fields so that apply can repeat
     * the original call exactly.
     */
    public class ShowToastCommand extends ViewCommand<WelcomeView> {
        public final CharSequence text;

        ShowToastCommand(CharSequence text) {
            // Uses OneExecutionStateStrategy, like most commands here; changing the class changes how this command is
            // kept in viewCommands.
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showToast(text);
        }
    }
    /**
     * Holds the remaining file count as an int, which apply passes on as is.
     */
    public class HideMergeFilesDialogCommand extends ViewCommand<WelcomeView> {
        public final int leftFilesCount;

        HideMergeFilesDialogCommand(int leftFilesCount) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.leftFilesCount = leftFilesCount;
        }

        @Override
        public void apply(WelcomeView view) {
            view.hideMergeFilesDialog(leftFilesCount);
        }
    }
    public class ShowMergeFilesDialogCommand extends ViewCommand<WelcomeView> {
        public final MergeFilesRequest mergeFilesRequest;

        ShowMergeFilesDialogCommand(MergeFilesRequest mergeFilesRequest) {
            // Uses SkipStrategy rather than OneExecutionStateStrategy, as do ShowAppUpdateReadyDialogCommand and
            // HideUsbPermissionDialogCommand.
            super("showMergeFilesDialog", SkipStrategy.class);
            this.mergeFilesRequest = mergeFilesRequest;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showMergeFilesDialog(mergeFilesRequest);
        }
    }
    public class ShowRateAppDialogCommand extends ViewCommand<WelcomeView> {
        ShowRateAppDialogCommand() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.showRateAppDialog();
        }
    }
    /**
     * The fields hold the version, size and both callbacks, which apply passes back in the same
     * order.
     */
    public class ShowAppUpdateReadyDialogCommand extends ViewCommand<WelcomeView> {
        public final String version;
        public final long size;
        public final bo.a_2 onUpdate;
        public final bo.a_2 onLater;

        ShowAppUpdateReadyDialogCommand(String version,long size,bo.a_2 onUpdate,bo.a_2 onLater) {
            // Uses SkipStrategy, unlike the other dialog commands that use OneExecutionStateStrategy.
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.version = version;
            this.size = size;
            this.onUpdate = onUpdate;
            this.onLater = onLater;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showAppUpdateReadyDialog(version,size,onUpdate,onLater);
        }
    }
    public class HideUsbPermissionDialogCommand extends ViewCommand<WelcomeView> {
        HideUsbPermissionDialogCommand() {
            // Uses SkipStrategy; no arguments, so every apply has the same effect.
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.hideUsbPermissionDialog();
        }
    }
    /**
     * Holds the error and callback for a deferred apply; its tag differs from that of
     * ShowErrorDialogCommand.
     */
    public class ShowNoDataAccessDialogCommand extends ViewCommand<WelcomeView> {
        public final DialogError error;
        public final bo.a_2 callback;

        ShowNoDataAccessDialogCommand(DialogError error,bo.a_2 callback) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showNoDataAccessDialog(error,callback);
        }
    }
    public class ShowErrorDialogCommand extends ViewCommand<WelcomeView> {
        public final DialogError error;
        public final bo.a_2 callback;

        ShowErrorDialogCommand(DialogError error,bo.a_2 callback) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showErrorDialog(error,callback);
        }
    }
    public class UpdateCustomModeCommand extends ViewCommand<WelcomeView> {
        public final boolean isCustom;
        public final CustomMode customMode;

        UpdateCustomModeCommand(boolean isCustom,CustomMode customMode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.isCustom = isCustom;
            this.customMode = customMode;
        }

        @Override
        public void apply(WelcomeView view) {
            view.updateCustomMode(isCustom,customMode);
        }
    }
    public class UpdateLanguageCommand extends ViewCommand<WelcomeView> {
        public final LanguageItem language;

        UpdateLanguageCommand(LanguageItem language) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(WelcomeView view) {
            view.updateLanguage(language);
        }
    }
    /**
     * Its tag is the literal BaseActivityView::upgrade_dialog rather than the method name, the
     * same string ShowUpgradeDialogByVersionCommand uses.
     */
    public class ShowUpgradeDialogCommand extends ViewCommand<WelcomeView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showUpgradeDialog(upgradeState);
        }
    }
    /**
     * Shares the upgrade_dialog tag with ShowUpgradeDialogCommand; apply calls
     * showUpgradeDialogByVersion with the stored version and versionCode.
     */
    public class ShowUpgradeDialogByVersionCommand extends ViewCommand<WelcomeView> {
        public final String version;
        public final int versionCode;

        ShowUpgradeDialogByVersionCommand(String version,int versionCode) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.version = version;
            this.versionCode = versionCode;
        }

        @Override
        public void apply(WelcomeView view) {
            view.showUpgradeDialogByVersion(version,versionCode);
        }
    }
    public class TryOpenLauncherScreenCommand extends ViewCommand<WelcomeView> {
        TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.tryOpenLauncherScreen();
        }
    }
    public class OpenWelcomeScreenCommand extends ViewCommand<WelcomeView> {
        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.openWelcomeScreen();
        }
    }
    /**
     * Argument-free commands like this one have no fields; apply only repeats the call.
     */
    public class DisableIncorrectDateDialogCommand extends ViewCommand<WelcomeView> {
        DisableIncorrectDateDialogCommand() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.disableIncorrectDateDialog();
        }
    }
    public class ShowIncorrectDateDialogCommand extends ViewCommand<WelcomeView> {
        ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.showIncorrectDateDialog();
        }
    }
    public class DisableIncorrectVersionDialogCommand extends ViewCommand<WelcomeView> {
        DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.disableIncorrectVersionDialog();
        }
    }
    public class ShowIncorrectVersionDialogCommand extends ViewCommand<WelcomeView> {
        ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.showIncorrectVersionDialog();
        }
    }
    /**
     * Stores the package name for a deferred openStore.
     */
    public class OpenStoreCommand extends ViewCommand<WelcomeView> {
        public final String packageName;

        OpenStoreCommand(String packageName) {
            super("openStore", OneExecutionStateStrategy.class);
            this.packageName = packageName;
        }

        @Override
        public void apply(WelcomeView view) {
            view.openStore(packageName);
        }
    }
    /**
     * Holds isMain, so a deferred apply opens the welcome root with the flag computed when the
     * presenter called openWelcome.
     */
    public class OpenWelcomeCommand extends ViewCommand<WelcomeView> {
        public final boolean isMain;

        OpenWelcomeCommand(boolean isMain) {
            super("openWelcome", OneExecutionStateStrategy.class);
            this.isMain = isMain;
        }

        @Override
        public void apply(WelcomeView view) {
            view.openWelcome(isMain);
        }
    }
}
