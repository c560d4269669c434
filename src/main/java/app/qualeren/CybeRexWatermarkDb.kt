/*
 * Links a proof sheet to a watermark row by watermarkId and is deleted by cascade with its
 * CybeRexDb parent.
 */
package app.qualeren

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto

@Entity(
    tableName = DBTABLE_PROOF_SHEET_WATERMARK_LINK,
    primaryKeys = ["id", "cybeRexId"],
    foreignKeys = [ForeignKey(
        entity = CybeRexDb::class,
        childColumns = ["cybeRexId"],
        parentColumns = ["cybeRexId"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class CybeRexWatermarkDb(
    val watermarkLinkId: Long = 0,
    val cybeRexId: Long,
    @ColumnInfo(index = true)
    val watermarkId: Long
) {
    /**
     * Room neither stores nor loads this field, so it stays null until other code assigns it.
     */
    @Ignore var watermark: WatermarkDto? = null
}
