/*
 * Supplies a list with one binding, which creates a QrResultPresenter and writes it into the
 * fragment's package-private presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/**
 * Binds the presenter field of {@link QrResultFragment}.
 */
public class QrResultPresenterFactory extends j_2<QrResultFragment> {
  @Override
  public List<x1.a_2<QrResultFragment>> a() {
    List<x1.a_2<QrResultFragment>> result =
        new ArrayList<>(
            /* presenters */ 1);
    result.add(new PresenterBinding());
    return result;
  }

  /**
   * Creates the {@link QrResultPresenter} and assigns it to the fragment.
   */
  public class PresenterBinding extends x1.a_2<QrResultFragment> {
    public PresenterBinding() {
      super("presenter", null, QrResultPresenter.class);
    }

    @Override
    public void a(QrResultFragment host, g_2 presenter) {
      // Throws ClassCastException if it is handed any presenter other than a QrResultPresenter.
      host.presenter = (QrResultPresenter) presenter;
    }

    @Override
    public g_2<?> d(QrResultFragment host) {
      // The host is not consulted, and each call returns a new presenter.
      return new QrResultPresenter();
    }
  }
}
