/*
 * Static setters that assign each dependency to LanguagePresenter's package-private @Inject
 * fields. There is one setter per field: settings, resources and toolbar.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.fenbelor.LanguageInteractor;

import app.toolbar.state.ToolbarStateHolder;

import inject.MembersInjector;

public final class LanguagePresenterMembersInjector implements MembersInjector<LanguagePresenter> {

  /**
   * Each setter only assigns the value it is given, so a null argument leaves that field null.
   */
  public static void injectSettings(LanguagePresenter target, LanguageInteractor settings) {
    target.settings = settings;
  }
  public static void injectResources(LanguagePresenter target, SystemResources resources) {
    target.resources = resources;
  }
  public static void injectToolbar(LanguagePresenter target, ToolbarStateHolder toolbar) {
    target.toolbar = toolbar;
  }
}
