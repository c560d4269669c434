/*
 * Shows the watermark-picking dialog and forwards its buttons and row clicks to
 * WatermarkDialogPresenter. It also carries out the presenter's view calls for hints, the list and
 * the positive button. onAttach builds the adapter that createDialog then attaches to the
 * RecyclerView. createDialog also stores positiveButton, so the enable and disable calls need it
 * to have run. Cancellation is handled here through cancelAction and never reaches the presenter.
 */
package app.watermark.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import ids.ViewIds
import t1.DialogAction

class WatermarkDialogFragment : BaseDialogFragment(), WatermarkDialogView {

  /**
   * Must be assigned before any button or row click, since each click handler calls it.
   */
  lateinit var presenter: WatermarkDialogPresenter

  /**
   * Set in createDialog from the built dialog.
   */
  lateinit var positiveButton: Button

  /**
   * Set in onAttach, before createDialog attaches it to the list.
   */
  lateinit var adapter: WatermarkAdapter

  /**
   * The defaults do nothing, so an action that is never set makes its button a no-op.
   */
  private var positiveAction: (WatermarkDto?) -> Unit = {}
  private var neutralAction: () -> Unit = {}
  private var cancelAction: () -> Unit = {}

  companion object Factory {
    fun newInstance(): WatermarkDialogFragment {
      return WatermarkDialogFragment()
    }
  }

  /**
   * requireDialog throws if the dialog has not been created yet.
   */
  override fun hideSingleHint() {
    val dialog = requireDialog()
    val textView = dialog.findViewById<TextView>(ViewIds.watermarksDialogSingleHint)
    textView.visibility = View.GONE
  }

  override fun disablePositiveButton() {
    positiveButton.isEnabled = false
  }

  override fun showMultipleHint(hint: String) {
    val dialog = requireDialog()
    val textView = dialog.findViewById<TextView>(ViewIds.watermarksDialogMultipleHint)
    textView.text = hint
    textView.visibility = View.VISIBLE
  }

  override fun createDialog(): Dialog {
    val builder = DialogsHelper.createThemedBuilder(context)
    builder.title(R.string.dialog_watermark_add_title)
    builder.customView(R.layout.dialog_watermark_add, false)
    builder.positiveText(R.string.dialog_watermark_add_button_next)
    // Only forwards the click; the presenter supplies the selected watermark, which may be null.
    builder.onPositive { _, _ ->
      presenter.onPositiveClicked()
    }
    builder.negativeText(R.string.cancel)

    builder.neutralText(R.string.dialog_watermark_import_action)
    builder.onNeutral { _, _ ->
      presenter.onNeutralClicked()
    }

    val dialog = builder.build()

    // Kept so the presenter can enable and disable it through the view methods.
    positiveButton = dialog.getActionButton(DialogAction.POSITIVE)

    val recyclerView = dialog.findViewById<RecyclerView>(ViewIds.watermarksDialogRecyclerView)!!
    recyclerView.adapter = adapter

    // Looks up the same RecyclerView again to give it a vertical list layout.
    val layoutRecyclerView = dialog.findViewById<RecyclerView>(ViewIds.watermarksDialogRecyclerView)!!
    layoutRecyclerView.layoutManager = LinearLayoutManager(requireContext())

    return dialog
  }

  override fun notifyWatermarkChanged(watermark: WatermarkDto) {
    // indexOf finds the row: in [A, B, C] choosing B gives position 1. A watermark not in the list
    // gives -1 and marks nothing. A full refresh rebinds every row, which clears the old mark.
    adapter.setSelectedPosition(adapter.getItems().indexOf(watermark))
    adapter.notifyDataSetChanged()
  }

  override fun hideMultipleHint() {
    val dialog = requireDialog()
    val textView = dialog.findViewById<TextView>(ViewIds.watermarksDialogMultipleHint)
    textView.visibility = View.GONE
  }

  override fun enablePositiveButton() {
    positiveButton.isEnabled = true
  }

  override fun showSingleHint(hint: String) {
    val dialog = requireDialog()
    val textView = dialog.findViewById<TextView>(ViewIds.watermarksDialogSingleHint)
    textView.text = hint
    textView.visibility = View.VISIBLE
  }

  /**
   * Captures the actions as they are now, so the setters must be called first or the presenter
   * keeps the no-op defaults.
   */
  fun createPresenter(): WatermarkDialogPresenter {
    return WatermarkDialogPresenter(positiveAction, neutralAction)
  }

  fun setNeutralAction(action: () -> Unit) {
    this.neutralAction = action
  }

  /** Run when the user cancels the dialog (Cancel, Back or a tap outside): no watermark chosen. */
  fun setCancelAction(action: () -> Unit) {
    this.cancelAction = action
  }

  override fun onCancel(dialog: DialogInterface) {
    // The base handling runs first, then the caller's cancelAction.
    super.onCancel(dialog)
    cancelAction()
  }

  fun setPositiveAction(action: (WatermarkDto?) -> Unit) {
    this.positiveAction = action
  }

  override fun setWatermarks(watermarks: List<WatermarkDto>) {
    // Hands the adapter its own copy of the list.
    adapter.replaceItems(watermarks.toMutableList())
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    adapter = WatermarkAdapter(requireContext()).apply {
      itemClickListener = { position ->
        presenter.selectWatermark(adapter.getItems()[position])
      }
    }
  }

}
