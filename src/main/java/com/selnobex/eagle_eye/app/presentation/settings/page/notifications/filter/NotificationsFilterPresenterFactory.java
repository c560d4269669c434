/*
 * Gives back a new NotificationsFilterViewState from each call to a().
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class NotificationsFilterPresenterFactory extends m_2 {

  @Override
  public MvpViewState<? extends MvpView> a() {
    return new NotificationsFilterViewState();
  }
}
