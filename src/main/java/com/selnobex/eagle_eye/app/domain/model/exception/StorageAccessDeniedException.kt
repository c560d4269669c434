/*
 * Exception for denied storage access that accepts a nullable message.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

class StorageAccessDeniedException(
    message: String?
) : Exception(message)
