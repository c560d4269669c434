/*
 * Describes a device with its volumes and a clone-target flag; the nested Type enum classifies the
 * device.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.devices

class Device(
    val name: String, val friendlyName: String, val deviceId: String, val type: Type, val volumes: List<Volume>, val cloneTarget: Boolean) {
    enum class Type {
        INTERNAL, USB, SDCARD, PHONE, UNKNOWN
    }
}
