/*
 * Supplies one binding for WelcomeCardFragment's presenter field. Its d override creates a new
 * WelcomeCardPresenter. Its a override casts the presenter it is given and stores it in the
 * fragment.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import java.util.ArrayList;
import java.util.List;

public class WelcomeCardPresenterProvider extends w1.j_2<WelcomeCardFragment> {

  @Override
  public List<x1.a_2<WelcomeCardFragment>> a() {
    List<x1.a_2<WelcomeCardFragment>> presenters = new ArrayList<>(1);
    presenters.add(new WelcomeCardPresenterBinding());
    return presenters;
  }

  public class WelcomeCardPresenterBinding extends x1.a_2<WelcomeCardFragment> {
    public WelcomeCardPresenterBinding() {
      // "presenter" names the WelcomeCardFragment field that a assigns; a presenter of another
      // type fails the cast there.
      super("presenter", null, WelcomeCardPresenter.class);
    }

    @Override
    public void a(WelcomeCardFragment fragment, w1.g_2 presenter) {
      fragment.presenter = (WelcomeCardPresenter) presenter;
    }

    @Override
    public w1.g_2<?> d(WelcomeCardFragment fragment) {
      return new WelcomeCardPresenter();
    }
  }
}
