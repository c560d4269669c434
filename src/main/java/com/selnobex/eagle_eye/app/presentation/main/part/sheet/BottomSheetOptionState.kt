package com.selnobex.eagle_eye.app.presentation.main.part.sheet

/**
 * State of one option in the explorer bottom sheet. text is optional and defaults to null.
 */
data class BottomSheetOptionState(val optionName: ExplorerSheetAction,
                                  val isEnabled: Boolean,
                                  val isVisible: Boolean,
                                  val text: String? = null) {
    /** The option's name, as the toolbar presenters and the sheet read it. */
    fun getOptionNameValue(): ExplorerSheetAction = optionName

    fun isEnabledState(): Boolean = isEnabled
}
