package error

import app.error.ConnectionException

/**
 * The USB accessory was found without permission, and the permission was requested from the user.
 */
class AccessoryPermissionRequestedException : ConnectionException()
