/*
 * Declares the injection entry points for the info screens: the info activity and presenter, the
 * file page with its presenter and toolbar, and the device page with its presenter. An
 * implementation supplies these abstract methods as well as the members inherited from
 * TelreRoListener. The three default methods at the end only forward to them.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.info.InfoActivity
import com.selnobex.eagle_eye.app.presentation.info.InfoPresenter
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDeviceFragment
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenter
import com.selnobex.eagle_eye.app.presentation.info.page.file.FileInfoPresenter
import com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFileFragment
import app.toolbar2.ToolbarPresenter
import telrero.TelreRoListener

/**
 * Extends TelreRoListener, so an implementation must also supply that interface's members
 * alongside these methods.
 */
interface InfoComponent : TelreRoListener {

    fun injectInfoDialog(presenter: InfoPresenter)

    // Infos
    fun injectInfoActivity(presenter: InfoActivity)

    // FileInfo
    fun injectFileFragment(fragment: InfoFileFragment)

    fun injectFileViewModule(presenter: FileInfoPresenter)

    /**
     * This ToolbarPresenter is the app.toolbar2 class and has no forwarding method, so callers use
     * this name.
     */
    fun injectFileSheet(sheet: ToolbarPresenter)

    // DeviceInfo
    fun injectDeviceFragment(fragment: InfoDeviceFragment)

    fun injectDevicePage(presenter: InfoDevicePresenter)

    // The names the callers use for the methods above.
    fun inject(target: FileInfoPresenter) = injectFileViewModule(target)
    fun injectInfoFragment(target: InfoFileFragment) = injectFileFragment(target)
    fun injectInfoPresenter(target: InfoPresenter) = injectInfoDialog(target)
}
