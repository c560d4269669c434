package com.selnobex.eagle_eye.app.domain.model.entities

import android.net.Uri
import android.text.TextUtils
import app.image.helper.FileTypes
import app.util.SourceChecks
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.odonata.app.R
import java.io.File

/**
 * Class-holder of a FileEntity instance that will be displayed in the Explorer.
 */
open class ExplorerItem : Cloneable {

    var type: Type?
    var fileEntity: FileEntity?
    var source: OpenableSource?
    var fileType: ExplorerItem.FileType?
    var parent: ExplorerItem?
    var isInSelectMode: Boolean = false
    var isInUploadMode: Boolean = false
    var isSelected: Boolean = false
    var isLocked: Boolean = false
    var isHighlighted: Boolean = false
    var usedReason: FileOperation.Type? = null
    var isInSelectDestinationMode: Boolean = false

    constructor(
            type: Type?,
            fileEntity: FileEntity?,
            source: OpenableSource?,
            fileType: FileType?,
            parent: ExplorerItem?,
            inSelectMode: Boolean = false,
            inUploadMode: Boolean = false,
            selected: Boolean = false,
            locked: Boolean = false,
            highlighted: Boolean = false,
            usedReason: FileOperation.Type? = null,
            isInSelectDestinationMode: Boolean = false) {

        this.type = type
        this.fileEntity = fileEntity
        this.source = source
        this.fileType = fileType
        this.parent = parent
        isInSelectMode = inSelectMode
        isInUploadMode = inUploadMode
        isSelected = selected
        isLocked = locked
        isHighlighted = highlighted
        this.usedReason = usedReason
        this.isInSelectDestinationMode = isInSelectDestinationMode
    }

    /**
     * Builds the parent from fileEntity.parent through this same constructor, so the whole
     * ancestor chain becomes FOLDER items. The topmost item always has a null fileEntity, fileType
     * OTHER and a null parent.
     */
    constructor(type: Type, fileEntity: FileEntity?, source: OpenableSource?)
            : this(
            type = type,
            fileEntity = fileEntity,
            source = source,
            fileType = fileEntity?.let { FileTypes.getFileType(it) } ?: FileType.OTHER,
            parent = if (null != fileEntity) ExplorerItem(Type.FOLDER, fileEntity.parent, source) else null)

    constructor(type: Type, fileEntity: FileEntity?, source: OpenableSource?, parent: ExplorerItem?)
            : this(
            type = type,
            fileEntity = fileEntity,
            source = source,
            fileType = fileEntity?.let { FileTypes.getFileType(it) } ?: FileType.OTHER,
            parent = parent)

    /**
     * Copy of source placed inside parent under newName. Type and fileType come from source, but
     * OpenableSource comes from parent. With no parent entity the item has a null fileEntity.
     */
    constructor(parent: ExplorerItem, source: ExplorerItem, newName: String)
            : this(
            type = source.type,
            // Entity named [newName] inside the parent's entity, copying the source's params.
            fileEntity = if (null != parent.fileEntity) FileEntity(File(parent.fileEntity!!.absolutePath, newName),
                                                                   null != source.fileEntity && source.fileEntity!!.isDirectory,
                                                                   newName)
                    .apply {
                        // Size 0 when the source item has no entity.
                        size = source.fileEntity?.size ?: 0L
                        // Keeps the scheme and authority of the parent's fullPath and swaps in the
                        // new absolutePath. Uri.EMPTY when the parent has no fullPath.
                        fullPath = parent.fileEntity?.fullPath?.buildUpon()?.path(absolutePath)?.build() ?: Uri.EMPTY
                        this.parent = parent.fileEntity
                    }
            else null,
            source = parent.source,
            fileType = source.fileType,
            parent = parent)

