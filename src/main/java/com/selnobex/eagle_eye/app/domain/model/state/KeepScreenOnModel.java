/*
 * Holds the keep-screen-on flag. The constructor passes the stored AppPreferences value to
 * keepScreenOnSubject, saveKeepScreenOn writes preferences and then the subject, and
 * resetKeepScreenOn passes DEFAULT_VALUE to the subject only.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import no.a_2;

import app.prefs.AppPreferences;

import xn.e_2;

public class KeepScreenOnModel {

	public static final Boolean DEFAULT_VALUE = false;

	AppPreferences preferencesManager;
	private a_2<Boolean> keepScreenOnSubject = a_2.m1();

	KeepScreenOnModel(AppPreferences preferencesManager) {
		this.preferencesManager = preferencesManager;
		keepScreenOnSubject.c(preferencesManager.isKeepScreenOn());
	}

	public Boolean getValue() {
		return keepScreenOnSubject.p1();
	}

	public e_2<Boolean> observeKeepScreenOnChanged() {
		return keepScreenOnSubject.b();
	}

	public void resetKeepScreenOn() {
		// Preferences are left untouched, so a newly built model starts from the stored value
		// again.
		keepScreenOnSubject.c(DEFAULT_VALUE);
	}

	public void saveKeepScreenOn(boolean isOn) {
		preferencesManager.setKeepScreenOn(isOn);
		keepScreenOnSubject.c(isOn);
	}
}
