package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import app.registry.i_2;
import app.registry.m_2;

/**
 * Each call to a() creates a new SocialMediaSharingPresenter; no instance is kept here.
 */
public class CopiesView extends m_2 {

  @Override
  public y1.a_2<? extends i_2> a() {
    return new SocialMediaSharingPresenter();
  }
}
