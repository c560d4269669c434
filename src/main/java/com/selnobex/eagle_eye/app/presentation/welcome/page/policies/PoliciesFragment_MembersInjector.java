/*
 * Sets a PoliciesFragment's navigatorRegistry; injectNavigatorRegistry writes the given registry
 * directly into the package-visible field.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import app.navigation.NavigatorRegistry;

import pk.a_2;

public final class PoliciesFragment_MembersInjector implements a_2<PoliciesFragment> {

    public PoliciesFragment_MembersInjector() {
    }

    public static void injectNavigatorRegistry(PoliciesFragment instance, NavigatorRegistry navigatorRegistry) {
        instance.navigatorRegistry = navigatorRegistry;
    }
}
