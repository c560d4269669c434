/*
 * Holds the app's current language in a BehaviorSubject and keeps the resource locale and the
 * devices' language in step with it. At construction it reads the stored language, applies its
 * locale and subscribes to the language manager's change stream. Changes from that stream, from
 * changeLanguage and from resets all pass through applyLanguage. Logging waits until the
 * application is initialized.
 */
package app.fenbelor

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication
import app.platform.LanguageManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Observable
import rx.functions.Action1
import rx.subjects.BehaviorSubject

class LanguageInteractor(
    private val languageManager: LanguageManager,
    private val resourceManager: SystemResources,
    private val hummingBirdDeviceStateModel: HummingBirdDeviceStateModel
) {

    private val languageSubject = BehaviorSubject.create<LanguageItem>()

    init {
        val currentLanguage = languageManager.getLanguage()

        languageSubject.onNext(currentLanguage)
        resourceManager.setLocale(currentLanguage.locale)

        // The filter compares by reference, so an equal but separate LanguageItem instance is
        // still applied, and only the exact instance already held is skipped.
        languageManager.getLanguageChangedSubject()
                .filter { languageSubject.value !== it }
                .subscribe({ applyLanguage(it) }, LanguageErrorHandler)
    }

    private fun applyLanguage(languageItem: LanguageItem) {
        resourceManager.setLocale(languageItem.locale)
        hummingBirdDeviceStateModel.updateDevicesLanguage()
        // Emitting last means observers see the new language only after the locale and the devices
        // have been updated.
        languageSubject.onNext(languageItem)
    }


    private object LanguageErrorHandler : Action1<Throwable> {

        override fun call(e: Throwable) {
            // The logger stays null until debugLog has created it, so errors that arrive earlier
            // are dropped without a log line.
            logger?.warn("Error while observing system language: ", e)
        }
    }

    fun getCurrentLanguage(): LanguageItem = languageSubject.value

    fun isSystemLanguage() = languageManager.isUsingSystemLanguage()

    fun observeLanguage(): Observable<LanguageItem> = languageSubject.asObservable()

    fun changeLanguage(languageItem: LanguageItem): Boolean {
        // The check is by reference; the method returns true only when it has stored and applied a
        // different instance.
        return if (languageSubject.value !== languageItem) {
            languageManager.setLanguage(languageItem)
            applyLanguage(languageItem)

            true
        } else {
            false
        }
    }

    fun resetToDefault() {
        // The device language is applied without calling setLanguage, so the choice held by the
        // language manager is left unchanged.
        applyLanguage(determineDeviceLanguage())
    }

    fun resetLanguageWithLog() {
        resetToDefault()

        debugLog("Reset language to {}", languageSubject.value)
    }

    companion object {
        private var logger: Logger? = null

        @JvmStatic
        fun determineDeviceLanguage(): LanguageItem {
            val defaultLocales =
                ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            // Index 0 is the system's top-priority locale, and only that locale decides the
            // language.
            val defaultLocale = defaultLocales[0]

            debugLog("Default languages: {}", defaultLocales)

            return LanguageItem.determineLanguage(defaultLocale)
        }


        // The logger is created lazily, only once the application is available
        private fun debugLog(format: String, vararg arguments: Any?) {
            // The logger is created on the first call made after the application reports it is
            // initialized; until then debug output is dropped.
            if (logger == null && HummingbirdApplication.isInitialized()) {
                logger = LoggerFactory.getLogger("LanguageInteractor")
            }

            logger?.debug(format, *arguments)
        }
    }
}
