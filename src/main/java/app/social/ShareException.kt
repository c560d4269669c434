/*
 * Exception raised with no details, a message, or a cause.
 */
package app.social

class ShareException : Exception {
    constructor() : super()

    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
