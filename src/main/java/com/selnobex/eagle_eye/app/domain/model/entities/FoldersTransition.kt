/*
 * Pairs a source and a destination ExplorerItem, and either may be null.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

data class FoldersTransition(
        val from: ExplorerItem?,
        val to: ExplorerItem?
)
