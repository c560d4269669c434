/*
 * Base for preference-backed stores: edit runs a block on one editor, then saves it asynchronously
 * with apply.
 */
package app.prefs

import android.content.SharedPreferences

abstract class PreferencesStore(val preferences: SharedPreferences, ) {

    protected fun edit(editAction: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editAction(editor)
        editor.apply()
    }

}
