package com.selnobex.eagle_eye.app.domain.model.state

import no.b_2
import xn.Observable

/**
 * This class supports Subject-container for Application Chooser result: key and chosen Application.
 */
class ApplicationChooserModel {
    /**
     * Each value pairs the chooser request key with the chosen application name.
     */
    private val chosenApplicationSubject = b_2.m1<Pair<Int, String>>()

    companion object {
        const val APPLICATION_KEY = "APPLICATION_KEY"
        const val APPLICATION_KEY_UNDEFINED = -1
    }

    /**
     * Notifies subscribers that the Application was chosen
     *
     * @param key         a key which identifies the chooser request
     * @param application a new value of Application
     */
    fun emitChosenApplication(key: Int, application: String) {
        chosenApplicationSubject.c(Pair(key, application))
    }

    /**
     * Observes the chosen Application for the given key
     */
    fun observeChosenApplication(key: Int): Observable<Pair<Int, String>> {
        // The lambda accepts a pair only when its key equals the requested key; the application
        // string plays no part.
        return chosenApplicationSubject.b().F { it.first == key }
    }
}
