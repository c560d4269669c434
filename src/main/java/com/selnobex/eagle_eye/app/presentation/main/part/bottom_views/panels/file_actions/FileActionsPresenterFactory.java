/*
 * Each call, static or through get, returns a new FileActionsPresenter whose dependency fields
 * stay null until FileActionsPresenterInjector fills them.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions;

import dagger.internal.Factory;


public final class FileActionsPresenterFactory implements Factory<FileActionsPresenter> {
  public static FileActionsPresenter createPresenter() {
    return new FileActionsPresenter();
  }

  @Override
  public FileActionsPresenter get() {
    return createPresenter();
  }
}
