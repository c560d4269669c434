/*
 * Room type converters that store a WatermarkPosition as its enum constant name and read it back,
 * mapping any unrecognized name to the default position.
 */
package app.data.watermark

import androidx.room.TypeConverter
import watermark.WatermarkParametersDb.WatermarkPosition

internal class WatermarkPositionConverter {

    companion object {

        @TypeConverter
        @JvmStatic
        fun positionToString(position: WatermarkPosition): String {
            return position.name
        }

        @TypeConverter
        @JvmStatic
        fun positionFromString(stringValue: String): WatermarkPosition {
            return try {
                // valueOf needs an exact, case-sensitive match with a constant name; a stored name
                // that differs in any character throws and takes the fallback below.
                WatermarkPosition.valueOf(stringValue)
            } catch (ignore: IllegalArgumentException) {
                // Unknown stored values fall back to the default position
                WatermarkPosition.defaultPosition()
            }
        }
    }
}
