package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

import serialization.Label

enum class IngestVolumeStatus {
    @Label("running") RUNNING,
    @Label("verifying") VERIFYING,
    @Label("failed") FAILED,
    /**
     * The label spells "cancelled" with two Ls, unlike the constant name CANCELED.
     */
    @Label("cancelled") CANCELED,
    @Label("pending") PENDING,
    @Label("success") SUCCESS,
    UNKNOWN
}
