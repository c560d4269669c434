/*
 * Describes the single presenter field of QrReaderFragment. Its binding creates a new
 * QrReaderPresenter and stores it in the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import java.util.ArrayList;
import java.util.List;

import app.registry.j_2;

import x1.a_2;

public class QrReaderPresenterFactory extends j_2<QrReaderFragment> {
  @Override
  public List<a_2<QrReaderFragment>> a() {
    List<a_2<QrReaderFragment>> descriptors = new ArrayList<>(1);

    descriptors.add(new QrReaderPresenterBinding());

    return descriptors;
  }

  public class QrReaderPresenterBinding extends a_2<QrReaderFragment> {
    public QrReaderPresenterBinding() {
      // The tag "presenter" matches the fragment field that a() assigns.
      super("presenter", null, QrReaderPresenter.class);
    }

    @Override
    public void a(QrReaderFragment host, w1.g_2 presenterInstance) {
      host.presenter = (QrReaderPresenter) presenterInstance;
    }

    @Override
    public w1.g_2<?> d(QrReaderFragment host) {
      return new QrReaderPresenter();
    }
  }
}
