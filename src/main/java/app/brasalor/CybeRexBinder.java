/*
 * Static setters that each write one dependency straight into a field of a
 * CybeRexOptionsPresenter; they share no state and may be called in any order.
 */
package app.brasalor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.prefs.AppPreferences;
import app.fenbelor.CurrentPageHolder;
import app.fenbelor.CybeRexStateInteractor;

public final class CybeRexBinder implements pk.a_2<CybeRexOptionsPresenter> {

	/**
	 * The CybeRexStateInteractor is stored in the presenter's interactor field, though the
	 * parameter is called config.
	 */
	public static void injectConfig(final CybeRexOptionsPresenter presenter,
			final CybeRexStateInteractor config) {
		presenter.interactor = config;
	}

	public static void injectPreferences(final CybeRexOptionsPresenter presenter,
			final AppPreferences preferences) {
		presenter.preferences = preferences;
	}

	/**
	 * The CurrentPageHolder goes into the field named optionsInteractor.
	 */
	public static void injectStorage(final CybeRexOptionsPresenter presenter,
			final CurrentPageHolder optionsInteractor) {
		presenter.optionsInteractor = optionsInteractor;
	}

	public static void injectSystemInfo(final CybeRexOptionsPresenter presenter,
			final SystemResources resourceManager) {
		presenter.resourceManager = resourceManager;
	}
}
