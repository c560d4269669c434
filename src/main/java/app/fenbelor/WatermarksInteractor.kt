/*
 * Imports image files as watermarks, keeps their records in a WatermarkDao and pushes the stored
 * list into WatermarksModel. Each file step is built as a FileOperation and handed to
 * FileOperationsModel.propagateOperation. The code then watches the finished-operations stream for
 * that same operation and passes its DONE state or errorReason back to the caller. An import
 * copies the image into the temp watermarks folder and renames it to a UUID there. It then moves
 * it into the watermarks folder, renames it to a second UUID, checks that it decodes as an image,
 * hashes the original and inserts the record. Changes run through runAndRefresh reload the full
 * list afterwards, so WatermarksModel follows the database.
 */
package app.fenbelor

import android.net.Uri
import android.webkit.URLUtil
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation.Type
import com.selnobex.eagle_eye.app.domain.model.exception.FileTooBigException
import com.selnobex.eagle_eye.app.domain.model.exception.TooManyWatermarksException
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel
import app.data.WatermarkDao
import app.device.RequestManager
import app.image.helper.ImageHelper
import app.util.FileUtils
import java.io.File
import java.util.ArrayList
import java.util.UUID
import org.slf4j.LoggerFactory
import xn.b_2
import xn.e_2
import xn.i_2

