package com.selnobex.eagle_eye.app.data.network.response.control_api.media

import serialization.Label

/**
 * Base for media job replies; all four fields are nullable, so any may be missing.
 */
open class ProgressResponse(
    val location: String? = null,
    val progress: Int? = null,
    val status: Status? = null,
    val errorCode: Int? = null,
) {
    enum class Status {
        @Label("none")
        NONE,

        @Label("running")
        RUNNING,

        @Label("pending")
        PENDING,

        @Label("error")
        ERROR,

        @Label("done")
        DONE
    }
}
