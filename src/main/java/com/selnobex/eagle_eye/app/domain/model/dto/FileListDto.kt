/*
 * Bundles a list of explorer items with their breadcrumb items and a trimmed flag.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem

data class FileListDto(
    val explorerItems: List<ExplorerItem>,
    val breadcrumb: List<ExplorerItem>,
    val trimmed: Boolean
)
