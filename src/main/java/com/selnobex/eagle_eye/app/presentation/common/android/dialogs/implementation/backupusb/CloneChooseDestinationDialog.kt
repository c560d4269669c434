/*
 * Lets the user pick a clone destination, either a USB drive or a volume under a root device, from
 * a list and confirm it with the Clone button. newInstance packs the targets, the type's ordinal
 * and an optional root with Parceler, handleArguments unpacks them, and createDialog builds the
 * title, the list and the buttons. Tapping a row marks it in the adapter and forwards it to
 * presenter.selectDrive. The presenter answers through this view's showDrive and
 * setSelectionEnabled, and Clone calls notifyDriveSelected. createPresenter captures the action
 * given to setOnUsbDriveSelectAction, so that setter has to run first for the action to reach the
 * presenter.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb

import rx.functions.Action1
import t1.AlertDialog
import t1.b_2 as DialogAction
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import android.widget.Button
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder
import app.usbdrive.UsbDrivePresenter
import app.usbdrive.UsbDriveView
import org.parceler.Parcels

class CloneChooseDestinationDialog : BaseDialogFragment(), UsbDriveView {

    /**
     * The type travels in arguments by its ordinal, so reordering these constants changes how
     * existing arguments are read.
     */
    enum class DestinationType {
        DEVICES,
        VOLUMES
    }

    companion object Factory {

        fun newInstance(
            usbDriveTargets: List<OpenableSource>,
            rootDevice: OpenableSource?,
            type: DestinationType
        ): CloneChooseDestinationDialog {
            val args = Bundle().apply {
                putParcelable(DESTINATION_DEVICES, Parcels.wrap(usbDriveTargets))
                putInt(DESTINATION_TYPE_DEVICES, type.ordinal)
                // A null root is left out entirely; handleArguments checks for the key, so
                // rootDevice stays null in that case.
                if (rootDevice != null) putParcelable(DESTINATION_ROOT_DEVICE, Parcels.wrap(rootDevice))
            }

            return CloneChooseDestinationDialog().apply {
                this.arguments = args
            }
        }

        fun newInstanceWithoutRoot(
            usbDriveTargets: List<OpenableSource>,
            type: DestinationType
        ): CloneChooseDestinationDialog {
            return newInstance(usbDriveTargets, null, type)
        }

        private const val DESTINATION_DEVICES = "DESTINATION_DEVICES"
        private const val DESTINATION_TYPE_DEVICES = "DESTINATION_TYPE_DEVICES"
        private const val DESTINATION_ROOT_DEVICE = "DESTINATION_ROOT_DEVICE"
    }

    /**
     * Set by setOnUsbDriveSelectAction and read only by createPresenter.
     */
    private var onUsbDriveSelectAction: Action1<OpenableSource>? = null

    private var adapter: UsbDriveAdapter? = null

    private var destinations: List<OpenableSource>? = null
    private var rootDevice: OpenableSource? = null
    private var destinationType: DestinationType? = null

    /**
     * Kept after the dialog is built so setSelectionEnabled can toggle it; before createDialog it
     * is null and toggling has no effect.
     */
    private var positiveButton: Button? = null

    lateinit var presenter: UsbDrivePresenter

    override fun createDialog(): Dialog {

        val builder = DialogsHelper.createThemedBuilder(context)

        // The volume title naming the root is used only when the type is VOLUMES and a root
        // exists; VOLUMES without a root falls back to the generic USB title.
        val title = if (DestinationType.VOLUMES == destinationType && rootDevice != null) {
            getString(R.string.dialog_backup_choose_volume_title, rootDevice?.sourceName)
        } else {
            getString(R.string.dialog_backup_choose_usb_title)
        }
        builder.title(title)

        builder.positiveText(R.string.bottom_panel_clone)
        builder.onPositive(object : AlertDialog.DialogButtonListener {
            override fun onClick(dialog: AlertDialog, which: DialogAction) {
                presenter.notifyDriveSelected()
            }
        })

        // No listener is attached to the cancel button here.
        builder.negativeText(R.string.cancel)

        adapter = UsbDriveAdapter()
        adapter?.replaceItems(destinations)
        adapter?.setItemSelectListener(object : Action1<OpenableSource> {
            override fun call(source: OpenableSource) {
                presenter.selectDrive(source)
            }
        })
        builder.adapter(adapter, LinearLayoutManager(context))

        val dialog = builder.build()
        // The positive button can only be fetched from the built dialog, which is why this happens
        // after build.
        positiveButton = dialog.getActionButton(DialogAction.POSITIVE)
        return dialog
    }

    override fun showDrive(openableSource: OpenableSource) {
        // Moves the highlight to the drive the presenter reports, even if it differs from the last
        // tapped row.
        adapter?.setSelectedSource(openableSource)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        destinations = Parcels.unwrap(arguments.getParcelable(DESTINATION_DEVICES)) as List<OpenableSource>?
        destinationType = DestinationType.values()[arguments.getInt(DESTINATION_TYPE_DEVICES)]
        if (arguments.containsKey(DESTINATION_ROOT_DEVICE)) {
            rootDevice = Parcels.unwrap(arguments.getParcelable(DESTINATION_ROOT_DEVICE)) as OpenableSource?
        }
    }

    /**
     * Wraps the stored action in a new Action1, or passes null when no action was set.
     */
    fun createPresenter() = UsbDrivePresenter(onUsbDriveSelectAction?.let { action -> rx.functions.Action1<OpenableSource> { action.call(it) } })

    fun setOnUsbDriveSelectAction(onUsbDriveSelectAction: Action1<OpenableSource>) {
        this.onUsbDriveSelectAction = onUsbDriveSelectAction
    }

    override fun setSelectionEnabled(enabled: Boolean) {
        positiveButton?.setEnabled(enabled)
    }


    /**
     * Tracks a single selected source and compares rows with equality to mark which one is
     * selected.
     */
    class UsbDriveAdapter() : BaseListAdapter<OpenableSource, UsbDriveAdapter.UsbDriveHolder>() {

        private var itemSelectListener: Action1<OpenableSource>? = null

        private var selectedSource: OpenableSource? = null

        fun setItemSelectListener(itemSelectListener: Action1<OpenableSource>) {
            this.itemSelectListener = itemSelectListener
        }

        fun setSelectedSource(newSelectedSource: OpenableSource?) {
            selectedSource = newSelectedSource
            // Rebinding every row is what clears the mark from the previously selected row.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsbDriveHolder {
            return UsbDriveHolder(inflateItemView(R.layout.item_sort, parent))
        }

        override fun onBindViewHolder(holder: UsbDriveHolder, position: Int) {
            // A position without an item is left unbound.
            val source = getItem(position) ?: return
            holder.checkView.setSelected(selectedSource == source)
            holder.textView.setText(source.sourceName)
            // The divider is hidden on the first row, so dividers appear only between rows.
            holder.dividerView.setVisibility(if (position == 0) View.GONE else View.VISIBLE)

            holder.itemView.setSelected(selectedSource == source)

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The row highlights itself locally before notifying the listener, so the
                    // selection shows before the presenter responds.
                    setSelectedSource(source)
                    if (itemSelectListener != null) {
                        itemSelectListener?.call(source)
                    }
                }
            })
        }

        class UsbDriveHolder(itemView: View) : BaseViewHolder<OpenableSource>(itemView) {
            @BindView(R.id.sort_item_check)
            lateinit var checkView: ImageView
            @BindView(R.id.sort_item_text)
            lateinit var textView: TextView
            @BindView(R.id.sort_item_divider)
            lateinit var dividerView: View
        }
    }
}
