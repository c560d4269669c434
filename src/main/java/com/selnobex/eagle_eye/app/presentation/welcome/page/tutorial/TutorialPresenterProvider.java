/*
 * Supplies one binding for TutorialFragment's presenter field. Its d override creates a new
 * TutorialPresenter. Its a override casts the presenter it is given to TutorialPresenter and
 * stores it in the fragment.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import java.util.ArrayList;
import java.util.List;

public class TutorialPresenterProvider extends w1.j_2<TutorialFragment> {

  @Override
  public List<x1.a_2<TutorialFragment>> a() {
    List<x1.a_2<TutorialFragment>> presenters = new ArrayList<>(1);
    presenters.add(new TutorialPresenterBinding());
    return presenters;
  }

  public class TutorialPresenterBinding extends x1.a_2<TutorialFragment> {
    public TutorialPresenterBinding() {
      // "presenter" names the TutorialFragment field that a assigns; a cast of any other presenter
      // type in a fails with ClassCastException.
      super("presenter", null, TutorialPresenter.class);
    }

    @Override
    public void a(TutorialFragment fragment, w1.g_2 presenter) {
      fragment.presenter = (TutorialPresenter) presenter;
    }

    @Override
    public w1.g_2<?> d(TutorialFragment fragment) {
      return new TutorialPresenter();
    }
  }
}
