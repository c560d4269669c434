/*
 * Declares lookups, inserts, saves and deletes over several CybeRex entity types. Every find
 * method returns a nullable result, so a missing record comes back as null.
 */
package app.database.dao

import app.qualeren.CybeRexBorderDb
import app.qualeren.CybeRexDb
import app.qualeren.CybeRexEventNameDb
import app.qualeren.CybeRexPhotoNameDb
import app.qualeren.CybeRexTemplateDb
import app.qualeren.CybeRexWatermarkDb

interface EntityDao {
    /**
     * The save methods return nothing, so only insertCybeRex hands back a Long.
     */
    fun saveSession(cybeRexWatermarkDb: CybeRexWatermarkDb)

    fun saveTask(cybeRexPhotoNameDb: CybeRexPhotoNameDb)

    fun findItem(id: Long): CybeRexBorderDb?

    fun findFolder(id: Long): CybeRexTemplateDb?

    fun findSession(id: Long): CybeRexWatermarkDb?

    fun insertItem(cybeRexDb: CybeRexDb): Long

    fun findItemByName(name: String): CybeRexDb?

    fun findTask(id: Long): CybeRexEventNameDb?

    fun findHistory(id: Long): CybeRexPhotoNameDb?

    fun deleteTask(cybeRexEventNameDb: CybeRexEventNameDb)

    /**
     * The delete methods take the types that the find methods return: deleteHistory takes
     * findFolder's CybeRexTemplateDb, and deleteFolder takes findItem's CybeRexBorderDb.
     */
    fun deleteHistory(cybeRexTemplateDb: CybeRexTemplateDb)

    fun deleteFolder(cybeRexBorderDb: CybeRexBorderDb)

    fun findItemByKey(id: Long): CybeRexDb?
}
