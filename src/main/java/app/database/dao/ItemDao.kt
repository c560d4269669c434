/*
 * Declares access to WatermarkParametersDb items and WatermarkFileDb files. Lookups by id return
 * non-null types, so only findByPath reports a missing record with null.
 */
package app.database.dao

import watermark.WatermarkFileDb
import watermark.WatermarkParametersDb

interface ItemDao {
    fun countChildren(watermarkParametersDb: WatermarkParametersDb): Int

    fun findByPath(path: String): WatermarkFileDb?

    fun insertFile(watermarkFileDb: WatermarkFileDb): Long

    fun listChildren(id: Long): List<WatermarkParametersDb>

    fun findFile(id: Long): WatermarkFileDb

    fun removeFile(watermarkFileDb: WatermarkFileDb): Int

    fun listAll(): List<WatermarkParametersDb>

    fun findItem(id: Long): WatermarkParametersDb

    fun saveItem(watermarkParametersDb: WatermarkParametersDb): Long
}
