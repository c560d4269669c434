/*
 * Drives the watermark settings screen. It listens to the stored watermarks, prepares them for
 * display, and keeps the list, empty state, counter and add button in step with the number of free
 * slots. User actions arrive through the handle methods, which either open a view dialog or picker
 * or start an interactor operation through lifecycleHelper. Picked images come back as an intent,
 * are turned into file entities and imported, with progress and errors reported to the view.
 */
package app.presentation.watermarks

import android.content.Intent
import android.net.Uri
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.presenter.BasePresenter
import app.fenbelor.WatermarksInteractor
import app.toolbar.state.ToolbarStateHolder
import app.util.AndroidUtils
import app.util.FileUtils
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.exception.FileTooBigException
import com.selnobex.eagle_eye.app.domain.model.exception.TooManyWatermarksException
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.odonata.app.R
import javax.inject.Inject
import rx.Observable

class WatermarksPresenter : BasePresenter<WatermarksView>() {
    @Inject
    lateinit var resourceManager: SystemResources

    @Inject
    lateinit var interactor: WatermarksInteractor
    @Inject
    lateinit var watermarksModel: WatermarksModel
    @Inject
    lateinit var toolbarStateInteractor: ToolbarStateHolder

    init {
        // subscribe reads the injected watermarksModel and interactor, so those lateinit fields
        // must already be set when init runs, otherwise access throws.
        subscribe()
    }

    //region private methods

    // Keeps the initial watermarks, newest first
    private fun buildWatermarkList(items: List<WatermarkDto>): Observable<List<WatermarkDto>> {
        // Observable.from completes after its last item, so toList emits one list per input
        // snapshot, and an empty list when the input is empty.
        return xn.Observable.wrap(Observable.from(items))
            .F { it.isInitial }
            .H0 { a, b -> b.date.compareTo(a.date) }
            .toList()
    }

    private fun buildToolbarAppearance(): ToolbarAppearance {
        return ToolbarAppearance.builder()
            .toggleState(ToolbarIcon.BACK)
            .title(resourceManager.getString(R.string.settings_watermarks))
            .build()
    }

    private fun setEmptyViewVisible(isVisible: Boolean) {
        if (isVisible) {
            view.showEmptyState()
        } else {
            view.hideEmptyState()
        }
    }

    private fun updateSelectionState(availableSlots: Int) {
        // With a limit of 10 and 3 free slots the view shows 7 of 10 and the add button is
        // enabled; at 0 or fewer free slots it shows only the limit and disables the button.
        if (availableSlots > 0) {
            view.setWatermarkCounts(interactor.maxWatermarks - availableSlots, interactor.maxWatermarks)
            view.enableAddButton()
        } else {
            view.setWatermarkLimit(interactor.maxWatermarks)
            view.disableAddButton()
        }
    }

    private fun getUrisFromIntent(data: Intent?): List<Uri> {
        // A multi-item selection arrives in clipData and takes precedence; a single pick arrives
        // in data; a null intent or one with neither yields an empty list.
        val clipdata = data?.clipData
        return if (clipdata != null) {
            val list = mutableListOf<Uri>()
            for (idx in 0 until clipdata.itemCount) {
                val item = clipdata.getItemAt(idx)
                list.add(item.uri)
            }
            list
        } else {
            val uri = data?.data
            if (uri != null) {
                listOf(uri)
            } else {
                emptyList()
            }
        }
    }

    private fun subscribe() {
        lifecycleHelper.subscribeWithErrorOnMain(
            watermarksModel.subscribeToWatermarks().I { list -> buildWatermarkList(list) },
            { list ->
                logger.debug("Got watermarks: $list")
                // Runs on every emitted snapshot, so the list, import limit, empty state and
                // counter are recomputed together; the empty state follows the prepared list, not
                // the raw one.
                view.showWatermarks(list)
                view.setImportLimit(interactor.getAvailableSlots())
                setEmptyViewVisible(list.isEmpty())
                updateSelectionState(interactor.getAvailableSlots())
            },
            { error -> logger.warn("Error while obtaining watermarks", error) }
        )
    }

    //endregion

    override fun attachView(view: WatermarksView) {
        super.attachView(view)
        toolbarStateInteractor.postAppearance(buildToolbarAppearance())
        // Asks the interactor to refresh each time a view attaches; the list itself reaches the
        // view only through the subscription set up in init.
        interactor.refreshWatermarks()
    }

