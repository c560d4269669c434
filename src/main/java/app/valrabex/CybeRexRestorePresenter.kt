/*
 * Presenter that tells its view to show the mode fixed at construction once the base connection
 * check has run.
 */
package app.valrabex

import app.di2.Injector
import app.presenter.AppPresenter
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode

class CybeRexRestorePresenter(private val mode: CybeRexPickerMode) : AppPresenter<CybeRexRestoreView>() {

    override fun setUpView() {
        Injector.getCybeRexRestoreComponent().inject(this)
    }

    override fun checkConnection() {
        super.checkConnection()
        view().showMode(mode)
    }
}
