/*
 * Converts watermark parameter rows to and from WatermarkDto, mapping positions by constant name
 * in both directions. The row holds a watermarkFileId instead of the file's fullPath and hash.
 * Writing drops those two values, and reading needs them passed in.
 */
package app.cyberex.enummaps

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import watermark.WatermarkParametersDb

class WatermarkParametersMapper {

    /**
     * fullPath and hash come from the caller because the row has no fields for them. The row id
     * fills the dto's first constructor argument, which toWatermarkParametersDb reads back as
     * watermarkDbId.
     */
    fun toWatermarkDto(watermarkParametersDb: WatermarkParametersDb, fullPath: String, hash: String) = WatermarkDto(watermarkParametersDb.id,
      fullPath, hash, watermarkParametersDb.name, watermarkParametersDb.opacity, watermarkParametersDb.size, toDtoPosition(watermarkParametersDb.position),
      watermarkParametersDb.date, watermarkParametersDb.isInitial)

    /**
     * Public, exhaustive and without an else branch. toDbPosition is its inverse, so a new
     * constant needs a branch in both.
     */
    fun toDtoPosition(position: WatermarkParametersDb.WatermarkPosition) = when (position) {
      WatermarkParametersDb.WatermarkPosition.TOP_LEFT -> WatermarkDto.Position.TOP_LEFT
      WatermarkParametersDb.WatermarkPosition.TOP_RIGHT -> WatermarkDto.Position.TOP_RIGHT
      WatermarkParametersDb.WatermarkPosition.BOTTOM_LEFT -> WatermarkDto.Position.BOTTOM_LEFT
      WatermarkParametersDb.WatermarkPosition.BOTTOM_RIGHT -> WatermarkDto.Position.BOTTOM_RIGHT
      WatermarkParametersDb.WatermarkPosition.CENTER -> WatermarkDto.Position.CENTER
    }

    /**
     * watermarkFileId is supplied separately, and fullPath and hash are not stored. A dto comes
     * back unchanged only if toWatermarkDto is given the same path and hash again.
     */
    fun toWatermarkParametersDb(watermark: WatermarkDto, watermarkFileId: Long) = WatermarkParametersDb(watermark.watermarkDbId, watermarkFileId, watermark.name, watermark.opacity,
      watermark.size, toDbPosition(watermark.position), watermark.date, watermark.isInitial)

    /**
     * Inverse of toDtoPosition. Each dto position maps to the row constant with the same name.
     */
    fun toDbPosition(position: WatermarkDto.Position) = when (position) {
      WatermarkDto.Position.TOP_LEFT -> WatermarkParametersDb.WatermarkPosition.TOP_LEFT
      WatermarkDto.Position.TOP_RIGHT -> WatermarkParametersDb.WatermarkPosition.TOP_RIGHT
      WatermarkDto.Position.BOTTOM_LEFT -> WatermarkParametersDb.WatermarkPosition.BOTTOM_LEFT
      WatermarkDto.Position.BOTTOM_RIGHT -> WatermarkParametersDb.WatermarkPosition.BOTTOM_RIGHT
      WatermarkDto.Position.CENTER -> WatermarkParametersDb.WatermarkPosition.CENTER
    }
}
