/*
 * Holds the URL for uploading content and when that session expires.
 */
package com.selnobex.eagle_eye.cloudstorage.onedrive.model

data class UploadSessionResponse(
        val uploadUrl: String,
        val expirationDateTime: String
)
