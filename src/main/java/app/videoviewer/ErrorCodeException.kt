/*
 * Wraps an integer code in an exception whose message reads "Code: " followed by that code.
 */
package app.videoviewer

class ErrorCodeException(val code: Int) : Exception("Code: $code")
