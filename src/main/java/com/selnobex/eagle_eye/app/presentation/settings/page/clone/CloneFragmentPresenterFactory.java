/*
 * Supplies one presenter binding for CloneFragment. The binding names the presenter field, creates
 * a new ClonePresenter and writes a presenter back into the fragment.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

/**
 * Binds the presenter field of {@link CloneFragment}.
 */
public class CloneFragmentPresenterFactory extends j_2<CloneFragment> {

  @Override
  public List<a_2<CloneFragment>> a() {
    List<a_2<CloneFragment>> bindings = new ArrayList<>(1);
    bindings.add(new CloneFragmentPresenterBinding());
    return bindings;
  }

  /**
   * Binds {@link CloneFragment} with its presenter {@link ClonePresenter}.
   */
  public class CloneFragmentPresenterBinding extends a_2<CloneFragment> {

    public CloneFragmentPresenterBinding() {
      // Passes the field name, a null and the presenter class.
      super("presenter", null, ClonePresenter.class);
    }

    @Override
    public void a(CloneFragment target, g_2 p) {
      // The cast throws a ClassCastException if p is not a ClonePresenter.
      target.presenter = (ClonePresenter) p;
    }

    @Override
    public g_2<?> d(CloneFragment target) {
      // Each call builds a new presenter.
      return new ClonePresenter();
    }
  }
}
