/*
 * Lets the presenter toggle the confirm button and check the option matching a resolution.
 */
package app.dalrenia

import app.registry.MvpView

interface CybeRexShareView : MvpView {

    fun enablePositiveButton()
    fun disablePositiveButton()
    fun showResolution(resolution: CybeRexShareDialog.Resolution)
}