    override fun getAnalyticsScreen(): ScreenName {
        return ScreenName.WATERMARKS_LIST
    }

    override fun setUpView() {
        Injector.getActivityComponent2<SettingsComponent>(InjectorKey.SettingsKey).inject(this)
    }

    fun handleAdd() {
        view.openWatermarkPicker()
    }

    fun handleDelete(watermark: WatermarkDto) {
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_WATERMARKS_DELETE)
        view.deleteWatermark(watermark)
    }

    fun handleMove(watermark: WatermarkDto) {
        // Completion of the file deletion is not reported back to the view here.
        lifecycleHelper.subscribeCompletable(interactor.deleteWatermarkFile(watermark))
    }

    fun handleImportClick() {
        logger.debug("handleImportClick")
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_WATERMARKS_IMPORT)
        val availableSlots = interactor.getAvailableSlots()
        // The picker is told how many files it may accept; with no free slots the click is only
        // logged and the user gets no message.
        if (availableSlots >= 1) {
            view.openImportPicker(availableSlots)
        } else {
            logger.debug("It's too many watermarks. Limit is $availableSlots")
        }
    }

    fun handleEdit(watermark: WatermarkDto) {
        view.showDetails(watermark)
    }

    fun handlePreview(watermark: WatermarkDto) {
        view.showPreview(watermark)
    }

    fun handlePosition(watermark: WatermarkDto) {
        view.showPositionDialog(watermark)
    }

    fun handleRemove(watermark: WatermarkDto) {
        view.showRemoveDialog(watermark)
    }

    fun handleRename(watermark: WatermarkDto) {
        logger.debug("handleRename(${watermark.name})")
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_WATERMARKS_RENAME)
        view.showRenameDialog(watermark)
    }

    fun handleDetails(watermark: WatermarkDto) {
        view.showDetails(watermark)
    }

    fun handleRenameConfirm(watermark: WatermarkDto, newName: String) {
        val trimName = newName.trim()
        // Comparison is against the trimmed name, so entering " Logo " for a watermark named Logo
        // just reopens its details.
        if (watermark.name == trimName) {
            handleDetails(watermark)
            return
        }

        // Passes a copy carrying the trimmed name, leaving the original object unchanged.
        lifecycleHelper.subscribeCompletable(interactor.removeWatermark(watermark.copy(name = trimName)))
    }

    fun handleImportResult(data: Intent?) {
        logger.debug("Watermark images have uploaded: $data")
        val uris = getUrisFromIntent(data)
        // Any URI for which no file entity can be built is dropped here, so a later size mismatch
        // between uris and fileEntities signals skipped files.
        val fileEntities = uris.mapNotNull { uri -> AndroidUtils.createFileEntity(uri, resourceManager, true) }

        // Entities are changed in place, each name replaced by the result of
        // FileUtils.removeExtension.
        fileEntities.forEach { it.name = FileUtils.removeExtension(it.name) }

        if (fileEntities.isNotEmpty()) {
            view.showImportProgress()
            lifecycleHelper.subscribeCompletableWithError(interactor.importWatermarks(fileEntities), {
                logger.debug("Watermarks imported: $fileEntities")
                interactor.refreshWatermarks()
                view.hideProgress()
                // If 3 images were picked but only 2 became entities, the 2 are imported and the
                // limit error is still shown afterwards.
                if (uris.size > fileEntities.size) {
                    view.showImportLimitError()
                }
            }, { error ->
                logger.warn("Error while importing watermarks", error)
                interactor.refreshWatermarks()
                view.hideProgress()
                // Skipped files, an oversized file and an exceeded watermark count all map to the
                // limit error; any other failure shows the generic import error.
                if (uris.size > fileEntities.size) {
                    view.showImportLimitError()
                } else if (error is FileTooBigException) {
                    view.showImportLimitError()
                } else if (error is TooManyWatermarksException) {
                    view.showImportLimitError()
                } else {
                    view.showImportError()
                }
            })
        } else if (uris.size > fileEntities.size) {
            logger.warn("Error while importing watermarks, cannot build file entities")
            view.showImportLimitError()
        } else {
            logger.debug("Watermark images are not selected")
        }
    }
}
