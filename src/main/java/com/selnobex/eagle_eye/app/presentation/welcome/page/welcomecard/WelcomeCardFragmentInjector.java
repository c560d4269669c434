/*
 * Static setter that stores the NavigatorRegistry that onNextClicked reads in
 * WelcomeCardFragment.pagerRegistry.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import app.navigation.NavigatorRegistry;

public final class WelcomeCardFragmentInjector implements pk.a_2<WelcomeCardFragment> {
  public static void injectPagerRegistry(WelcomeCardFragment instance, NavigatorRegistry pagerRegistry) {
    instance.pagerRegistry = pagerRegistry;
  }
}
