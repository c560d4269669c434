/*
 * Routes file operations whose first source item and destination are both virtual to this handler.
 * It gives QueuedFileOperationHandler its own unbounded LinkedBlockingQueue and the injected
 * FileCopyTask as processor through the getQueue and getProcessor overrides.
 */
package app.fileops

import app.fileoperation.FileCopyTask
import app.fileoperation.FileOperationProcessor
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class VirtualFileOperationsHandler(
    fileOperationsModel: FileOperationsModel,
    private val virtualFileOperationProcessor: FileCopyTask
) : QueuedFileOperationHandler(fileOperationsModel) {
    private val queue: LinkedBlockingQueue<FileOperation> = LinkedBlockingQueue<FileOperation>()
    override fun getQueue(): BlockingQueue<FileOperation> {
        return queue
    }

    override fun getProcessor(): FileOperationProcessor {
        return virtualFileOperationProcessor
    }

    /**
     * Claims an operation only when isCopyOrMove holds, at least one source item exists, and both
     * the first item's source and the destination's source are VIRTUAL. A null source on either
     * side makes the safe call yield null, so the result is false. Later source items are never
     * inspected.
     */
    override fun canHandle(fileOperation: FileOperation): Boolean {
        val isCopyOrMove = isCopyOrMove(fileOperation)
        return isCopyOrMove
                && fileOperation.source.isNotEmpty()
                && fileOperation.source[0].source?.type === OpenableSource.Type.VIRTUAL
                && fileOperation.destination != null
                && fileOperation.destination!!.source?.type === OpenableSource.Type.VIRTUAL
    }
}
