/*
 * Logs errors handed over by the retry pipeline with the shared logger.
 */
package app.explorer

import rx.functions.Action1

object UpdateErrorHandler : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        FileBrowsingInteractor.logger.error("update failed: ", throwable)
    }

}
