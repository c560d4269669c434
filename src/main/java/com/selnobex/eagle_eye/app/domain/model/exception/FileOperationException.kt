/*
 * Represents a failed file operation by an integer error code and turns that code into a readable
 * message only when message is read. The message getter first asks ApiErrorDto.Type for a matching
 * type, then checks two local codes, and finally falls back to Exception's own message, which is
 * null because none is passed. sourceDeviceId is mutable and is set by callers after construction.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto

class FileOperationException(

    val errorCode: Int

) : Exception() {

    /**
     * API types win over the local codes: only when getTypeByCode returns null does 100001 give
     * the fixed size text, and 100002 give "RESOURCE_NOT_FOUND (100002)".
     */
    private val errorMessage: String?
        get() {
            val apiErrorType = ApiErrorDto.Type.getTypeByCode(errorCode)
            when {
                apiErrorType != null -> {

                    return apiErrorType.name + " (" + errorCode + ")"
                }
                errorCode == TOO_BIG_FILE -> {

                    return "File size is not supported by destination filesystem"
                }
                errorCode == NO_DATA_ACCESS -> {

                    return ApiErrorDto.Type.RESOURCE_NOT_FOUND.name +
                            " (" + errorCode + ")"
                }
            }

            return null
        }

    override val message: String?
        get() {
            val exceptionMessage = errorMessage
            return exceptionMessage ?: super.message
        }

    var sourceDeviceId: String? = null

    companion object {

        const val TOO_BIG_FILE = 100001
        const val NO_DATA_ACCESS = 100002
        const val SOURCE_DEVICE_FAILED = 1011
        const val DESTINATION_DEVICE_FAILED = 1008
        const val PERMISSION_FAILED = 1505
        const val VERIFICATION_FAILED = 1010
        const val NOT_ENOUGH_SPACE = 7
        const val READ_ONLY = 1013
        const val INSUFFICIENT_STORAGE = 507
    }
}
