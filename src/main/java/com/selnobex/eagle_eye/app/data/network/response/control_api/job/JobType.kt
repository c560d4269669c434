/*
 * The two job kinds, which Gson maps from "ingest" and "clone".
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.job

import com.google.gson.annotations.SerializedName

enum class JobType {
    @SerializedName("ingest") INGEST,
    @SerializedName("clone") CLONE
}
