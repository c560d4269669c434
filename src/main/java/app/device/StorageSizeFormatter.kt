/*
 * Scales a byte count into a StorageUnit by dividing repeatedly by 1024, or by 1000 in SI mode,
 * and formats the resulting value and unit as text.
 */
package app.device

import com.selnobex.eagle_eye.app.domain.model.entities.StorageUnit
import java.math.BigDecimal
import java.math.RoundingMode

class StorageSizeFormatter {

    enum class RoundingPolicy {
        HALF_UP,
        HALF_DOWN
    }

    private fun toRoundingMode(roundingMode: RoundingPolicy): RoundingMode = when (roundingMode) {
        RoundingPolicy.HALF_UP   -> RoundingMode.HALF_UP
        RoundingPolicy.HALF_DOWN -> RoundingMode.HALF_DOWN
    }

    /**
     * Uses binary steps, a limit of YB, scale 0 and HALF_UP rounding. String.format follows the
     * default locale.
     */
    fun formatSize(size: Long): String {
        val converted = convertToUnit(size)
        return String.format("%s %s", converted.value, converted.unit)
    }
    fun formatSize(storageUnit: StorageUnit): String {
        return String.format("%s %s", storageUnit.value, storageUnit.unit)
    }
    fun convertToUnit(size: Long): StorageUnit = convertToUnit(size, StorageUnit.Unit.YB, false)
    fun convertToUnit(size: Long, limitUnit: StorageUnit.Unit, si: Boolean): StorageUnit = convertToUnit(size, limitUnit, si, 0, RoundingPolicy.HALF_UP)
    /**
     * units holds only the unit values before limitUnit, so at most ordinal divisions happen and
     * the chosen unit never goes past limitUnit. An ordinal of 0, or a size below base, keeps the
     * raw count. Example: 1536 in binary mode with scale 0 gives 1.5 at the unit with ordinal 1,
     * which HALF_UP rounds to 2 and HALF_DOWN rounds to 1.
     */
    fun convertToUnit(size: Long, limitUnit: StorageUnit.Unit, si: Boolean, scale: Int, roundingMode: RoundingPolicy): StorageUnit {
        val base: Int = if (si) 1000 else 1024
        val ordinal: Int = limitUnit.ordinal
        val units = StorageUnit.Unit.values().copyOfRange(0, ordinal)
        var unitsIndex = 0

        var value = size.toDouble()
        while (unitsIndex < units.size && value >= base) {
            value /= base
            unitsIndex++
        }
        return StorageUnit(BigDecimal(value).setScale(scale, toRoundingMode(roundingMode)), StorageUnit.Unit.values()[unitsIndex])
    }
}
