/*
 * Supplies RegistrationFragment's router by writing the given NavigatorRegistry directly into its
 * package-private field.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import injection.InstanceInjector;

import app.navigation.NavigatorRegistry;

public final class RegistrationFragmentMembersInjector implements InstanceInjector<RegistrationFragment> {
  public static void injectRouter(RegistrationFragment instance, NavigatorRegistry router) {
    instance.router = router;
  }
}
