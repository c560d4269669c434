/*
 * Models an explorer entry, of fileType PROOF_SHEET by default, that carries a list of images on
 * top of the ExplorerItem state. Equality, hashing, copying and content comparison are all
 * extended to take the images into account.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.data.local.model.FileEntity

class CybeRexExplorerItem(
    val images: List<ImageItem>,
    type: ExplorerItem.Type? = ExplorerItem.Type.FILE,
    fileEntity: FileEntity?,
    source: OpenableSource?,
    fileType: ExplorerItem.FileType? = ExplorerItem.FileType.PROOF_SHEET,
    parent: ExplorerItem?,
    isInSelectMode: Boolean = false,
    isInUploadMode: Boolean = false,
    isSelected: Boolean = false,
    isLocked: Boolean = false,
    isHighlighted: Boolean = false,
    usedReason: FileOperation.Type? = null,
    isInSelectDestinationMode: Boolean = false
) : ExplorerItem(
    type,
    fileEntity,
    source,
    fileType,
    parent,
    isInSelectMode,
    isInUploadMode,
    isSelected,
    isLocked,
    isHighlighted,
    usedReason,
    isInSelectDestinationMode
) {
    /**
     * Shortcut for a FILE item with PROOF_SHEET file type, all flags false and no usedReason,
     * requiring non-null source and fileEntity.
     */
    constructor(
        images: List<ImageItem>,
        parent: ExplorerItem?,
        source: OpenableSource,
        fileEntity: FileEntity
    ) : this(
        images = images,
        fileEntity = fileEntity,
        source = source,
        fileType = ExplorerItem.FileType.PROOF_SHEET,
        parent = parent
    )

    data class ImageItem(
        val fullPath: String,
        val modifiedTime: Long,
        val valid: Boolean
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a CybeRexExplorerItem never equals a plain ExplorerItem even with
        // the same base fields.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CybeRexExplorerItem

        // List equality compares ImageItems by fullPath, modifiedTime and valid, in order.
        return images == other.images
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + images.hashCode()
        return result
    }

    /**
     * The copy gets the same images list and other references; only the item object itself is new.
     */
    override fun createCopy(): CybeRexExplorerItem {
        return CybeRexExplorerItem(
            images,
            type,
            fileEntity,
            source,
            fileType,
            parent,
            isInSelectMode,
            isInUploadMode,
            isSelected,
            isLocked,
            isHighlighted,
            usedReason,
            isInSelectDestinationMode
        )
    }

    companion object {
        /**
         * Base content check plus image list equality, for comparing an old and a new version of
         * an entry.
         */
        fun areContentsTheSame(oldFile : CybeRexExplorerItem, newFile : CybeRexExplorerItem) : Boolean {
            return ExplorerItem.areContentsTheSame(oldFile, newFile) &&
                    oldFile.images == newFile.images
        }
    }
}
