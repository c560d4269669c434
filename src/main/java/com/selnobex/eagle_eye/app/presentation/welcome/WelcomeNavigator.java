/*
 * Fragment navigator for the welcome container. Its one addition, showRootFragment, passes a new
 * WelcomeRootFragment built from isMain, the FADE animation and true to the inherited
 * navigateToPopping.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootFragment;

import app.navigation.FragmentBackNavigator;

class WelcomeNavigator extends FragmentBackNavigator {

    WelcomeNavigator(FragmentManager fm, int containerId) {
        super(fm, containerId);
    }

    void showRootFragment(boolean isMain) {
        navigateToPopping(WelcomeRootFragment.newInstance(isMain), AnimationDescriptor.Companion.getFADE(), true);
    }
}
