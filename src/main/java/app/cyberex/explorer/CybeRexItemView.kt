/*
 * View contract through which a presenter displays one explorer item.
 */
package app.cyberex.explorer

import app.registry.MvpView
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem

interface CybeRexItemView : MvpView {
    fun showItem(item: CybeRexExplorerItem)
}
