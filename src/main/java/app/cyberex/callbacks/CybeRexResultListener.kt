package app.cyberex.callbacks

import app.welneto.CellSwappedEvent

interface CybeRexResultListener {
    /**
     * Delivers the result as a CellSwappedEvent.
     */
    fun onResult(result: CellSwappedEvent)
}
