/*
 * Resolves a URI for the help document in the language chosen in preferences. getHelpUri builds
 * name suffixes for that language and for English, and findHelpFiles matches them against the
 * entries under /dav/internal/Help. The matched entity is turned into a cached URI through the
 * HUMMINGBIRD file source and then into a storage-provider URI. All five lateinit dependencies
 * must be assigned before getHelpUri runs, or reading them throws
 * UninitializedPropertyAccessException.
 */
package app.manager

import android.net.Uri
import app.platform.StorageLocator
import app.util.CollectionUtils
import app.webdav.WebDavFileManager
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import app.prefs.AppPreferences
import xn.e_2
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory

class HelpManager {
    private val logger = LoggerFactory.getLogger("HelpManager")

    lateinit var internalStorageProvider: StorageLocator

    lateinit var deviceStateModel: HummingBirdDeviceStateModel

    lateinit var cacheManager: CacheManager

    lateinit var preferencesManager: AppPreferences

    lateinit var webDAVFileManager: WebDavFileManager

    private fun findHelpFiles(keywords: List<String>): e_2<FileEntity> {
        // The listing sits inside a Callable, so openHandle runs only when that Callable is
        // invoked, not when findHelpFiles is called. The !! throws if openHandle returns null.
        return e_2.R(Callable {
            webDAVFileManager
                .openHandle(
                    INTERNAL_HELP_FILES_PATH,
                    false,
                    AtomicBoolean()
                )!!.getFileEntities()
        })
            .I { files -> e_2.P(files) }
            .F { (_, name) -> keywords.any { name.contains(it) } }
    }

    // Help file name markers for a language, e.g. "_EN" and "-en_us"
    private fun getLanguageSuffixes(item: LanguageItem): List<String> {
        // language and country come from the item's locale. For example, language "de" with
        // country "DE" yields "_DE" and "-de_de" in the else branch.
        with(item.locale) {
            return when (item) {
                // The two Chinese variants use the ZHS and ZHT markers in place of the upper-cased
                // language code.
                LanguageItem.CHINESE_SIMPLE ->
                    listOf(
                        "_%s".format(CHINESE_SIMPLE_HELP_FILE_KEYWORD),
                        "-%s_%s".format(language, country).toLowerCase(Locale.getDefault())
                    )

                LanguageItem.CHINESE_TRADITIONAL ->
                    listOf(
                        "_%s".format(CHINESE_TRADITIONAL_HELP_FILE_KEYWORD),
                        "-%s_%s".format(language, country).toLowerCase(Locale.getDefault())
                    )

                else ->
                    listOf(
                        "_%s".format(item.locale.language.toUpperCase(Locale.getDefault())),
                        "-%s_%s".format(language, country).toLowerCase(Locale.getDefault())
                    )
            }
        }
    }

    fun getHelpUri(): e_2<Uri?> {
        // The stored preference is used as an ordinal into LanguageItem, so a value outside 0
        // until values().size throws ArrayIndexOutOfBoundsException.
        val currentLanguage = LanguageItem.values()[preferencesManager.language]
        val currentLanguageSuffixes =
            getLanguageSuffixes(currentLanguage)
        val engLanguageSuffixes =
            getLanguageSuffixes(LanguageItem.ENGLISH)

        // falls back to the English help when none is found for the current language
        return findHelpFiles(currentLanguageSuffixes)
            .R0(
                findHelpFiles(engLanguageSuffixes)
            )
            .I { entity: FileEntity ->
                logger.debug("Help file is found: {}", entity.name)
                val fileSource = CollectionUtils
                    .findFirst(deviceStateModel.fileSources) { fileSource: FileSource ->
                        fileSource.type == OpenableSource.Type.HUMMINGBIRD
                    }
                // If findFirst yields null because no source has type HUMMINGBIRD, this cast to a
                // non-null OpenableSource throws.
                cacheManager.getCachedUri(fileSource as OpenableSource, entity)
            }
            .b0 { uri: Uri? -> internalStorageProvider.getUriForPath(uri!!) }
            .H(null)
    }

    companion object {
        private const val INTERNAL_HELP_FILES_PATH = "/dav/internal/Help"
        private const val CHINESE_SIMPLE_HELP_FILE_KEYWORD = "ZHS"
        private const val CHINESE_TRADITIONAL_HELP_FILE_KEYWORD = "ZHT"
    }
}
