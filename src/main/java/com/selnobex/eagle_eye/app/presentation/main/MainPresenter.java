package com.selnobex.eagle_eye.app.presentation.main;

import app.di2.Injector;
import app.delegates.ScreenStateDispatcher;
import app.fenbelor.ScreenStateInteractor;
import app.presenter.HintPresenter;
import app.presenter.ScreenStateListener;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.FabMenuMode;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenStateDiffHelper;
import com.selnobex.odonata.app.R;

/**
 * Presenter of MainActivity. Its view state is MainViewState (MainPresenterFactory). As SettingsPresenter, it
 * shows the hints the left menu publishes and records their dismissal.
 */
public class MainPresenter extends HintPresenter<MainView> implements ScreenStateListener {

    /** The screen state whose FAB menu mode (set by the home page per source) Main shows. */
    public ScreenStateInteractor screenStateInteractor;
    /** The proof-sheet restore: the backup target, the restore and the folder the user is in. */
    public app.prefs.AppPreferences appPreferences;
    public app.fenbelor.CybeRexRestoreInteractor cybeRexRestoreInteractor;
    public com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel fileExplorerModel;
    /** Backs up the restored sheets, as the editor does a saved one. */
    public app.fenbelor.CybeRexBackupInteractor cybeRexBackupInteractor;

    @Override
    protected void setUpView() {
        Injector.getMainActivityComponent().injectMainModule(this);
    }

    @Override
    protected void onLoad() {
        getLifecycleHelper().trackSubscription(new ScreenStateDispatcher(this, screenStateInteractor).subscribe());
    }

    @Override
    public void onScreenStateChanged(ScreenStateDiffHelper diff) {
        diff.ifFabAppearanceChanged(mode -> {
            if (mode == FabMenuMode.PROOF_SHEETS) {
                getViewState().setFabMenu(R.menu.fab_menu_proof_sheets);
            } else {
                getViewState().hideFabMenu();
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** An entry of the FAB menu: the watermark photo picker or the proof-sheet template picker. */
    void onFabMenuItemClicked(int itemId) {
        if (itemId == R.id.fab_menu_watermark) {
            getViewState().openWatermarkPhotoPicker();
        } else if (itemId == R.id.fab_menu_template) {
            getViewState().openCollageTemplatePicker();
        } else if (itemId == R.id.fab_menu_restore) {
            if (appPreferences.readCybeRexBackupType() == com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType.NONE) {
                getViewState().showNoStorageDialog();
            } else {
                getViewState().openRestoreResultPicker();
            }
        }
    }

    /** The sheets picked in the restore picker are restored into the folder the user is in, then backed up. */
    void onRestorePicked(com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult result) {
        com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem folder = fileExplorerModel.getCurrentFolder();
        String directoryId = folder != null ? folder.getFileEntity().getId()
                : com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory.PROOF_SHEETS.getRootDirectoryId();
        getViewState().showRestoreProgress();
        getLifecycleHelper().subscribeSingle(cybeRexRestoreInteractor.restoreProofSheets(directoryId, result.getItems()), saved -> {
            getViewState().hideRestoreProgress();
            cybeRexBackupInteractor.startBackup();
            long failed = saved.stream().filter(sheet -> sheet.getError() != null).count();
            if (failed == 0) getViewState().showRestoreSuccessDialog();
            else if (failed < saved.size()) getViewState().showRestoreIncompleteDialog();
            else getViewState().showRestoreFailedDialog();
        }, error -> {
            getViewState().hideRestoreProgress();
            getViewState().showRestoreFailedDialog();
        });
    }

    /** The photos picked through the FAB's photo upload go to the proof-sheet editor. */
    void onPhotosPicked(java.util.List<android.net.Uri> uris) {
        getViewState().openPhotoPreview(uris);
    }

    /** The cancel dialog's confirm: the operation is asked to stop. */
    void onCancelOperationConfirmed(FileOperation operation) {
        fileOperations.requestCancelOperation(operation);
    }

    /**
     * From a notification's content intent: asks to cancel the session operation with this id.
     * An id no session operation has is ignored.
     */
    void onCancelOperationRequested(int operationId) {
        for (FileOperation operation : fileOperations.getSessionFileOperations()) {
            if (operation.getId() == operationId) {
                getViewState().showCancelOperationDialog(operation);
                return;
            }
        }
    }
}
