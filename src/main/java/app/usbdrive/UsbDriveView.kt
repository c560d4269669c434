/*
 * Surface for showing the chosen drive and toggling selection.
 */
package app.usbdrive

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import app.registry.MvpView

interface UsbDriveView : MvpView {

    fun showDrive(drive: OpenableSource)

    fun setSelectionEnabled(enabled: Boolean)
}
