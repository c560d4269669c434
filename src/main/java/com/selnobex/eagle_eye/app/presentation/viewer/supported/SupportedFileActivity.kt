/*
 * Shows the files of a folder one per page in a full-screen pager and acts as the view half of
 * SupportedViewerPresenter. The file to open arrives as a Parceler-wrapped ExplorerItem under one
 * intent key. The presenter answers with showSelectedItems, which fills the pager adapter's own
 * item list. Page swipes feed back through selectPage to the toolbar and the presenter. Later
 * presenter calls edit that list in place, toggle bottom-bar buttons and open dialogs, progress
 * and other screens. The storage manager is bound to this activity only between onStart and onStop
 * and also receives its activity results.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem.FileType
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerFragment
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerFragment
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video.VideoViewerFragment
import com.selnobex.odonata.app.R
import app.base.ui.BaseFullscreenActivity
import app.delegates.VideoPlayerDelegate
import app.dalrenia.CybeRexShareDialog
import app.di2.Injector
import app.feature.LayoutId
import app.filename.RenameDialogFragment
import app.filename.RenameListener
import app.injection.InjectorKey
import app.injection.SupportedFileComponent
import app.manager.StorageAccessManager
import app.navigation.AppNavigator
import app.presenter.AppPresenter
import app.util.AndroidUtils
import app.util.FileUtils
import app.viewer.ExplorerView
import dialog.DialogsHelper
import javax.inject.Inject
import bo.a_2 as Action0
import org.parceler.Parcels
import toolbar.supportedfile.SupportedFileToolbarHolder

/**
 * Full-screen pager over the files of one folder, opened at the item passed in through
 * createIntent. The bottom bar's buttons and the toolbar's menu are forwarded to the presenter,
 * which answers with the enable/disable calls of ExplorerView.
 */
@LayoutId(R.layout.activity_viewer)
class SupportedFileActivity : BaseFullscreenActivity<SupportedFileToolbarHolder>(), ExplorerView {

    /**
     * Filled in by initPresenter's component injection; it must be set before onStart, which
     * attaches this activity to it.
     */
    @Inject
    lateinit var storageController: StorageAccessManager

    /**
     * Click handlers and dialog callbacks reach it with ?. and do nothing while it is null, but
     * getPresenterStore throws if it is still null.
     */
    @JvmField
    var presenter: SupportedViewerPresenter? = null

    /**
     * These view references may be null; setEnabled and setLoading tolerate that, while onCreate
     * requires viewPager to be set.
     */
    @JvmField var statusBarView: View? = null
    @JvmField var appBarLayout: View? = null
    @JvmField var viewPager: ViewPager? = null
    @JvmField var bottomBarLayout: FrameLayout? = null
    @JvmField var progressBar: View? = null
    @JvmField var shareButton: View? = null
    @JvmField var copyButton: View? = null
    @JvmField var moveButton: View? = null
    @JvmField var openInButton: View? = null
    @JvmField var rotateButton: View? = null
    @JvmField var infoButton: View? = null
    @JvmField var removeButton: View? = null
    @JvmField var cybeRexEditButton: View? = null

    /**
     * Created in onCreate; its item list is the only copy of the pages that the presenter
     * callbacks edit.
     */
    private var adapter: ViewerPagerAdapter? = null
    /**
     * At most one progress dialog is kept; setCancelAction creates it and dismiss drops it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Created in onCreate with no second argument; playVideo hands it each video URI.
     */
    private var player: VideoPlayerDelegate? = null
    /**
     * Registration order is priority order: the first listener that returns true consumes the key
     * event.
     */
    private val keyListeners = ArrayList<View.OnKeyListener>()

    /**
     * Looks up the component by SupportedViewerKey and injects this activity's fields, including
     * storageController.
     */
    override fun initPresenter() {
        val component = Injector.getActivityComponent2(InjectorKey.SupportedViewerKey)
        component.injectSupportedFileActivity(this)
    }

    /**
     * Read afresh on every access; throws if the intent has no extras, so the activity must be
     * started with createIntent's intent.
     */
    private val openedItem: ExplorerItem
        get() = Parcels.unwrap<ExplorerItem>(intent.extras!!.getParcelable(FILE_TO_OPEN_KEY))

    /**
     * Builds a new presenter for the intent's item and returns it without storing it in the
     * presenter field.
     */
    fun createPresenterFromIntent(): SupportedViewerPresenter {
        return SupportedViewerPresenter(openedItem)
    }

    override fun getPresenterStore(): AppPresenter<*> {
        return presenter!!
    }

