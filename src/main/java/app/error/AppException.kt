/*
 * Extends Throwable directly, so catch blocks for Exception won't catch it.
 */
package app.error

open class AppException(message: String) : Throwable(message)
