/*
 * Maps one ExplorerItem to Glide load models: a GlideRawImage from the file entity's full path, or
 * a GlideThumbnail from its stored thumbnail URI and EXIF orientation.
 */
package app.glide

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta

class ExplorerItemMapper(private val explorerItem: ExplorerItem) {
  fun createRawImageModel(thumbnail: Boolean): GlideRawImage? {
    // Returns null when the item has no file entity; a null fileType gives goProType false.
    return explorerItem.fileEntity?.let {
      GlideRawImage(
        uri = it.fullPath,
        goProType = explorerItem.fileType?.isGoProRawImage() == true,
        thumbnail = thumbnail
      )
    }
  }

  fun createThumbnailModel(): GlideThumbnail? {
    // A missing file entity or metadata falls back to a new FileEntityMeta, so the result depends
    // only on thumbnailUri being non-null.
    val fileEntityMeta = explorerItem.fileEntity?.fileEntityMeta ?: FileEntityMeta()

    val thumbnailUri = fileEntityMeta.thumbnailUri
    val orientation = fileEntityMeta.orientation?.exifValue ?: 0

    return thumbnailUri?.let {
      GlideThumbnail(
        uri = it,
        exifOrientation = orientation,
        raw = explorerItem.fileType?.isRawImage() == true
      )
    }
  }
}
