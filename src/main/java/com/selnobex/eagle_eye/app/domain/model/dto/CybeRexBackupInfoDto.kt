/*
 * Carries a backup's path and modification time; virtualFileId defaults to the "undefined"
 * constant when omitted.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

data class CybeRexBackupInfoDto(
    val virtualFileId: String = VIRTUAL_FILE_ID_UNDEFINED,
    val path: String,
    val modificationDate: Long
) {
    companion object {
        const val VIRTUAL_FILE_ID_UNDEFINED = "undefined"
    }
}
