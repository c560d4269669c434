/*
 * Decides which explorer items count as media for mediaFiles: images, RAW, video, RAW_GOPRO and
 * proof sheets qualify, unless they are locked for a reason other than ROTATE.
 */
package app.explorer

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation

object MediaFileFilter : (ExplorerItem) -> Boolean {

    override fun invoke(file: ExplorerItem): Boolean {
        return isMediaFile(file)
    }

    fun isMediaFile(file: ExplorerItem): Boolean{
        // A locked image being rotated still passes; one locked for any other reason does not.
        return ((file.fileType == ExplorerItem.FileType.IMAGE
                || file.fileType == ExplorerItem.FileType.RAW
                || file.fileType == ExplorerItem.FileType.VIDEO
                || file.fileType == ExplorerItem.FileType.RAW_GOPRO
                || file.fileType == ExplorerItem.FileType.PROOF_SHEET)
                &&
                (!file.isLocked || (file.isLocked && file.usedReason === FileOperation.Type.ROTATE)))
    }

}
