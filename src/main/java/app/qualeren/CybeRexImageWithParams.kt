package app.qualeren

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills the params row whose cybeRexImageId matches. It is null when none exists.
 */
data class CybeRexImageWithParams(
    @Embedded val cybeRexImageDb: CybeRexImageDb,
    @Relation(
        parentColumn = PK_PROOF_SHEET_IMAGE_PROOF_SHEET_IMAGE_ID,
        entityColumn = PK_PROOF_SHEET_IMAGE_PARAMS_PROOF_SHEET_IMAGE_ID,
        entity = CybeRexImageParamsDb::class
    )
    val cybeRexImageParamsDb: CybeRexImageParamsDb?
)
