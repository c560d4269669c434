package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import app.registry.m_2;

import y1.a_2;

public class CloneDisableViewFactory extends m_2 {

   /**
    * Returns a new CloneDisableViewImpl on every call.
    */
   @Override
   public a_2<? extends w1.i_2> a() {
      return new CloneDisableViewImpl();
   }
}
