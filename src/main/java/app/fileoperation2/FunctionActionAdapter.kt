package app.fileoperation2

import rx.functions.Action1

/**
 * Wraps a Kotlin function as an Action1, so a member reference can be passed where Action1 is expected.
 */
internal class FunctionActionAdapter<T>(
    private val function: (T) -> Unit
) : Action1<T> {

    override fun call(t: T) = function.invoke(t)
}
