/*
 * Supplies one binding, named "presenter", for ExtraAboutFragment. d creates a new
 * ExtraAboutPresenter, and a stores the object it is given into the fragment's presenter field,
 * cast to ExtraAboutPresenter. Any other type in that cast throws ClassCastException.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class ExtraAboutPresenterProvider extends j_2<ExtraAboutFragment> {
  @Override
  public List<a_2<ExtraAboutFragment>> a() {
    final List<a_2<ExtraAboutFragment>> descriptors = new ArrayList<>(1);
    descriptors.add(new PresenterBinding());
    return descriptors;
  }

  public class PresenterBinding extends a_2<ExtraAboutFragment> {
    public PresenterBinding() {
      super("presenter", null, ExtraAboutPresenter.class);
    }

    @Override
    public void a(ExtraAboutFragment host, g_2 presenter) {
      host.presenter = (ExtraAboutPresenter) presenter;
    }

    @Override
    public g_2<?> d(ExtraAboutFragment host) {
      return new ExtraAboutPresenter();
    }
  }
}
