/*
 * Default scale callback that ignores the scale value it receives.
 */
package app.imageviewer

object NoOpScaleListener : (Float) -> Unit {
    override fun invoke(scale: Float) {
        // no op
    }
}
