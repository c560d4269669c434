/*
 * Snapshot of one job: its status and type, its device, its volume counters, progress, speed,
 * per-volume JobVolume entries, and request and finish times as Joda DateTime.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.job

import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Device
import org.joda.time.DateTime

/**
 * Every field is nullable, so callers must handle each value being absent.
 */
data class JobOperation(
        val ref: String?,
        val status: JobStatus?,
        val type: JobType?,
        val deviceId: String?,
        val nbVolumes: Int?,
        val nbVolumesDone: Int?,
        val location: String?,
        val progress: Int?,
        val jobId: String?,
        val deviceName: String?,
        val deviceType: Device.Type?,
        val speed: Long?,
        val volumes: List<JobVolume>?,
        val requestDate: DateTime?,
        val finishedDate: DateTime?,
        val read: Boolean?,
        val incremental: Boolean?
)
