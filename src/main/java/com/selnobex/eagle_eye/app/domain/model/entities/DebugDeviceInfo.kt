/*
 * Gives a DeviceInfo snapshot the DebugDeviceInfo type without adding any state of its own. The
 * constructor takes the same parameters as DeviceInfo and forwards them, in order, straight to the
 * superclass constructor, so every value is stored and read through DeviceInfo. The companion's
 * wrap turns an existing DeviceInfo into this type by reading each property and passing it back in
 * by name.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.FileAccessRootPath

/**
 * These are plain constructor arguments, not properties; they exist only to be forwarded, so the
 * positional order in the superclass call below must match DeviceInfo's parameter order exactly,
 * or values of the same type (most are String) would silently land in the wrong fields. Adding a
 * field to DeviceInfo means adding it here, in that call, and in wrap.
 */
class DebugDeviceInfo(
    deviceName: String,
    productName: String,
    productId: String,
    vendorName: String,
    firmwareVersion: String,
    batteryLevel: Int,
    isCharging: Boolean,
    deviceBootDuration: Int,
    isExternalPower: Boolean,
    mcuFirmwareVersion: String,
    mcuAgentVersion: String,
    mcuPlatform: String,
    architecture: String,
    installId: String,
    biosVersion: String,
    metaPackage: String,
    updateId: String,
    serialNumber: String,
    hardwareId: String,
    hardwareRevision: String,
    ccg4ApplicationVersion: String,
    ccg4ApplicationName: String,
    ccg4BaseVersion: String,
    fuelGaugeFwVersion: String,
    fuelGaugeFwBuild: String,
    goldenFileVersion: String,
    locale: String,
    marketingName: String,
    temperatureStatus: DeviceInfo.TemperatureStatus,
    fileAccessRootPath:  List<FileAccessRootPath>,
    status: List<String>
): DeviceInfo(
    deviceName,
    productName,
    productId,
    vendorName,
    firmwareVersion,
    batteryLevel,
    isCharging,
    deviceBootDuration,
    isExternalPower,
    mcuFirmwareVersion,
    mcuAgentVersion,
    mcuPlatform,
    architecture,
    installId,
    biosVersion,
    metaPackage,
    updateId,
    serialNumber,
    hardwareId,
    hardwareRevision,
    ccg4ApplicationVersion,
    ccg4ApplicationName,
    ccg4BaseVersion,
    fuelGaugeFwVersion,
    fuelGaugeFwBuild,
    goldenFileVersion,
    locale,
    marketingName,
    temperatureStatus,
    fileAccessRootPath,
    status) {
    companion object{
        /**
         * Builds a new instance from deviceInfo by copying each property by name; two are renamed
         * on the way, with charging becoming isCharging and externalPower becoming
         * isExternalPower.
         */
        fun wrap(deviceInfo: DeviceInfo): DebugDeviceInfo {
            // Named arguments keep this call correct even where the order here differs from the
            // constructor's.
            return DebugDeviceInfo(
                deviceName = deviceInfo.deviceName,
                productName = deviceInfo.productName,
                productId = deviceInfo.productId,
                vendorName = deviceInfo.vendorName,
                firmwareVersion = deviceInfo.firmwareVersion,
                batteryLevel = deviceInfo.batteryLevel,
                isCharging = deviceInfo.charging,
                deviceBootDuration = deviceInfo.deviceBootDuration,
                isExternalPower = deviceInfo.externalPower,
                mcuFirmwareVersion = deviceInfo.mcuFirmwareVersion,
                mcuAgentVersion = deviceInfo.mcuAgentVersion,
                mcuPlatform = deviceInfo.mcuPlatform,
                architecture = deviceInfo.architecture,
                installId = deviceInfo.installId,
                biosVersion = deviceInfo.biosVersion,
                metaPackage = deviceInfo.metaPackage,
                updateId = deviceInfo.updateId,
                serialNumber = deviceInfo.serialNumber,
                hardwareId = deviceInfo.hardwareId,
                hardwareRevision = deviceInfo.hardwareRevision,
                ccg4ApplicationVersion = deviceInfo.ccg4ApplicationVersion,
                ccg4ApplicationName = deviceInfo.ccg4ApplicationName,
                ccg4BaseVersion = deviceInfo.ccg4BaseVersion,
                fuelGaugeFwVersion = deviceInfo.fuelGaugeFwVersion,
                fuelGaugeFwBuild = deviceInfo.fuelGaugeFwBuild,
                goldenFileVersion = deviceInfo.goldenFileVersion,
                locale = deviceInfo.locale,
                marketingName = deviceInfo.marketingName,
                temperatureStatus = deviceInfo.temperatureStatus,
                fileAccessRootPath = deviceInfo.fileAccessRootPath,
                status = deviceInfo.status
            )
        }
        }
}
