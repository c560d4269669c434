package app.valrabex;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode;

import action.Action0;
import listupdate.UniqueReplaceStrategy;
import y1.a_2;
import y1.b_2;
import z1.d_2;
import z1.e_2;

/**
 * Every view method here has one shape: wrap the arguments in a command, pass it to c.b, and
 * return if S5() is true. Otherwise call the same method on each CybeRexRestoreView iterated
 * from e, then pass the command to c.a. The command is built and given to c.b even on the early
 * return. Arguments are kept by reference in the command's final fields, callbacks included.
 */
public class CybeRexRestoreViewProxy extends a_2<CybeRexRestoreView> implements CybeRexRestoreView {

    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialogCommand command = new DisableIncorrectDateDialogCommand();
        // Must stay before the S5() check; moving it below would skip it whenever the method
        // returns early.
        c.b(command);
        // When S5() is true, no view is called and c.a is never reached.
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.disableIncorrectDateDialog();
        }
        // Reached only when S5() is false, after every view from e has been called.
        c.a(command);
    
    }
    
    /**
     * Each command's a must call the same view method with the same arguments as the proxy method
     * that built it.
     */
    public class DisableIncorrectDateDialogCommand extends b_2<CybeRexRestoreView> {
    
         DisableIncorrectDateDialogCommand() {
            // Most commands use their method name as the first argument; the loading and upgrade
            // commands below share tags instead.
            super("disableIncorrectDateDialog", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            // Replays with no arguments, so every replay calls the view in exactly the same way.
            view.disableIncorrectDateDialog();
        }
    }

    @Override
    public void openPickerScreen(CybeRexPickerMode picker) {
        OpenPickerScreenCommand command = new OpenPickerScreenCommand(picker);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.openPickerScreen(picker);
        }
        c.a(command);
    
    }
    
    public class OpenPickerScreenCommand extends b_2<CybeRexRestoreView> {
        
        public final CybeRexPickerMode picker;
    
        OpenPickerScreenCommand(CybeRexPickerMode picker) {
            super("openPickerScreen", d_2.class);
            this.picker = picker;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            // Uses the stored field, so a replay shows the picker chosen when the command was
            // built.
            view.openPickerScreen(picker);
        }
    }

    @Override
    public void showNoDataAccessDialog(DialogError dialog, Action0 accept) {
        // Both arguments go into the command before the S5() check, so the command holds them even
        // when no view is called.
        ShowNoDataAccessDialogCommand command = new ShowNoDataAccessDialogCommand(dialog, accept);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showNoDataAccessDialog(dialog, accept);
        }
        c.a(command);
    
    }
    
    /**
     * Holds both the dialog and its accept callback, so the callback stays reachable as long as
     * the command does.
     */
    public class ShowNoDataAccessDialogCommand extends b_2<CybeRexRestoreView> {
        
        public final DialogError dialog;
        public final Action0 accept;
    
        ShowNoDataAccessDialogCommand(DialogError dialog, Action0 accept) {
            super("showNoDataAccessDialog", d_2.class);
            this.dialog = dialog;
            this.accept = accept;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showNoDataAccessDialog(dialog, accept);
        }
    }

    @Override
    public void showLoadingProgress() {
        ShowLoadingProgressCommand command = new ShowLoadingProgressCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showLoadingProgress();
        }
        c.a(command);
    
    }
    
    /**
     * Shares the tag "LoadingDelegate :: progress" and UniqueReplaceStrategy with
     * HideLoadingProgressCommand; renaming either tag splits the pair.
     */
    public class ShowLoadingProgressCommand extends b_2<CybeRexRestoreView> {
    
         ShowLoadingProgressCommand() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showLoadingProgress();
        }
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenCommand command = new TryOpenLauncherScreenCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.tryOpenLauncherScreen();
        }
        c.a(command);
    
    }
    
    public class TryOpenLauncherScreenCommand extends b_2<CybeRexRestoreView> {
    
         TryOpenLauncherScreenCommand() {
            super("tryOpenLauncherScreen", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.tryOpenLauncherScreen();
        }
    }

    @Override
    public void showAppUpdateReadyDialog(String version, long id, Action0 accept, Action0 decline) {
        // All four arguments, both callbacks included, are captured before any view sees them.
        ShowAppUpdateReadyDialogCommand command = new ShowAppUpdateReadyDialogCommand(version, id, accept, decline);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showAppUpdateReadyDialog(version, id, accept, decline);
        }
        c.a(command);
    
    }
    
    /**
     * Built with e_2 rather than d_2, like HideUsbPermissionDialogCommand and
     * ShowMergeFilesDialogCommand.
     */
    public class ShowAppUpdateReadyDialogCommand extends b_2<CybeRexRestoreView> {
        
        public final String version;
        /**
         * A primitive, so the id is copied into the command when it is built.
         */
        public final long id;
        public final Action0 accept;
        public final Action0 decline;
    
        ShowAppUpdateReadyDialogCommand(String version, long id, Action0 accept, Action0 decline) {
            super("showAppUpdateReadyDialog", e_2.class);
            this.version = version;
            this.id = id;
            // accept and decline are stored separately, so swapping them in the constructor call
            // would swap which callback each position replays.
            this.accept = accept;
            this.decline = decline;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showAppUpdateReadyDialog(version, id, accept, decline);
        }
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogCommand command = new ShowIncorrectVersionDialogCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showIncorrectVersionDialog();
        }
        c.a(command);
    
    }
    
    public class ShowIncorrectVersionDialogCommand extends b_2<CybeRexRestoreView> {
    
         ShowIncorrectVersionDialogCommand() {
            super("showIncorrectVersionDialog", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showIncorrectVersionDialog();
        }
    }

    @Override
    public void showUpgradeMessage(String message, int progress) {
        ShowUpgradeMessageCommand command = new ShowUpgradeMessageCommand(message, progress);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showUpgradeMessage(message, progress);
        }
        c.a(command);
    
    }
    
    /**
     * Shares "BaseActivityView::upgrade_dialog" and UniqueReplaceStrategy with
     * ShowUpgradeStateDialogCommand, so message and state updates carry one tag.
     */
    public class ShowUpgradeMessageCommand extends b_2<CybeRexRestoreView> {
        
        public final String message;
        /**
         * Copied as a primitive; no bound on progress is applied here.
         */
        public final int progress;
    
        ShowUpgradeMessageCommand(String message, int progress) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.message = message;
            this.progress = progress;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showUpgradeMessage(message, progress);
        }
    }

    @Override
    public void showToast(CharSequence message) {
        ShowToastCommand command = new ShowToastCommand(message);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showToast(message);
        }
        c.a(command);
    
    }
    
    public class ShowToastCommand extends b_2<CybeRexRestoreView> {
        
        /**
         * Kept by reference, so a mutable CharSequence changed later is replayed in its changed
         * form.
         */
        public final CharSequence message;
    
        ShowToastCommand(CharSequence message) {
            super("showToast", d_2.class);
            this.message = message;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showToast(message);
        }
    }

    @Override
    public void openStore(String url) {
        OpenStoreCommand command = new OpenStoreCommand(url);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.openStore(url);
        }
        c.a(command);
    
    }
    
    public class OpenStoreCommand extends b_2<CybeRexRestoreView> {
        
        /**
         * Stored and forwarded without checks, so a null or empty url reaches the view as given.
         */
        public final String url;
    
        OpenStoreCommand(String url) {
            super("openStore", d_2.class);
            this.url = url;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.openStore(url);
        }
    }

    @Override
    public void showErrorDialog(DialogError error, Action0 accept) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(error, accept);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showErrorDialog(error, accept);
        }
        c.a(command);
    
    }
    
    public class ShowErrorDialogCommand extends b_2<CybeRexRestoreView> {
        
        public final DialogError error;
        public final Action0 accept;
    
        ShowErrorDialogCommand(DialogError error, Action0 accept) {
            super("showErrorDialog", d_2.class);
            this.error = error;
            this.accept = accept;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showErrorDialog(error, accept);
        }
    }

    @Override
    public void showUpgradeState(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeStateDialogCommand command = new ShowUpgradeStateDialogCommand(upgradeState);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showUpgradeState(upgradeState);
        }
        c.a(command);
    
    }
    
    /**
     * Named after the dialog, but it replays showUpgradeState; its tag matches
     * ShowUpgradeMessageCommand.
     */
    public class ShowUpgradeStateDialogCommand extends b_2<CybeRexRestoreView> {
        
        public final UpgradeStatus.UpgradeState upgradeState;
    
        ShowUpgradeStateDialogCommand(UpgradeStatus.UpgradeState upgradeState) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showUpgradeState(upgradeState);
        }
    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialogCommand command = new HideUsbPermissionDialogCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.hideUsbPermissionDialog();
        }
        c.a(command);
    
    }
    
    public class HideUsbPermissionDialogCommand extends b_2<CybeRexRestoreView> {
    
         HideUsbPermissionDialogCommand() {
            super("hideUsbPermissionDialog", e_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.hideUsbPermissionDialog();
        }
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogCommand command = new ShowRateAppDialogCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showRateAppDialog();
        }
        c.a(command);
    
    }
    
    public class ShowRateAppDialogCommand extends b_2<CybeRexRestoreView> {
    
         ShowRateAppDialogCommand() {
            super("showRateAppDialog", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showRateAppDialog();
        }
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest model) {
        // The model is kept by reference, so changes made to it after this call show in any later
        // replay.
        ShowMergeFilesDialogCommand command = new ShowMergeFilesDialogCommand(model);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showMergeFilesDialog(model);
        }
        c.a(command);
    
    }
    
    public class ShowMergeFilesDialogCommand extends b_2<CybeRexRestoreView> {
        
        public final MergeFilesRequest model;
    
        ShowMergeFilesDialogCommand(MergeFilesRequest model) {
            // Uses e_2 here, while the command built by hideMergeFilesDialog uses d_2.
            super("showMergeFilesDialog", e_2.class);
            this.model = model;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showMergeFilesDialog(model);
        }
    }

    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguageCommand command = new UpdateLanguageCommand(language);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.updateLanguage(language);
        }
        c.a(command);
    
    }
    
    public class UpdateLanguageCommand extends b_2<CybeRexRestoreView> {
        
        public final LanguageItem language;
    
        UpdateLanguageCommand(LanguageItem language) {
            super("updateLanguage", d_2.class);
            this.language = language;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.updateLanguage(language);
        }
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogCommand command = new ShowIncorrectDateDialogCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.showIncorrectDateDialog();
        }
        c.a(command);
    
    }
    
    public class ShowIncorrectDateDialogCommand extends b_2<CybeRexRestoreView> {
    
         ShowIncorrectDateDialogCommand() {
            super("showIncorrectDateDialog", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.showIncorrectDateDialog();
        }
    }

    @Override
    public void hideLoadingProgress() {
        HideLoadingProgressCommand command = new HideLoadingProgressCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.hideLoadingProgress();
        }
        c.a(command);
    
    }
    
    /**
     * Same tag and strategy as ShowLoadingProgressCommand; keep the two in step.
     */
    public class HideLoadingProgressCommand extends b_2<CybeRexRestoreView> {
    
         HideLoadingProgressCommand() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.hideLoadingProgress();
        }
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenCommand command = new OpenWelcomeScreenCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.openWelcomeScreen();
        }
        c.a(command);
    
    }
    
    public class OpenWelcomeScreenCommand extends b_2<CybeRexRestoreView> {
    
         OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.openWelcomeScreen();
        }
    }

    @Override
    public void hideMergeFilesDialog(int reason) {
        HideMergeFilesDialogCommand command = new HideMergeFilesDialogCommand(reason);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.hideMergeFilesDialog(reason);
        }
        c.a(command);
    
    }
    
    public class HideMergeFilesDialogCommand extends b_2<CybeRexRestoreView> {
        
        /**
         * Any int is stored; this class applies no range to reason.
         */
        public final int reason;
    
        HideMergeFilesDialogCommand(int reason) {
            super("hideMergeFilesDialog", d_2.class);
            this.reason = reason;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.hideMergeFilesDialog(reason);
        }
    }

    @Override
    public void disableIncorrectVersionDialog() {
        // Mirrors disableIncorrectDateDialog; both use d_2 and a tag equal to their own method
        // name.
        DisableIncorrectVersionDialogCommand command = new DisableIncorrectVersionDialogCommand();
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.disableIncorrectVersionDialog();
        }
        c.a(command);
    
    }
    
    public class DisableIncorrectVersionDialogCommand extends b_2<CybeRexRestoreView> {
    
         DisableIncorrectVersionDialogCommand() {
            super("disableIncorrectVersionDialog", d_2.class);
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    @Override
    public void updateCustomMode(boolean enable, CustomMode customMode) {
        UpdateCustomModeCommand command = new UpdateCustomModeCommand(enable, customMode);
        c.b(command);
        if (S5()) return;
    
        for (CybeRexRestoreView view : e) {
         view.updateCustomMode(enable, customMode);
        }
        c.a(command);
    
    }
    
    public class UpdateCustomModeCommand extends b_2<CybeRexRestoreView> {
        
        /**
         * Both values are replayed together, so enable and customMode always reach the view as one
         * pair.
         */
        public final boolean enable;
        public final CustomMode customMode;
    
        UpdateCustomModeCommand(boolean enable, CustomMode customMode) {
            super("updateCustomMode", d_2.class);
            this.enable = enable;
            this.customMode = customMode;
        }
    
        @Override
        public void a(CybeRexRestoreView view) {
            view.updateCustomMode(enable, customMode);
        }
    }
}
