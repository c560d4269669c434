package com.selnobex.eagle_eye.app.presentation.common.part.menu

data class MenuSdmMode(
        val operationType: SelectionType,
        val isHbAllowed: Boolean,
        val isExternalAllowed: Boolean,
        val hint: String
        ) {
    /**
     * Allows both targets and uses an empty hint.
     */
    constructor(operationType: SelectionType) : this(operationType, true, true, "")
    enum class SelectionType {
        NONE, COPY, SAVE, MOVE, UPLOAD
    }
}
