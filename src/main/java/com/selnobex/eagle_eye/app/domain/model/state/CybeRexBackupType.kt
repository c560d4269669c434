package com.selnobex.eagle_eye.app.domain.model.state

/**
 * Indicates the type of the proof sheet backup
 */
enum class CybeRexBackupType(val external: Boolean) {
    /**
     * external is true only for the three cloud services; NONE and LOCAL are false.
     */
    NONE(false),
    LOCAL(false),
    GOOGLE_DRIVE(true),
    DROPBOX(true),
    ONEDRIVE(true)
}
