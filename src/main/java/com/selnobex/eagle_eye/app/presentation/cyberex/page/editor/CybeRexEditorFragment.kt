/*
 * Hosts the proof-sheet editor: a horizontal, snapping carousel of CybeRex sheets whose taps,
 * drags and menu picks go to a CybeRexEditorPresenter, and whose view calls come back as dialogs,
 * option screens, button states or adapter updates. The factory methods in the companion object
 * store one kind of argument, and createPresenter reads those arguments back to choose the
 * presenter constructor. onCreate must run before setImageLoader, because setImageLoader hands the
 * sliding container to the options router built there. setImageLoader in turn creates the adapter
 * and layout manager that most later view calls use.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex.page.editor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import butterknife.BindBool
import app.lifecycle2.OnSnapPositionListener
import app.lifecycle2.SnapScrollListener
import app.lifecycle2.forceSnap
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.common.android.layoutmanager.LockableCarouselLayoutManager
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem as SettingKey
import com.selnobex.eagle_eye.app.presentation.upload.UploadParams
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource
import com.selnobex.eagle_eye.cyberex.model.ImageDrawing
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.odonata.app.R
import ui.decoration.SpacingItemDecoration
import app.di2.Injector
import app.mvp.home.OrientationChangedDialog
import app.fenvovio.CybeRexLoader
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import inputdialog.InputDialog
import inputdialog.InputListener
import kotlinx.android.synthetic.main.fragment_proof_sheet_editor.*
import app.feature.LayoutId
import app.navigation.AppNavigator
import settings2.Tagged
import app.brasalor.OptionsNavigator
import valvano.CybeRexAdapter
import valvano.CybeRexView
import app.snap.CenterSnapHelper
import app.util.FileUtils
import app.watermark.dialog.WatermarkDialogFragment

/**
 * Implements CybeRexView; the overrides mostly turn requests into dialogs shown on hostActivity,
 * screens pushed through optionsRouter, adapter changes or enabled/disabled buttons.
 */
@LayoutId(R.layout.fragment_proof_sheet_editor)
class CybeRexEditorFragment : BaseFragment(), CybeRexView {

  /**
   * Read from resources together with isTablet; showTemplates and notifyItemChanged pass false
   * only for a landscape phone.
   */
  @BindBool(R.bool.is_landscape)
  @JvmField
  var isLandscape: Boolean = false

  @BindBool(R.bool.is_tablet)
  @JvmField
  var isTablet: Boolean = false

  /**
   * Assigned only in setImageLoader, so any view call touching it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var adapter: CybeRexAdapter
  /**
   * Shared by the scroll listener, showPageIndex and showPageNumber, so forced snaps and user
   * swipes report through the same SnapScrollListener.
   */
  private val snapHelper = CenterSnapHelper()

  /**
   * Must be set before setImageLoader runs, because the presenter::method references there are
   * bound to the instance at that moment.
   */
  lateinit var presenter: CybeRexEditorPresenter
  /**
   * Built in onCreate over the child fragment manager; its options container is set only later in
   * setImageLoader.
   */
  private lateinit var optionsRouter: OptionsNavigator

  /**
   * Chooses the constructor by precedence: template ordinal, then sheet id list, then image URIs,
   * else the no-argument presenter. For example, a bundle holding both TEMPLATE_KEY and IMAGES_KEY
   * opens the template.
   */
  fun createPresenter(): CybeRexEditorPresenter {
    val argument = arguments
    if (argument != null) {
      // A template ordinal takes priority over the other keys. It is read back as an index into
      // CybeRexTemplateType.values(), so it must have been written by createFromTemplate with
      // the same enum order.
      val key = if (argument.containsKey(TEMPLATE_KEY)) this else null
      if (key != null) {
        val index = argument.getInt(TEMPLATE_KEY)
        // An ordinal outside the enum range throws ArrayIndexOutOfBoundsException here.
        val type = CybeRexTemplateType.values()[index]
        return CybeRexEditorPresenter(type)
      }

      val cybeRexId = if (argument.containsKey(PROOF_SHEET_ID_KEY)) this else null
      if (cybeRexId != null) {
        // If the key exists but holds no list, the method falls through to the image URI check.
        val virtualFileIds = argument.getStringArrayList(PROOF_SHEET_ID_KEY)
        if (virtualFileIds != null) {
          return CybeRexEditorPresenter(virtualFileIds)
        }
      }

      val imageUris = argument.getParcelableArrayList<Uri>(IMAGES_KEY)
      if (imageUris != null) {
        return CybeRexEditorPresenter(imageUris)
      }
    }
    return CybeRexEditorPresenter()
  }

