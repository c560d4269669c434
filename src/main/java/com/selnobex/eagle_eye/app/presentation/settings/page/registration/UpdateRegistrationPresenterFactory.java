/*
 * Supplies a single binding that creates an UpdateRegistrationPresenter and stores it in the
 * fragment's presenter field, which the fragment's click, switch and text handlers all call.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

/**
 * Binds the presenter field of {@link UpdateRegistrationFragment}.
 */
public class UpdateRegistrationPresenterFactory extends w1.j_2<UpdateRegistrationFragment> {
  @Override
  public List<x1.a_2<UpdateRegistrationFragment>> a() {
    List<x1.a_2<UpdateRegistrationFragment>> result =
        new ArrayList<>(
            /* presenters */ 1);
    result.add(new PresenterBinding());
    return result;
  }

  /**
   * Creates the {@link UpdateRegistrationPresenter} and assigns it to the fragment.
   */
  public class PresenterBinding extends x1.a_2<UpdateRegistrationFragment> {
    public PresenterBinding() {
      // The name passed here is the fragment field that a assigns, along with the presenter class.
      super("presenter", null, UpdateRegistrationPresenter.class);
    }

    @Override
    public void a(UpdateRegistrationFragment host, g_2 presenter) {
      // A presenter of any other type makes this cast throw ClassCastException.
      host.presenter = (UpdateRegistrationPresenter) presenter;
    }

    @Override
    public g_2<?> d(UpdateRegistrationFragment host) {
      // Ignores the host and builds a new presenter on each call.
      return new UpdateRegistrationPresenter();
    }
  }
}
