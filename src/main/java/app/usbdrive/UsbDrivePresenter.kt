/*
 * Keeps the drive the user picked and replays it to any view that attaches. selectDrive stores it
 * and enables selection, and notifyDriveSelected hands it to the optional callback.
 */
package app.usbdrive

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import app.presenter.BasePresenter
import app.di2.Injector
import rx.functions.Action1

class UsbDrivePresenter(private val onDriveSelected: Action1<OpenableSource>?): BasePresenter<UsbDriveView>() {

    private var selectedDrive: OpenableSource? = null
    private var hasSelection: Boolean = false

    override fun attachView(view: UsbDriveView) {
        super.attachView(view)
        // Restores stored state, so a reattached view shows the earlier drive and flag.
        selectedDrive?.let { this.view.showDrive(it) }
        this.view.setSelectionEnabled(hasSelection)
    }

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }

    fun notifyDriveSelected() {
        // Passes null when no drive has been chosen.
        onDriveSelected?.call(selectedDrive)
    }

    fun selectDrive(selectedUsbDrive: OpenableSource) {
        selectedDrive = selectedUsbDrive
        hasSelection = true
        view.setSelectionEnabled(true)
    }
}
