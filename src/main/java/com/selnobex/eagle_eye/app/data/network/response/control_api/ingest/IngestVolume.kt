/*
 * Immutable record of one volume's ingest state: status, error code, byte and element counters,
 * progress, and identifiers and paths.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

/**
 * As a data class, its equality and copy() cover every field, isUpdate included.
 */
data class IngestVolume(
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
        val isUpdate: Boolean
)
