/*
 * Static setters for WatermarkPlacementPresenter: each one writes its argument straight into one
 * presenter field, with no checks. The parameter type decides which field is written, and each
 * method handles exactly one field, so every collaborator needs its own call.
 */
package app.watermark2;

import app.fenbelor.CybeRexInteractor;
import app.fenbelor.WatermarksInteractor;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter;

import inject.MembersInjector;

public final class PlacementMembersInjector
        implements MembersInjector<WatermarkPlacementPresenter> {

    /**
     * Overwrites any value already in the field. A null argument is stored as is.
     */
    public static void injectSystemInfo(WatermarkPlacementPresenter instance,
            AndroidOrientationManager systemInfo) {
        instance.androidOrientationManager = systemInfo;
    }

    public static void injectSettings(WatermarkPlacementPresenter instance,
            WatermarksInteractor settings) {
        instance.interactor = settings;
    }

    public static void injectStorage(WatermarkPlacementPresenter instance,
            CybeRexInteractor storage) {
        instance.cybeRexInteractor = storage;
    }

    public static void injectDevice(WatermarkPlacementPresenter instance,
            SystemResources manager) {
        instance.resourceManager = manager;
    }

    public static void injectLogger(WatermarkPlacementPresenter instance,
            ToolbarStateHolder interactor) {
        instance.toolbarStateInteractor = interactor;
    }
}
