/*
 * Declares the injection entry points for the splash screen's activity and presenter and for its
 * page's fragment and presenter, which is imported as SplashPagePresenter. Only the page presenter
 * gets an inject forwarder.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity
import com.selnobex.eagle_eye.app.presentation.splash.SplashPresenter
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashFragment
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashPresenter as SplashPagePresenter

interface SplashComponent {
    fun injectSplashModule(presenter: SplashPresenter)

    fun injectSplashPageModule(presenter: SplashPagePresenter)

    fun injectSplashActivity(presenter: SplashActivity)

    fun injectSplashFragment(fragment: SplashFragment)

    // The names the callers use for the methods above.
    fun inject(target: SplashPagePresenter) = injectSplashPageModule(target)
}
