/*
 * Tests whether an ImageDrawing, possibly null, fits a slot index.
 */
package cyberex.events

import com.selnobex.eagle_eye.cyberex.model.ImageDrawing

interface ImageDrawingMatcher {
  fun matches(slotIndex: Int, image: ImageDrawing?): Boolean
}
