/*
 * Declares the two injection entry points for the launcher, its presenter and its activity, with
 * no forwarding methods.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherPresenter

interface LauncherComponent {

    // base
    fun injectLauncherModule(presenter: LauncherPresenter)

    fun injectLauncherActivity(presenter: LauncherActivity)
}
