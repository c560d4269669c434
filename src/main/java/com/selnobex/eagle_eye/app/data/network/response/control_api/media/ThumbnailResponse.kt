/*
 * Adds a thumbnail list to the inherited null-defaulted progress fields.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.media

class ThumbnailResponse(
    val thumbnails: List<Thumbnail>,
) : ProgressResponse()
