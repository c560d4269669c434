/*
 * Lets the presenter ask its host service to stop itself.
 */
package app.fileoperation2

import app.registry.MvpView

interface FileOperationServiceControl : MvpView {
    fun stopService()
}
