/*
 * Tells the presenter registry how to supply the fragment's presenter field. a() returns a single
 * provider, which creates an AboutPresenter in d and assigns it to host.presenter in a.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class AboutPresenterBinder extends j_2<AboutFragment> {
  @Override
  public List<a_2<AboutFragment>> a() {
    List<a_2<AboutFragment>> descriptors =
                  new ArrayList<a_2<AboutFragment>>(1);
    descriptors.add(new AboutPresenterProvider());
    return descriptors;
  }

   public class AboutPresenterProvider extends a_2<AboutFragment> {
    public AboutPresenterProvider() {
      // "presenter" matches the name of the field that a(...) assigns.
      super("presenter", null, AboutPresenter.class);
    }

    @Override
    public void a(AboutFragment host, g_2 presenter) {
      host.presenter = (AboutPresenter) presenter;
    }

    @Override
    public g_2<?> d(AboutFragment host) {
      return new AboutPresenter();
    }
  }
}
