/*
 * Describes one storage volume with its size, used space and access flags; Gson fills usedSpace
 * from the JSON key "used".
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.devices

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
class Volume(
    val name: String,
    val friendlyName: String,
    val uid: String,
    val id: String,
    val mountPath: String,
    val fileSystem: String,
    val size: Long,
    @field:SerializedName("used")
    val usedSpace: Long,
    val isUsed: Boolean,
    val isReadOnly: Boolean,
    val cloneTarget: Boolean
) {
    /**
     * Falls back to name when friendlyName is null or empty.
     */
    val volumeName: String
        get() = if (TextUtils.isEmpty(friendlyName)) name else friendlyName

}
