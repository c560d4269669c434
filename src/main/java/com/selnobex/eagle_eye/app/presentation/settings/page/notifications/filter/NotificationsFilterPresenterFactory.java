package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class NotificationsFilterPresenterFactory extends m_2 {

  /**
   * Returns a new NotificationsFilterViewState on each call.
   */
  @Override
  public a_2<? extends i_2> a() {
    return new NotificationsFilterViewState();
  }
}
