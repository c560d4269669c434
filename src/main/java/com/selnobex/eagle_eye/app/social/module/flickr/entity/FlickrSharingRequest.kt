/*
 * Sharing request for Flickr that can also name a target gallery. It can be built from a generic
 * SharingRequest, and equality and copy cover only the Uri and type.
 */
package com.selnobex.eagle_eye.app.social.module.flickr.entity

import android.net.Uri
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest

data class FlickrSharingRequest(
        override val filePath: Uri,
        override val type: MediaType
) : SharingRequest(filePath, type) {

    /**
     * Copies the Uri and media type from a generic request, so gallery starts as null.
     */
    constructor(sharingRequest: SharingRequest) : this(sharingRequest.filePath, sharingRequest.type)

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var gallery: Gallery? = null

    data class Gallery(
            val galleryId: String,
            val galleryName: String,
            val isLocalGallery: Boolean = false
    )
}
