/*
 * Lets the presenter close the progress dialog when its operation finishes.
 */
package operationprogress

import app.registry.MvpView

interface OperationProgressView : MvpView {

    fun dismissView()
}
