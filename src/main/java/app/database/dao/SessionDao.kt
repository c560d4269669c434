package app.database.dao

import app.qualeren.CybeRexImageDb
import app.qualeren.CybeRexImageParamsDb
import app.qualeren.CybeRexImageWithParams

interface SessionDao {
    /**
     * Images for a session are read with their params, or singly by id and position.
     */
    fun getImagesWithParams(id: Long): List<CybeRexImageWithParams>

    fun getParams(id: Long): CybeRexImageParamsDb

    fun deleteParams(vararg cybeRexImageParamsDbArr: CybeRexImageParamsDb)

    fun insertImages(vararg cybeRexImageDbArr: CybeRexImageDb): List<Long>

    fun getImage(id: Long, position: Int): CybeRexImageDb
}
