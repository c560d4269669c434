package com.selnobex.eagle_eye.app.data.network.response.control_api.job

import serialization.Label

/**
 * Unlike JobStatus, there is no UNKNOWN constant, so only these two values exist.
 */
enum class JobType {
    @Label("ingest") INGEST,
    @Label("clone") CLONE
}
