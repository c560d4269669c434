/*
 * Supplies one binding for InfoActivity's presenter field: d creates a fresh InfoPresenter, and a
 * casts the presenter it receives to InfoPresenter and stores it in the package-visible field. The
 * "presenter" string matches that field's name.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import java.util.ArrayList;
import java.util.List;

public class InfoActivityPresenterFactory extends w1.j_2<InfoActivity> {
  public class PresenterBinding extends x1.a_2<InfoActivity> {
    public PresenterBinding() {
      super("presenter", null, InfoPresenter.class);
    }

    @Override
    public void a(InfoActivity activity, w1.g_2 presenter) {
      activity.presenter = (InfoPresenter) presenter;
    }

    @Override
    public w1.g_2<?> d(InfoActivity activity) {
      return new InfoPresenter();
    }
  }

  @Override
  public List<x1.a_2<InfoActivity>> a() {
    List<x1.a_2<InfoActivity>> elements = new ArrayList<>(1);
    elements.add(new PresenterBinding());
    return elements;
  }
}
