/*
 * Backup outcomes: none, incomplete, success, generic failure, or four specific failure causes.
 */
package com.selnobex.eagle_eye.app.domain.model.state

enum class CybeRexBackupStatus {
    NONE,
    NOT_COMPLETED,
    SUCCESS,
    FAILED,
    FAILED_NO_CONNECTION,
    FAILED_INSUFFICIENT_SPACE,
    FAILED_CREDENTIALS,
    FAILED_STORAGE_ACCESS
}
