/*
 * Default shown callback, visible only within this module; invoking it does nothing.
 */
package app.imageviewer

internal object NoOpShownAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
