package app.qualeren

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Each relation is one nullable object, null when no child row has this proof sheet id. The
 * embedded cybeRex is null when all its columns are null.
 */
data class CybeRexWithParams(
    @Embedded val cybeRex: CybeRexDb? = null,
    @Relation(
        parentColumn = PK_PROOF_SHEET_PROOF_SHEET_ID,
        entityColumn = PK_PROOF_SHEET_TEMPLATE_PROOF_SHEET_ID,
        entity = CybeRexTemplateDb::class
    )
    val template: CybeRexTemplateDb? = null,

    @Relation(
        parentColumn = PK_PROOF_SHEET_PROOF_SHEET_ID,
        entityColumn = PK_PROOF_SHEET_BORDER_PROOF_SHEET_ID,
        entity = CybeRexBorderDb::class
    )
    val border: CybeRexBorderDb? = null,

    @Relation (
        parentColumn = PK_PROOF_SHEET_PROOF_SHEET_ID,
        entityColumn = PK_PROOF_SHEET_WATERMARK_PROOF_SHEET_ID,
        entity = CybeRexWatermarkDb::class
    )
    val watermark: CybeRexWatermarkDb? = null,

    @Relation (
        parentColumn = PK_PROOF_SHEET_PROOF_SHEET_ID,
        entityColumn = PK_PROOF_SHEET_PHOTO_NAME_PROOF_SHEET_ID,
        entity = CybeRexPhotoNameDb::class
    )
    val photoName: CybeRexPhotoNameDb? = null,

    @Relation (
        parentColumn = PK_PROOF_SHEET_PROOF_SHEET_ID,
        entityColumn = PK_PROOF_SHEET_EVENT_NAME_PROOF_SHEET_ID,
        entity = CybeRexEventNameDb::class
    )
    val eventName: CybeRexEventNameDb? = null
)
