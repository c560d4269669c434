/*
 * Holds one static setter for each of the presenter's three injected fields: settings,
 * welcomeNavigator and blockingState. Each assigns the given value directly to the package-visible
 * field on the instance passed in.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import app.hummingbird.CacheModule;
import app.fenbelor.WelcomePagerStateInteractor;
import app.prefs.AppPreferences;

public final class WelcomeRootPresenterMembersInjector implements pk.a_2<WelcomeRootPresenter> {

	public static void injectSettings(WelcomeRootPresenter instance, AppPreferences settings) {
		instance.settings = settings;
	}

	public static void injectWelcomeNavigator(WelcomeRootPresenter instance, CacheModule welcomeNavigator) {
		instance.welcomeNavigator = welcomeNavigator;
	}

	public static void injectBlockingState(WelcomeRootPresenter instance, WelcomePagerStateInteractor blockingState) {
		instance.blockingState = blockingState;
	}
}
