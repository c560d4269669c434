/*
 * Captures an explorer's path items, shown files, category and whether select mode was on.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem

@Suppress("unused")
class PreviousExplorerStateDto(
    val path: List<ExplorerItem>,
    val files: List<ExplorerItem>,
    val categoryDto: CategoryDto,
    val isSelectMode: Boolean
)
