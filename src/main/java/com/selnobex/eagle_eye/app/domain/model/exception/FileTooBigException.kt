/*
 * Exception whose message is required, non-null and exposed as an override.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

class FileTooBigException(
    override val message: String
) : Exception(message)
