/*
 * Shows a themed alert dialog where the user picks one of two share resolutions with radio buttons
 * and then confirms, working as a view/presenter pair with CybeRexSharePresenter. Radio clicks and
 * the positive button are passed to the presenter, which stores the choice and calls back into
 * this dialog through CybeRexShareView to enable the button or check a radio. The caller sets the
 * resolution and dismiss listeners first, because createPresenter copies them into a new
 * presenter. That presenter must be assigned to presenter before the dialog is shown, since every
 * listener here reads that lateinit field and would throw if it were unset.
 */
package app.dalrenia

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import rx.functions.Action0
import rx.functions.Action1
import t1.AlertDialog
import t1.b_2 as DialogAction

class CybeRexShareDialog : BaseDialogFragment(), CybeRexShareView {

    /**
     * Both callbacks are held here only until createPresenter passes them on; setting either after
     * the presenter exists does not reach the presenter.
     */
    private var resolutionCallback: Action1<Resolution>? = null
    private var dismissCallback: Action0? = null
    /**
     * Taken from the built dialog in createDialog and null before that, so enable or disable calls
     * made earlier do nothing.
     */
    private var positiveButton: View? = null
    private var optionsGroup: RadioGroup? = null

    lateinit var presenter: CybeRexSharePresenter

    fun createPresenter(): CybeRexSharePresenter {
        return CybeRexSharePresenter(resolutionCallback, dismissCallback)
    }

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)
        val contentView = View.inflate(context, R.layout.dialog_proof_sheet_share, null)
        optionsGroup = contentView.findViewById(R.id.cybeRexShareOptions)
        // The choice is recorded from click listeners, so a programmatic check from showResolution
        // does not feed back into the presenter.
        contentView.findViewById<RadioButton>(R.id.cybeRexShareOptionOne).setOnClickListener {
            presenter.selectResolution(Resolution.LOW)
        }
        contentView.findViewById<RadioButton>(R.id.cybeRexShareOptionTwo).setOnClickListener {
            presenter.selectResolution(Resolution.HIGH)
        }
        builder.title(R.string.dialog_proof_sheet_share_title)
        builder.customView(contentView, false)
        builder.positiveText(R.string.dialog_proof_sheet_share_positive)
        builder.onPositive(object : AlertDialog.DialogButtonListener {
            override fun onClick(dialog: AlertDialog, which: DialogAction) {
                presenter.notifyConfirmed()
            }
        })
        builder.negativeText(R.string.cancel)
        val alertDialog = builder.create()
        // Looked up after create so the presenter can keep it disabled until a resolution is
        // picked.
        positiveButton = alertDialog.getActionButton(DialogAction.POSITIVE)
        return alertDialog
    }

    override fun enablePositiveButton() {
        positiveButton?.isEnabled = true
    }

    override fun disablePositiveButton() {
        positiveButton?.isEnabled = false
    }

    fun setOnResolutionListener(callback: Action1<Resolution>?) {
        this.resolutionCallback = callback
    }

    fun setOnDismissListener(callback: Action0?) {
        this.dismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal so the caller's dismiss callback fires whenever this
        // fragment is dismissed.
        presenter.notifyDismissed()
    }

    override fun showResolution(resolution: Resolution) {
        when (resolution) {
            Resolution.LOW -> optionsGroup?.check(R.id.cybeRexShareOptionOne)
            Resolution.HIGH -> optionsGroup?.check(R.id.cybeRexShareOptionTwo)
        }
    }

    /**
     * Each option carries a fixed width and height: LOW is 720 by 1280 and HIGH is 1080 by 1920.
     */
    enum class Resolution(val width: Int, val height: Int) {
        LOW(720, 1280), HIGH(1080, 1920)
    }

    companion object {
        fun create(): CybeRexShareDialog {
            return CybeRexShareDialog()
        }
    }
}
