/*
 * Models a device status record covering identity, firmware and hardware versions, power and
 * battery state, temperature level, file-access root paths and status flags. The class is open and
 * every property is a var. Two helpers scan its lists: one finds the root path served over webdav,
 * the other checks the status strings for an incorrect-date marker. The temperature enum maps the
 * lowercase names used in serialized data and prints them back in that form.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Locale
open class DeviceInfo(
    var deviceName: String,
    var productName: String,
    var productId: String,
    var vendorName: String,
    var firmwareVersion: String,
    var batteryLevel: Int,
    var charging: Boolean,
    var deviceBootDuration: Int,
    var externalPower: Boolean,
    var mcuFirmwareVersion: String,
    var mcuAgentVersion: String,
    var mcuPlatform: String,
    var architecture: String,
    var installId: String,
    var biosVersion: String,
    var metaPackage: String,
    var updateId: String,
    var serialNumber: String,
    var hardwareId: String,
    var hardwareRevision: String,
    var ccg4ApplicationVersion: String,
    var ccg4ApplicationName: String,
    var ccg4BaseVersion: String,
    var fuelGaugeFwVersion: String,
    var fuelGaugeFwBuild: String,
    var goldenFileVersion: String,
    var locale: String,
    var marketingName: String,
    var temperatureStatus: TemperatureStatus,
    var fileAccessRootPath: List<FileAccessRootPath>,
    var status: List<String>
) {

    /**
     * Fills every string with an empty value, both lists with empty lists and temperature with
     * NORMAL; batteryLevel starts at -1 while deviceBootDuration starts at 0.
     */
    constructor() : this (
        "",
        "",
        "",
        "",
        "",
        -1,
        false,
        0,
        false,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        TemperatureStatus.NORMAL,
        emptyList(),
        emptyList()
    )

    /**
     * Returns the rootPath of the first entry whose protocol equals "webdav" exactly, so "WebDAV"
     * does not match; an empty list or no match yields an empty string.
     */
    fun getWebDavRootPath(): String {
        for (fap in fileAccessRootPath) {
            if (TextUtils.equals(FILE_PROTOCOL_WEBDAV, fap.fileAccessProtocol)) {
                return fap.rootPath
            }
        }
        return ""
    }

    /**
     * True as soon as any status entry equals the marker exactly; an empty list gives false.
     */
    fun isIncorrectDate(): Boolean {
        for (st in status) {
            if (TextUtils.equals(INCORRECT_DATE, st)) {
                return true
            }
        }
        return false
    }

    enum class TemperatureStatus {
        @SerializedName("normal") NORMAL,
        @SerializedName("warning") WARNING,
        @SerializedName("critical") CRITICAL;

        /**
         * Lowercases the constant name, so WARNING prints as "warning", matching its serialized
         * name.
         */
        override fun toString(): String {
            return name.lowercase(Locale.getDefault())
        }
    }

    companion object {
        private const val FILE_PROTOCOL_WEBDAV = "webdav"
        private const val INCORRECT_DATE = "incorrectDate"
    }
}