    override fun createToolbarHolder(): SupportedFileToolbarHolder {
        return SupportedFileToolbarHolder(this)
    }

    override fun getContentView(): View? {
        // Hands the bottom bar to the base activity as its content view.
        return bottomBarLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must be on the pager before the page listener is added, so swipes always
        // index the same list that selectPage reads.
        player = VideoPlayerDelegate(this, null)
        adapter = ViewerPagerAdapter(supportFragmentManager)
        viewPager!!.adapter = adapter
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        storageController.attachActivity(this)
    }

    override fun onStop() {
        // Detaching before super.onStop means storage callbacks stop reaching this activity as it
        // stops.
        storageController.detachActivity(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        storageController.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Iterates a copy so a listener can remove itself inside onKey without a
        // ConcurrentModificationException; the pager is passed as the source view.
        for (listener in ArrayList(keyListeners)) {
            if (listener.onKey(viewPager, event.keyCode, event)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun addKeyListener(listener: View.OnKeyListener) {
        keyListeners.add(listener)
    }

    fun removeKeyListener(listener: View.OnKeyListener) {
        keyListeners.remove(listener)
    }

    private fun selectPage(position: Int) {
        // Out-of-range positions are ignored: with three pages, position 3 returns before the
        // toolbar or presenter are touched.
        val item = adapter?.items?.getOrNull(position) ?: return
        toolbarHolder.showItem(item)
        presenter?.setSelectedItem(position, item)
    }

    fun shareClicked() {
        // The bottom-bar handlers pass false to the same presenter methods that the menu calls
        // with true.
        presenter?.shareItem(false)
    }

    fun copyClicked() {
        presenter?.copyItem(false)
    }

    fun moveClicked() {
        presenter?.moveItem(false)
    }

    fun openInClicked() {
        presenter?.openIn(false)
    }

    fun rotateClicked() {
        presenter?.rotateItem(false)
    }

    fun infoClicked() {
        presenter?.showInfo(false)
    }

    fun removeClicked() {
        presenter?.deleteItem(false)
    }

    fun cybeRexEditClicked() {
        presenter?.editItem(false)
    }

    /** The toolbar's menu: SupportedFileToolbarHolder binds an item to every ViewerMenuAction. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_not_supported_viewer, menu)
        // The holder binds and updates the menu items only after the inflate has added them;
        // returning true lets the menu show.
        toolbarHolder.onCreateOptionsMenu(menu)
        toolbarHolder.updateMenuState(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a presenter every item is reported as not handled; handled ids fall through to
        // return true, unknown ids go to the base class.
        val p = presenter ?: return false
        when (item.itemId) {
            R.id.menu_overflow -> p.showContextMenu()
            R.id.menu_open_in -> p.openIn(true)
            R.id.menu_share -> p.shareItem(true)
            R.id.menu_social_media -> p.socialShareItem(true)
            R.id.menu_copy -> p.copyItem(true)
            R.id.menu_move -> p.moveItem(true)
            R.id.menu_save -> p.saveItem(true)
            R.id.menu_proof_sheet_edit -> p.editItem(true)
            R.id.menu_rename -> p.renameItem(true)
            R.id.menu_info -> p.showInfo(true)
            R.id.menu_delete -> p.deleteItem(true)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // The pages

    /** The pager shows the folder's media files; a file outside them (a text file) is shown on its own. */
    override fun showSelectedItems(selectedFile: ExplorerItem, files: List<ExplorerItem>, isSorted: Boolean) {
        // Example: files [a, b, c] with selected d gives the single page [d] at position 0;
        // selected b gives all three pages at position 1.
        val pages = if (files.contains(selectedFile)) files else listOf(selectedFile)
        // Copied so that updateItem, replaceItem and showOperationResult change only the adapter's
        // list, never the presenter's.
        adapter!!.items = ArrayList(pages)
        adapter!!.notifyDataSetChanged()
        val position = pages.indexOf(selectedFile).coerceAtLeast(0)
        // notifyDataSetChanged ran first so the pager knows the new page count before it jumps
        // there without animation.
        viewPager!!.setCurrentItem(position, false)
        // setCurrentItem fires onPageSelected only when the position changes, so the toolbar and
        // presenter are updated directly here.
        selectPage(position)
    }

    override fun updateItem(position: Int, explorerItem: ExplorerItem) {
        val items = adapter?.items ?: return
        // Positions outside the list are ignored; the refresh works because getItemPosition forces
        // every page to be rebuilt.
        if (position in items.indices) {
            items[position] = explorerItem
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun replaceItem(position: Int, oldItem: ExplorerItem, newItem: ExplorerItem) {
        val items = adapter?.items ?: return
        // The given position wins when valid; otherwise the old item is looked up, e.g. position 5
        // with three pages falls back to indexOf(oldItem), and -1 leaves the list unchanged.
        val index = if (position in items.indices) position else items.indexOf(oldItem)
        if (index >= 0) {
            items[index] = newItem
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A delete reports the position of the removed page; its page goes and the screen closes with
     * the last one.
     */
    override fun showOperationResult(position: Int) {
        val items = adapter?.items ?: return
        // An out-of-range position removes nothing, yet the empty check and reselection below
        // still run.
        if (position in items.indices) {
            items.removeAt(position)
            adapter!!.notifyDataSetChanged()
        }
        if (items.isEmpty()) {
            finish()
        } else {
            // After a removal the same index shows the following page, so the toolbar and
            // presenter are told which item is now current.
            selectPage(viewPager!!.currentItem)
        }
    }

    override fun selectItem(explorerItem: ExplorerItem) {
        toolbarHolder.showItem(explorerItem)
    }

    override fun openFile(file: FileEntity) {
        // The file argument is not used; all pages are only rebuilt.
        adapter?.notifyDataSetChanged()
    }

    override fun playVideo(videoPath: Uri) {
        player!!.onVideoUri(videoPath)
    }

    override fun openItem(explorerItem: ExplorerItem) {
        AppNavigator.openItemInfo(this, explorerItem)
    }

    // Bottom bar: the presenter enables or disables each button through one call of a pair

    override fun showEmptyState() = setEnabled(openInButton, true)
    override fun showError() = setEnabled(openInButton, false)
    override fun clearSelection() = setEnabled(shareButton, true)
    override fun refreshList() = setEnabled(shareButton, false)
    override fun hideProgress() = setEnabled(moveButton, true)
    override fun hideEmptyState() = setEnabled(moveButton, false)
    override fun onSortChanged() = setEnabled(copyButton, true)
    override fun selectAll() = setEnabled(copyButton, false)
    override fun scrollToTop() = setEnabled(infoButton, true)
    override fun showDeleteConfirm() = setEnabled(infoButton, false)
    override fun refreshAll() = setEnabled(rotateButton, true)
    override fun showLoading() = setEnabled(rotateButton, false)
    override fun showProgress() = setEnabled(removeButton, true)
    override fun dismissMenu() = setEnabled(removeButton, false)

    private fun setEnabled(button: View?, enabled: Boolean) {
        button?.isEnabled = enabled
    }

    // Dialogs and screens

    override fun openViewer(path: String, selectedItem: SupportedViewerPresenter.SelectedItem) {
        // The path becomes the dialog message; OK passes the selection back to the presenter and
        // any dismissal calls hideDeleteDialog.
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .message(path)
                .positiveText(getString(R.string.ok))
                .build()
        )
        dialog.setPositiveAction { presenter?.handleSelection(selectedItem) }
        dialog.dismissAction { presenter?.hideDeleteDialog() }
        dialog.showDialog(this)
    }

    override fun renameItem(explorerItem: ExplorerItem) {
        val dialog = RenameDialogFragment.newInstance(explorerItem)
        dialog.setListener(object : RenameListener {
            // Only the new name is forwarded; the old name given by the dialog is dropped.
            override fun onRenamed(oldName: String, newName: String) {
                presenter?.renameFile(explorerItem, newName)
            }
        })
        // Cancel and confirm both end by telling the presenter that the rename dialog is gone.
        dialog.setOnCancelled { presenter?.hideRenameDialog() }
        dialog.setOnConfirmed { presenter?.hideRenameDialog() }
        dialog.showDialog(this)
    }

    override fun hideLoading() {
        // Shows the rotate message resource through the base activity.
        showMessageWithArgs(R.string.dialog_raw_rotate_message)
    }

    override fun showMessage(message: String) {
        // Opens the editor with a one-element list holding the message.
        AppNavigator.openCybeRexEditor(this, arrayListOf(message))
    }

    /**
     * A proof sheet is shared as one image: the dialog asks for its resolution.
     */
    override fun showItemDetails(explorerItem: ExplorerItem) {
        val dialog = CybeRexShareDialog.create()
        // The chosen resolution and the item go back to the presenter together.
        dialog.setOnResolutionListener { presenter?.shareCybeRexConfirmed(it, explorerItem) }
        dialog.showDialog(this)
    }

    /**
     * A proof sheet with missing images is shared only after a warning.
     */
    override fun shareItem(item: ExplorerItem) {
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_proof_sheet_share_warning_title))
                .message(getString(R.string.dialog_proof_sheet_share_warning_message))
                .positiveText(getString(R.string.ok))
                .build()
        )
        // OK goes on to showCybeRex for the same item; closing the dialog any other way calls
        // nothing.
        dialog.setPositiveAction { presenter?.showCybeRex(item) }
        dialog.showDialog(this)
    }

    override fun showFileDetails(fileDetail: ExplorerItem) {
        AppNavigator.openSharing(this, listOf(fileDetail))
    }

    override fun showProperties(item: ExplorerItem) {
        AppNavigator.openItemInfo(this, item)
    }

    override fun openCybeRex(item: CybeRexExplorerItem) {
        AppNavigator.openItemInfo(this, item)
    }

    override fun showConnectionReady() {
        // Closes the viewer.
        finish()
    }

    override fun showOpenedFile(uri: Uri) {
        try {
            // The MIME type comes from the URI; no app for it and a rejected URI each end in their
            // own message instead of a crash.
            AndroidUtils.openFile(this, uri, FileUtils.getMimeType(uri))
        } catch (e: ActivityNotFoundException) {
            showMessageWithArgs(R.string.viewer_error_not_app)
        } catch (e: IllegalArgumentException) {
            showMessageWithArgs(R.string.viewer_error_permission_denied)
        }
    }

    override fun shareUri(uri: Uri) {
        AndroidUtils.startShare(this, uri, FileUtils.getMimeType(uri))
    }

    override fun showNotFoundDialog(hideProgress: Action0) {
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .message(getString(R.string.dialog_file_not_found))
                .positiveText(getString(R.string.ok))
                .build()
        )
        // The presenter's callback runs whenever the dialog is dismissed.
        dialog.dismissAction(hideProgress)
        dialog.showDialog(this)
    }

    // Progress

    override fun setLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no space while idle.
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setCancelAction(cancellable: Boolean, hbLink: () -> Unit) {
        // A new dialog is made only when none is showing; a second call during a running operation
        // keeps the first cancellable flag and cancel callback.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = DialogsHelper.createHorizontalProgressDialog(this)
            progressDialog!!.setCancelable(cancellable)
            // Cancelling the dialog, e.g. with back when cancellable, runs the presenter's
            // callback.
            progressDialog!!.setOnCancelListener { hbLink() }
            progressDialog!!.show()
        }
    }

    override fun showProgress(progress: Int) {
        // Does nothing when no progress dialog exists.
        progressDialog?.setProgress(progress)
    }

    override fun dismiss() {
        setLoading(false)
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                // The listener is cleared after dismiss so a late cancel event cannot run the old
                // callback.
                it.setOnCancelListener(null)
            }
        }
        // Dropped so the next setCancelAction always builds a fresh dialog.
        progressDialog = null
    }

