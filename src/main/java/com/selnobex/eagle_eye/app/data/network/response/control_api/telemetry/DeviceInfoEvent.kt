/*
 * A mutable device snapshot filled in after construction; numeric fields start at zero and strings
 * start empty.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class DeviceInfoEvent {
    var cpuSystem = 0L
    var cpuUser = 0L
    var deviceBattery = 0L
    var deviceBootDuration = 0L
    var deviceFreeSpace = 0L
    var deviceMemFree = 0L
    var deviceTotalSize = 0L
    var installId = ""
    var deviceFirmwareVersion = ""
    var deviceLanguage = ""
    /**
     * Epoch milliseconds taken when the object is constructed, unless reassigned later.
     */
    var timestamp = System.currentTimeMillis()
}
