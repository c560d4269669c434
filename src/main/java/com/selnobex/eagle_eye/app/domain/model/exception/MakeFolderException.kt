/*
 * Represents a folder-creation failure by an integer code and builds its message from that code
 * through buildMessage, with or without a wrapped cause.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

class MakeFolderException : Exception {

    var code: Int = 0

    constructor(throwable: Throwable, errorCode: Int) : super(buildMessage(errorCode), throwable) {
        code = errorCode
    }

    constructor(errorCode: Int) : super(buildMessage(errorCode)) {
        code = errorCode
    }

    companion object {

        const val ERROR_INCORRECT_NAME = 2
        const val ERROR_SOURCE_FOLDER = 1
        const val ERROR_OTHER = 0

        /**
         * Any unknown code, not only ERROR_OTHER, maps to "ERROR_OTHER", while the code field
         * keeps the original number; for example, 5 gives message ERROR_OTHER and code 5.
         */
        private fun buildMessage(errorCode: Int): String {
            var message: String

            when (errorCode) {
                ERROR_SOURCE_FOLDER -> message = "ERROR_SOURCE_FOLDER"
                ERROR_INCORRECT_NAME -> message = "ERROR_INCORRECT_NAME"
                else -> message = "ERROR_OTHER"
            }

            return message
        }
    }
}
