/*
 * Holds one mutable process-wide value, limit, which starts as StringResIds.stringIdThird.
 */
package app.social

import app.resids.StringResIds

object SettingsHolder {
    var limit = StringResIds.stringIdThird
}
