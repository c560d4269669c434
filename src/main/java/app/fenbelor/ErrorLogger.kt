/*
 * Logs proof sheet change subscription errors as warnings through the interactor's logger.
 */
package app.fenbelor

import rx.functions.Action1

internal object ErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        CybeRexStateInteractor.logger.warn("Error while watching proof sheet changes", t)
    }
}
