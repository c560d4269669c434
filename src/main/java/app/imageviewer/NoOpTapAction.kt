/*
 * Default tap callback; invoking it does nothing.
 */
package app.imageviewer

object NoOpTapAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
