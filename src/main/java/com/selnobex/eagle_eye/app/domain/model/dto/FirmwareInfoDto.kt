/*
 * Groups a firmware file's path and version with its md5 checksum string.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

data class FirmwareInfoDto(
    val md5: String,
    val path: String,
    val version: String,
)
