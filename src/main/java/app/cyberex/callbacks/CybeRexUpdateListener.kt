/*
 * Two-method listener for page changes, each call given the page position and an event; it needs
 * an object implementation.
 */
package app.cyberex.callbacks

import app.welneto.ImageAddedEvent
import app.welneto.ImageChangedEvent

interface CybeRexUpdateListener {
    fun onPageAdded(pagePosition: Int, event: ImageChangedEvent)

    fun onPageRemoved(pagePosition: Int, event: ImageAddedEvent)
}
