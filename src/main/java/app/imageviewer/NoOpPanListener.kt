/*
 * Default pan callback that ignores the point it receives.
 */
package app.imageviewer

import android.graphics.PointF

object NoOpPanListener : (PointF) -> Unit {
    override fun invoke(point: PointF) {
        // No operation
    }
}
