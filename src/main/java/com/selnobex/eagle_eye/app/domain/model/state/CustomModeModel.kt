package com.selnobex.eagle_eye.app.domain.model.state

import no.a_2
import app.prefs.AppPreferences
import xn.Observable

/**
 * Model which contains custom mode states of the App
 *
 * @param preferencesManager preferences which store the custom mode states
 */
class CustomModeModel(val preferencesManager: AppPreferences) {
    private val modeSubject = a_2.m1<Pair<Boolean, CustomMode>>()

    /**
     * Seeds the subject from preferences, so the first pair reflects stored values before any save
     * call.
     */
    init {
        val isCustomModeSystem = preferencesManager.isCustomModeSystem()
        val customMode = preferencesManager.getCustomMode()

        modeSubject.c(Pair(isCustomModeSystem, customMode))
    }

    fun observeCustomMode(): Observable<Pair<Boolean, CustomMode>> {
        return modeSubject.b()
    }

    /**
     * Saves [CustomMode] and notifies subscribers
     *
     * @param customMode  a new value of [CustomMode]
     */
    fun saveCustomMode(customMode: CustomMode) {
        // A mode equal to p1().second is ignored, with no preference write and no new pair.
        if (customMode != modeSubject.p1().second) {
            preferencesManager.setCustomMode(customMode)

            // The system flag from p1() is carried over; only the mode half of the pair is
            // replaced.
            val isSystem = modeSubject.p1().first
            modeSubject.c(Pair(isSystem, customMode))
        }
    }

    /**
     * Saves whether the system custom mode is used and notifies subscribers
     *
     * @param enabled  whether the system custom mode is used
     */
    fun saveSystemCustomMode(enabled: Boolean) {
        // Mirrors saveCustomMode: an unchanged flag skips the write, and the current mode is
        // carried over.
        if (enabled != modeSubject.p1().first) {
            preferencesManager.setCustomModeSystem(enabled)

            val customMode = modeSubject.p1().second
            modeSubject.c(Pair(enabled, customMode))
        }
    }
}
