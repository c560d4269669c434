/*
 * Registration interface taking ImageAddedEvent and ImageChangedEvent objects.
 */
package cyberex.events

import app.welneto.ImageAddedEvent
import app.welneto.ImageChangedEvent

interface CybeRexRegistry {
  fun addMatcher(listener: ImageAddedEvent)
  fun addListener(listener: ImageChangedEvent)
}
