/*
 * Each call, static or through get, returns a new MessagePresenter whose dependency fields stay
 * unset until MessagePresenterInjector fills them.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message;

import dagger.internal.Factory;


public final class MessagePresenterFactory implements Factory<MessagePresenter> {
  public static MessagePresenter createPresenter() {
    return new MessagePresenter();
  }

  @Override
  public MessagePresenter get() {
    return createPresenter();
  }
}
