/*
 * Selects whether the picker screen works in restore or delete mode.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore

enum class CybeRexPickerMode {
    RESTORE,
    DELETE
}
