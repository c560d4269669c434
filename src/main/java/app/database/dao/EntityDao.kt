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
    fun saveWatermark(cybeRexWatermarkDb: CybeRexWatermarkDb)

    fun savePhotoName(cybeRexPhotoNameDb: CybeRexPhotoNameDb)

    /**
     * Each proof sheet part is read separately by its own numeric id.
     */
    fun getBorder(id: Long): CybeRexBorderDb

    fun getTemplate(id: Long): CybeRexTemplateDb

    fun getWatermark(id: Long): CybeRexWatermarkDb

    fun insertCybeRex(cybeRexDb: CybeRexDb): Long

    fun findCybeRex(name: String): CybeRexDb

    fun getEventName(id: Long): CybeRexEventNameDb

    fun getPhotoName(id: Long): CybeRexPhotoNameDb

    fun saveEventName(cybeRexEventNameDb: CybeRexEventNameDb)

    fun saveTemplate(cybeRexTemplateDb: CybeRexTemplateDb)

    fun saveBorder(cybeRexBorderDb: CybeRexBorderDb)

    fun getCybeRex(id: Long): CybeRexDb
}
