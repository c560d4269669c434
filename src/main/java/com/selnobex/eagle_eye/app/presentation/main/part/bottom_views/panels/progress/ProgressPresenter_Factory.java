/*
 * Creates a new, uninjected ProgressPresenter on each call; its model and cancelPolicy fields stay
 * null until ProgressPresenter_MembersInjector sets them.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import dagger.internal.Factory;


public final class ProgressPresenter_Factory implements Factory<ProgressPresenter> {
  public static ProgressPresenter newInstance() {
    return new ProgressPresenter();
  }

  @Override
  public ProgressPresenter get() {
    return newInstance();
  }
}