    /**
     * One page a file: images, videos and text files each get their own fragment; any other type
     * is shown by the image page.
     */
    private class ViewerPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Reassigned by showSelectedItems and edited in place by the activity; getCount and
         * getItem read it directly.
         */
        var items: MutableList<ExplorerItem> = ArrayList()

        override fun getCount(): Int = items.size

        /**
         * Called by FragmentStatePagerAdapter whenever a page fragment must be built, including
         * after each rebuild forced below.
         */
        override fun getItem(position: Int): Fragment {
            val item = items[position]
            return when (item.fileType) {
                FileType.VIDEO -> VideoViewerFragment.newInstance(item)
                // Text pages are built with an extra true flag that the other page types do not
                // take.
                FileType.TEXT -> TextViewerFragment.newInstance(item, true)
                else -> ImageViewerFragment.newInstance(item)
            }
        }

        /**
         * Every notifyDataSetChanged destroys and recreates all page fragments, so replaced or
         * updated items show their new content.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
    }

    companion object Companion {
        /**
         * Shared by createIntent, which writes it, and openedItem, which reads it.
         */
        private const val FILE_TO_OPEN_KEY = "file_to_open"

        @JvmStatic
        fun createIntent(context: Context, file: ExplorerItem): Intent {
            val args = Bundle()
            // The item is wrapped with Parceler because ExplorerItem is not put into the bundle as
            // a Parcelable of its own.
            args.putParcelable(FILE_TO_OPEN_KEY, Parcels.wrap(file))
            val starter = Intent(context, SupportedFileActivity::class.java)
            starter.putExtras(args)
            return starter
        }
    }
}
