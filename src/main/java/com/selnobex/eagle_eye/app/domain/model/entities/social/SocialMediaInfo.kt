/*
 * Models the state of a set of social media uploads: enabled and checked flags, an optional error
 * type, and one MediaFileInfo per ExplorerItem. Each MediaFileInfo carries a title, a description,
 * galleries and an error reason. Copy constructors rebuild the MediaFileInfo list entry by entry,
 * and setMediaFileInfosWithItem refills that list in place.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.odonata.app.R

data class SocialMediaInfo @JvmOverloads constructor(
        var enabled: Boolean = true,
        var checked: Boolean = false,
        val mediaFileInfos: List<MediaFileInfo> = ArrayList(),
        var errorType: ErrorType? = null
) {

    /**
     * Every MediaFileInfo is rebuilt into a new list, so changing an entry's title in the copy
     * leaves the source unchanged. errorType is not passed and stays null.
     */
    constructor(socialMediaInfo: SocialMediaInfo) : this(
        socialMediaInfo.enabled,
        socialMediaInfo.checked,
        copyMediaFileInfo(socialMediaInfo.mediaFileInfos)
    )

    companion object {

        private fun copyMediaFileInfo(mediaFileInfoList: List<MediaFileInfo>): MutableList<MediaFileInfo> {
            return mutableListOf<MediaFileInfo>().also {
                mediaFileInfoList.forEach { mediaFileInfo -> it.add(MediaFileInfo(mediaFileInfo)) }
            }
        }
    }

    /**
     * Zero for a fresh instance built with the default empty list.
     */
    val itemCount: Int
        get() = mediaFileInfos.size

    fun hasError() = errorType != null

    // The backing list is expected to be an ArrayList so that it can be refilled in place
    fun setMediaFileInfosWithItem(items: List<ExplorerItem>) {
        (mediaFileInfos as ArrayList<MediaFileInfo>).apply {
            clear()
            // Each new entry starts with its item and an empty title and description, so any
            // earlier text is discarded.
            addAll(items.map { item -> MediaFileInfo(item) })
        }
    }

    data class MediaFileInfo(
            val item: ExplorerItem,
            var title: String = "",
            var description: String = "",
            var gallery: GalleryItem? = null,
            var errorReason: MediaFileErrorReason? = null,
            var createdGallery: GalleryItem? = null
    ) {

        /**
         * Shallow copy: item and both galleries are shared with the source entry.
         */
        constructor(mediaFileInfo: MediaFileInfo) : this(
                mediaFileInfo.item,
                mediaFileInfo.title,
                mediaFileInfo.description,
                mediaFileInfo.gallery,
                mediaFileInfo.errorReason,
                mediaFileInfo.createdGallery
        )

        /**
         * Keeps another entry's text, galleries and error reason while swapping in a new item.
         */
        constructor(item: ExplorerItem, mediaFileInfo: MediaFileInfo) : this(
                item,
                mediaFileInfo.title,
                mediaFileInfo.description,
                mediaFileInfo.gallery,
                mediaFileInfo.errorReason,
                mediaFileInfo.createdGallery
        )

        /**
         * Null when no gallery is set.
         */
        fun getGalleryId() = gallery?.id
    }

    enum class MediaFileErrorReason {
        EMPTY_FIELDS,
        FILE_SIZE,
        FILE_TYPE,
        VIDEO_DURATION_MORE,
        VIDEO_DURATION_LESS
    }

    /**
     * Each constant pairs a color resource with an icon resource.
     */
    enum class ErrorType(val colorRes: Int, val iconRes: Int) {
        WARNING(R.color.yellow, R.drawable.ic_status_warning),
        ERROR(R.color.red, R.drawable.ic_error)
    }
}
