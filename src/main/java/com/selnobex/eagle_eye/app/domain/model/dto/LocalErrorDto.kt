/*
 * Wraps a local error kind; the only kind defined is a missing file.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

data class LocalErrorDto(
    val type: Type
) {
    enum class Type {
        FILE_NOT_FOUND
    }
}
