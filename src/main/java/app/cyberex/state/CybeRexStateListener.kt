package app.cyberex.state

import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateDiffHelper

/**
 * Implementors of the interface will be notified when [CybeRexStateDiffHelper] is dispatched.
 */
fun interface CybeRexStateListener {

    /**
     * Called once per dispatched change, with the change and the current state.
     */
    fun onStateDiff(diffHelper: CybeRexStateDiffHelper)
}
