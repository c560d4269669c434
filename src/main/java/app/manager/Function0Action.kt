/*
 * Adapts a no-argument Kotlin lambda to a_2, running the lambda each time call() is invoked.
 */
package app.manager

import bo.a_2

class Function0Action(private val function: () -> Unit) : a_2 {
    override fun call() {
        function()
    }
}
