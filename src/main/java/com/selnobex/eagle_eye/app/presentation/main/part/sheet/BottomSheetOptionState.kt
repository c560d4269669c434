package com.selnobex.eagle_eye.app.presentation.main.part.sheet

/**
 * State of one option in the explorer bottom sheet. text is optional and defaults to null.
 */
data class BottomSheetOptionState(@get:JvmName("getOptionNameValue") val optionName: ExplorerSheetAction,
                                  @get:JvmName("isEnabledState") val isEnabled: Boolean,
                                  val isVisible: Boolean,
                                  val text: String? = null)
