/*
 * Drives the settings activity. The page type is fixed at construction and opened when
 * checkConnection runs. The presenter watches the router's page changes to show or hide the bottom
 * TelreRo views. On each resume it reopens the source of the explorer's current folder.
 * bindNavigator must be called before page watching can start, and the explorer state and source
 * manager come from setUpView's injection.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment;

import app.di2.Injector;
import app.explorer.FileBrowsingInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import app.watermark.WatermarkOpacityFragment;
import app.watermark2.WatermarkPlacementFragment;
import app.presenter.HintPresenter;

public class SettingsPresenter extends HintPresenter<SettingsView> {
    private SettingsRouter navigator;
    private final SettingsPageItem screenType;
    /**
     * Injected in setUpView along with sourceManager.
     */
    FileExplorerModel explorerState;
    FileBrowsingInteractor sourceManager;

    SettingsPresenter(SettingsPageItem screenType) {
        this.screenType = screenType;
    }

    /**
     * Called from the activity's onCreate. It stores the router first because watchScreens reads
     * it at once.
     */
    void bindNavigator(SettingsRouter navigator) {
        this.navigator = navigator;
        watchScreens();
    }

    private void watchScreens() {
        // Each emitted page class goes to updateTelreRo; errors are only logged.
        this.lifecycleHelper.subscribe(this.navigator.getPageChanges(), fragment -> updateTelreRo(fragment), error -> onWatchError(error));
    }

    public void onResume() {
        openCurrentFolderSource();
    }

    @Override
    protected void checkConnection() {
        super.checkConnection();
        // For example, PROOF_SHEET_BACKUP opens the backup page, while MAIN or any value not
        // listed falls to the default and opens the main settings.
        switch (this.screenType) {
            case SOCIAL_MEDIA:
                l().openSocialNetworks();
                break;
            case COPIES:
                l().openCopies();
                break;
            case WATERMARKS:
                l().openWatermarks();
                break;
            case PROOF_SHEET_BACKUP:
                l().openCybeRexBackup();
                break;
            default:
                l().openSettings();
                break;
        }
    }

    @Override
    protected void setUpView() {
        Injector.getSettingsComponent().injectSettingsS(this);
    }

    private void openCurrentFolderSource() {
        ExplorerItem currentFolder = this.explorerState.getCurrentFolder();
        // With no current folder, or a folder without a source, nothing is opened.
        OpenableSource source = currentFolder != null ? currentFolder.getSource() : null;
        if (source != null) {
            this.sourceManager.openSourceIfChanged(source, false);
        }
    }

    private void onWatchError(Throwable error) {
        // The throwable itself is not logged; only the fixed message is.
        logger.warn("Error while watching settings screens");
    }

    // Pages in this list get the bottom panels hidden, all others show them
    private void updateTelreRo(Class fragment) {
        // Classes are compared by identity, so subclasses of these fragments take the else branch.
        // For example, WatermarkOpacityFragment leads to openBottomPanel, which hides the TelreRo
        // views in the activity.
        if (fragment == WatermarksFragment.class || fragment == WatermarkOpacityFragment.class || fragment == WatermarkPlacementFragment.class || fragment == CybeRexBackupFragment.class || fragment == CopiesFragment.class || fragment == SocialMediaFragment.class || fragment == SocialMediaAccountFragment.class) {
            l().openBottomPanel();
        } else {
            l().closeBottomPanel();
        }
    }
}
