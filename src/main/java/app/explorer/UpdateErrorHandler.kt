package app.explorer

import bo.b_2

/**
 * Error callback of the retry pipeline. It only logs and makes no recovery.
 */
object UpdateErrorHandler : b_2<Throwable> {
    override fun call(throwable: Throwable) {
        FileBrowsingInteractor.logger.error("update failed: ", throwable)
    }

}
