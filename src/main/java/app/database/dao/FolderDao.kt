/*
 * Stores VirtualFileRef backups: insert, list, find or delete by a name string, and clear.
 */
package app.database.dao

import app.qualeren.VirtualFileRef

interface FolderDao {
    fun clear()

    fun listBackups(): List<VirtualFileRef>

    fun deleteByPath(name: String)

    fun insertBackup(virtualFileRef: VirtualFileRef): Long

    fun findBackup(name: String): VirtualFileRef?
}
