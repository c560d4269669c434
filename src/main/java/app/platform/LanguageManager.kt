/*
 * Keeps the app's locale in line with the language stored in AppPreferences. Construction
 * registers callbacks so that configuration changes, and activity creation when given an
 * Application, call applyLanguage. applyLanguage reads the stored LanguageItem, pushes its locale
 * into the JVM default and the context's resources, then passes the item to the subject exposed by
 * getLanguageChangedSubject. setLanguage only stores the choice, so nothing changes until
 * applyLanguage next runs.
 */
package app.platform

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication
import app.prefs.AppPreferences
import no.a_2
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import xn.e_2
import java.util.Locale

class LanguageManager(
  applicationContext: Context,
  private val preferencesManager: AppPreferences
) {
  /**
   * Created lazily in logDebug; until HummingbirdApplication reports it is initialized this stays
   * null and messages are dropped.
   */
  private var logger: Logger? = null
  private val systemLanguageChangedSubject: a_2<LanguageItem> = a_2.m1()

  init {
    applicationContext.registerComponentCallbacks(createComponentCallbacks(applicationContext))
    // Lifecycle callbacks exist only on Application, so a plain Context gets configuration updates
    // but no per-activity application.
    if (applicationContext is Application) {
      applicationContext.registerActivityLifecycleCallbacks(createActivityLifecycleCallbacks())
    }
  }

  private fun createActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
    return object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Each new activity gets the stored locale applied to its own resources, with logging.
        applyLanguage(activity, true)
      }

      override fun onActivityDestroyed(activity: Activity) {}
      override fun onActivityPaused(activity: Activity) {}
      override fun onActivityResumed(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityStopped(activity: Activity) {}
    }
  }

  private fun createComponentCallbacks(context: Context): ComponentCallbacks {
    return object : ComponentCallbacks {
      override fun onConfigurationChanged(configuration: Configuration) {
        applyLanguage(context, false)
      }

      override fun onLowMemory() {}
    }
  }

  private fun getLocaleFromConfiguration(configuration: Configuration): Locale {
    // From API 24 the primary locale is the first entry of the locale list; older releases expose
    // a single locale field.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
  }

  private fun logDebug(message: String, vararg args: Any?) {
    if (logger == null && HummingbirdApplication.isInitialized()) {
      logger = LoggerFactory.getLogger("LanguageManager")
    }
    logger?.debug(message, *args)
  }

  @SuppressLint("NewApi")
  private fun setLocaleList(configuration: Configuration, locale: Locale) {
    // A LinkedHashSet keeps insertion order and drops duplicates, so the chosen locale leads and
    // each system default follows once: fr_FR over defaults [en_US, fr_FR] gives [fr_FR, en_US].
    val localeSet = linkedSetOf(locale)
    val localeList = LocaleList.getDefault()

    val localList: List<Locale> = MutableList(localeList.size()) { i -> localeList[i] }
    localeSet.addAll(localList)

    configuration.setLocales(LocaleList(*localeSet.toTypedArray()))
  }

  private fun updateLocale(context: Context, localeArg: Locale, log: Boolean) {
    var locale = localeArg

    // With default en_US, a stored Locale("de") becomes de_US.
    if (locale.country.isEmpty()) {
      // Fall back to the default country when the locale has none.
      locale = Locale(locale.language, Locale.getDefault().country)
    }
    if (log) {
      logDebug("Context language has been updated: {}", locale)
    }
    // Set before the early return, so the JVM default follows the stored language even when the
    // resources already match.
    Locale.setDefault(locale)
    val resources = context.resources
    // Skips updateConfiguration when the resources' primary locale already equals the target.
    if (getLocaleFromConfiguration(resources.configuration) == locale) {
      return
    }
    // Works on a copy, so the live configuration changes only through updateConfiguration.
    val tempConfiguration = Configuration(resources.configuration)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      setLocaleList(tempConfiguration, locale)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      tempConfiguration.setLocale(locale)
    } else {
      tempConfiguration.locale = locale
    }

    resources.updateConfiguration(tempConfiguration, resources.displayMetrics)
  }

  fun isUsingSystemLanguage(): Boolean {
    // True when no language has been saved in preferences.
    return !preferencesManager.hasLanguageSetting()
  }

  fun getLanguageChangedSubject(): e_2<LanguageItem> {
    return systemLanguageChangedSubject
  }

  fun getLanguage(): LanguageItem {
    // The stored value is an enum ordinal: an out-of-range value throws
    // ArrayIndexOutOfBoundsException, and reordering LanguageItem changes which language a saved
    // ordinal means.
    return LanguageItem.values()[preferencesManager.getLanguage()]
  }

  fun setLanguage(languageItem: LanguageItem) {
    preferencesManager.setLanguage(languageItem.ordinal)
  }

  fun applyLanguage(context: Context, log: Boolean) {
    val currentLanguage = getLanguage()
    updateLocale(context, currentLanguage.locale, log)
    // The item is passed on only after the resources have been updated.
    systemLanguageChangedSubject.c(currentLanguage)
  }
}
