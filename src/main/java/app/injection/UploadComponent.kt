package app.injection

import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity
import com.selnobex.eagle_eye.app.presentation.upload.UploadPresenter
import telrero.TelreRoListener

/**
 * Also a TelreRoListener. It repeats MainComponent's left menu, home and toolbar targets
 * under upload-prefixed names, so those types can be injected by either component.
 */
interface UploadComponent : TelreRoListener {
    // base
    fun injectUploadActivity(activity: UploadActivity)

    fun injectUploadModule(presenter: UploadPresenter)

    // left
    fun injectUploadLeftMenuPresenter(holder: LeftMenuPresenter)

    fun injectUploadLeftMenuFragment(holder: LeftMenuFragment)

    // home
    fun injectUploadHomeFragment(fragment: HomeFragment)

    fun injectUploadHomeItem(presenter: HomePresenter)

    // toolbar
    fun injectUploadToolbar(holder: ExplorerToolbarHolder)
    fun injectUploadToolbarItem(presenter: MainToolbarPresenter)

    // The names the callers use for the methods above.
    fun inject(target: LeftMenuFragment) = injectUploadLeftMenuFragment(target)
    fun inject(target: LeftMenuPresenter) = injectUploadLeftMenuPresenter(target)
    fun inject(target: HomeFragment) = injectUploadHomeFragment(target)
    fun inject(target: ExplorerToolbarHolder) = injectUploadToolbar(target)
    fun injectHomePresenter(target: HomePresenter) = injectUploadHomeItem(target)
}
