package app.explorer

import bo.b_2

/**
 * Error callback of requestSorting. It only logs, and throwable may be null.
 */
object SortErrorHandler : b_2<Throwable>{
    override fun call(throwable: Throwable?) {
        FileBrowsingInteractor.logger.error("sorting failed: ", throwable)
    }

}
