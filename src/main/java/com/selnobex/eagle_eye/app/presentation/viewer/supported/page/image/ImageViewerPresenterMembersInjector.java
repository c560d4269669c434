/*
 * Assigns each injected service to the matching package-private field of ImageViewerPresenter,
 * with one static setter per field. The presenter reads these fields when it measures free space,
 * loads images, handles file changes, resolves the background and updates the toolbar.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;

import app.device.DeviceHelper;

import app.fenbelor.OperationEventPublisher;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.RawOrientationInteractor;

import pk.a_2;

import app.prefs.AppPreferences;

import app.toolbar.state.ToolbarStateHolder;

/**
 * No setter checks its argument, so whatever value is passed, null included, is stored as is and
 * overwrites any earlier value.
 */
public final class ImageViewerPresenterMembersInjector implements a_2<ImageViewerPresenter> {
  public static void setStorageInfo(ImageViewerPresenter instance, DeviceHelper storageInfo) {
    instance.storageInfo = storageInfo;
  }

  public static void setExplorerModel(ImageViewerPresenter instance, FileExplorerModel explorerModel) {
    instance.explorerModel = explorerModel;
  }

  public static void setFileActionHandler(ImageViewerPresenter instance, OperationEventPublisher fileActionHandler) {
    instance.fileActionHandler = fileActionHandler;
  }

  public static void setThemeProvider(ImageViewerPresenter instance, AppPreferences themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void setCybeRexRepository(ImageViewerPresenter instance, CybeRexInteractor cybeRexRepository) {
    instance.cybeRexRepository = cybeRexRepository;
  }

  public static void setRawImageLoader(ImageViewerPresenter instance, RawOrientationInteractor rawImageLoader) {
    instance.rawImageLoader = rawImageLoader;
  }

  public static void setSystemResources(ImageViewerPresenter instance, SystemResources systemResources) {
    instance.systemResources = systemResources;
  }

  public static void setToolbarController(ImageViewerPresenter instance, ToolbarStateHolder toolbarController) {
    instance.toolbarController = toolbarController;
  }
}
