/*
 * An error shown as a dialog or toast; id comes from hashCode, which this class leaves
 * unoverridden, so it is per instance unless a subclass overrides it.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

open class DialogError @JvmOverloads constructor(
    val code: Int,
    val title: String?,
    val message: String?,
    val type: Type = Type.DIALOG
) {
    var shown: Boolean = false
    val id: Int
        get() = hashCode()
    override fun toString(): String {
        return "DialogError(code=$code, title=$title, message=$message, type=$type, shown=$shown)"
    }

    enum class Type {
        DIALOG,
        TOAST
    }
}
