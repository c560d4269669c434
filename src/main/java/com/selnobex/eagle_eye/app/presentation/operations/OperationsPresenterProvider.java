/*
 * Lists one presenter binding for OperationsActivity. d creates a new OperationsPresenter for the
 * host, and a writes the given presenter into the host's package-private presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import java.util.ArrayList;
import java.util.List;

public class OperationsPresenterProvider extends w1.j_2<OperationsActivity> {

  @Override public List<x1.a_2<OperationsActivity>> a() {
    List<x1.a_2<OperationsActivity>> descriptors = new ArrayList<>(1);
    descriptors.add(new PresenterBinding());
    return descriptors;
  }

  public class PresenterBinding extends x1.a_2<OperationsActivity> {

    public PresenterBinding() {
      super("presenter", null, OperationsPresenter.class);
    }

    @Override public void a(OperationsActivity host, w1.g_2 presenter) {
      // The cast throws ClassCastException if the supplied presenter is not an
      // OperationsPresenter.
      host.presenter = (OperationsPresenter) presenter;
    }

    @Override public w1.g_2<?> d(OperationsActivity host) {
      return new OperationsPresenter();
    }
  }
}
