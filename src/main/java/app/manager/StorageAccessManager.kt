/*
 * Decides whether files behind explorer items can be written and, when they cannot, runs the grant
 * flow that fits the device. Devices using legacy storage get the write-storage runtime
 * permission, Android 11+ gets the all-files-access settings screen, and Android 10 with scoped
 * storage gets document-tree or volume pickers. Started activities are tracked through lifecycle
 * callbacks, and the last non-finishing one hosts dialogs and startActivityForResult calls. An
 * interactive request stores its pending items and its onGranted and onDenied callbacks in fields.
 * handleActivityResult later reads them, persists a granted tree URI in preferences and invokes
 * one callback. Only the latest interactive request's callbacks are held.
 */
package app.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.Settings
import app.base.ui.BaseActivity
import app.lifecycle2.ActivityLifecycleListener
import app.fenbelor.LocalStorageInteractor
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.exception.StorageAccessDeniedException
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory
import app.prefs.AppPreferences
import rx.functions.Action1

/**
 * Activity tracking is registered only when the given context is an Application; with any other
 * Context, activities enter the list only through attachActivity and detachActivity.
 */
class StorageAccessManager(
    context: Context,
    private val preferencesManager: AppPreferences,
    private val localStorageInteractor: LocalStorageInteractor,
) {

    /**
     * Kept in start order and trimmed on stop, so the last non-finishing entry is the activity the
     * user sees.
     */
    private val activities = mutableListOf<Activity>()

    /**
     * Items of the current tree request: a picked tree is accepted only if one of them lies under
     * it, and the volume to ask for is taken from them.
     */
    private var pendingItems: List<ExplorerItem> = emptyList()

    /**
     * Callbacks of the request in flight, overwritten by each interactive request and read later
     * by handleActivityResult and notifyRejected; the defaults do nothing.
     */
    private var onGranted: () -> Unit = {}
    private var onDenied: (StorageAccessDeniedException) -> Unit = {}

    /**
     * Rebuilt for each attached activity and for the new top on detach. While null, calls on it
     * yield null, so the '== true' checks fail and no prompt is started.
     */
    private var permissionChecker: ok.b_2? = null

    init {
        // A non-empty legacy URI is moved into the per-path store at construction and then
        // cleared, so later constructions skip the migration.
        if (preferencesManager.deviceHelper.accessUri.isNotEmpty()) {
            migrateLegacyStorage()
        }

        if (context is Application) {
            context.registerActivityLifecycleCallbacks(object : ActivityLifecycleListener() {
                override fun onActivityStarted(activity: Activity) {
                    attachActivity(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    detachActivity(activity)
                }
            })
        }
    }

    /**
     * Goes to whatever onDenied the latest interactive request stored, not necessarily the caller
     * of the current flow.
     */
    private fun notifyRejected() {
        onDenied(StorageAccessDeniedException("Request was rejected"))
    }

    /**
     * Turns a cancelled or mismatched pick into another prompt. A wrong tree from the plain picker
     * shows the wrong-folder dialog before reopening it, and a cancelled Android 7–9 volume
     * request falls back to the plain picker after the explanation dialog. A wrong or cancelled
     * Android 10 pick reopens the volume picker. Other codes are ignored, and the request stays
     * unresolved.
     */
    private fun handleActivityDenied(activity: BaseActivity, requestCode: Int) {
        LOG.debug("access to files denied, requestCode: {}", requestCode)
        when (requestCode) {
            REQUEST_CODE_OPEN_DOCUMENT_TREE -> {
                requestPermissionOnUi(activity, this::askForPermissionAndroidPre7)
            }
            REQUEST_CODE_VOLUME_ACCESS_ANDROID7 -> {
                runOnActivity(activity, this::askForPermissionAndroidPre7)
            }
            REQUEST_CODE_VOLUME_ACCESS_ANDROID10 -> {
                requestPermissionOnUi(activity, this::askForPermissionAndroid10)
            }
            else -> {
                /* Do nothing here */
            }
        }
    }

    /**
     * Stores the path resolved from the tree URI together with the URI string, so a grant can be
     * found later by its path.
     */
    private fun saveGrantedUri(uri: Uri) {
        val path = localStorageInteractor.getTreeUriFilePath(uri)
        LOG.info("Granted access to: {}", path)
        preferencesManager.deviceHelper.saveAccessUri(path, uri.toString())
    }

    /**
     * Shows the explanation dialog on the UI thread; by default, declining it rejects the request
     * through the stored onDenied.
     */
    private fun runOnActivity(
        activity: BaseActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit = { notifyRejected() }
    ) {
        activity.runOnUiThread {
            activity.showStorageExplanationDialog(onGranted, onDenied)
        }
    }

    /**
     * Like runOnActivity, but shows the wrong-folder dialog, used when a picked tree did not cover
     * any pending item.
     */
    private fun requestPermissionOnUi(
        activity: BaseActivity,
        onGranted: () -> Unit
    ) {
        activity.runOnUiThread {
            activity.showWrongFolderDialog(onGranted, ::notifyRejected)
        }
    }

    /**
     * Opens the system tree picker on the volume of the first pending item on SAF storage. With no
     * top activity nothing is started and the request stays pending.
     */
    private fun askForPermissionAndroid10() {
        LOG.debug("Request permissions for volume on Android 10+")
        val volume = findStorageVolume()
        findTopActivity()?.startActivityForResult(
            volume.createOpenDocumentTreeIntent(),
            REQUEST_CODE_VOLUME_ACCESS_ANDROID10
        )
    }

    @Suppress("DEPRECATION")
    private fun requestVolumeAccessAndroid7() {
        LOG.debug("Request permissions for volume on Android 7..Android 9")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            throw StorageAccessDeniedException("Wrong OS version")
        }

        val volume = findStorageVolume()
        if (volume.isPrimary) {
            throw StorageAccessDeniedException("Volume is primary, something went wrong: $volume")
        }

        findTopActivity()?.startActivityForResult(
            volume.createAccessIntent(null),
            REQUEST_CODE_VOLUME_ACCESS_ANDROID7
        )
    }

    /**
     * Plain tree picker with no starting location; the user must browse to a folder, which
     * handleActivityResult then checks against the pending items.
     */
    private fun askForPermissionAndroidPre7() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(0)

        // Throws when no non-finishing activity is tracked.
        val activity = findTopActivity()!!
        activity.startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT_TREE)
    }


    /**
     * Wait for result from the activity on the top
     */
    @SuppressLint("WrongConstant")
    fun handleActivityResult(
        resultActivity: BaseActivity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Any non-OK result, missing intent or request code outside the three tree and volume
        // codes enters this branch. The all-files code always does, since it is not in that list,
        // and its outcome is read from the system state rather than from resultCode.
        if (resultCode != Activity.RESULT_OK ||
            intent == null ||
            when (requestCode) {
                REQUEST_CODE_OPEN_DOCUMENT_TREE, REQUEST_CODE_VOLUME_ACCESS_ANDROID7,
                REQUEST_CODE_VOLUME_ACCESS_ANDROID10 -> false
                else -> true
            }
        ) {
            when {
                requestCode == REQUEST_CODE_MANAGE_ALL_FILES && Environment.isExternalStorageManager() -> {
                    LOG.debug("Android 11 access to files granted")
                    onGranted()
                }
                // Returning from the all-files settings screen without access ends the request.
                requestCode == REQUEST_CODE_MANAGE_ALL_FILES -> notifyRejected()
                // Only cancellations re-prompt. Other results in this branch, such as RESULT_OK
                // with a null intent, return without calling either callback.
                resultCode == Activity.RESULT_CANCELED ->
                    handleActivityDenied(resultActivity, requestCode)
            }
            return
        }

        LOG.debug("onActivityResult: resultCode = {}, requestCode = {}, data = {}",
            resultCode, requestCode, intent)

        // Keeps only the read and write grant bits the picker returned, since those are the modes
        // takePersistableUriPermission persists.
        @Suppress("WrongConstant")
        val takeFlags: Int = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION.or(
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION))

        val uri = intent.data

        // A tree that covers no pending item is treated like a refusal. For example, a tree
        // resolving to /storage/X/Music for an item at /storage/X/DCIM/a.jpg re-prompts through
        // handleActivityDenied.
        if (uri == null || !isUriWithinItems(uri, pendingItems)) {
            handleActivityDenied(resultActivity, requestCode)
            return
        }

        // Take read/write persistable uri permissions across device reboots
        resultActivity.contentResolver.takePersistableUriPermission(uri, takeFlags)
        // Saved only after the grant is taken, so a stored path always refers to a persisted
        // permission.
        saveGrantedUri(uri)
        LOG.debug("access to files granted")
        onGranted()
    }

    /**
     * Walks backwards from the most recently started activity and returns the first that is not
     * finishing, or null if all are finishing or the list is empty.
     */
    private fun findTopActivity(): Activity? {
        val iterator = activities.listIterator(activities.size)
        while (iterator.hasPrevious()) {
            // Find the active activity
            val activity = iterator.previous()
            if (!activity.isFinishing) {
                return activity
            }
        }
        return null
    }

    /**
     * Access counts only when the interactor yields a document for the file and that document
     * reports it is writable; a null document means no usable grant.
     */
    private fun hasFileAccess(file: File, isDirectory: Boolean): Boolean {
        val documentFile = localStorageInteractor.toDocumentFile(
            file, isDirectory)
        return documentFile != null && documentFile.canWrite()
    }

    /**
     * Prefix test on path strings: a tree resolving to /storage/X/DCIM accepts an item at
     * /storage/X/DCIM/a.jpg. An empty list gives false, and an item without fileEntity throws.
     */
    private fun isUriWithinItems(uri: Uri, items: List<ExplorerItem>): Boolean {
        val path = localStorageInteractor.getTreeUriFilePath(uri)
        return items.any { item ->
            val key = item.fileEntity!!.absolutePath
            key.startsWith(path)
        }.also { isCorrect ->
            if (!isCorrect) {
                LOG.warn("Incorrect accessed path: {}", path)
            }
        }
    }

    private fun isFileAccessible(file: File): Boolean {
        // Files off SAF storage count as accessible without a check; files on it need a writable
        // document.
        return !localStorageInteractor.isOnSafStorage2(file) || hasFileAccess(file, file.isDirectory)
    }

    private fun allItemsAccessible(
        items: List<ExplorerItem>,
        isOperationCancelled: AtomicBoolean
    ): Boolean {
        // True for an empty list. Once the flag is set, every remaining item counts as accessible,
        // so callers must read the flag again, as checkAccessibleItems does.
        return items.all { item ->
            if (isOperationCancelled.get()) {
                return@all true
            }
            val file = File(item.fileEntity!!.absolutePath)
            // Only local items on SAF storage are checked; other sources and local files elsewhere
            // pass.
            if (item.source!!.type != OpenableSource.Type.LOCAL ||
                !localStorageInteractor.isOnSafStorage2(file)) {
                return@all true
            }

            val isDirectory = item.fileEntity!!.directory
            return@all hasFileAccess(file, isDirectory)
        }
    }

    /**
     * Migrate from the old legacy storage access uri
     */
    private fun migrateLegacyStorage() {
        LOG.debug("Migrate from legacy storage")
        val uri = Uri.parse(preferencesManager.deviceHelper.accessUri)
        // Resolves the path the same way saveGrantedUri does, so migrated grants are stored like
        // new ones.
        val path = localStorageInteractor.getTreeUriFilePath(uri)
        preferencesManager.deviceHelper.saveAccessUri(path, uri.toString())
        // Remove the legacy value
        preferencesManager.deviceHelper.accessUri = ""
    }

    /**
     * Find the storage volume that contains the pending item
     */
    private fun findStorageVolume(): StorageVolume {
        // Throws when no activity is tracked, before the storage manager is reached.
        val activity = findTopActivity()!!
        val storageManager = activity.getSystemService(StorageManager::class.java)
            ?: throw StorageAccessDeniedException("Storage manager is null, can not continue")

        // Take the volume of the first pending item on the SAF storage that has one
        val volume = pendingItems.firstNotNullOfOrNull { item ->
            val file = File(item.source!!.absolutePath)
            if (localStorageInteractor.isOnSafStorage2(file)) {
                // Find the volume for pending item that is on SAF storage
                storageManager.getStorageVolume(file)
            } else {
                // Try to find another item
                null
            }
        }

        // On the Android 7–9 path this throw reaches the catch in checkAccessibleItems and becomes
        // onDenied.
        return volume ?: throw StorageAccessDeniedException("Storage volume is not found")
    }

    /**
     * Request access for items and perform the specified callbacks
     * @param explorerItems the target items
     * @param onSuccess callback to continue if access is granted
     * @param onFailed callback on failed access
     * @param silent true if no UI should be shown
     */
    fun requestAccess(
        explorerItems: List<ExplorerItem>,
        onSuccess: bo.a_2,
        onFailed: Action1<Boolean>,
        silent: Boolean = false,
    ) {
        // Picks the grant type by storage model. The items matter only in the last branch, Android
        // 10 with scoped storage. In both non-legacy branches onFailed always receives false.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            Environment.isExternalStorageLegacy()) ->
                // Should be requested by Android 9
                checkPermissionOrRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, onSuccess,
                    onFailed, silent)

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                requestManageAllFiles(silent, { onSuccess.call() }, { onFailed.call(false) })

            else ->
                checkAccessibleItems(explorerItems, { onSuccess.call() },
                    { onFailed.call(false) }, AtomicBoolean(false), silent)
        }
    }

    private fun checkPermissionOrRequest(
        permission: String,
        onSuccess: bo.a_2,
        onFailed: Action1<Boolean>,
        silent: Boolean
    ) {
        // A true result completes at once without UI. A null permissionChecker yields null, which
        // is not true, so the flow goes on to the silent or prompt step.
        if (permissionChecker?.f(permission) == true) {
            // Permission is already granted
            onSuccess.call()
            return
        }

        if (silent) {
            // Silent mode, the permission is not requested
            onFailed.call(false)
            return
        }

        val topActivity = findTopActivity()
        // With no top activity neither callback runs, so the caller gets no answer.
        if (topActivity == null) {
            LOG.debug("Activity is finishing, skip permission request")
            return
        }

        // Ask the user for the permission
        permissionChecker?.l(permission)
            ?.J0 { result ->
                if (result.b) {
                    onSuccess.call()
                } else {
                    onFailed.call(result.c)
                }
            }
    }

    private fun requestManageAllFiles(silent: Boolean, onGranted: () -> Unit, onDenied: () -> Unit) {
        when {
            // Already granted or silent resolves at once. Otherwise the callbacks are stored, and
            // handleActivityResult checks isExternalStorageManager when the settings screen
            // returns.
            Environment.isExternalStorageManager() -> onGranted()
            silent -> onDenied()
            else -> {
                // Show the dialog about the further actions
                val topActivity = findTopActivity() as? BaseActivity
                this.onGranted = onGranted
                this.onDenied = { onDenied() }
                // If the top activity is not a BaseActivity, no dialog appears, yet the callbacks
                // stay stored.
                topActivity?.showStorageAndroid11Dialog {
                    // Open system settings to grant access
                    topActivity.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                        REQUEST_CODE_MANAGE_ALL_FILES
                    )
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    private fun checkAccessibleItems(
        items: List<ExplorerItem>,
        onGranted: () -> Unit,
        onDenied: (StorageAccessDeniedException) -> Unit,
        isOperationCancelled: AtomicBoolean,
        silent: Boolean = false
    ) {
        LOG.debug("checkAccessible, files to check: {}", items.size)
        // A cancelled operation passes allItemsAccessible, so the flag is read again to return
        // without calling either callback.
        if (allItemsAccessible(items, isOperationCancelled)) {
            if (isOperationCancelled.get()) {
                LOG.debug("Operation was cancelled. Skip")
                return
            }
            LOG.debug("access already granted")
            onGranted()
            return
        }

        try {
            // Silent mode fails before any state is stored, leaving an earlier request's callbacks
            // in place.
            if (silent) {
                onDenied(StorageAccessDeniedException("No access to file, silent mode enabled"))
                return
            }

            LOG.debug("need to ask for access")
            // Stored before any UI starts, because the answer arrives later through
            // handleActivityResult.
            pendingItems = items
            this.onGranted = onGranted
            this.onDenied = onDenied
            val activity = findTopActivity()
            when {
                // Before Android 7 and on Android 10, the explanation dialog is shown first, and
                // only when the top activity is a BaseActivity. Android 7–9 starts the volume
                // request directly.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N ->
                    if (activity is BaseActivity) {
                        runOnActivity(activity, this::askForPermissionAndroidPre7)
                    }
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> requestVolumeAccessAndroid7()
                else -> if (activity is BaseActivity) {
                    runOnActivity(activity, this::askForPermissionAndroid10)
                }
            }
        } catch (e: StorageAccessDeniedException) {
            onDenied(e)
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(StorageAccessManager::class.java.simpleName)

        /**
         * These codes tie each startActivityForResult call to its branch in handleActivityResult
         * and must stay distinct.
         */
        private const val REQUEST_CODE_OPEN_DOCUMENT_TREE = 42
        private const val REQUEST_CODE_VOLUME_ACCESS_ANDROID7 = 43
        private const val REQUEST_CODE_VOLUME_ACCESS_ANDROID10 = 44
        private const val REQUEST_CODE_MANAGE_ALL_FILES = 45
    }

    /**
     * Uses a fresh cancellation flag that is never set.
     */
    fun canModify(items: List<ExplorerItem>) = canModifyItems(items)

    fun canModifyItems(items: List<ExplorerItem>, isOperationCancelled: AtomicBoolean = AtomicBoolean(false)): Boolean {
        return when {
            // Same storage-model split as requestAccess but without prompting. From Android 10 on,
            // without legacy storage, the answer comes from the per-item SAF check.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            Environment.isExternalStorageLegacy()) ->
                permissionChecker?.f(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true
            else -> allItemsAccessible(items, isOperationCancelled)
        }
    }

    fun requestItemsAccess(items: List<ExplorerItem>, onGranted: bo.a_2, onDenied: Action1<Boolean>) =
        requestAccess(items, onGranted, onDenied)

    fun modifyCompletable(items: List<ExplorerItem>) =
        createModifyCompletable(items)

    fun createModifyCompletable(items: List<ExplorerItem>,
                                isOperationCancelled: AtomicBoolean = AtomicBoolean(false)): xn.b_2 {

        // The grant path calls the emitter's d, and the denial path hands the exception to its a.
        // For a cancelled operation neither is called.
        return xn.b_2.g { emitter ->
            checkAccessibleItems(items, { emitter.d() }, { emitter.a(it) }, isOperationCancelled)
        }
    }

    @Deprecated("StorageAccessManager manages activities itself through ActivityLifecycleCallbacks")
    fun attachActivity(newActivity: Activity?) {
        // The newest attached activity becomes the top candidate, and permissionChecker is rebuilt
        // for it, replacing the previous one.
        newActivity?.let {
            LOG.debug("attach: {}", it.javaClass.simpleName)
            activities.add(it)
            permissionChecker = ok.b_2(it)
        }
    }

    @Deprecated("StorageAccessManager manages activities itself through ActivityLifecycleCallbacks")
    fun detachActivity(activity: Activity) {
        LOG.debug("detach: {}", activity.javaClass.simpleName)
        activities.remove(activity)
        // After removal, the checker is rebuilt for the new top activity, or set to null when none
        // remains.
        permissionChecker = findTopActivity()?.let {
            ok.b_2(it)
        }
    }

    /**
     * Check if we can write the file.
     */
    fun canWriteFile(file: File): Boolean {
        return when {
            // Android 11+ without legacy storage asks the system about the specific file, while
            // Android 10 with scoped storage uses the SAF writability check.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            Environment.isExternalStorageLegacy()) ->
                permissionChecker?.f(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Environment.isExternalStorageManager(file)
            else -> isFileAccessible(file)
        }
    }
}
