/*
 * Assigns the repository, toolbar state holder, system resources and preferences straight into the
 * presenter's package-private fields through one static setter for each dependency.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import inject.MembersInjector;
import app.prefs.AppPreferences;
import app.fenbelor.SocialGalleryRepository;
import app.toolbar.state.ToolbarStateHolder;

public final class SocialMediaDetailsPresenter_MembersInjector implements MembersInjector<SocialMediaDetailsPresenter> {
  /**
   * Each setter overwrites the field without checks, so whatever instance is passed, including
   * null, is what the presenter uses.
   */
  public static void setSocialMediaRepository(SocialMediaDetailsPresenter instance, SocialGalleryRepository socialMediaRepository2) {
    instance.socialMediaRepository = socialMediaRepository2;
  }

  public static void setToolbarController(SocialMediaDetailsPresenter instance, ToolbarStateHolder toolbarController2) {
    instance.toolbarController = toolbarController2;
  }

  public static void setResourceHelper(SocialMediaDetailsPresenter instance,
      SystemResources resourceHelper2) {
    instance.resourceHelper = resourceHelper2;
  }

  public static void setPreferences(SocialMediaDetailsPresenter instance,
      AppPreferences preferences2) {
    instance.preferences = preferences2;
  }
}
