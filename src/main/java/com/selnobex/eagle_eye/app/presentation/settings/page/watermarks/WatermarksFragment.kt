/*
 * Shows the list of watermarks and passes every user action to WatermarksPresenter, which answers
 * through the WatermarksView methods here to change views, open dialogs or route to settings
 * screens. onViewCreated builds the adapter and wires its click, menu and select callbacks to the
 * presenter; new lists arrive in showWatermarks and reach the rows through a DiffUtil pass. Import
 * runs from the button to the presenter, then to a file picker, and the result comes back to the
 * presenter through onActivityResult. The row popup menu is built in code, kept in popupWindow so
 * openWatermarkPicker can close it, and each dismissal calls presenter.handleAdd.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.ErrorLayoutId
import app.ui.base.BaseFragment
import butterknife.OnClick
import rx.functions.Action0 as DialogAction
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter
import com.selnobex.eagle_eye.app.presentation.upload.UploadParams
import com.selnobex.odonata.app.R
import app.di2.Injector
import inputdialog.InputDialog
import inputdialog.InputListener
import javax.inject.Inject
import app.navigation.AppNavigator
import app.navigation.NavigatorRegistry
import app.util.AndroidUtils
import app.util.FileUtils
import ids.ViewIds
import app.presentation.watermarks.WatermarkDiffCallback
import app.presentation.watermarks.WatermarksAdapter
import app.presentation.watermarks.WatermarksPresenter
import app.presentation.watermarks.WatermarksView

@ErrorLayoutId(R.layout.fragment_watermarks)
class WatermarksFragment : BaseFragment(), WatermarksView {

    companion object {
        /**
         * onActivityResult matches this code, so only results from the picker opened in
         * openImportPicker reach the presenter.
         */
        private const val REQUEST_CODE_IMPORT_WATERMARK = 873

        fun newInstance(): WatermarksFragment = WatermarksFragment()
    }

    @Inject
    lateinit var presenter: WatermarksPresenter

    /**
     * lateinit: onViewCreated sets it. onResume, onPause and every list or row update read it, so
     * they must not run before the view exists.
     */
    lateinit var adapter: WatermarksAdapter

    /**
     * Holds the last row popup from showPreview so openWatermarkPicker can dismiss it. A new popup
     * replaces the reference without dismissing the old one.
     */
    private var popupWindow: PopupWindow? = null

    override fun initialize() {
        // Fills presenter; nothing in this class may touch the presenter before this has run.
        Injector.settingsComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val redColor =
            resources.getColor(R.color.red, activity?.theme)
        val blueColor =
            resources.getColor(R.color.blue, activity?.theme)
        // The adapter gets two color and icon pairs: red with the delete icon and blue with the
        // rename icon. It also gets the RecyclerView it is attached to just below.
        adapter = WatermarksAdapter(
            requireContext(),
            requireView().findViewById(ViewIds.watermarksRecyclerView),
            redColor, R.drawable.ic_delete_white, blueColor, R.drawable.ic_rename_white
        )
        requireView().findViewById<RecyclerView>(ViewIds.watermarksRecyclerView)
            .adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.watermarksRecyclerView)
            .layoutManager =
            LinearLayoutManager(requireContext())
        // Row click goes to delete, the adapter's menu callback goes to rename, and selecting a
        // row goes to preview, which opens the popup menu.
        adapter.setOnClickCallback { presenter.handleDelete(it) }
        adapter.setOnMenuCallback { presenter.handleRename(it) }
        adapter.setOnSelectCallback { presenter.handlePreview(it)}
    }

    // Import action

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logger.debug("activity result $requestCode: $data")
        // resultCode is not checked, so a cancelled pick also reaches handleImportResult with
        // whatever data came back, possibly null.
        if (requestCode == REQUEST_CODE_IMPORT_WATERMARK) {
            presenter.handleImportResult(data)
        }
    }

    @OnClick
    fun onImportClicked() {
        presenter.handleImportClick()
    }

    override fun setImportLimit(limit: Int) {
        // The title is a format string filled with the import limit.
        requireView().findViewById<TextView>(ViewIds.watermarksImportTitle).text =
            getString(R.string.watermarks_import_title, limit)
    }

    override fun openImportPicker(limit: Int) {
        val hint = getString(R.string.watermarks_import_hint, limit)
        val mimeType = FileUtils.getMimeType(ExplorerItem.FileType.IMAGE)
        // The picker result comes back to this fragment's onActivityResult under
        // REQUEST_CODE_IMPORT_WATERMARK. The hint text is formatted with the same limit that goes
        // into UploadParams.
        AppNavigator.pickFilesForResult(
            this,
            UploadParams(
                true, true,
                hint, mimeType, limit, true
            ),
            REQUEST_CODE_IMPORT_WATERMARK
        )
    }


    /**
     * Shares the error title with showImportLimitError; only the message resource differs.
     */
    override fun showImportError() {
        showAlert(
            getString(R.string.dialog_watermark_import_error_title),
            getString(R.string.dialog_watermark_import_error_corrupted_message)
        )
    }

    private fun showAlert(title: String, message: String) {
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(title)
                .message(message)
                .positiveText(getString(R.string.ok))
                .build()
        ).showDialog(hostActivity)
    }

    override fun showImportLimitError() {
        showAlert(
            getString(R.string.dialog_watermark_import_error_title),
            getString(R.string.dialog_watermark_import_error_size_message)
        )
    }

    override fun openWatermarkPicker() {
        // Only closes the row popup if one is open; with no popup it does nothing. Dismissing
        // fires the popup's listener, which calls presenter.handleAdd.
        popupWindow?.dismiss()
    }

    override fun enableAddButton() {
        requireView().let {
            // The add and import buttons are always shown or hidden together.
            AndroidUtils.showViews(
                true,
                it.findViewById(ViewIds.watermarksAddButton),
                it.findViewById(ViewIds.watermarksImportButton)
            )
        }
    }

    override fun disableAddButton() {
        requireView().let {
            AndroidUtils.showViews(
                false,
                it.findViewById(ViewIds.watermarksAddButton),
                it.findViewById(ViewIds.watermarksImportButton)
            )
        }
    }

    override fun showImportProgress() {
        // The mask frame is a full overlay shown while an import runs; hideProgress uses the same
        // view.
        val maskFrame = requireView().findViewById<FrameLayout>(ViewIds.wrapper_mask_frame)
        maskFrame.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        val maskFrame = requireView().findViewById<FrameLayout>(ViewIds.wrapper_mask_frame)
        maskFrame.visibility = View.GONE
    }

    override fun showEmptyState() {
        requireView().findViewById<ConstraintLayout>(ViewIds.watermarksEmptyLayout)
            .visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        requireView().findViewById<ConstraintLayout>(ViewIds.watermarksEmptyLayout)
            .visibility = View.GONE
    }

    override fun setWatermarkCounts(count: Int, limit: Int) {
        requireView().let {
            // Shows the explanation and writes the same count text into both the normal and the
            // empty-state explanation. The warning text gets the limit, ready for when the limit
            // is reached.
            it.findViewById<TextView>(ViewIds.watermarksImportExplanation)
                .visibility = View.VISIBLE
            it.findViewById<TextView>(ViewIds.watermarksImportExplanationEmpty)
                .text = getString(R.string.watermarks_import_explanation, count)
            it.findViewById<TextView>(ViewIds.watermarksImportExplanation)
                .text = getString(R.string.watermarks_import_explanation, count)
            it.findViewById<TextView>(ViewIds.watermarksImportWarning)
                .text = getString(R.string.watermarks_import_limit_reached, limit)
        }
    }

    override fun setWatermarkLimit(limit: Int) {
        requireView().let {
            // Hides the count explanation and leaves only the limit-reached warning text.
            it.findViewById<TextView>(ViewIds.watermarksImportExplanation).visibility =
                View.GONE
            it.findViewById<TextView>(ViewIds.watermarksImportWarning).text =
                getString(R.string.watermarks_import_limit_reached, limit)
        }
    }

    override fun showWatermarks(watermarks: List<WatermarkDto>) {
        // The diff compares copy() snapshots of the current adapter items and the new list, taken
        // before the adapter's data is changed.
        val oldElements = adapter.items.map { it.copy() }
        val newElements = watermarks.map { it.copy() }
        val diffUtil = WatermarkDiffCallback(oldElements, newElements)
        // The diff must be computed before the adapter gets the new list and dispatched after it.
        // This way the insert, remove and change notifications describe the data the adapter will
        // bind.
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        adapter.appendItems(watermarks.toList())
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun showRemoveDialog(watermark: WatermarkDto) {
        (navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS) as SettingsRouter)
            .showWatermarkSettings(watermark)
    }

    override fun showPositionDialog(watermark: WatermarkDto) {
        (navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS) as SettingsRouter)
            .showWatermarkDetails(watermark)
    }

    override fun showDetails(watermark: WatermarkDto) {
        // A declined rename or delete binds the row again (a swiped row comes back); the watermark is matched with indexOf.
        val removed = adapter.items.indexOf(watermark)
        // If indexOf finds nothing, the position passed on is -1.
        adapter.notifyItemChanged(removed)
    }

    override fun showRenameDialog(watermark: WatermarkDto) {
        val action = ""
        // The current name fills the input field, so the user edits it in place.
        val currentName = watermark.name

        val dialog = InputDialog.newInstance(
            R.string.dialog_watermark_rename_title,
            action,
            currentName,
            true,
            android.app.AlertDialog.BUTTON_POSITIVE,
            R.string.rename_button,
            R.string.cancel
        )
        dialog.setListener(
            object : InputListener {
                override fun onInput(input: String) {
                    // The typed text goes to the presenter together with the watermark it renames.
                    presenter.handleRenameConfirm(watermark, input)
                }
            }
        )
        dialog.setOnCancelListener(Runnable {
            // Cancelling hands the watermark back to the presenter through handleDetails.
            presenter.handleDetails(watermark)
        })
        dialog.showDialog(hostActivity)
    }

    override fun showPreview(watermark: WatermarkDto) {
        requireView().findViewById<RecyclerView>(ViewIds.watermarksRecyclerView)
            .post {
                val watermarksAdapter = (requireView().findViewById<RecyclerView>(
                    ViewIds.watermarksRecyclerView
                )
                    .adapter as WatermarksAdapter)
                // Position comes from the adapter's own item list by equality. If no holder is
                // bound at that position (for example the row is off screen), no popup is shown.
                val position = watermarksAdapter.items.indexOf(watermark)
                val holder = requireView().findViewById<RecyclerView>(ViewIds.watermarksRecyclerView)
                    .findViewHolderForAdapterPosition(position) ?: return@post
                val nestedScrollView = requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollView)
                if (!isViewFullyVisible(nestedScrollView, holder.itemView)) {
                    // Scrolls the outer NestedScrollView to the row's x and y, which are measured
                    // from the row's parent, so the anchor for the popup is on screen.
                    requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollView).scrollTo(
                        holder.itemView.x.toInt(),
                        holder.itemView.y.toInt()
                    )
                }
                // The popup is anchored on the row's more icon. The dismiss callback runs after
                // any menu choice as well as after an outside touch.
                popupWindow = showMenuPopup(
                    R.menu.menu_watermark_more,
                    holder.itemView.findViewById<ImageView>(ViewIds.watermark_more),
                    { id ->
                        when (id) {
                            R.id.menu_watermark_more_rename -> presenter.handleRename(watermark)
                            R.id.menu_watermark_more_opacity -> presenter.handlePosition(watermark)
                            R.id.menu_watermark_more_placement -> presenter.handleRemove(watermark)
                            R.id.menu_watermark_more_delete -> presenter.handleDelete(watermark)
                        }
                    },
                    { presenter.handleAdd() }
                )
            }
    }

    private fun showMenuPopup(
        menuId: Int,
        view: View,
        listener: ((id: Int) -> Unit),
        onDismiss: (() -> Unit)
    ): PopupWindow {
        val menu = AndroidUtils.createMenu(requireContext())
        // Fills the menu from the resource so buildMenuPopup can read each item's id, icon and
        // title.
        MenuInflater(requireContext()).inflate(
            menuId,
            menu
        )
        // The popup is built, then shown as a drop-down below or, with overlapAnchor, over the
        // anchor view.
        return buildMenuPopup(menu, listener, onDismiss).also { it.showAsDropDown(view) }
    }

    private fun buildMenuPopup(
        menu: Menu,
        listener: ((id: Int) -> Unit),
        onDismiss: () -> Unit
    ): PopupWindow {
        // A CardView is the popup's root, raised by translationZ, and holds a vertical
        // LinearLayout with one inflated row per menu item.
        val linearLayout = CardView(requireContext())
        linearLayout.translationZ = 10f
        val linearLayoutInternal = LinearLayout(requireContext())
        linearLayoutInternal.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        linearLayoutInternal.orientation = LinearLayout.VERTICAL
        val popup = PopupWindow(
            linearLayout,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Focusable together with outside-touchable lets a touch outside or the back key close the
        // popup, which also triggers onDismiss.
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.overlapAnchor = true
        popup.setOnDismissListener { onDismiss() }
        linearLayout.addView(linearLayoutInternal)
        for (index in 0 until menu.size()) {
            val menuItem = menu.getItem(index)
            val menuItemView = View.inflate(
                requireContext(), R.layout.item_watermark_more, null
            )
            val dark = ContextCompat.getColor(requireContext(), R.color.selector_dark_icon)
            // Each row view takes the menu item's id. Its icon is tinted with one fixed color and
            // its label is the item title.
            menuItemView.id = menuItem.itemId
            menuItemView.findViewById<ImageView>(ViewIds.moreIconView)
                .setImageDrawable(menuItem.icon)
            ImageViewCompat.setImageTintList(
                menuItemView.findViewById(ViewIds.moreIconView),
                ColorStateList.valueOf(dark)
            )
            menuItemView.findViewById<TextView>(ViewIds.moreLabelView).text =
                menuItem.title
            menuItemView.setOnClickListener {
                val menuListener = listener
                // The listener runs first and then the popup is dismissed. So a choice leads to
                // two presenter calls: the chosen action, then handleAdd.
                menuListener(menuItem.itemId)
                popup.dismiss()
            }
            linearLayoutInternal.addView(menuItemView)
        }
        // Unspecified measure specs let the card take its content size
        linearLayout.measure(0, 0)
        // The popup size is fixed to the card's measured size from the line above.
        popup.width = linearLayout.measuredWidth
        popup.height = linearLayout.measuredHeight
        return popup
    }

    private fun isViewFullyVisible(parent: ViewGroup, viewToCheck: View): Boolean {
        // getDrawingRect gives the scroll view's visible area in its scrolled coordinates. The row
        // counts as visible only if it lies strictly inside. Example: top 0, bottom 800, a row at
        // y 700 with height 150 ends at 850, which is past 800, so false; a row at y 0 is also
        // false.
        val r = Rect()
        parent.getDrawingRect(r)
        return (r.top < viewToCheck.y && r.bottom > viewToCheck.y + viewToCheck.height)
    }

    override fun deleteWatermark(watermark: WatermarkDto) {
        // A two-button alert using the delete-agree and cancel texts.
        val dialogParams = AlertFragmentDialog.InitData.builder()
            .title(getString(R.string.dialog_watermark_delete_title))
            .message(getString(R.string.dialog_watermark_delete_message))
            .positiveText(getString(R.string.dialog_delete_item_agree))
            .negativeText(getString(R.string.cancel))
            .build()
        val dialog = AlertFragmentDialog.newInstance(dialogParams)
        // The second action calls presenter.handleMove and the fifth calls presenter.handleEdit,
        // each with this watermark.
        dialog.setSecondAction(object : DialogAction {
            override fun call() {
                presenter.handleMove(watermark)
            }
        })
        dialog.setFifthAction(object : DialogAction {
            override fun call() {
                presenter.handleEdit(watermark)
            }
        })
        // With isCancelable false, back or an outside touch cannot close the dialog; it closes
        // only through its buttons.
        dialog.isCancelable = false
        dialog.showDialog(hostActivity)
    }

    override fun onPause() {
        super.onPause()
        // Swipe gestures on rows work only while the fragment is resumed; onResume turns them back
        // on.
        adapter.disableSwipe()
    }

    override fun onResume() {
        super.onResume()
        adapter.enableSwipe()
    }
}
