/*
 * Unchecked exception with a fixed message about the API date and an optional wrapped cause.
 */
package com.selnobex.eagle_eye.app.data.network.model

class DateIncorrectException : RuntimeException {
    constructor() : super(MESSAGE)

    constructor(cause: Throwable) : super(MESSAGE, cause)

    companion object {

        private const val MESSAGE = "Date of the API does not correct"
    }
}
