/*
 * Overrides a() to return a new SocialMediaSharingPresenter as the Moxy view state on every call.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CopiesView extends m_2 {

  @Override
  public MvpViewState<? extends MvpView> a() {
    return new SocialMediaSharingPresenter();
  }
}
