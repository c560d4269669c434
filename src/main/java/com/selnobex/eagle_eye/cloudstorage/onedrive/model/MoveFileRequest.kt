/*
 * Body naming an item's new name and parent folder; on a name conflict it defaults to replacing.
 */
package com.selnobex.eagle_eye.cloudstorage.onedrive.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MoveFileRequest(
    val name : String,
    val parentReference: ParentReference,
    @JsonProperty("@microsoft.graph.conflictBehavior")
    val conflictBehavior: String = "replace"
) {
    data class ParentReference(val id: String)
}
