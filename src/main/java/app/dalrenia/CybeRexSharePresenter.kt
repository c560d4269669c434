/*
 * Holds the chosen share resolution and drives the positive button through CybeRexShareView: the
 * button stays disabled until a choice exists and is enabled once one is picked. Confirm and
 * dismiss events go to the callbacks given at construction, and either callback may be null, in
 * which case it is skipped.
 */
package app.dalrenia

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.MainComponent
import app.presenter.BasePresenter
import rx.functions.Action0
import rx.functions.Action1

class CybeRexSharePresenter(
    private val resolutionCallback: Action1<CybeRexShareDialog.Resolution>?,
    private val dismissCallback: Action0?
) : BasePresenter<CybeRexShareView>() {

    private var selectedResolution: CybeRexShareDialog.Resolution? = null

    /**
     * On every attach the view is brought back in line with the stored choice, so a re-attached
     * view shows the same radio and button state as before.
     */
    override fun attachView(view: CybeRexShareView?) {
        super.attachView(view)
        if (selectedResolution != null) {
            this.view.enablePositiveButton()
            this.view.showResolution(selectedResolution!!)
        } else {
            this.view.disablePositiveButton()
        }
    }

    fun notifyDismissed() {
        dismissCallback?.call()
    }

    fun notifyConfirmed() {
        // The callback receives the most recent pick, because each selectResolution call
        // overwrites the previous one.
        resolutionCallback?.call(selectedResolution)
    }

    fun selectResolution(resolution: CybeRexShareDialog.Resolution) {
        selectedResolution = resolution
        view.enablePositiveButton()
    }

    override fun setUpView() {
        Injector.getActivityComponent2<MainComponent>(InjectorKey.MainKey).injectMainPart(this)
    }
}
