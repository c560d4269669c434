/*
 * Wraps a single device name string, with no defaults or checks.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

class DeviceName(val deviceName: String)
