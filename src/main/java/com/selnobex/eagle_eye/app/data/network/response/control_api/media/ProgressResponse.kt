/*
 * Gson-parsed progress report whose fields all default to null when absent; the class is open so
 * responses carrying a payload can extend it.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.media

import com.google.gson.annotations.SerializedName

open class ProgressResponse(
    val location: String? = null,
    val progress: Int? = null,
    val status: Status? = null,
    val errorCode: Int? = null,
) {
    /**
     * Gson maps each lowercase JSON string below onto its constant.
     */
    enum class Status {
        @SerializedName("none")
        NONE,

        @SerializedName("running")
        RUNNING,

        @SerializedName("pending")
        PENDING,

        @SerializedName("error")
        ERROR,

        @SerializedName("done")
        DONE
    }
}
