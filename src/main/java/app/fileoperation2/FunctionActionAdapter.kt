package app.fileoperation2

import bo.b_2

/**
 * Wraps a Kotlin function as a b_2, so a member reference can be passed where b_2 is expected.
 */
internal class FunctionActionAdapter<T>(
    private val function: (T) -> Unit
) : b_2<T> {

    override fun call(t: T) = function.invoke(t)
}
