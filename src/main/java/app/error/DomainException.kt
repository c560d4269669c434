/*
 * Final AppException subtype that adds nothing beyond the message.
 */
package app.error

class DomainException(message: String) : AppException(message)
