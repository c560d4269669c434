/*
 * Forwards screen states from the interactor to the producer as a diff against the previously
 * forwarded state, remembering each forwarded state in lastState.
 */
package app.delegates

import app.presenter.ScreenStateListener
import app.presenter.ScreenStateProducer
import app.fenbelor.ScreenStateInteractor
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenState
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenStateDiffHelper
import xn.m_2
import zn.a_2

class ScreenStateDispatcher(
  private val producer: ScreenStateProducer,
  private val interactor: ScreenStateInteractor
) {

  private var lastState: ScreenState? = null

  private fun dispatchState(state: ScreenState) {
    // When the producer is not a ScreenStateListener the state is dropped and lastState stays
    // unchanged, so a diff only ever compares against a state that was delivered.
    if (producer !is ScreenStateListener) return
    producer.onScreenStateChanged(ScreenStateDiffHelper(state, lastState))
    lastState = state
  }

  fun subscribe(): m_2 {
    return interactor.screenState
      .i0(a_2.c())
      .J0 { state -> dispatchState(state) }!!
  }
}
