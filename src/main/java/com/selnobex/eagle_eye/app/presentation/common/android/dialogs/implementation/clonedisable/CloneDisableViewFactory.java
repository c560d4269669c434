/*
 * Returns a new CloneDisableViewImpl, as the MvpViewState for CloneDisableDialogView, each time
 * a() is called.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CloneDisableViewFactory extends m_2 {

   @Override
   public MvpViewState<? extends MvpView> a() {
      return new CloneDisableViewImpl();
   }
}
