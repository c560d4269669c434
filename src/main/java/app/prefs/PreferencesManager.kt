package app.prefs

/** The app's preferences, under the name the Kotlin callers use. */
typealias PreferencesManager = AppPreferences
