/*
 * Sets a PoliciesPresenter's interactor; injectInteractor writes the given
 * WelcomePagerStateInteractor into the package-visible field used by updatePoliciesState and o().
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import app.fenbelor.WelcomePagerStateInteractor;

import pk.a_2;

public final class PoliciesPresenter_MembersInjector implements a_2<PoliciesPresenter> {

    public PoliciesPresenter_MembersInjector() {
    }

    public static void injectInteractor(PoliciesPresenter instance, WelcomePagerStateInteractor interactor) {
        instance.interactor = interactor;
    }
}
