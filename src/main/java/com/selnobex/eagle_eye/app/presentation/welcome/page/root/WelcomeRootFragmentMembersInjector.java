/*
 * Sets the fragment's package-visible pagerRegistry field, which showPages and onDestroyView use
 * for the WELCOME_PAGER entry.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import app.navigation.NavigatorRegistry;

public final class WelcomeRootFragmentMembersInjector implements pk.a_2<WelcomeRootFragment> {

	public static void injectPagerRegistry(WelcomeRootFragment instance, NavigatorRegistry pagerRegistry) {
		instance.pagerRegistry = pagerRegistry;
	}
}
