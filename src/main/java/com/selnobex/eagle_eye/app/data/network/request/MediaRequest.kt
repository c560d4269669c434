package com.selnobex.eagle_eye.app.data.network.request

/**
 * Request body asking the device for a media file's metadata and thumbnails.
 */
class MediaRequest(val mediaId: String)
