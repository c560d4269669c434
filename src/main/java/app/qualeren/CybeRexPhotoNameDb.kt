/*
 * Stores one proof sheet's photo-name overlay settings as a Room row tied to a CybeRexDb parent
 * through cybeRexId, so deleting that parent deletes the row. The placement and background enums
 * are saved as their ordinal ints through the two nested converters.
 */
package app.qualeren

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.TypeConverter

@Entity(
    tableName = DBTABLE_PROOF_SHEET_PHOTO_NAME,
    primaryKeys = ["id","cybeRexId"],
    foreignKeys = [ForeignKey(
        entity = CybeRexDb::class, childColumns = ["cybeRexId"], parentColumns = ["cybeRexId"], onDelete = ForeignKey.CASCADE
    )]
)
data class CybeRexPhotoNameDb(
    val photoNameId: Long = 0,
    val cybeRexId: Long,
    val enabled: Boolean,
    val placement: Placement,
    val size: Float,
    val opacity: Float,
    val color: Int,
    val background: Background
) {
    /**
     * Saved by ordinal through PlacementConverter, so reordering these entries changes what
     * already saved rows mean.
     */
    enum class Placement {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    class PlacementConverter {
        /**
         * Indexes the entries by the stored int: for example, 2 gives BOTTOM_RIGHT, and a value
         * outside 0..3 throws.
         */
        @TypeConverter
        fun toPlacement(value: Int) = enumValues<Placement>()[value]
        @TypeConverter
        fun fromPlacement(value: Placement) = value.ordinal
    }

    enum class Background {
        // do not change the order - ordinal is used as a column value
        OPAQUE,
        TRANSPARENT,
        NONE
    }

    class BackgroundConverter {
        @TypeConverter
        fun toBackground(value: Int) = enumValues<Background>()[value]
        @TypeConverter
        fun fromBackground(value: Background) = value.ordinal
    }
}
