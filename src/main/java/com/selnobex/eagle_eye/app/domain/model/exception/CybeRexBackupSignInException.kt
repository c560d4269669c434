/*
 * Exception type with no message, cause or extra fields.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

class CybeRexBackupSignInException : Exception()
