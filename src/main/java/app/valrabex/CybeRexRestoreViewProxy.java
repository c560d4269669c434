/*
 * Keeps a Moxy view state for CybeRexRestoreView. Each of its 22 view methods becomes a
 * ViewCommand with a tag and a strategy class, which viewCommands may store or drop, and is then
 * forwarded to the attached views. Fifteen commands use OneExecutionStateStrategy, three use
 * SkipStrategy and four use UniqueReplaceStrategy. Those four are the only ones whose tag is not
 * their method name: the two loading-progress commands share one tag and the two upgrade commands
 * share another. In Moxy, commands left stored are applied to views that attach later.
 */
package app.valrabex;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import rx.functions.Action0;

/**
 * Every view method here has one shape: wrap the arguments in a command, pass it to viewCommands.beforeApply, and
 * return if hasNotView() is true. Otherwise call the same method on each CybeRexRestoreView iterated
 * from views, then pass the command to viewCommands.afterApply. The command is built and given to viewCommands.beforeApply even on the early
 * return. Arguments are kept by reference in the command's final fields, callbacks included.
 */
public class CybeRexRestoreViewProxy extends MvpViewState<CybeRexRestoreView> implements CybeRexRestoreView {

    /**
     * With OneExecutionStateStrategy, Moxy adds the command to the stored queue in beforeApply and
     * removes it in afterApply. A call made while no view is attached therefore stays queued and
     * runs once on the next view that attaches.
     */
    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
        // Must stay before the hasNotView() check; moving it below would skip it whenever the method
        // returns early.
        viewCommands.beforeApply(command);
        // When hasNotView() is true, no view is called and viewCommands.afterApply is never reached.
        if (hasNotView()) return;
    
