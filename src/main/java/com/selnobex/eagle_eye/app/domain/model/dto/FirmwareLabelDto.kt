/*
 * Describes a firmware label by id, with a mutable selection flag declared outside the
 * constructor.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import tb.a_2

data class FirmwareLabelDto(
    val id: String,
    val description: String,
    val mandatory: Boolean,
) {
    @a_2(deserialize = false, serialize = false)
    var selected: Boolean = false
    /**
     * True when selected is set or the label is mandatory, so mandatory labels always read as
     * selected.
     */
    val isSelected inline get() = selected || mandatory
    override fun toString(): String = id
}
