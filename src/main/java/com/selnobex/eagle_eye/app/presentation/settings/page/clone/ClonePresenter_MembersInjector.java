/*
 * Static setters that write the history interactor, the toolbar holder and resources straight into
 * ClonePresenter's package-private fields, storing each value as given.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.fenbelor.HbJobHistoryInteractor;
import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

/**
 * Members injection for {@code com.selnobex.eagle_eye.app.presentation.settings.page.clone.ClonePresenter}
 */
public final class ClonePresenter_MembersInjector implements a_2<ClonePresenter> {
  /**
   * Adds injections into {@link ClonePresenter#historyRepository}
   */
  public static void injectHistoryRepository(ClonePresenter target,
                                             HbJobHistoryInteractor object) {
    // Source of the history list requested in the o override.
    target.historyRepository = object;
  }

  /**
   * Adds injections into {@link ClonePresenter#toolbarModel}
   */
  public static void injectToolbarModel(ClonePresenter target, ToolbarStateHolder object) {
    target.toolbarModel = object;
  }

  /**
   * Adds injections into {@link ClonePresenter#resources}
   */
  public static void injectResources(ClonePresenter target, SystemResources object) {
    // Read when the toolbar title is built.
    target.resources = object;
  }
}
