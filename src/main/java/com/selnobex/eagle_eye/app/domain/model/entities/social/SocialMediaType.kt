package com.selnobex.eagle_eye.app.domain.model.entities.social

import com.selnobex.odonata.app.R

/**
 * The social networks files can be shared to, with the limits each puts on what it takes.
 * needAuth: the app signs in to the network itself (Instagram and Facebook are shared through their own apps).
 */
enum class SocialMediaType(
    val titleId: Int,
    val iconId: Int,
    val isNeedAuth: Boolean,
    val isVideoSupported: Boolean,
    val imageLimits: ImageLimits,
    val videoLimits: VideoLimits,
    val infoLimits: InfoLimits
) {
    FACEBOOK(R.string.social_media_facebook, R.drawable.ic_social_facebook, false, true,
        ImageLimits(4L * MB, 0L), VideoLimits(1024L * MB, 1_000L, 20L * 60_000L), InfoLimits(255, 5000)),
    FLICKR(R.string.social_media_flickr, R.drawable.ic_social_flickr, true, true,
        ImageLimits(200L * MB, 0L), VideoLimits(1024L * MB, 1_000L, 15L * 60_000L), InfoLimits(255, 5000)),
    INSTAGRAM(R.string.social_media_instagram, R.drawable.ic_social_instagram, false, true,
        ImageLimits(8L * MB, 36_000_000L), VideoLimits(100L * MB, 3_000L, 60_000L), InfoLimits(0, 2200)),
    PINTEREST(R.string.social_media_pinterest, R.drawable.ic_social_pinterest, true, false,
        ImageLimits(20L * MB, 0L), VideoLimits(0L, 0L, 0L), InfoLimits(100, 500)),
    REDDIT(R.string.social_media_reddit, R.drawable.ic_social_reddit, true, false,
        ImageLimits(20L * MB, 0L), VideoLimits(0L, 0L, 0L), InfoLimits(300, 0));

    // A limit of 0 is not checked.
    fun needCheckImageMaxFileSize() = imageLimits.imageMaxFileSize > 0
    fun needCheckImageMaxPixelsSize() = imageLimits.imageMaxPixels > 0
    fun needCheckVideoMaxFileSize() = videoLimits.videoMaxFileSize > 0
    fun needCheckVideoMinDuration() = videoLimits.videoMinDurationMs > 0
    fun needCheckVideoMaxDuration() = videoLimits.videoMaxDurationMs > 0
    fun needCheckVideoDuration() = needCheckVideoMinDuration() || needCheckVideoMaxDuration()
    fun needCheckTitleLength() = infoLimits.titleLength > 0
    fun needCheckDescriptionLength() = infoLimits.descriptionLength > 0

    /** imageMaxPixels 0: no limit on the pixel count. */
    data class ImageLimits(val imageMaxFileSize: Long, val imageMaxPixels: Long)

    data class VideoLimits(val videoMaxFileSize: Long, val videoMinDurationMs: Long, val videoMaxDurationMs: Long)

    data class InfoLimits(val titleLength: Int, val descriptionLength: Int)
}

private const val MB = 1024L * 1024L
