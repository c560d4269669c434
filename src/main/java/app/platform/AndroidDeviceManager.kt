/*
 * Wraps DeviceHelper calls that need the held Context, returning battery level, device ID as a
 * string, device name and a support check.
 */
package app.platform

import android.annotation.SuppressLint
import android.content.Context
import app.device.DeviceHelper

class AndroidDeviceManager(
  private val context: Context,
  private val deviceHelper: DeviceHelper
) {
  fun getBatteryLevel(): Long {
    return deviceHelper.getBatteryLevel(context)
  }

  @SuppressLint("HardwareIds")
  fun getDeviceId(): String {
    return DeviceHelper.getDeviceId(context).toString()
  }

  fun getDeviceName(): String {
    return deviceHelper.deviceName
  }

  fun isDeviceSupported(): Boolean {
    return DeviceHelper.isCharging(context)
  }
}
