/*
 * Holds one explorer item and shows it on the attached view each time the presenter starts.
 * setUpView injects its dependencies through the main component.
 */
package app.cyberex.explorer

import app.di2.Injector
import app.presenter.BasePresenter
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem

class CybeRexItemPresenter(private val cybeRexExplorerItem: CybeRexExplorerItem): BasePresenter<CybeRexItemView>() {

    override fun onStart() {
        super.onStart()
        view().showItem(cybeRexExplorerItem)
    }

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }
}
