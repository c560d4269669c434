package app.database.dao

import app.qualeren.VirtualFileRef

/**
 * Folder references are looked up and deleted by name rather than by id.
 */
interface FolderDao {
    fun clearAll()

    fun getAll(): List<VirtualFileRef>

    fun deleteByName(name: String)

    fun insert(virtualFileRef: VirtualFileRef): Long

    fun findByName(name: String): VirtualFileRef
}
