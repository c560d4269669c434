package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import app.registry.i_2;

import y1.a_2;

/**
 * Provides the view state for {@link RegistrationView}.
 */
public class UpdateRegistrationViewModelProvider extends w1.m_2 {
  /**
   * Returns a new RegistrationViewState on every call. Nothing is cached.
   */
  @Override
  public a_2<? extends i_2> a() {
    return new RegistrationViewState();
  }
}
