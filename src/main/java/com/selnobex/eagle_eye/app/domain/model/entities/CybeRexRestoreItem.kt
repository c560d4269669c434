package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * Represents an item in the Proof Sheet Restore Folder.
 */
data class CybeRexRestoreItem(
    val id: String,
    val name: String,
    val type: Type,
    val creationTime: Long,
    val sourceType: SourceType
) {
    
    /**
     * Constant names are written into parcels by name and read back with valueOf, so renaming one
     * breaks reading parcels that hold the old name.
     */
    enum class Type {
        HEADER_FOLDER,
        FOLDER,
        HEADER_FILE,
        FILE
    }
    
    /**
     * Represents where the item came from.
     */
    enum class SourceType {
        NONE,
        ROOT,
        ROOT_BIN,
        RESTORE,
        BIN
    }
}
