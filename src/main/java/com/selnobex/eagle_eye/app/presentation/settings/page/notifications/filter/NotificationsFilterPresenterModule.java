/*
 * Lists a single presenter binding for NotificationsFilterFragment. Its d creates a fresh
 * NotificationsFilterPresenter on every call, and its a stores the given presenter into the
 * fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

public class NotificationsFilterPresenterModule extends w1.j_2<NotificationsFilterFragment> {

  @Override
  public List<x1.a_2<NotificationsFilterFragment>> a() {
    List<x1.a_2<NotificationsFilterFragment>> presenterBindings = new ArrayList(1);
    presenterBindings.add(new PresenterBinding());
    return presenterBindings;
  }

  public class PresenterBinding extends x1.a_2<NotificationsFilterFragment> {

    public PresenterBinding() {
      // "presenter" matches the name of the fragment field that a assigns.
      super("presenter", null, NotificationsFilterPresenter.class);
    }

    @Override
    public g_2<?> d(NotificationsFilterFragment requester) {
      return new NotificationsFilterPresenter();
    }

    @Override
    public void a(NotificationsFilterFragment requester,
        g_2 presenter) {
      // The cast throws ClassCastException if anything other than a NotificationsFilterPresenter
      // is passed.
      requester.presenter = (NotificationsFilterPresenter) presenter;
    }

  }
}
