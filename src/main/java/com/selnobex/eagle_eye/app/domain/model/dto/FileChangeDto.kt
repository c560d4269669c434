/*
 * Records one change to an explorer item as its before and after versions, tagged with the kind of
 * change.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem

data class FileChangeDto(
    val sourceFile: ExplorerItem,
    val changedFile: ExplorerItem,
    val type: Type,
) {
    enum class Type {
        RENAME,
        ROTATE,
        LOCK_STATE,
        OTHER,
    }
}
