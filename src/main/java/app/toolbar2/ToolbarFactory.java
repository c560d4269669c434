/*
 * Hands out a new ToolbarViewDispatcher, typed as an MvpViewState, on every a() call.
 */
package app.toolbar2;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ToolbarFactory extends m_2 {
   @Override
   public MvpViewState<? extends MvpView> a() {
      return new ToolbarViewDispatcher();
   }
}
