package app.injection

import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter
import com.selnobex.eagle_eye.app.presentation.main.MainActivity
import com.selnobex.eagle_eye.app.presentation.main.MainPresenter
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetPresenter
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter
import app.dalrenia.CybeRexSharePresenter
import app.explorer.sort.SortModePresenter
import telrero.TelreRoListener

/**
 * Also a TelreRoListener. UploadComponent declares the same left menu, home and toolbar
 * targets, so renaming or moving those types touches both interfaces.
 */
interface MainComponent : TelreRoListener {
    // main
    fun injectMainModule(presenter: MainPresenter)
    fun injectMainActivity(presenter: MainActivity)
    /**
     * CybeRexSharePresenter is injected here rather than through CybeRexComponent.
     */
    fun injectMainPart(presenter: CybeRexSharePresenter)

    // dialogs
    fun injectExplorerSheet(dialog: ExplorerSheetDialogFragment)
    fun injectSheetItem(presenter: ExplorerSheetPresenter)

    // left menu
    fun injectLeftMenuHolder(presenter: LeftMenuPresenter)
    fun injectLeftMenuFragment(fragment: LeftMenuFragment)

    // home
    fun injectHomeModule(presenter: SortModePresenter)
    fun injectHomeFragment(fragment: HomeFragment)
    fun injectHomeItem(presenter: HomePresenter)

    // toolbar
    fun injectExplorerToolbar(holder: ExplorerToolbarHolder)
    fun injectToolbarItem(presenter: MainToolbarPresenter)

    // The names the callers use for the methods above.
    fun inject(target: LeftMenuFragment) = injectLeftMenuFragment(target)
    fun inject(target: LeftMenuPresenter) = injectLeftMenuHolder(target)
    fun inject(target: HomeFragment) = injectHomeFragment(target)
    fun inject(target: ExplorerToolbarHolder) = injectExplorerToolbar(target)
    fun injectHomePresenter(target: HomePresenter) = injectHomeItem(target)
}
