/*
 * Holds one OneDrive item's metadata; whichever of file or folder is non-null marks its kind.
 */
package com.selnobex.eagle_eye.cloudstorage.onedrive.model

data class DriveItem(
        val id: String,
        val name: String,
        val size: Long,
        val lastModifiedDateTime: String,
        val file: File? = null,
        val folder: Folder? = null
) {
    data class File(val mimeType: String)
    data class Folder(val childCount: Int)
}
