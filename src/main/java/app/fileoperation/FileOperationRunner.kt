/*
 * Hands a file operation to LocalCopyMoveFileOperationsProcessor after combining it with the input
 * streams published by SaveFilesModel. Cancellation goes straight to the processor by operation
 * id.
 */
package app.fileoperation

import app.explorer.di.LocalCopyMoveFileOperationsProcessor
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel
import xn.e_2

class FileOperationRunner(private val processor: LocalCopyMoveFileOperationsProcessor,
                          private val saveFilesModel: SaveFilesModel) : FileOperationProcessor() {

    override fun execute(fileOperation: FileOperation, isExtraOrdinary: Boolean): e_2<Long> {
        return awaitInputStreams(fileOperation)
                .I { processor.execute(fileOperation, isExtraOrdinary) }
    }

    override fun cancel(operationId: Int) {
        processor.cancel(operationId)
    }

    /**
     * Each source item whose file entity is a key in the received map has that entity replaced by
     * the mapped value, and the operation itself is then passed on.
     */
    private fun awaitInputStreams(fileOperation: FileOperation): e_2<FileOperation> {
        return saveFilesModel.subscribeInputStreams()
                .z { fileInfo ->
                    fileOperation.source
                            .filter { fileInfo.containsKey(it.fileEntity) }
                            .forEach { it.fileEntity = (fileInfo[it.fileEntity]) }
                }
                .b0 { fileOperation }
    }
}
