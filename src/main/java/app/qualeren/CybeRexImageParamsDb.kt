package app.qualeren

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Composite key of id and cybeRexImageId. Deleting the parent image row also deletes its params
 * rows.
 */
@Entity(
    tableName = DBTABLE_PROOF_SHEET_IMAGE_PARAMS,
    primaryKeys = ["id", "cybeRexImageId"],
    foreignKeys = [ForeignKey(
        entity = CybeRexImageDb::class,
        childColumns = ["cybeRexImageId"],
        parentColumns = ["id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class CybeRexImageParamsDb(
    val paramsId: Long = 0,
    val cybeRexImageId: Long,
    val offsetX: Float,
    val offsetY: Float,
    val angle: Float,
    val imageWidth: Float,
    val imageHeight: Float,
    val visibleImageWidth: Float,
    val visibleImageHeight: Float,
)
