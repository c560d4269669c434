package com.selnobex.eagle_eye.app.domain.model.state

/**
 * The app's virtual folders: the source id of each, the id of its root directory record and the
 * root directory's name.
 */
enum class VirtualDirectory(val sourceId: String, val rootDirectoryId: String, val directoryName: String) {
    PHOTOS("virtual_photos", "virtual_photos_root", "Photos"),
    PROOF_SHEETS("virtual_proof_sheets", "virtual_proof_sheets_root", "Proof sheets");

    companion object {
        fun valueBySourceId(sourceId: String?): VirtualDirectory? = values().firstOrNull { it.sourceId == sourceId }
    }
}
