/*
 * Declares storage for WatermarkDto records: list all, nullable lookup by id, insert returning a
 * Long, and delete reporting a Boolean.
 */
package app.data

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto

interface WatermarkDao {

    fun getAll(): List<WatermarkDto>

    fun findById(id: Long): WatermarkDto?

    fun insert(watermark: WatermarkDto): Long

    fun delete(watermark: WatermarkDto): Boolean
}