    /**
     * The delegated constructor first builds a parent chain from fileEntity.parent. A non-null
     * parent replaces it and also rewrites the parent of the passed-in FileEntity object itself.
     */
    constructor(parent: ExplorerItem?, source: OpenableSource, fileEntity: FileEntity)
            : this(
            type = if (fileEntity.isDirectory) Type.FOLDER else Type.FILE,
            fileEntity = fileEntity,
            source = source
    ) {
        if (null != parent) {
            this.parent = parent
            this.fileEntity!!.parent = parent.fileEntity
        }
    }

    /**
     * A non-null parent must have a fileEntity, or the !! below throws. Its fullPath gets path as
     * the new path.
     */
    constructor(parent: ExplorerItem?, path: String, isDirectory: Boolean, source: OpenableSource)
            : this(
            type = if (isDirectory) Type.FOLDER else Type.FILE,
            fileEntity = FileEntity(File(path), isDirectory),
            source = source
    ) {
        if (null != parent) {
            fileEntity!!.fullPath = parent.fileEntity!!.fullPath.buildUpon().path(path).build()
            this.parent = parent
            this.fileEntity!!.parent = parent.fileEntity
        }
    }

    /**
     * The id values match the *_TYPE_ID constants in the companion object. Change both together.
     */
    enum class Type(val id: Int) {
        /**
         * Set [.fileEntity] when creating item.
         */
        FILE(1),
        /**
         * Set [.fileEntity] when creating item.
         */
        FOLDER(2),
        /**
         * Header for the grouped list of the files.
         */
        FILES_HEADER(3),
        /**
         * Header for the grouped list of the folders.
         */
        FOLDERS_HEADER(4),
        /**
         * Padding at the bottom of the list.
         */
        BOTTOM_PADDING(5),
        /**
         * Loading progress bar.
         */
        LOADING(6)
    }

    /**
     * @param drawableId - default icon of the file type.
     */
    enum class FileType(val drawableId: Int) {
        IMAGE(R.drawable.ic_type_image),
        VIDEO(R.drawable.ic_type_video),
        TEXT(R.drawable.ic_type_text),
        AUDIO(R.drawable.ic_type_music),
        PDF(R.drawable.ic_type_pdf),
        PRESENTATION(R.drawable.ic_type_presentation),
        RAW(R.drawable.ic_type_raw),
        /**
         * Shares the RAW icon. isGoProRawImage is the only check that tells it apart.
         */
        RAW_GOPRO(R.drawable.ic_type_raw),
        SPREADSHEET(R.drawable.ic_type_xls),
        WORD(R.drawable.ic_type_word),
        ARCHIVE(R.drawable.ic_type_zip),
        FOLDER(R.drawable.ic_type_folder),
        PROOF_SHEET(R.drawable.ic_type_proof_sheet),
        OTHER(R.drawable.ic_type_generic_file);

        /**
         * Raw formats count as images.
         */
        fun isImage(): Boolean = this == IMAGE || this.isRawImage()

        fun isRawImage(): Boolean = this == RAW || this == RAW_GOPRO

        fun isGoProRawImage(): Boolean = this == RAW_GOPRO

        /**
         * Audio, PDF and document types show their drawableId icon instead of a thumbnail.
         */
        fun needShowThumbnail(): Boolean {
            return this == IMAGE || this == RAW || this == RAW_GOPRO || this == VIDEO || this == PROOF_SHEET
        }
    }

    //region Overridden methods

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    /**
     * Only type, fileEntity and fileType decide equality. Source, parent and all mode and
     * selection flags are ignored. other may also be an instance of a subclass of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (null == other || javaClass !== other.javaClass && !javaClass.isAssignableFrom(other.javaClass)) {
            return false
        }

        val that = other as ExplorerItem?
        if (type != that!!.type) {
            return false
        }

        if (null != fileEntity) {
            if (null != that.fileEntity) {
                if (fileEntity != that.fileEntity) {
                    return false
                }
            } else {
                return false
            }
        } else if (null != that.fileEntity) {
            return false
        }

        return fileType == that.fileType
    }

    /**
     * Hashes the same three fields equals compares. Keep both in step.
     */
    override fun hashCode(): Int {
        var result = if (null != type) type!!.hashCode() else 0
        result = 31 * result + (if (null != fileEntity) fileEntity!!.hashCode() else 0)
        result = 31 * result + (if (null != fileType) fileType!!.hashCode() else 0)
        return result
    }

