/*
 * Describes one option: its page, type and title, optional bounds, and functions to read, change
 * or reset the value.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

/**
 * The current value is read by calling a function each time, not stored here, and the reset
 * callback does nothing unless one is supplied.
 */
data class CybeRexOptionDto(
    val page: Page,
    val type: CybeRexOptionType,
    val title: String,
    val minValue: CybeRexOptionValueDto?=null,
    val maxValue: CybeRexOptionValueDto?=null,
    val currentValueProvider: () -> CybeRexOptionValueDto,
    val listener: (CybeRexOptionValueDto, Boolean) -> Unit,
    val makeDefaultListener: () -> Unit = {}
)
