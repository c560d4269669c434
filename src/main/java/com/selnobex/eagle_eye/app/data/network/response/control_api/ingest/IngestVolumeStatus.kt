/*
 * Volume ingest states, which Gson matches by their lowercase SerializedName strings.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

import com.google.gson.annotations.SerializedName

enum class IngestVolumeStatus {
    @SerializedName("running") RUNNING,
    @SerializedName("verifying") VERIFYING,
    @SerializedName("failed") FAILED,
    /**
     * The serialized string is spelled "cancelled", while the constant is CANCELED.
     */
    @SerializedName("cancelled") CANCELED,
    @SerializedName("pending") PENDING,
    @SerializedName("success") SUCCESS,
    /**
     * UNKNOWN has no SerializedName, so Gson matches it only by its own name.
     */
    UNKNOWN
}
