/*
 * Supplies a single PresenterBinding for CloneDisableDialog: its d builds a presenter through the
 * dialog's createPresenter, and its a stores a presenter it receives into the dialog's presenter
 * field.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

// Creates the dialog's presenter and assigns it to the dialog's presenter field.
public class CloneDisableDialogBinder extends w1.j_2<CloneDisableDialog> {
   @Override
   public List<x1.a_2<CloneDisableDialog>> a() {
      ArrayList bindings = new ArrayList(1);
      bindings.add(new CloneDisableDialogBinder.PresenterBinding());
      return bindings;
   }

   public class PresenterBinding extends x1.a_2<CloneDisableDialog> {
      public PresenterBinding() {
         super("presenter", null, CloneDisablePresenter.class);
      }

      @Override
      public g_2<?> d(CloneDisableDialog target) {
         return target.createPresenter();
      }

      @Override
      public void a(CloneDisableDialog target, g_2 presenter) {
         // The cast throws ClassCastException if the object passed in is not a
         // CloneDisablePresenter.
         target.presenter = (CloneDisablePresenter)presenter;
      }
   }
}
