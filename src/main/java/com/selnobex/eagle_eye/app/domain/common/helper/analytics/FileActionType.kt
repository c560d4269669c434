/*
 * File operations named by lowercase strings; getValue returns the string for a constant, such as
 * open_in for OPEN_IN.
 */
package com.selnobex.eagle_eye.app.domain.common.helper.analytics

enum class FileActionType(private val value: String) {
    COPY("copy"),
    MOVE("move"),
    RENAME("rename"),
    SHARE("share"),
    OPEN_IN("open_in"),
    DELETE("delete"),
    ROTATE("rotate"),
    DOWNLOAD("download"),
    UPLOAD("upload"),
    ;

    fun getValue() = value
}
