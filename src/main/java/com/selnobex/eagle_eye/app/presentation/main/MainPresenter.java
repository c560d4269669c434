package com.selnobex.eagle_eye.app.presentation.main;

import app.di2.Injector;
import app.delegates.ScreenStateDispatcher;
import app.fenbelor.ScreenStateInteractor;
import app.presenter.AppPresenter;
import app.presenter.ScreenStateListener;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.FabMenuMode;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenStateDiffHelper;
import com.selnobex.odonata.app.R;

/**
 * Presenter of MainActivity. Its view state is MainPresenter2 (MainPresenterFactory).
 */
public class MainPresenter extends AppPresenter<MainView> implements ScreenStateListener {

    /** The screen state whose FAB menu mode (set by the home page per source) Main shows. */
    public ScreenStateInteractor screenStateInteractor;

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
        }
    }

    /** The photos picked through the FAB's photo upload go to the proof-sheet editor. */
    void onPhotosPicked(java.util.List<android.net.Uri> uris) {
        getViewState().openPhotoPreview(uris);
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
