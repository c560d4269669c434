/*
 * Holds the state of one volume within a job: its status, error code, bytes and element counts
 * done versus total, progress, ingest id, location and destination path.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.job

import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus

data class JobVolume(
    val status: IngestVolumeStatus,
    val errorCode: Int,
    val volumeId: String,
    val sizeDone: Long,
    val totalSize: Long,
    val progress: Int,
    val totalNbElements: Int,
    val nbElementsDone: Int,
    val ingestId: String,
    val location: String,
    val volumeName: String,
    val destinationPath: String,
    val update: Boolean
)
