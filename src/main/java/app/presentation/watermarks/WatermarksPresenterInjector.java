/*
 * Static setters that write each dependency straight into a WatermarksPresenter field, so those
 * fields must be reachable from this package. injectSettings fills interactor, injectSystemInfo
 * fills resourceManager, injectDispatcher fills toolbarStateInteractor and injectModel fills
 * watermarksModel. The casts change nothing, since the parameter types already match the field
 * types.
 */
package app.presentation.watermarks;

import app.fenbelor.WatermarksInteractor;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel;

@SuppressWarnings({"unused","cast"})
public final class WatermarksPresenterInjector implements pk.a_2<WatermarksPresenter> {
  public static void injectSettings(WatermarksPresenter instance, WatermarksInteractor p2) {
    ((WatermarksPresenter) instance).interactor = (app.fenbelor.WatermarksInteractor) p2;
  }

  public static void injectSystemInfo(WatermarksPresenter instance, SystemResources p2) {
    ((WatermarksPresenter) instance).resourceManager = (com.selnobex.eagle_eye.app.data.android.system.SystemResources) p2;
  }

  public static void injectDispatcher(WatermarksPresenter instance, ToolbarStateHolder p2) {
    ((WatermarksPresenter) instance).toolbarStateInteractor = (app.toolbar.state.ToolbarStateHolder) p2;
  }

  public static void injectModel(WatermarksPresenter instance, WatermarksModel p2) {
    ((WatermarksPresenter) instance).watermarksModel = (com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel) p2;
  }
}
