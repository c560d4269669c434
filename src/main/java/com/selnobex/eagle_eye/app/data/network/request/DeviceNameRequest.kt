/*
 * Request body that carries the new name to give a device.
 */
package com.selnobex.eagle_eye.app.data.network.request

class DeviceNameRequest(
        val newDeviceName: String
)
