/*
 * Holds border, photo-name and event-name display settings, each read from SharedPreferences once
 * when the object is built. Properties declared var write every new value back through edit, while
 * val ones keep their loaded value for the object's lifetime. Enum settings are stored as ordinals
 * and turned back with values()[index], so reordering enum constants changes what saved numbers
 * mean, and a stored index past the end throws. resetToDefaults removes the saved keys so that a
 * later instance reads the defaults.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexEventNameState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexPhotoNameState

class CybeRexSettings(preferences: SharedPreferences, context: Context) : PreferencesStore(preferences) {

    var borderWidth = preferences.getFloat("BORDER_THICKNESS", 0.2f)
        set(value) {
            field = value
            edit { putFloat("BORDER_THICKNESS", value) }
        }
    val borderColor = preferences.getInt("BORDER_COLOR", Color.WHITE)

    var photoNameSize = preferences.getFloat("PHOTO_NAMES_SIZE", 36f)
        set(value) {
            field = value
            edit { putFloat("PHOTO_NAMES_SIZE", value) }
        }
    var photoNameOpacity = preferences.getFloat("PHOTO_NAMES_OPACITY", 1f)
        set(value) {
            field = value
            edit { putFloat("PHOTO_NAMES_OPACITY", value) }
        }
    /**
     * The default is BOTTOM_LEFT's ordinal. A stored 0 yields the first Placement constant,
     * whichever that is.
     */
    var photoNamePlacement = CybeRexPhotoNameState.Placement.values()[
            preferences.getInt("PHOTO_NAMES_PLACEMENT", CybeRexPhotoNameState.Placement.BOTTOM_LEFT.ordinal) ]
        set(value) {
            field = value
            // The value is saved as its ordinal, matching how the getter indexes values().
            edit { putInt("PHOTO_NAMES_PLACEMENT", value.ordinal) }
        }
    val photoNameColor = preferences.getInt("PHOTO_NAMES_COLOR", Color.BLACK)
    val photoNameBackground = CybeRexPhotoNameState.BackgroundType.values()[
            preferences.getInt("PHOTO_NAMES_BACKGROUND", CybeRexPhotoNameState.BackgroundType.TRANSPARENT.ordinal) ]

    val eventNameText = ""
    val eventNameColor = preferences.getInt("EVENT_NAME_COLOR", Color.BLACK)
    /**
     * With no saved value, index 0 picks the first TextStyle constant.
     */
    val eventNameTextStyle = CybeRexEventNameState.TextStyle.values()[preferences.getInt("EVENT_NAME_TEXT_STYLE", 0)]
    var eventNamePlacement = CybeRexEventNameState.Placement.values()[
            preferences.getInt("EVENT_NAME_PLACEMENT", 0) ]
        set(value) {
            field = value
            edit { putInt("EVENT_NAME_PLACEMENT", value.ordinal) }
        }
    val eventNameSize = preferences.getInt("EVENT_NAME_SIZE", 36)
    val eventNameBackground = CybeRexEventNameState.BackgroundType.values()[
            preferences.getInt("EVENT_NAME_BACKGROUND", CybeRexEventNameState.BackgroundType.TRANSPARENT.ordinal) ]

    /**
     * All removals go through one editor that is applied once. Fields already loaded in this
     * object keep their current values until a new instance reads the defaults.
     */
    fun resetToDefaults() {
        edit {
            remove("BORDER_THICKNESS")
            remove("BORDER_COLOR")
            remove("PHOTO_NAMES_SIZE")
            remove("PHOTO_NAMES_OPACITY")
            remove("PHOTO_NAMES_PLACEMENT")
            remove("PHOTO_NAMES_COLOR")
            remove("PHOTO_NAMES_BACKGROUND")
            remove("EVENT_NAME_COLOR")
            remove("EVENT_NAME_PLACEMENT")
            remove("EVENT_NAME_BACKGROUND")
            remove("EVENT_NAME_TEXT_STYLE")
            remove("EVENT_NAME_SIZE")
        }
    }

    companion object {

    }

}
