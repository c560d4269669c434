/*
 * Gives table and key column names as compile-time strings, so every use spells them the same way.
 * Several PK_ names share the value "cybeRexId" and two share "id", so each name marks which table
 * it serves, not a distinct column.
 */
package app.qualeren

// Table and key column names of the proof sheet tables, as AppDatabase_Impl creates them.
const val DBTABLE_PROOF_SHEET_TEMPLATES = "CybeRexTemplateDb"
const val DBTABLE_PROOF_SHEET_PHOTO_NAME = "CybeRexPhotoNameDb"
const val DBTABLE_PROOF_SHEET_WATERMARK_LINK = "CybeRexWatermarkDb"
const val DBTABLE_PROOF_SHEET_IMAGE_PARAMS = "CybeRexImageParamsDb"
const val PK_PROOF_SHEET_PROOF_SHEET_ID = "id"
const val PK_PROOF_SHEET_TEMPLATE_PROOF_SHEET_ID = "cybeRexId"
const val PK_PROOF_SHEET_BORDER_PROOF_SHEET_ID = "cybeRexId"
const val PK_PROOF_SHEET_WATERMARK_PROOF_SHEET_ID = "cybeRexId"
const val PK_PROOF_SHEET_PHOTO_NAME_PROOF_SHEET_ID = "cybeRexId"
const val PK_PROOF_SHEET_EVENT_NAME_PROOF_SHEET_ID = "cybeRexId"
const val PK_PROOF_SHEET_IMAGE_PROOF_SHEET_IMAGE_ID = "id"
const val PK_PROOF_SHEET_IMAGE_PARAMS_PROOF_SHEET_IMAGE_ID = "cybeRexImageId"
