/*
 * Supplies AcceptDeclinePresenter instances through the no-argument constructor; their fields are
 * filled in by the members injector afterwards.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline;

import dagger.internal.Factory;


public final class AcceptDeclinePresenter_Factory implements Factory<AcceptDeclinePresenter> {

  public static AcceptDeclinePresenter newInstance() {
    return new AcceptDeclinePresenter();
  }

  @Override
  public AcceptDeclinePresenter get() {
    return newInstance();
  }
}
