/*
 * Presents an item the app cannot display itself inside a fragment navigator and sends toolbar
 * menu choices to an injected NotSupportedPresenter. The ExplorerItem arrives as a
 * Parceler-wrapped extra written by createIntent, and it is unwrapped both for the toolbar title
 * and in createPresenter. Long operations show a horizontal ProgressDialog created by
 * setCancelAction and released by dismiss, while several result callbacks simply finish the
 * activity. onCreate registers the navigator under the VIEWER screen, and onDestroy removes it
 * only if it is still the registered one. onStart and onStop attach and detach the storage
 * manager, which also receives every activity result.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import bo.a_2 as Action0
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.odonata.app.R
import app.delegates.VideoPlayerDelegate
import app.di2.Injector
import dialog.DialogsHelper
import app.feature.LayoutId
import app.fileoperations.FileOperationsToolbarHolder
import app.injection.InjectorKey
import app.injection.NotSupportedFileComponent
import javax.inject.Inject
import app.manager.StorageAccessManager
import app.presenter.AppPresenter
import app.navigation.AppNavigator
import app.navigation.BackNavigator
import app.navigation.NavigatorRegistry
import app.base.ui.BasePresenterActivity
import app.util.AndroidUtils
import app.util.FileUtils
import org.parceler.Parcels
import viewer.ViewerMenuAction

@LayoutId(R.layout.activity_viewer)
class NotSupportedFileActivity : BasePresenterActivity<FileOperationsToolbarHolder>(),
    NotSupportedView {
    /**
     * Field injection fills storageController and presenter, so it has to run before either is
     * read.
     */
    override fun initPresenter() {
        val component = Injector.getActivityComponent2(InjectorKey.NotSupportedViewerKey)
        component.inject(this)
    }

    /**
     * Unwraps the extra on every access and yields an empty name when the intent carries no
     * extras.
     */
    private val fileName: String
        get() {
            val args = intent.extras
            return if (args != null) {
                val explorerItem = Parcels.unwrap<ExplorerItem>(args.getParcelable(FILE_TO_OPEN_KEY))
                val file = explorerItem.fileEntity!!
                file.name
            } else {
                ""
            }
        }

    @Inject
    lateinit var storageController: StorageAccessManager
    @Inject
    lateinit var presenter: NotSupportedPresenter
    /**
     * Handles fragment navigation inside R.id.viewer_content and is cleared in onDestroy.
     */
    private var viewerFragment: NotSupportedNavigator? = null

    private var progressDialog: ProgressDialog? = null
    private var player: VideoPlayerDelegate? = null

    /**
     * A dialog is created only when none is showing, so a second call while one is visible keeps
     * the first cancel action. Cancelling the dialog runs onCancelAction.
     */
    override fun setCancelAction(cancelable: Boolean, onCancelAction: () -> Unit) {
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = DialogsHelper.createHorizontalProgressDialog(this)
            progressDialog!!.setOnCancelListener { onCancelAction() }
            progressDialog!!.show()
        }
    }

    /**
     * Expects setCancelAction to have created the dialog already.
     */
    override fun showProgress(progress: Int) {
        progressDialog!!.setProgress(progress)
    }

    /**
     * Only a dialog that is showing gets dismissed and released. A hidden one stays referenced
     * until setCancelAction replaces it.
     */
    override fun dismiss() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                // Detaches the cancel callback so the released dialog no longer holds the action.
                it.setOnCancelListener(null)
                progressDialog = null
            }
        }
    }

    override fun hideProgress() {
        dismiss()
    }

    override fun showConnectionReady() {
        finish()
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * The result code is ignored, and every outcome closes the screen.
     */
    override fun showOperationResult(result: Int) {
        finishActivity()
    }

    override fun showProperties(explorerItem: ExplorerItem) {
        AppNavigator.openItemInfo(this, explorerItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        storageController.handleActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Back handling goes entirely to the navigator and super is not called, so nothing happens
     * once the navigator is null.
     */
    public override fun onBackPressed() {
        viewerFragment?.onBackPressed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewerFragment = NotSupportedNavigator(
            supportFragmentManager,
            R.id.viewer_content
        )
        // Makes this navigator reachable through the router under the VIEWER screen.
        router.register(
            NavigatorRegistry.Screen.VIEWER,
            viewerFragment!!
        )
        player = VideoPlayerDelegate(
            this,
            null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_not_supported_viewer, menu)
        // Inflates the screen's menu first so the toolbar holder can then work on the full menu.
        toolbarHolder.onCreateOptionsMenu(menu)
        return true
    }

    override fun createToolbarHolder(): FileOperationsToolbarHolder {
        return FileOperationsToolbarHolder(this, fileName)
    }

    /**
     * Unlike fileName, this requires extras to be present.
     */
    fun createPresenter(): NotSupportedPresenter {
        val args = intent.extras!!
        val file = Parcels.unwrap<ExplorerItem>(args.getParcelable(FILE_TO_OPEN_KEY))
        return NotSupportedPresenter(file)
    }

    override fun onDestroy() {
        // Unregisters only when the activity is really finishing and the router still holds this
        // navigator, so a registration made by a newer instance is left in place.
        if (isFinishing && viewerFragment === router.getNavigator<BackNavigator>(NavigatorRegistry.Screen.VIEWER)) {
            router.unregister(NavigatorRegistry.Screen.VIEWER)
        }
        viewerFragment = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each known item maps to one ViewerMenuAction. Unknown ids are still reported as handled.
        when (item.itemId) {
            R.id.menu_copy -> presenter!!.onContextMenuAction(ViewerMenuAction.COPY)
            R.id.menu_info -> presenter!!.onContextMenuAction(ViewerMenuAction.INFO)
            R.id.menu_move -> presenter!!.onContextMenuAction(ViewerMenuAction.MOVE)
            R.id.menu_save -> presenter!!.onContextMenuAction(ViewerMenuAction.SAVE)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachActivity in onStop, so the manager holds the activity only between
        // onStart and onStop.
        storageController.attachActivity(this)
    }

    override fun onStop() {
        storageController.detachActivity(this)
        super.onStop()
    }

    override fun playVideo(videoPath: Uri) {
        player!!.onVideoUri(videoPath)
    }

    override fun onFirstStart() {
        presenter!!.openItem()
    }

    override fun getPresenterStore(): AppPresenter<*> {
        return presenter!!
    }

    override fun showSelectedItems(
        initialFile: ExplorerItem,
        files: List<ExplorerItem>,
        multiple: Boolean
    ) {
    }

    /**
     * Marks the item in the toolbar and opens it in the viewer. For LOCAL sources it also hands
     * the item to the presenter's selection with a no-op action and a callback that finishes the
     * activity.
     */
    override fun showUnsupportedFile(explorerItem: ExplorerItem) {
        toolbarHolder.selectItem(explorerItem)
        viewerFragment?.openInViewer(explorerItem)

        val storageType = explorerItem.source!!.type
        if (storageType === OpenableSource.Type.LOCAL) {
            this.presenter?.selectExplorerItems(listOf(explorerItem), NoOpAction) { this.finish() }
        }
    }

    override fun shareUri(filePath: Uri) {

    }

    /**
     * Hands the Uri to another app, using a MIME type derived from the path. A missing handler and
     * an IllegalArgumentException each map to their own message.
     */
    override fun showOpenedFile(filePath: Uri) {
        try {
            AndroidUtils.openFile(this, filePath, FileUtils.getMimeType(filePath))
        } catch (e: ActivityNotFoundException) {
            showMessageWithArgs(R.string.viewer_error_not_app)
        } catch (e: IllegalArgumentException) {
            showMessageWithArgs(R.string.viewer_error_permission_denied)
        }
    }

    /**
     * Shows a file-not-found alert with an OK button and runs onDismissAction when it is
     * dismissed.
     */
    override fun showNotFoundDialog(onDismissAction: Action0) {
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .message(getString(R.string.dialog_file_not_found))
                .positiveText(getString(R.string.ok))
                .build()
        )
        dialog.dismissAction(onDismissAction)
        dialog.showDialog(this)
    }

    /**
     * Fills the Action0 argument where no extra work is wanted.
     */
    private object NoOpAction : Action0 {
        override fun call() {
            // do nothing
        }
    }

    companion object Companion {
        private const val FILE_TO_OPEN_KEY = "file_to_open"

        @JvmOverloads
        fun createIntent(context: Context, file: ExplorerItem): Intent {
            // Wraps the item with Parceler under the key that fileName and createPresenter read
            // back.
            val args = Bundle()
            args.putParcelable(FILE_TO_OPEN_KEY, Parcels.wrap(file))
            val starter = Intent(context, NotSupportedFileActivity::class.java)
            starter.putExtras(args)
            return starter
        }
    }
}
