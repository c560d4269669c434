package app.error

/**
 * The device could not be connected; a checked exception for Java callers.
 */
open class ConnectionException : Exception()
