/*
 * Fragment navigator bound to the splash container. showSplash opens a new SplashFragment that
 * carries the disconnection and immediate-close flags, using the fade animation.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashFragment;

import app.navigation.FragmentBackNavigator;

class SplashNavigator extends FragmentBackNavigator {
    SplashNavigator(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    void showSplash(boolean showDisconnected, boolean immediateClose) {
        navigateTo(SplashFragment.newInstance(showDisconnected, immediateClose), AnimationDescriptor.Companion.getFADE());
    }
}
