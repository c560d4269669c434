/*
 * Immutable selection state. The one-argument constructor allows both flags and uses an empty
 * label, and selectionType just returns type.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu

data class SelectionState(
        val type: SelectionType,
        val isHbAllowed: Boolean,
        val isExternalAllowed: Boolean,
        val label: String
        ) {
    val selectionType: SelectionType get() = type
    constructor(operationType: SelectionType) : this(operationType, true, true, "")
    enum class SelectionType {
        NONE, COPY, SAVE, MOVE, UPLOAD
    }
}
