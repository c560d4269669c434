/*
 * Job lifecycle states, which Gson maps from lowercase strings.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.job

import com.google.gson.annotations.SerializedName

enum class JobStatus {
    @SerializedName("pending") PENDING,
    @SerializedName("done") DONE,
    @SerializedName("running") RUNNING,
    /**
     * UNKNOWN carries no serialized string.
     */
    UNKNOWN
}
