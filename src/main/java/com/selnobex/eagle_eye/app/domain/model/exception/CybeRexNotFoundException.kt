/*
 * Exception type whose five constructors each forward to the matching Exception constructor; it
 * adds no fields or behaviour of its own.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

class CybeRexNotFoundException : Exception {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    constructor(
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace)
}
