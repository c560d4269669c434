package app.fileops

import app.fileoperation.FileOperationProcessor
import app.fileoperation.FileOperationRunner
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class SaveFileOperationsHandler(
    fileOperationsModel: FileOperationsModel,
    private val saveFileOperationProcessor: FileOperationRunner
) : QueuedFileOperationHandler(fileOperationsModel) {

    /**
     * Unbounded LinkedBlockingQueue, so adding an operation never blocks or fails for capacity.
     */
    private val queue: BlockingQueue<FileOperation> = LinkedBlockingQueue()

    override protected fun getQueue(): BlockingQueue<FileOperation> {
        return queue
    }

    /**
     * Matches a LOCAL source, or the PHOTOS virtual directory by source id. A null source never
     * matches.
     */
    private fun isLocalOrPhotos(source: OpenableSource?) =
            source != null && (source.type == OpenableSource.Type.LOCAL ||
                    VirtualDirectory.PHOTOS.sourceId == source.id)

    override protected fun getProcessor(): FileOperationProcessor {
        return saveFileOperationProcessor
    }

    /**
     * Claims only SAVE operations where either the first source item or the destination is local
     * or Photos. Only source[0] is inspected, so a mixed selection is judged by its first item.
     * Reading that item throws if it is not an ExplorerItem.
     */
    override fun canHandle(fileOperation: FileOperation): Boolean {
        return if (fileOperation.operationType === FileOperation.Type.SAVE) {
            ((fileOperation.source.isNotEmpty()
                    && isLocalOrPhotos(fileOperation.source[0].source)
                    || (fileOperation.destination != null
                    && isLocalOrPhotos(fileOperation.destination!!.source)) ))
        } else {
            false
        }
    }
}
