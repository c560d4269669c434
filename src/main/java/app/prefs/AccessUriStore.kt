/*
 * Saves access URI strings in SharedPreferences: accessUri under a fixed key, and per-path entries
 * keyed by that key with the path appended, so path "x" uses "access_uri_keyx". Entries that are
 * absent read as an empty string.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class AccessUriStore(preferences: SharedPreferences, context: Context) : PreferencesStore(preferences) {

    var accessUri = preferences.getString(ACCESS_URI_KEY, "") ?: ""
        set(value) {
            field = value
            edit { putString(ACCESS_URI_KEY, accessUri) }
        }

    fun getAccessUriFor(path: String): String = preferences.getString((ACCESS_URI_KEY + path), "") ?: ""

    fun reset() {

    }
    fun saveAccessUri(path: String, uriString: String) {
        edit { putString(ACCESS_URI_KEY + path, uriString) }
    }


    companion object {
        private const val ACCESS_URI_KEY = "access_uri_key"
    }
}
