package com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem

/**
 * Parceled by CybeRexRestoreResult$$Parcelable, which rebuilds items as a new ArrayList.
 */
data class CybeRexRestoreResult(
    val items: MutableList<CybeRexRestoreItem>
) {

    companion object {
        const val PROOF_SHEET_RESULT_KEY = "PROOF_SHEET_RESULT_KEY"
    }
}
