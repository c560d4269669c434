/*
 * Static setters that fill a WatermarkOpacityPresenter's dependencies from outside the class, one
 * field per method, writing directly on the given instance; a presenter has all three only after
 * all three are called.
 */
package app.watermark;

import app.fenbelor.WatermarksInteractor;
import app.toolbar.state.ToolbarStateHolder;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import injection.MembersInjector;

public final class WatermarkInjector implements MembersInjector<WatermarkOpacityPresenter> {
    public static void injectPresenter(WatermarkOpacityPresenter instance, WatermarksInteractor presenter) {
        instance.interactor = presenter;
    }

    public static void injectDeviceInfo(WatermarkOpacityPresenter instance, SystemResources resourceManager) {
        instance.resourceManager = resourceManager;
    }

    public static void injectSettings(WatermarkOpacityPresenter instance, ToolbarStateHolder toolbarStateHolder) {
        instance.toolbarStateInteractor = toolbarStateHolder;
    }
}
