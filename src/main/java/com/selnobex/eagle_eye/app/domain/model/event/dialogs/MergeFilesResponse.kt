/*
 * Carries a file operation id and source FileEntity together with the chosen MergeFilesStrategy
 * and an applyToAll flag.
 */
package com.selnobex.eagle_eye.app.domain.model.event.dialogs

import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.MergeFilesStrategy

data class MergeFilesResponse(
    val fileOperationId: Int,
    val sourceFile: FileEntity,
    val strategy: MergeFilesStrategy,
    val applyToAll: Boolean
)
