/*
 * Hands out a new LicenseViewDispatcher, typed as an MvpViewState, on every a() call.
 */
package app.license;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class LicenseFactory extends m_2 {
   @Override
   public MvpViewState<? extends MvpView> a() {
      return new LicenseViewDispatcher();
   }
}
