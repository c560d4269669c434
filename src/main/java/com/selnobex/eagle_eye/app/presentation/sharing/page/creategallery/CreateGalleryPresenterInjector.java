/*
 * Provides static setters that write the three @Inject fields of CreateGalleryPresenter. The
 * fields are package-private, so the setters assign them directly.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import pk.a_2;

import app.fenbelor.SocialGalleryRepository;
import app.toolbar.state.ToolbarStateHolder;

public final class CreateGalleryPresenterInjector implements a_2<CreateGalleryPresenter> {

  /**
   * Each setter only assigns the given instance and does no other work.
   */
  public static void injectResources(CreateGalleryPresenter target, SystemResources resources) {
    target.resources = resources;
  }

  public static void injectGalleryRepository(CreateGalleryPresenter target,
      SocialGalleryRepository galleryRepository) {
    target.galleryRepository = galleryRepository;
  }

  public static void injectToolbarController(CreateGalleryPresenter target,
      ToolbarStateHolder toolbarController) {
    target.toolbarController = toolbarController;
  }
}
