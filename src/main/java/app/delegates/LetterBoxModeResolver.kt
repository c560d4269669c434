/*
 * Chooses the letterbox color, from the system night setting when the preference asks for that and
 * from the stored mode otherwise.
 */
package app.delegates

import android.content.res.Configuration
import app.prefs.AppPreferences
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.state.LetterBoxMode

class LetterBoxModeResolver(
  private val resourceManager: SystemResources,
  private val preferencesManager: AppPreferences
) {

  fun resolveMode(): LetterBoxMode {
    return if (preferencesManager.isLetterBoxSystem()) {
      // Masking keeps only the night bits, e.g. uiMode 0x21 gives 0x20, which equals
      // UI_MODE_NIGHT_YES, so BLACK.
      if ((resourceManager.getUiMode() and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        LetterBoxMode.BLACK
      } else {
        LetterBoxMode.WHITE
      }
    } else {
      preferencesManager.getLetterBoxMode()
    }
  }
}
