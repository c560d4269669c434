package com.selnobex.eagle_eye.app.presentation.settings.page.registration;


import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Provides the view state for {@link RegistrationView}.
 */
public class UpdateRegistrationViewModelProvider extends w1.m_2 {
  /**
   * Returns a new RegistrationViewState on every call. Nothing is cached.
   */
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new RegistrationViewState();
  }
}
