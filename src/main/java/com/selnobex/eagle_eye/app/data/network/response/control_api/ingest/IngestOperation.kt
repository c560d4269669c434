/*
 * Models one ingest operation on a device, with volume counts, progress, speed, status and request
 * and finish times. Every property is nullable, including each entry inside volumes, so callers
 * must null-check each value.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Device
import org.joda.time.DateTime

data class IngestOperation(
    val ref: String?,
    val status: IngestStatus?,
    val deviceId: String?,
    val nbVolumes: Int?,
    val nbVolumesDone: Int?,
    val location: String?,
    val progress: Int?,
    val ingestId: String?,
    val deviceName: String?,
    val deviceType: Device.Type?,
    val speed: Long?,
    val volumes: List<IngestVolume?>?,
    val requestDate: DateTime?,
    val finishedDate: DateTime?,
    val read: Boolean?,
    val incremental: Boolean?,
)
