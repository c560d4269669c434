/*
 * Holds a proof sheet's template string and page orientation as a Room row keyed with cybeRexId,
 * which is removed by cascade along with its CybeRexDb parent. The orientation is stored as its
 * ordinal int.
 */
package app.qualeren

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.TypeConverter

@Entity(
    tableName = DBTABLE_PROOF_SHEET_TEMPLATES,
    primaryKeys = ["id", "cybeRexId"],
    foreignKeys = [ForeignKey(
        entity = CybeRexDb::class, childColumns = ["cybeRexId"], parentColumns = ["cybeRexId"], onDelete = ForeignKey.CASCADE
    )]
)
data class CybeRexTemplateDb(
    val templateId: Long = 0,
    val cybeRexId: Long,
    val template: String,
    val orientation: Orientation
) {
    enum class Orientation {
        // do not change the order - ordinal is used as a column value
        PORTRAIT,
        LANDSCAPE
    }

    class OrientationConverter {
        /**
         * Maps a stored 0 to PORTRAIT and a stored 1 to LANDSCAPE; any other int throws.
         */
        @TypeConverter
        fun toFillType(value: Int) = enumValues<Orientation>()[value]
        @TypeConverter
        fun fromFillType(value: Orientation) = value.ordinal
    }
}
