/*
 * Static setters that each write one collaborator into a field of a SupportedViewerPresenter; none
 * of them checks for null or keeps state.
 */
package app.viewer;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerPresenter;

import app.device.BottomSheetItemFactory;
import app.fenbelor.DialogVisibilityController;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;

import pk.a_2;

public final class SupportedFilePresenterInjector implements a_2<SupportedViewerPresenter> {

    /**
     * Sets fileOptionsHelper, though the method name speaks of an overlay handler.
     */
    public static void injectOverlayHandler(SupportedViewerPresenter instance, BottomSheetItemFactory fileOptionsHelper) {
        instance.fileOptionsHelper = fileOptionsHelper;
    }

    /**
     * Sets cybeRexBackupInteractor, whatever the parameter name says.
     */
    public static void injectScaler(SupportedViewerPresenter instance, CybeRexBackupInteractor scaler) {
        instance.cybeRexBackupInteractor = scaler;
    }

    /**
     * Stores into dialogVisibilityInteractor, not into a field named after the method or the
     * parameter.
     */
    public static void injectBitmapHandler(SupportedViewerPresenter instance, DialogVisibilityController bitmapHandler) {
        instance.dialogVisibilityInteractor = bitmapHandler;
    }

    /**
     * Sets cybeRexInteractor from the renderer argument.
     */
    public static void injectRenderer(SupportedViewerPresenter instance, CybeRexInteractor renderer) {
        instance.cybeRexInteractor = renderer;
    }
}
