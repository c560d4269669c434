package com.selnobex.eagle_eye.app.data.network.response.control_api.job

import serialization.Label

enum class JobStatus {
    @Label("pending") PENDING,
    @Label("done") DONE,
    @Label("running") RUNNING,
    /**
     * UNKNOWN is the only constant here without a label.
     */
    UNKNOWN
}
