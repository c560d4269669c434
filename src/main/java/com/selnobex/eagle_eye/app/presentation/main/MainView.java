/*
 * Declares the calls a Main screen view must handle beyond BaseView and HintListener, and bridges
 * names between them: several default methods forward an inherited call to a method declared here,
 * so an implementation such as MainViewState that overrides the target also handles the inherited
 * name.
 */
package com.selnobex.eagle_eye.app.presentation.main;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;

import java.util.List;

import app.view.BaseView;

/**
 * The Main screen's view: the calls MainViewState records, besides those of BaseView.
 */
public interface MainView extends BaseView, view.HintListener {

    void hideFabMenu();

    void setFabMenu(int resId);

    void openHome();

    void openWatermarkPhotoPicker();

    void showPinchHint();

    void openCollageTemplatePicker();

    void openPhotoPreview(List<Uri> uriList);

    void openRestoreResultPicker();

    void showRestoreSuccessDialog();

    void showRestoreIncompleteDialog();

    void showRestoreFailedDialog();

    void showNoStorageDialog();

    void openCybeRexBackup();

    void showRestoreProgress();

    void hideRestoreProgress();

    void showCancelOperationDialog(FileOperation operation);

    /**
     * MainViewState records this call as its OpenSplashScreen command.
     */
    void closeScreen2();

    void showSwipeHint();

    void hideSwipeHint();

    void showLongTapHintView(HintVisibility.LongTapRect rect);

    void hideLongTapHintView();

    void showProgress();

    void hideProgress();

    // The names the view state uses for BaseView's and HintListener's calls, and back.

    default void showUpgradeStatus(UpgradeStatus.UpgradeState state) {
        // showUpgradeStatus and showUpgradeStateDialog call each other by default, so an
        // implementer must override at least one of them, or either call recurses until the stack
        // overflows; MainViewState overrides showUpgradeStatus.
        showUpgradeStateDialog(state);
    }

    @Override
    default void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
        showUpgradeStatus(state);
    }

    @Override
    default void showUpgradeInfoDialog(String signature, int progress) {
        showUpgradeDialog(signature, progress);
    }

    @Override
    default void hideUsbPermissionDialog2() {
        hideUsbPermissionDialog();
    }

    @Override
    default void showLongTapHint(HintVisibility.LongTapRect rect) {
        // The rect reaches showLongTapHintView unchanged.
        showLongTapHintView(rect);
    }

    @Override
    default void hideLongTapHint() {
        hideLongTapHintView();
    }
}
