/*
 * Builds a themed context from the stored theme preferences: it first sets AppCompat's
 * process-wide default night mode, then copies the context's configuration, replaces its night
 * bits and returns a new context made from that copy. wrap is the only public entry; the call
 * chain runs wrapContext, createThemedContext, applyUiMode and applyNightMode, and the default
 * night mode must be set before the night bits are chosen because the follow-system branch reads
 * it back.
 */
package app.delegates

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import app.prefs.AppPreferences
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode

class ThemeContextWrapper {

  companion object {

    @JvmStatic
    fun wrap(context: Context): Context {
      return wrapContext(context)
    }

    private fun applyAppCompatNightMode(mode: CustomMode) {
      val nightMode = when (mode) {
        CustomMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        CustomMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
      }
      AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    private fun applyNightMode(followSystem: Boolean, mode: CustomMode) {
      when {
        followSystem -> {
          // Above Android 9 (API 28) following the system uses MODE_NIGHT_FOLLOW_SYSTEM; on API 28
          // and below it falls back to MODE_NIGHT_AUTO_TIME.
          val nightMode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
          } else {
            AppCompatDelegate.MODE_NIGHT_AUTO_TIME
          }
          AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        else -> applyAppCompatNightMode(mode)
      }
    }

    private fun createThemedContext(context: Context, followSystem: Boolean, mode: CustomMode): Context {
      return applyUiMode(context, followSystem, mode)
    }

    private fun applyUiMode(context: Context, followSystem: Boolean, mode: CustomMode): Context {
      applyNightMode(followSystem, mode)
      // Working on a copy leaves the context's own resources untouched; only the returned context
      // sees the new night bits.
      val configuration = context.resources.run {
        Configuration(configuration)
      }
      val uiModeNight = when {
        followSystem -> {
          // applyNightMode set FOLLOW_SYSTEM or AUTO_TIME here, neither YES nor NO, so this branch
          // keeps the night bits of the current configuration.
          when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
            AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
            else -> configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
          }
        }
        else -> {
          when (mode) {
            CustomMode.LIGHT -> Configuration.UI_MODE_NIGHT_NO
            CustomMode.DARK -> Configuration.UI_MODE_NIGHT_YES
          }
        }
      }
      // Clears the night bits and sets the chosen ones, keeping the rest: e.g. uiMode 0x21 with
      // LIGHT gives (0x21 and 0x30.inv()) or 0x10 = 0x11.
      configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or uiModeNight
      return context.createConfigurationContext(configuration)
    }

    private fun wrapContext(context: Context): Context {
      val preferencesManager = AppPreferences(context, null)
      val followSystem = preferencesManager.isCustomModeSystem()
      val customMode = preferencesManager.getCustomMode()
      return createThemedContext(context, followSystem, customMode)
    }
  }
}
