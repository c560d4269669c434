/*
 * Converts watermarks both ways between the database dto and the CybeRex model's watermark type.
 * Every field passes through by position in the constructor, and the position enum maps by
 * constant name. Both public methods return null for null input, so a missing watermark stays
 * missing in either direction.
 */
package app.cyberex.enummaps

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark

/**
 * Maps watermarks between WatermarkDto and CybeRexWatermark. A round trip keeps every field,
 * with watermarkDbId carried as id.
 */
class CybeRexWatermarkMapper {

    /**
     * The constructor arguments are positional, so reordering the parameters of CybeRexWatermark
     * or WatermarkDto could swap values of matching type without a compile error.
     */
    fun toCybeRexWatermark(watermark: WatermarkDto?): CybeRexWatermark? = watermark?.let {
      CybeRexWatermark(it.watermarkDbId, it.fullPath, it.hash, it.name, it.opacity, it.size,
        toWatermarkPosition(it.position), it.date, it.isInitial)
    }

    /**
     * The model's id goes back into the dto's first argument, which toCybeRexWatermark reads as
     * watermarkDbId.
     */
    fun toDto(watermark: CybeRexWatermark?): WatermarkDto? = watermark?.let {
      WatermarkDto(it.id, it.fullPath, it.hash, it.name, it.opacity, it.size,
        toDtoPosition(it.position), it.date, it.isInitial)
    }

    /**
     * Exhaustive with no else branch. A new position constant needs a branch here and in
     * toWatermarkPosition.
     */
    private fun toDtoPosition(position: CybeRexWatermark.Position) = when (position) {
      CybeRexWatermark.Position.TOP_LEFT -> WatermarkDto.Position.TOP_LEFT
      CybeRexWatermark.Position.TOP_RIGHT -> WatermarkDto.Position.TOP_RIGHT
      CybeRexWatermark.Position.BOTTOM_LEFT -> WatermarkDto.Position.BOTTOM_LEFT
      CybeRexWatermark.Position.BOTTOM_RIGHT -> WatermarkDto.Position.BOTTOM_RIGHT
      CybeRexWatermark.Position.CENTER -> WatermarkDto.Position.CENTER
    }

    private fun toWatermarkPosition(position: WatermarkDto.Position) = when (position) {
      WatermarkDto.Position.TOP_LEFT -> CybeRexWatermark.Position.TOP_LEFT
      WatermarkDto.Position.TOP_RIGHT -> CybeRexWatermark.Position.TOP_RIGHT
      WatermarkDto.Position.BOTTOM_LEFT -> CybeRexWatermark.Position.BOTTOM_LEFT
      WatermarkDto.Position.BOTTOM_RIGHT -> CybeRexWatermark.Position.BOTTOM_RIGHT
      WatermarkDto.Position.CENTER -> CybeRexWatermark.Position.CENTER
    }
}
