/*
 * Carries a named item's size together with its data held as a string.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

data class ContentDto(
    val name: String,
    val size: Long,
    val data: String
)