class WatermarksInteractor(
        private val repository: WatermarkDao, private val fileOperationsModel: FileOperationsModel,
        private val localDeviceStateModel: LocalDeviceStateModel,
        private val watermarksModel: WatermarksModel, private val rxHelper: RequestManager,
        private val resourceManager: SystemResources) {

    private val logger = LoggerFactory.getLogger("WatermarksInteractor")

    /**
     * Both folder items are rebuilt from LocalDeviceStateModel on every call, so they always use
     * its current folder paths and file storage.
     */
    private fun createWatermarksFolderItem(): ExplorerItem =
            ExplorerItem(ExplorerItem.Type.FOLDER, FileEntity(localDeviceStateModel.watermarksFolder),
                    localDeviceStateModel.localFileStorage)

    private fun createWatermarksTempFolderItem(): ExplorerItem =
            ExplorerItem(ExplorerItem.Type.FOLDER, FileEntity(localDeviceStateModel.watermarksTempFolder),
                    localDeviceStateModel.localFileStorage)

    private fun moveItem(source: ExplorerItem, destination: ExplorerItem): b_2 =
            runFileOperation(source, destination, Type.MOVE)

    // Renames the file named like [file] inside [parent] to a random name and emits the renamed file's uri
    private fun renameWithRandomName(parent: ExplorerItem, file: ExplorerItem): i_2<Uri> =
            i_2.c<Uri> { subscriber ->
                val source = ExplorerItem(ExplorerItem.Type.FILE,
                        FileEntity(File(parent.fileEntity!!.absolutePath, file.fileEntity!!.name)),
                        localDeviceStateModel.localFileStorage)
                // A UUID string contains no dot, so the renamed file keeps no extension from its
                // original name.
                val randomName = UUID.randomUUID().toString()
                val destination = ExplorerItem(ExplorerItem.Type.FILE,
                        FileEntity(File(parent.fileEntity!!.absolutePath, randomName)),
                        localDeviceStateModel.localFileStorage)

                val operation = FileOperation.Builder()
                        .operationType(Type.RENAME)
                        .addSource(source)
                        .newName(randomName)
                        .build()
                fileOperationsModel.propagateOperation(operation)

                // Finished operations are matched by equality with the operation just propagated,
                // so another operation's completion never settles this call.
                rxHelper.subscribeNext(
                        fileOperationsModel.observeAllFinishedOperations()
                                .F { t: FileOperation -> t == operation },
                        { finished: FileOperation ->
                            if (finished.state === FileOperation.State.DONE) {
                                // The uri returned is the path computed for destination, built
                                // from the same parent folder and random name that the rename was
                                // given.
                                subscriber.c(destination.fileEntity!!.fullPath)
                            } else {
                                subscriber.a(finished.errorReason)
                            }
                        })
            }

    /**
     * Shared by copy and move: it builds a hidden operation with one source and a destination,
     * then completes or fails once that exact operation reports it has finished.
     */
    private fun runFileOperation(source: ExplorerItem, destination: ExplorerItem, type: Type) =
            b_2.g { emitter ->
                val operation = FileOperation.Builder().operationType(type)
                        .visibility(false)
                        .addSource(source)
                        .destination(destination).build()

                fileOperationsModel.propagateOperation(operation)

                rxHelper.subscribeNext(
                        fileOperationsModel.observeAllFinishedOperations()
                                .F { t: FileOperation -> t == operation },
                        { finished: FileOperation ->
                            if (finished.state === FileOperation.State.DONE) {
                                emitter.d()
                            } else {
                                emitter.a(finished.errorReason)
                            }
                        })
            }

    private fun copyItem(source: ExplorerItem, destination: ExplorerItem): b_2 {
        return runFileOperation(source, destination, Type.COPY)
    }

    // Copies the image into the temp folder, gives it a random name, moves it into the
    // watermarks folder and renames it again, then stores the watermark. Blocks until done.
    private fun importWatermark(file: FileEntity, initial: Boolean = true): WatermarkDto {
        return i_2.c<WatermarkDto> { emitter ->
            val source = ExplorerItem(ExplorerItem.Type.FILE, file, localDeviceStateModel.localFileStorage)
            // SIZE_LIMIT is 2 * 1024 * 1024 = 2,097,152 bytes. A file of 2,097,153 bytes is
            // rejected before any copy starts, while one of exactly 2,097,152 bytes is accepted.
            if (source.fileEntity!!.size > SIZE_LIMIT) {
                emitter.a(FileTooBigException("$file is larger than $SIZE_LIMIT bytes"))
                return@c
            }

            val watermarksFolder = createWatermarksFolderItem()
            val watermarksTempFolder = createWatermarksTempFolderItem()

            // The order matters. Each rename finds its file by joining the folder path with a
            // name, so the second rename looks in the watermarks folder under tempCopy's name,
            // which is the first UUID.
            val importOperation = copyItem(source, watermarksTempFolder)
                    .c(renameWithRandomName(watermarksTempFolder, source)
                            .h { t: Uri? ->
                                val tempCopy = ExplorerItem(ExplorerItem.Type.FILE,
                                        FileEntity(File(t!!.path)),
                                        localDeviceStateModel.localFileStorage)
                                return@h moveItem(tempCopy, watermarksFolder)
                                        .c(renameWithRandomName(watermarksFolder, tempCopy))
                            })

            rxHelper.subscribeSingleUntracked(
                    importOperation,
                    { uri: Uri ->
                        logger.debug("$file moved to $uri")
                        // The image check runs on the final uri, after the file has already been
                        // placed in the watermarks folder.
                        if (ImageHelper.isDecodableImage(uri.path)) {
                            logger.debug("Uri {} is a valid image. Save watermark.", uri)
                            val fullPath = source.fileEntity!!.fullPath
                            // The MD5 is taken from the original source, not the copy. Content
                            // URLs are read through the resourceManager stream, and other paths
                            // are read as plain files.
                            val md5 = if (URLUtil.isContentUrl(fullPath.toString())) {
                                FileUtils.calculateMd5(resourceManager.openInputStream(fullPath))
                            } else {
                                FileUtils.calculateMd5(File(fullPath.path))
                            }
                            val watermarkDto =
                                    WatermarkDto(0L, uri.toString(), md5,
                                            source.fileEntity!!.name, isInitial = initial)
                            // The dto is handed on only after the insert completes, so callers
                            // never receive a watermark that has not been saved.
                            rxHelper.subscribeCompletableAction(
                                    b_2.l { repository.insert(watermarkDto) },
                                    { emitter.c(watermarkDto) })
                        } else {
                            logger.warn("Uri {} is not a valid image", uri)
                            emitter.a(IllegalArgumentException("$uri is not a valid image"))
                        }
                    }, { emitter.a(it) })
        }.w().b()
    }

    /**
     * The refresh runs only if function returns normally. An exception skips refreshWatermarks and
     * goes straight to the caller.
     */
    private fun <T> runAndRefresh(function: () -> T): T {
        val result = function()
        refreshWatermarks()
        return result
    }

    private fun toExplorerItem(dto: WatermarkDto): ExplorerItem {
        return ExplorerItem(ExplorerItem.Type.FILE, FileEntity(File(Uri.parse(dto.fullPath).path), false),
                localDeviceStateModel.localFileStorage)
    }

    /**
     * Loads every stored watermark and replaces the model's list with it. On failure the error is
     * only logged and the model keeps its old list.
     */
    fun refreshWatermarks() {
        rxHelper.subscribeSingle(
                i_2.c<List<WatermarkDto>> { emitter -> emitter.c(repository.getAll()) },
                { t -> watermarksModel.setWatermarks(t) },
                { e -> logger.warn("Error while refreshing watermarks list", e) })
    }

    /**
     * Runs deleteWatermarkFile for each stored watermark, so every record is removed and its file
     * is queued for deletion, with one refresh per watermark.
     */
    fun resetWatermarks() {
        rxHelper.subscribeWithError(
                e_2.R { e_2.P(repository.getAll()) }
                        .I { it }
                        .J { this.deleteWatermarkFile(it) }
                        .c1(),

                { logger.debug("Watermarks reset") },
                { logger.warn("Error while resetting of watermarks: ", it) })
    }

    fun removeWatermark(watermark: WatermarkDto): b_2 {
        return b_2.m { runAndRefresh { repository.insert(watermark) } }
    }

    /**
     * Images are imported one at a time in list order, and each importWatermark call blocks. A
     * single refresh follows the whole batch, even when it ends in failure.
     */
    fun importWatermarks(sourceImages: List<FileEntity>): b_2 {
        return b_2.g { emitter ->
            runAndRefresh {
                var importFailure: Throwable? = null
                var importedCount = 0
                var failureCount = 0
                for (image in sourceImages) {
                    // Read again before each image. Combined with importedCount, it decides
                    // whether another import may follow.
                    val availableSlots = getAvailableSlots()
                    try {
                        importWatermark(image)
                        logger.debug("$image imported successfully")
                        importedCount++
                        // Stop when no slots are left but files still remain
                        if (availableSlots - importedCount > 0 || failureCount + importedCount >= sourceImages.size) continue

                        // Example: if 2 slots stay available and 4 images are given, the first
                        // import leaves 2 - 1 = 1, so the loop continues. The second leaves 0
                        // while only 2 of 4 images have been handled, so 2 files are skipped.
                        logger.warn("Watermarks limit reached. Skip " + (sourceImages.size - importedCount - failureCount) +
                                " files.")
                        importFailure = TooManyWatermarksException()
                        break
                    } catch (e: Throwable) {
                        logger.warn("Failed to import $image", e)
                        // A FileTooBigException, once recorded, is kept over later failures of
                        // other kinds. Otherwise the latest failure replaces the earlier one. A
                        // later limit stop still overwrites either.
                        importFailure = if (e is FileTooBigException || importFailure !is FileTooBigException) {
                            e
                        } else {
                            importFailure
                        }
                        failureCount++
                    }
                }
                // Failed images do not stop the loop. The caller gets one error for the whole
                // batch, even if some images were imported.
                if (importFailure != null) {
                    emitter.a(importFailure)
                } else {
                    emitter.d()
                }
            }
        }
    }

    fun deleteWatermarkFile(watermark: WatermarkDto): b_2 {
        return b_2.m { runAndRefresh {
            val foundItems = repository.delete(watermark)
            // The file deletion is queued only when the repository reports that a record was
            // removed, so an unknown watermark leaves the disk untouched.
            if (foundItems) {
                val operation =
                        FileOperation.Builder()
                                .operationType(Type.DELETE)
                                .addSource(toExplorerItem(watermark))
                                .visibility(false)
                                .build()
                // The delete operation is propagated but never waited on, so this completes before
                // the file is actually gone.
                fileOperationsModel.propagateOperation(operation)
            }
        } }
    }

    fun getInitialWatermarks(): i_2<List<WatermarkDto>> {
        // Only watermarks flagged isInitial are returned. importWatermark sets that flag from its
        // initial parameter, which defaults to true.
        return i_2.c { it.c(repository.getAll().filterTo(ArrayList()) { watermark -> watermark.isInitial }) }
    }

    fun getAvailableSlots(): Int {
        // Example: with 3 watermarks in the settings list, 5 - 3 = 2 slots remain. If the list
        // ever held more than 5, the result would be negative.
        return MAX_WATERMARKS - watermarksModel.getSettingsWatermarks().size
    }

    fun getWatermarkById(id: Long): i_2<WatermarkDto> {
        return i_2.k { repository.findById(id) }
    }

    val maxWatermarks: Int
        get() = MAX_WATERMARKS

    /**
     * Exposes MAX_RETRY to callers. Nothing in this class uses it.
     */
    val maxRetries: Int
        get() = MAX_RETRY

    companion object {
        private const val MAX_WATERMARKS = 5
        private const val MAX_RETRY = 2
        /**
         * 1024 * 1024 * 2L gives 2,097,152 bytes as a Long, which matches the type of the file
         * size it is compared with.
         */
        private const val SIZE_LIMIT = 1024 * 1024 * 2L
    }
}
