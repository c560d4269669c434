package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import qk.b_2;

public final class ProgressPresenter_Factory implements b_2<ProgressPresenter> {
  /**
   * Builds a bare presenter. Its model and cancel policy come from the members injector, and
   * attach() uses the model.
   */
  public static ProgressPresenter newInstance() {
    return new ProgressPresenter();
  }

  @Override
  public ProgressPresenter get() {
    return newInstance();
  }
}
