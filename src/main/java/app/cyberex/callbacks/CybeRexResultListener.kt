/*
 * Single-method callback that receives a CellSwappedEvent as its result.
 */
package app.cyberex.callbacks

import app.welneto.CellSwappedEvent

fun interface CybeRexResultListener {
    fun onResult(result: CellSwappedEvent)
}
