package app.error

/**
 * The device is there, but the app lacks the permission to open it; checked for Java callers.
 */
open class PermissionNeededException : Exception()