    /**
     * Prints only the parent's path, so the ancestor chain is not walked.
     */
    override fun toString(): String {
        return "ExplorerItem{" +
                "type=" + type +
                ", fileEntity=" + fileEntity +
                ", source=" + source +
                ", fileType=" + fileType +
                ", parent=" + parent?.fileEntity?.absolutePath +
                ", inSelectMode=" + isInSelectMode +
                ", inUploadMode=" + isInUploadMode +
                ", selected=" + isSelected +
                ", locked=" + isLocked +
                ", highlighted=" + isHighlighted +
                ", usedReason=" + usedReason +
                ", isInSelectDestinationMode=" + isInSelectDestinationMode +
                '}'.toString()
    }

    //endregion

    /**
     * Method for create copy of [ExplorerItem].
     *
     * @return [ExplorerItem] copy.
     */
    open fun createCopy(): ExplorerItem {
        // The copy shares the same fileEntity, source and parent objects. Only the flags are
        // independent.
        return ExplorerItem(
                type = type,
                fileEntity = fileEntity,
                source = source,
                fileType = fileType,
                parent = parent,
                inSelectMode = isInSelectMode,
                inUploadMode = isInUploadMode,
                selected = isSelected,
                locked = isLocked,
                highlighted = isHighlighted,
                usedReason = usedReason,
                isInSelectDestinationMode = isInSelectDestinationMode)
    }

    /**
     * Method to get path of the [ExplorerItem], as user knows this source form.
     *
     * @return [ExplorerItem] path that created by rule:
     * in the case, when [source] has
     * [OpenableSource.Type.VIRTUAL] type - will be returned
     * every parent [FileEntity.name]  delimited by slash.
     * Else if in the source object exist sourceName and absolutePath - will be returned
     * source.sourceName + item's absolutePath without the source's absolutePath.
     * Else if in item exists [fileEntity] and [FileEntity.absolutePath] - will be returned path of this file.
     * Else will be returned empty string;
     */
    fun getUserFriendlyPath(): String {
        // Stays empty when source or fileEntity is null, or when no branch applies.
        var result = ""

        if (null != source && null != fileEntity) {
            if (source!!.type == OpenableSource.Type.VIRTUAL) {
                // Collects names from this entity up to the root, then reverses them. For example,
                // entity "b" whose parent is "a" gives "a/b".
                val reversedList = ArrayList<String>()
                var entity: FileEntity? = fileEntity
                do {
                    reversedList.add(entity!!.name)
                    entity = entity.parent
                } while (entity != null)
                reversedList.reverse()

                result = TextUtils.join("/", reversedList)
            } else if (!TextUtils.isEmpty(source!!.sourceName) && !TextUtils.isEmpty(source!!.absolutePath)) {
                // For example, sourceName "Card", source path "/mnt/x" and entity
                // "/mnt/x/DCIM/a.jpg" give "Card/DCIM/a.jpg".
                result = source!!.sourceName + fileEntity!!.absolutePath.removePrefix(source!!.absolutePath.trimEnd('/'))
            } else if (!TextUtils.isEmpty(fileEntity!!.absolutePath)) {
                result = fileEntity!!.absolutePath
            }
        }

        return result
    }

    /**
     * Method for validation if image from the explorer has a preview
     *
     * @return <code>boolean</code> trues if has.
     */
    fun hasPreview(): Boolean =
            fileType!!.needShowThumbnail() || null != source && !SourceChecks.isLocalSource(source!!)
                    && null != fileEntity
                    && !TextUtils.isEmpty(fileEntity!!.extension)
                    && FileTypes.isImageExtension(fileEntity!!.extension.toLowerCase())


