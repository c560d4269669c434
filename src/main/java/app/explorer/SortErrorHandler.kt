/*
 * Logs sorting errors from requestSorting with the shared logger.
 */
package app.explorer

import rx.functions.Action1

object SortErrorHandler : Action1<Throwable>{
    override fun call(throwable: Throwable?) {
        FileBrowsingInteractor.logger.error("sorting failed: ", throwable)
    }

}
