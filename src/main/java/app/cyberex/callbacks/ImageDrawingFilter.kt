/*
 * Predicate that decides, per page index, whether an ImageDrawing, which may be null, is accepted.
 */
package app.cyberex.callbacks

import com.selnobex.eagle_eye.cyberex.model.ImageDrawing

fun interface ImageDrawingFilter {
    fun accept(pageIndex: Int, cybeRexItem: ImageDrawing?): Boolean
}
