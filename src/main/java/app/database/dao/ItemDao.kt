package app.database.dao

import watermark.WatermarkFileDb
import watermark.WatermarkParametersDb

interface ItemDao {
    /**
     * Updates return an Int, while inserts return a Long.
     */
    fun updateParameters(watermarkParametersDb: WatermarkParametersDb): Int

    fun findFile(path: String): WatermarkFileDb

    fun insertFile(watermarkFileDb: WatermarkFileDb): Long

    /**
     * Parameters are read singly by id, as a list for an id, or all at once.
     */
    fun getParametersList(id: Long): List<WatermarkParametersDb>

    fun getFile(id: Long): WatermarkFileDb

    fun updateFile(watermarkFileDb: WatermarkFileDb): Int

    fun getAllParameters(): List<WatermarkParametersDb>

    fun getParameters(id: Long): WatermarkParametersDb

    fun insertParameters(watermarkParametersDb: WatermarkParametersDb): Long
}
