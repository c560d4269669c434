package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.odonata.app.R
import java.util.Locale

/**
 * The languages the app offers. The ordinal is stored in the settings, so new ones go last.
 */
enum class LanguageItem(val stringId: Int, val locale: Locale) {
    ENGLISH(R.string.language_english, Locale.US),
    FRENCH(R.string.language_french, Locale.FRANCE),
    GERMAN(R.string.language_german, Locale.GERMANY),
    ITALIAN(R.string.language_italian, Locale.ITALY),
    SPANISH(R.string.language_spanish, Locale("es", "ES")),
    JAPANESE(R.string.language_japanese, Locale.JAPAN),
    KOREAN(R.string.language_korean, Locale.KOREA),
    CHINESE_SIMPLE(R.string.language_chinese_simple, Locale.SIMPLIFIED_CHINESE),
    CHINESE_TRADITIONAL(R.string.language_chinese_traditional, Locale.TRADITIONAL_CHINESE);

    companion object {
        /**
         * The item for a locale: same language (Chinese by script or country as well), or ENGLISH.
         */
        @JvmStatic
        fun determineLanguage(locale: Locale?): LanguageItem {
            if (locale == null) return ENGLISH
            if (locale.language == Locale.CHINESE.language) {
                val traditional = locale.script == "Hant" ||
                    (locale.script.isEmpty() && locale.country in setOf("TW", "HK", "MO"))
                return if (traditional) CHINESE_TRADITIONAL else CHINESE_SIMPLE
            }
            return values().firstOrNull { it.locale.language == locale.language } ?: ENGLISH
        }
    }
}
