/*
 * Builds a CybeRexStateDiffHelper from each incoming change and the current state, then passes it
 * synchronously to the single target listener, which sees the diff before dispatchStateChange
 * returns.
 */
package app.cyberex.state

import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateChange
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateDiffHelper

/** A simple dispatcher that creates state diff object before notifying the [target]. */
internal class CybeRexStateNotifier(
        private val currentStateProvider: () -> CybeRexState,
        private val target: CybeRexStateListener
) {

    fun dispatchStateChange(stateChange: CybeRexStateChange) {
        // The provider is called on every dispatch, so each diff pairs the change with the state
        // current at that moment rather than a snapshot taken at construction.
        val diffHelper = CybeRexStateDiffHelper(stateChange, currentStateProvider())

        target.onStateDiff(diffHelper)
    }
}
