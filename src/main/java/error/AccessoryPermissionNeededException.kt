package error

import app.error.PermissionNeededException

/**
 * The USB accessory was found without permission, and none was requested.
 */
class AccessoryPermissionNeededException : PermissionNeededException()