    /**
     * Is this entity is represented a whole (first checking source for equality and after - path).
     *
     * @param that - other [ExplorerItem] object.
     * @return - <code>true</code>, if objects are fully the same.
     */
    fun isTheSamePath(that: ExplorerItem?): Boolean {
        val entity = this.fileEntity
        val other = that?.fileEntity

        // False when either entity is null, even if both items are the same header or loading
        // item.
        return that != null && SourceChecks.isSameSource(source, that.source)
                && entity != null
                && other != null
                && entity.equals(other)
    }

    /**
     * Whether this item is a video file.
     **/
    fun isVideo(): Boolean = fileType == FileType.VIDEO

    /**
     * These ids mirror Type.id.
     */
    companion object {
        /**
         * Identifier of [Type.FILE] entity type.
         */
        const val FILE_ENTITY_TYPE_ID = 1
        /**
         * Identifier of [Type.FOLDER] entity type.
         */
        const val FOLDER_ENTITY_TYPE_ID = 2
        /**
         * Identifier of [Type.FILES_HEADER] entity type.
         */
        const val FILE_HEADER_TYPE_ID = 3
        /**
         * Identifier of [Type.FOLDERS_HEADER] entity type.
         */
        const val FOLDERS_HEADER_TYPE_ID = 4
        /**
         * Identifier of [Type.BOTTOM_PADDING] entity type.
         */
        const val BOTTOM_PADDING_TYPE_ID = 5
        /**
         * Identifier of [Type.LOADING] entity type.
         */
        const val LOADING_TYPE_ID = 6

        /**
         * Method for comparing item's inner contains according to the potentially changeable field.
         *
         * @param oldFile - previous [ExplorerItem].
         * @param newFile - updated [ExplorerItem].
         *
         * @return true, if items contents didn't changed.
         */
        fun areContentsTheSame(oldFile: ExplorerItem, newFile: ExplorerItem): Boolean {
            // A change only in isInUploadMode, source, parent or size counts as unchanged.
            return oldFile.isSelected == newFile.isSelected
                    && oldFile.isInSelectMode == newFile.isInSelectMode
                    && oldFile.isInSelectDestinationMode == newFile.isInSelectDestinationMode
                    && oldFile.isLocked == newFile.isLocked && oldFile.isHighlighted == newFile.isHighlighted
                    && oldFile.usedReason == newFile.usedReason && areModifyTimesTheSame(oldFile, newFile)
        }

        //region Private methods

        private fun areModifyTimesTheSame(oldFile: ExplorerItem, newFile: ExplorerItem): Boolean {
            val oldEntity = oldFile.fileEntity
            val newEntity = newFile.fileEntity

            // Items without an entity, such as headers or loading rows, are never reported as
            // unchanged.
            return null != oldEntity && null != newEntity && oldEntity.date == newEntity.date
        }

        //endregion

        /**
         * Creates [MutableList] with a single element - loading item.
         */
        fun createLoadingItemList(): MutableList<ExplorerItem> =
                mutableListOf(ExplorerItem(Type.LOADING, null, null, null))

        /**
         * Method for comparing 2 objects by equality of their file entities.
         *
         * @param explorer1 - first [ExplorerItem].
         * @param explorer2 - second [ExplorerItem].
         * @return true, if [ExplorerItem.fileEntity] have the same names.
         */
        fun equalsEntities(explorer1: ExplorerItem?, explorer2: ExplorerItem?): Boolean =
                if (null != explorer1 && null != explorer2 && null != explorer1.fileEntity
                        && null != explorer2.fileEntity) {
                    // Compares names only, so equal names in different folders match. A missing
                    // item or entity gives false.
                    TextUtils.equals(explorer1.fileEntity!!.name, explorer2.fileEntity!!.name)
                } else {
                    false
                }
    }
}
