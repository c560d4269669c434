/*
 * Dialog explaining USB permission, whose text depends on the "is_rejected" argument. newInstance
 * stores that flag in the fragment's arguments. providePresenter and createDialog both read it
 * back, each defaulting to false. Both button listeners forward to presenter, which must be
 * assigned before either fires, since it is lateinit.
 */
package app.usbpermission

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import app.registry.MvpView
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import t1.b_2
import t1.f_2

class UsbPermissionDialog : BaseDialogFragment(), MvpView {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so a button tap
     * with no presenter crashes.
     */
    lateinit var presenter: UsbPermissionPresenter

    fun providePresenter(): UsbPermissionPresenter {
        // Absent arguments fall back to false, matching createDialog, so presenter and text agree
        // on the flag.
        val isRejected = arguments?.getBoolean("is_rejected") ?: false
        return UsbPermissionPresenter(isRejected)
    }

    @SuppressLint("CheckResult")
    override fun createDialog(): Dialog {
        val isRejected = arguments?.getBoolean("is_rejected") ?: false
        return DialogsHelper.createThemedBuilder(context)
            .M(getString(R.string.dialog_usb_permission_title))
            .j(
                getString(
                    when {
                        // A previously rejected request gets the rejected wording; otherwise the
                        // first-time explanation.
                        isRejected -> R.string.dialog_usb_permission_rejected_text
                        else -> R.string.dialog_usb_permission_text
                    }
                )
            )
            .I(getString(R.string.dialog_usb_permission_positive))
            .w(getString(R.string.cancel))
            .D(object : f_2.m_2 {
                // The dialog and action parameters are ignored; the tap only reaches the
                // presenter.
                override fun a(dialog: f_2, action: b_2) {
                    presenter.handlePositive()
                }
            })
            .B(object : f_2.m_2 {
                override fun a(dialog: f_2, action: b_2) {
                    presenter.handleNegative()
                }
            })
            .f(false)
            .K("UsbPermissionDialog_tag")
            .d()
    }

    /**
     * Returns the same literal passed to K above.
     */
    override fun getTagName(): String {
        return "UsbPermissionDialog_tag"
    }

    companion object {
        @JvmStatic
        fun newInstance(isRejected: Boolean): UsbPermissionDialog {
            val dialog = UsbPermissionDialog()
            // The flag goes into the arguments bundle rather than a field, so both readers above
            // take it from there.
            val args = Bundle()
            args.putBoolean("is_rejected", isRejected)
            dialog.arguments = args
            return dialog
        }
    }

}
