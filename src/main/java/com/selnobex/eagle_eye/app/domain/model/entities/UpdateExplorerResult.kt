package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * Represents the result of an explorer list update.
 *
 * @property explorerItemList the file-system items.
 * @property isNewFileList `true` if the new list of items replaces a previous list.
 * @property isFileListTrimmed `true` if the list of items is a trimmed set of files.
 */
data class UpdateExplorerResult @JvmOverloads constructor(
    val explorerItemList: List<ExplorerItem>,
    val isNewFileList: Boolean,
    val isFileListTrimmed: Boolean = false,
) : Copyable<UpdateExplorerResult> {
    override fun copy(): UpdateExplorerResult {
        // Builds a new list of item copies from createCopy, so changing the returned list leaves
        // this one untouched.
        val fileList = ArrayList<ExplorerItem>()
        for (item in explorerItemList) {
            fileList.add(item.createCopy())
        }
        return UpdateExplorerResult(fileList, isNewFileList, isFileListTrimmed)
    }

    /**
     * @return `true` if the list of items is a loading state dummy.
     */
    fun isLoading(): Boolean {
        // True only for a list holding a single LOADING item; an empty list, or a LOADING item
        // among others, gives false.
        return explorerItemList.size == 1
            && explorerItemList[0].type == ExplorerItem.Type.LOADING
    }
}
