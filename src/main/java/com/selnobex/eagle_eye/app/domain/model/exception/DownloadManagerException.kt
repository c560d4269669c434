/*
 * Exception that pairs a numeric code with a message passed straight to Exception.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

class DownloadManagerException(

    val code: Int,
    message: String

) : Exception(message)