  /**
   * The recycler is null-checked because the synthetic view can be gone once the view is
   * destroyed; decorations are invalidated so spacing is recomputed for the new position.
   */
  override fun showPageIndex(index: Int) {
    cybeRexRecycler?.let { recyclerView ->
      snapHelper.forceSnap(recyclerView, index, false)
      recyclerView.invalidateItemDecorations()
    }
  }

  override fun finishActivity() {
    AppNavigator.openSettingsPage(requireContext(), SettingKey.WATERMARKS)
  }

  override fun showImages(bottomTabs: List<Tagged>) {
    // Each button's tag is sent back unchanged to the presenter.
    cybeRexOptionButtons.setButtons(bottomTabs) { tagged -> presenter.onToolbarButtonClicked(tagged) }
  }

  override fun showPhotoNames() {
    optionsRouter.showPhotoNamesScreen()
  }

  override fun showSettings() {
    optionsRouter.showWatermarkScreen()
  }

  override fun showDiscardDialog() {
    val dialog = AlertFragmentDialog.newInstance(
        AlertFragmentDialog.InitData.builder()
            .title(getString(R.string.dialog_proof_sheet_cancel_title))
            .message(getString(R.string.dialog_proof_sheet_cancel_message))
            .positiveText(getString(R.string.dialog_proof_sheet_cancel_positive))
            .negativeText(getString(R.string.dialog_proof_sheet_cancel_negative))
            .titleColor(ContextCompat.getColor(requireContext(), R.color.red))
            .cancelable(true)
            .build())
    // Only the second action is wired; the other button just dismisses.
    dialog.setSecondAction { presenter.close() }
    dialog.showDialog(hostActivity)
  }

