package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

import serialization.Label

enum class IngestStatus {
    @Label("pending")
    PENDING,

    @Label("done")
    DONE,

    @Label("running")
    RUNNING,

    /**
     * UNKNOWN carries no Label, unlike the other three members.
     */
    UNKNOWN
}
