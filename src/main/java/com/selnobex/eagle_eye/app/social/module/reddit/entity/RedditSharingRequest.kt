package com.selnobex.eagle_eye.app.social.module.reddit.entity

import android.net.Uri
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest

/**
 * One file to post to a subreddit under a title.
 */
class RedditSharingRequest(
        override val filePath: Uri,
        override val type: MediaType
) : SharingRequest(filePath, type) {
    var subreddit: String? = null
    var title: String? = null
}
