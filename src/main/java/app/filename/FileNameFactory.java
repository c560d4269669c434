/*
 * Hands out a new FileNamePresenter, typed as an MvpViewState, on every a() call.
 */
package app.filename;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class FileNameFactory extends m_2 {
   @Override
   public MvpViewState<? extends MvpView> a() {
      return new FileNamePresenter();
   }
}
