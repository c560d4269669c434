package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

import com.google.gson.annotations.SerializedName

enum class IngestStatus {
    @SerializedName("pending")
    PENDING,

    @SerializedName("done")
    DONE,

    @SerializedName("running")
    RUNNING,

    /**
     * UNKNOWN carries no SerializedName, unlike the other three members.
     */
    UNKNOWN
}