  /**
   * Shows the OrientationChangedDialog only when none of the tagged dialogs is still up. Otherwise
   * it waits for a fragment detach, unregisters that callback and retries, so a retry that still
   * finds a dialog registers a fresh callback.
   */
  override fun showPermissionDenied() {
    val dialogsDismissed = areDialogsDismissed()
    if (dialogsDismissed.not()) {
      // Another dialog is still open: retry once a fragment goes away
      hostActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
          hostActivity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
          showPermissionDenied()
        }
      }, false)
    } else {
      val dialog = OrientationChangedDialog.create()
      // The dialog's callback value is stored as the hint-shown flag.
      dialog.positiveCallback = { presenter.setHintShown(it) }
      dialog.showDialog(hostActivity)
    }
  }

  /**
   * True when each of the four tags is either absent or already being removed; with no such
   * fragments at all, all() returns true.
   */
  private fun areDialogsDismissed(): Boolean {
    val manager = requireActivity().supportFragmentManager
    return listOf(PHOTO_NAMES_DIALOG_TAG, EVENT_NAME_DIALOG_TAG, WATERMARK_DIALOG_TAG, WatermarkDialogFragment::class.java.simpleName).all {
      val fragmentByTag = manager.findFragmentByTag(it)
      fragmentByTag == null || fragmentByTag.isRemoving
    }
  }

  /**
   * Uses WATERMARK_DIALOG_TAG, so while this dialog is open areDialogsDismissed returns false.
   */
  override fun hideLoading() {
    val dialog = AlertFragmentDialog.newInstance(
        AlertFragmentDialog.InitData.builder()
            .tag(WATERMARK_DIALOG_TAG)
            .title(getString(R.string.dialog_watermark_import_title))
            .message(getString(R.string.dialog_watermark_import_message))
            .negativeText(getString(R.string.cancel))
            .positiveText(getString(R.string.dialog_watermark_import_action))
            .cancelable(true)
            .build())
    dialog.setSecondAction { presenter.requestWatermarkLoad() }
    // Cancel (or Back) leaves the sheet without a watermark.
    dialog.setFifthAction { presenter.cancelWatermarkChoice() }
    dialog.showDialog(hostActivity)
  }

  override fun showFileName(defaultName: String) {
    val dialog = InputDialog.newInstance(
        R.string.dialog_proof_sheet_name_title,
        null,
        defaultName,
        true,
        -1,
        R.string.bottom_panel_save,
        R.string.cancel)
    dialog.setListener(object : InputListener {
      override fun onInput(input: String) {
        // The entered text goes straight to the presenter as the sheet name.
        presenter.saveNamedSheet(input)
      }
    })
    dialog.showDialog(hostActivity)
  }

  override fun showBorders() {
    optionsRouter.showBorderScreen()
  }

  override fun updateScaleMode(position: Int, scaleMode: Int) {
    adapter.setScaleMode(position, scaleMode)
  }

  /**
   * Closes any open options screen and unselects the bottom buttons together so the two stay in
   * step.
   */
  override fun showLoading() {
    optionsRouter.clear()
    cybeRexOptionButtons.clearSelection()
  }

  /**
   * The confirm label reads "edit" when a name already exists and "add" otherwise.
   */
  override fun showEditableName(currentName: String, editing: Boolean) {
    val dialog = InputDialog.newInstanceWithTag(
        EVENT_NAME_DIALOG_TAG,
        R.string.proof_sheet_event_name,
        null,
        currentName,
        true,
        -1,
        if (editing) R.string.edit else R.string.add,
        R.string.cancel)
    dialog.setListener(object : InputListener {
      override fun onInput(input: String) {
        presenter.setEventName(input)
      }
    })
    dialog.showDialog(hostActivity)
  }

  /**
   * Save, undo and redo buttons are toggled in pairs: showProgress/showSaveDialog for save,
   * navigateBack/showSaved for undo, showEmptyState/showOfflineState for redo.
   */
  override fun showProgress() {
    setButtonEnabled(cybeRexSaveButton, false)
  }

  override fun showSheetAt(cybeRex: CybeRex, rotation: Int) {
    // indexOf uses equals; a sheet not in the adapter is ignored instead of rotating index -1.
    adapter.items.indexOf(cybeRex).takeIf { it != -1 }?.let { adapter.setRotation(it, rotation) }
  }

  /**
   * The picker result returns to onActivityResult with the same requestCode.
   */
  override fun showImageUpload(limit: Int, uri: Uri, requestCode: Int, source: UploadParams.DefaultDirectory.Source) {
    val message = getString(R.string.watermarks_import_hint, limit)
    val mimeType = FileUtils.getMimeType(ExplorerItem.FileType.IMAGE)
    val defaultDirectory = UploadParams.DefaultDirectory(source, uri)
    AppNavigator.openUploadFragmentForResult(
        this,
        UploadParams(true, false, message, mimeType, limit, true, defaultDirectory, false),
        requestCode)
  }

  /**
   * Locks carousel scrolling; hideProgress unlocks it. Both casts need setImageLoader to have
   * installed the lockable layout manager.
   */
  override fun hideKeyboard() {
    (cybeRexRecycler.layoutManager as LockableCarouselLayoutManager).scrollLocked = true
  }

  /**
   * Each call adds another spacing decoration and another scroll and layout listener, so repeated
   * calls stack them.
   */
  override fun setImageLoader(imageLoader: CybeRexLoader) {
    adapter = CybeRexAdapter(imageLoader)

    val layoutManager = LockableCarouselLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    cybeRexRecycler.layoutManager = layoutManager
    cybeRexRecycler.adapter = adapter

    val indent = resources.getDimensionPixelSize(R.dimen.indent_little)
    cybeRexRecycler.addItemDecoration(SpacingItemDecoration(indent))

    snapHelper.attachToRecyclerView(cybeRexRecycler)
    cybeRexRecycler.addOnScrollListener(SnapScrollListener(snapHelper, listener = object : OnSnapPositionListener {
      override fun onSnapPositionChanged(position: Int) {
        logger.debug("Proof sheet: $position of ${adapter.itemCount}")
        // The listener can report -1 when no view is snapped, which is skipped.
        if (position >= 0) {
          // Assumes the snapped position is within adapter.items.
          presenter.selectSheet(position, adapter.items[position])
        }
      }
    }))

    // Re-center the current sheet when the recycler changes its size
    cybeRexRecycler.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
      if (oldRight - oldLeft != right - left || oldTop - oldBottom != top - bottom) {
        // For example, a width change from 1080 to 1920 px on rotation re-centers the selected
        // sheet.
        presenter.showCurrentSheet()
      }
    }

    // Adapter events go straight to presenter methods; these references capture the current
    // presenter instance.
    adapter.onContextMenuClickedListener = presenter::onMenuAction
    adapter.onUploadImageClickedListener = presenter::addPhotoToSheet
    adapter.onCellSwappedListener = presenter::swapImageCells
    adapter.onImageAddedListener = presenter::applyImageEdit
    adapter.onImageParamsListener = presenter::applyLayoutEdit
    adapter.onScaleModeEnabled = presenter::setSelectedCell
    adapter.onDragAndDropModeEnabled = presenter::setSelectionActive
    // Lets the adapter ask per menu entry whether it is enabled; see checkItemEnabled.
    adapter.onContextItemEnabledCallback = this::checkItemEnabled

    cybeRexCancelButton.setOnClickListener { presenter.cancelEditing() }
    cybeRexSaveButton.setOnClickListener { presenter.saveSheets() }
    cybeRexUndoButton.setOnClickListener { presenter.undo() }
    cybeRexRedoButton.setOnClickListener { presenter.redo() }
    // Opening the options panel marks the sheet changed; closing it drops changes that were not
    // applied.
    cybeRexOptionsSlidingContainer.setExpansionListener { expanded ->
      if (expanded) {
        presenter.markChanged()
      } else {
        presenter.clearPendingChanges()
      }
    }
    optionsRouter.optionsContainer = cybeRexOptionsSlidingContainer
  }

  override fun showProofSheets(proofSheets: List<CybeRex>) {
    // A copy is passed so later changes to the caller's list do not reach the adapter.
    adapter.replaceItems(proofSheets.toList())
  }

  override fun hideProgress() {
    (cybeRexRecycler.layoutManager as LockableCarouselLayoutManager).scrollLocked = false
  }

  override fun showSaveDialog() {
    setButtonEnabled(cybeRexSaveButton, true)
  }

  override fun navigateBack() {
    setButtonEnabled(cybeRexUndoButton, true)
  }

  override fun showTemplates() {
    // true for tablets and for phones in portrait.
    optionsRouter.showLayoutScreen(isTablet || !isLandscape)
  }

  override fun showLongTapMenu() {
    WatermarkDialogFragment.newInstance()
        .apply {
          // All three actions route to the presenter through the outer fragment, since this inside
          // apply is the dialog.
          setPositiveAction { this@CybeRexEditorFragment.presenter.applyWatermark(it) }
          setNeutralAction { this@CybeRexEditorFragment.presenter.requestWatermarkLoad() }
          setCancelAction { this@CybeRexEditorFragment.presenter.cancelWatermarkChoice() }
        }
        .showDialog(hostActivity)
  }

  override fun showToast(itemTag: String) {
    // Selects the option button whose tag matches.
    cybeRexOptionButtons.selectTag(itemTag, true)
  }

  override fun showSaved() {
    setButtonEnabled(cybeRexUndoButton, false)
  }

  override fun showOfflineState() {
    setButtonEnabled(cybeRexRedoButton, false)
  }

  override fun showCancelled() {
    // The hosting activity is closed; if the fragment is detached nothing happens.
    activity?.finish()
  }

  override fun showEmptyState() {
    setButtonEnabled(cybeRexRedoButton, true)
  }

  override fun notifyItemChanged(position: Int) {
    // Same layout flag as showTemplates, plus the position to open.
    optionsRouter.showSpacedLayoutScreen(isTablet || !isLandscape, position)
  }

  override fun refreshList() {
    optionsRouter.showOrderScreen()
  }

  override fun initialize() {
    Injector.getComponent(InjectorKey.CybeRexKey).injectCybeRexEditorFragment(this)
  }

  override fun showPageNumber(page: Int) {
    // Posting defers the snap until the current layout pass; the inner null check covers the view
    // being destroyed before it runs.
    cybeRexRecycler.post {
      cybeRexRecycler?.let { recyclerView ->
        snapHelper.forceSnap(recyclerView, page, true)
      }
    }
  }

  override fun setAllowedGestures(position: Int, allowedGestures: List<CybeRexGesture>) {
    // Also posted, so the gestures are set after the pending layout.
    cybeRexRecycler.post { adapter.setAllowedGestures(position, allowedGestures) }
  }

  override fun scrollToPosition(color: Int) {
    // Colors the fragment's root view; nothing happens if the view is not created.
    view?.setBackgroundColor(color)
  }

  /**
   * Open option screens get the back press first, then the presenter; true is always returned.
   */
  override fun onBackPressed(): Boolean {
    if (!optionsRouter.handleBack()) {
      presenter.handleBack()
    }
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    optionsRouter = OptionsNavigator(childFragmentManager, R.id.cybeRexOptionsFragmentContainer)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A single data URI wins; otherwise every clip item's URI is collected, e.g. a clip with 3
    // items gives a 3-element list. Empty clip data counts as no result.
    val directory = data?.data?.let { listOf(it) }
        ?: data?.clipData?.takeIf { it.itemCount > 0 }?.let { clipData ->
      val uris = ArrayList<Uri>()
      (0 until clipData.itemCount).forEach { i -> uris.add(clipData.getItemAt(i).uri) }
      uris
    }
    // Missing extras default to source ordinal 0; an out-of-range ordinal throws at values()[...].
    val directorySource = data?.extras?.getInt(DIRECTORY_SOURCE) ?: 0
    if (directory != null) {
      // resultCode is not checked; any returned URI is forwarded.
      presenter.onPhotosPicked(requestCode, directory, UploadSource.values()[directorySource])
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Only the rotate entry depends on the cell: it is disabled when the cell has no drawing, and
   * every other id is always enabled.
   */
  private fun checkItemEnabled(id: Int, drawing: ImageDrawing?): Boolean {
    return id != R.id.menu_proof_sheet_rotate || drawing != null
  }

  private fun setButtonEnabled(button: View, isEnabled: Boolean) {
    button.isEnabled = isEnabled
    // Disabled buttons are drawn at half opacity.
    button.alpha = if (isEnabled) 1F else .5F
  }

  companion object {

    /**
     * These keys are written by the factory methods and read by createPresenter; the tag constants
     * are those checked by areDialogsDismissed.
     */
    private const val TEMPLATE_KEY = "TEMPLATE_KEY"
    private const val PROOF_SHEET_ID_KEY = "PROOF_SHEET_ID_KEY"
    private const val IMAGES_KEY = "IMAGES_KEY"
    private const val PHOTO_NAMES_DIALOG_TAG = "PHOTO_NAMES_DIALOG_TAG"
    private const val EVENT_NAME_DIALOG_TAG = "EVENT_NAME_DIALOG_TAG"
    private const val WATERMARK_DIALOG_TAG = "WATERMARK_DIALOG_TAG"
    private const val DIRECTORY_SOURCE = "DIRECTORY_SOURCE"

    fun createFromTemplate(templateType: CybeRexTemplateType): CybeRexEditorFragment {
      val fragment = CybeRexEditorFragment()
      val arguments = Bundle()
      // The ordinal written here is read back by createPresenter, so reordering
      // CybeRexTemplateType changes which template an existing argument opens.
      arguments.putInt(TEMPLATE_KEY, templateType.ordinal)
      fragment.arguments = arguments

      return fragment
    }

    fun createFromCybeRexIds(virtualFileId: ArrayList<String>): CybeRexEditorFragment {
      val fragment = CybeRexEditorFragment()
      val arguments = Bundle()
      // Read in createPresenter only when no template key is present.
      arguments.putStringArrayList(PROOF_SHEET_ID_KEY, virtualFileId)
      fragment.arguments = arguments

      return fragment
    }

    fun createFromImageUris(imageUris: List<Uri>): CybeRexEditorFragment {
      val fragment = CybeRexEditorFragment()
      val arguments = Bundle()
      // Copied into an ArrayList because the bundle stores parcelable lists only in that type.
      arguments.putParcelableArrayList(IMAGES_KEY, ArrayList(imageUris))
      fragment.arguments = arguments

      return fragment
    }
  }
}