        // Views are called one after another in the order views yields them; an exception from one
        // stops the rest and skips afterApply.
        for (CybeRexRestoreView view : views) {
         view.disableIncorrectDateDialog();
        }
        // Reached only when hasNotView() is false, after every view from views has been called.
        viewCommands.afterApply(command);
    
    }
    
    /**
     * Each command's apply must call the same view method with the same arguments as the proxy method
     * that built it.
     */
    public class DisableIncorrectDateDialogCommand extends ViewCommand<CybeRexRestoreView> {
    
         /**
          * Has no fields, so every instance applies identically.
          */
         DisableIncorrectDateDialogCommand() {
            // The tag equals the method name, so no other command in this class shares it.
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.disableIncorrectDateDialog();
        }
    }

    /**
     * The picker goes straight to each attached view and, through the command, to any view that
     * receives the stored command later.
     */
    @Override
    public void openPickerScreen(CybeRexPickerMode picker) {
        OpenPickerScreenCommand command = new OpenPickerScreenCommand(picker);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.openPickerScreen(picker);
        }
        viewCommands.afterApply(command);
    
    }
    
    /**
     * One public final field per argument, read back by apply.
     */
    public class OpenPickerScreenCommand extends ViewCommand<CybeRexRestoreView> {
        
        /**
         * Read only by apply, which passes it back to openPickerScreen unchanged.
         */
        public final CybeRexPickerMode picker;
    
        OpenPickerScreenCommand(CybeRexPickerMode picker) {
            // Once applied, OneExecutionStateStrategy removes this command from the queue, so it
            // is not replayed a second time.
            super("openPickerScreen", OneExecutionStateStrategy.class);
            this.picker = picker;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.openPickerScreen(picker);
        }
    }

    @Override
    public void showNoDataAccessDialog(DialogError dialog, Action0 accept) {
        // Both arguments go into the command before the hasNotView() check, so the command holds them even
        // when no view is called.
        ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand(dialog, accept);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showNoDataAccessDialog(dialog, accept);
        }
        viewCommands.afterApply(command);
    
    }
    
    /**
     * Neither callback is run by this class; it only hands dialog and accept on to the view,
     * either directly or on replay.
     */
    public class ShowNoDataAccessDialogCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final DialogError dialog;
        public final Action0 accept;
    
        ShowNoDataAccessDialogCommand(DialogError dialog, Action0 accept) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
            this.accept = accept;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showNoDataAccessDialog(dialog, accept);
        }
    }

    /**
     * Its command and the one from hideLoadingProgress share the tag "LoadingDelegate :: progress"
     * and UniqueReplaceStrategy. A change to either tag or strategy has to be made to both to keep
     * them matched.
     */
    @Override
    public void showLoadingProgress() {
        ShowLoadingProgressCommand command = new ShowLoadingProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showLoadingProgress();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowLoadingProgressCommand extends ViewCommand<CybeRexRestoreView> {
    
         /**
          * The tag names the loading delegate rather than this method, which is what ties it to
          * HideLoadingProgressCommand.
          */
         ShowLoadingProgressCommand() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showLoadingProgress();
        }
    }

    /**
     * Carries no arguments. If no view is attached, tryOpenLauncherScreen is not called on any
     * view until one attaches and the queued command is applied.
     */
    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.tryOpenLauncherScreen();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class TryOpenLauncherScreenCommand extends ViewCommand<CybeRexRestoreView> {
    
         TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.tryOpenLauncherScreen();
        }
    }

    /**
     * SkipStrategy stores nothing in beforeApply, so with no view attached the call is lost and no
     * view ever gets version, id, accept or decline from it. By contrast, showErrorDialog's
     * OneExecutionStateStrategy keeps its callback for later.
     */
    @Override
    public void showAppUpdateReadyDialog(String version, long id, Action0 accept, Action0 decline) {
        ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand(version, id, accept, decline);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showAppUpdateReadyDialog(version, id, accept, decline);
        }
        viewCommands.afterApply(command);
    
    }
    
    /**
     * Built with SkipStrategy rather than OneExecutionStateStrategy, like HideUsbPermissionDialogCommand and
     * ShowMergeFilesDialogCommand.
     */
    public class ShowAppUpdateReadyDialogCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final String version;
        /**
         * A primitive long, so the command holds its own copy of the value.
         */
        public final long id;
        public final Action0 accept;
        public final Action0 decline;
    
        ShowAppUpdateReadyDialogCommand(String version, long id, Action0 accept, Action0 decline) {
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.version = version;
            this.id = id;
            this.accept = accept;
            this.decline = decline;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showAppUpdateReadyDialog(version, id, accept, decline);
        }
    }

    /**
     * Has a separate tag from disableIncorrectVersionDialog, so calling disable does not remove a
     * stored show command. If both are called while no view is attached, both stay queued and a
     * later view gets show, then disable.
     */
    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showIncorrectVersionDialog();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowIncorrectVersionDialogCommand extends ViewCommand<CybeRexRestoreView> {
    
         ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showIncorrectVersionDialog();
        }
    }

    /**
     * Shares the tag "BaseActivityView::upgrade_dialog" and UniqueReplaceStrategy with
     * showUpgradeState, so progress-text updates and state updates are handled under one tag. For
     * example, a call with progress 40 followed by a showUpgradeState call gives two commands with
     * that same tag.
     */
    @Override
    public void showUpgradeMessage(String message, int progress) {
        ShowUpgradeMessageCommand command = new ShowUpgradeMessageCommand(message, progress);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showUpgradeMessage(message, progress);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowUpgradeMessageCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final String message;
        /**
         * Passed through as given; nothing here checks its range.
         */
        public final int progress;
    
        ShowUpgradeMessageCommand(String message, int progress) {
            // The tag names a dialog shared with showUpgradeState rather than this method.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.message = message;
            this.progress = progress;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showUpgradeMessage(message, progress);
        }
    }

    /**
     * While no view is attached the command waits in the queue, so showToast runs once on the
     * first view that attaches afterwards.
     */
    @Override
    public void showToast(CharSequence message) {
        ShowToastCommand command = new ShowToastCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showToast(message);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowToastCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final CharSequence message;
    
        ShowToastCommand(CharSequence message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showToast(message);
        }
    }

    /**
     * The url is not checked or changed here; views receive exactly the string given.
     */
    @Override
    public void openStore(String url) {
        OpenStoreCommand command = new OpenStoreCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.openStore(url);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class OpenStoreCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final String url;
    
        OpenStoreCommand(String url) {
            super("openStore", OneExecutionStateStrategy.class);
            this.url = url;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.openStore(url);
        }
    }

    /**
     * Takes the same arguments as showNoDataAccessDialog, a DialogError plus an accept callback,
     * but uses a different tag, so the two are stored and replayed as separate commands.
     */
    @Override
    public void showErrorDialog(DialogError error, Action0 accept) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(error, accept);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showErrorDialog(error, accept);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowErrorDialogCommand extends ViewCommand<CybeRexRestoreView> {
        
        /**
         * The proxy never reads error itself except to pass it to the view.
         */
        public final DialogError error;
        public final Action0 accept;
    
        ShowErrorDialogCommand(DialogError error, Action0 accept) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.accept = accept;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showErrorDialog(error, accept);
        }
    }

    /**
     * Builds ShowUpgradeStateDialogCommand, whose class name differs from this method's, under the
     * tag that showUpgradeMessage also uses.
     */
    @Override
    public void showUpgradeState(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeStateDialogCommand command = new ShowUpgradeStateDialogCommand(upgradeState);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showUpgradeState(upgradeState);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowUpgradeStateDialogCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final UpgradeStatus.UpgradeState upgradeState;
    
        ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            // The tag and strategy must stay identical to ShowUpgradeMessageCommand's for the two
            // to remain tied together.
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showUpgradeState(upgradeState);
        }
    }

    /**
     * A SkipStrategy command, so when hasNotView() is true the hide request is dropped rather than
     * kept for a later view. The same holds for showAppUpdateReadyDialog and showMergeFilesDialog,
     * the other SkipStrategy calls.
     */
    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.hideUsbPermissionDialog();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class HideUsbPermissionDialogCommand extends ViewCommand<CybeRexRestoreView> {
    
         HideUsbPermissionDialogCommand() {
            // Under SkipStrategy, beforeApply and afterApply leave the stored queue unchanged for
            // this command.
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.hideUsbPermissionDialog();
        }
    }

    /**
     * Each call stores its own command. Two calls made while no view is attached leave two
     * commands queued, and a later view gets showRateAppDialog twice.
     */
    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showRateAppDialog();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowRateAppDialogCommand extends ViewCommand<CybeRexRestoreView> {
    
         ShowRateAppDialogCommand() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showRateAppDialog();
        }
    }

    /**
     * With no view attached, the request model reaches no view, because SkipStrategy keeps no copy
     * of the command for later.
     */
    @Override
    public void showMergeFilesDialog(MergeFilesRequest model) {
        ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand(model);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showMergeFilesDialog(model);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowMergeFilesDialogCommand extends ViewCommand<CybeRexRestoreView> {
        
        /**
         * The request is referenced by the command only while it is being applied to the attached
         * views, since the queue does not keep it.
         */
        public final MergeFilesRequest model;
    
        ShowMergeFilesDialogCommand(MergeFilesRequest model) {
            // Uses SkipStrategy here, while the command built by hideMergeFilesDialog uses OneExecutionStateStrategy.
            super("showMergeFilesDialog", SkipStrategy.class);
            this.model = model;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showMergeFilesDialog(model);
        }
    }

    /**
     * Calls do not collapse. Three calls with languages A, B and C while no view is attached
     * replay as three updateLanguage calls in that order.
     */
    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguageCommand command = new UpdateLanguageCommand(language);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.updateLanguage(language);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class UpdateLanguageCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final LanguageItem language;
    
        UpdateLanguageCommand(LanguageItem language) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.language = language;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.updateLanguage(language);
        }
    }

    /**
     * Its tag differs from disableIncorrectDateDialog's, so each of the two is queued and replayed
     * on its own.
     */
    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.showIncorrectDateDialog();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class ShowIncorrectDateDialogCommand extends ViewCommand<CybeRexRestoreView> {
    
         ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.showIncorrectDateDialog();
        }
    }

    /**
     * Uses the same tag and strategy as the command from showLoadingProgress but a different
     * class; only apply tells them apart, and this one calls hideLoadingProgress.
     */
    @Override
    public void hideLoadingProgress() {
        HideLoadingProgressCommand command = new HideLoadingProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.hideLoadingProgress();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class HideLoadingProgressCommand extends ViewCommand<CybeRexRestoreView> {
    
         HideLoadingProgressCommand() {
            // The same tag string as ShowLoadingProgressCommand, character for character,
            // including the spaces around the colons.
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.hideLoadingProgress();
        }
    }

    /**
     * Takes no arguments. Like the other OneExecutionStateStrategy calls, it is kept while no view
     * is attached and applied once later.
     */
    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.openWelcomeScreen();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class OpenWelcomeScreenCommand extends ViewCommand<CybeRexRestoreView> {
    
         OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.openWelcomeScreen();
        }
    }

    /**
     * reason is passed through as given; this class attaches no meaning to its values.
     */
    @Override
    public void hideMergeFilesDialog(int reason) {
        HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand(reason);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.hideMergeFilesDialog(reason);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class HideMergeFilesDialogCommand extends ViewCommand<CybeRexRestoreView> {
        
        public final int reason;
    
        HideMergeFilesDialogCommand(int reason) {
            // Kept in the queue while no view is attached, so a view attaching later still
            // receives hideMergeFilesDialog with this reason.
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.reason = reason;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.hideMergeFilesDialog(reason);
        }
    }

    @Override
    public void disableIncorrectVersionDialog() {
        // Mirrors disableIncorrectDateDialog; both use OneExecutionStateStrategy and a tag equal to their own method
        // name.
        DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.disableIncorrectVersionDialog();
        }
        viewCommands.afterApply(command);
    
    }
    
    public class DisableIncorrectVersionDialogCommand extends ViewCommand<CybeRexRestoreView> {
    
         DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    /**
     * Both values go into one command, so a replay repeats the same enable and customMode pairing
     * as the original call.
     */
    @Override
    public void updateCustomMode(boolean enable, CustomMode customMode) {
        UpdateCustomModeCommand command = new UpdateCustomModeCommand(enable, customMode);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
    
        for (CybeRexRestoreView view : views) {
         view.updateCustomMode(enable, customMode);
        }
        viewCommands.afterApply(command);
    
    }
    
    public class UpdateCustomModeCommand extends ViewCommand<CybeRexRestoreView> {
        
        /**
         * A primitive boolean, copied in at construction.
         */
        public final boolean enable;
        public final CustomMode customMode;
    
        UpdateCustomModeCommand(boolean enable, CustomMode customMode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.enable = enable;
            this.customMode = customMode;
        }
    
        @Override
        public void apply(CybeRexRestoreView view) {
            view.updateCustomMode(enable, customMode);
        }
    }
}
