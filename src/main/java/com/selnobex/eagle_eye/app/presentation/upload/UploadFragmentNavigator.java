/*
 * Switches the upload screen between a splash page and a home page in one fragment container,
 * reporting each page to a callback as a flag plus a Destination. showHome and showSplash report
 * true before issuing their transaction. The constructor reports false for a fragment already in
 * the container, as after recreation. The flag is what lets the presenter act only on freshly
 * opened pages.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.navigation.FragmentBackNavigator;
import bo.c_2;
import navigation.ScreenNavigator;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashFragment;

public class UploadFragmentNavigator extends FragmentBackNavigator implements ScreenNavigator {

    public enum Destination {
        SPLASH, HOME
    }

    private c_2<Boolean, Destination> callback;

    UploadFragmentNavigator(FragmentManager fragmentManager, int containerId, c_2<Boolean, Destination> callback) {
        super(fragmentManager, containerId);
        this.callback = callback;
        // The callback is assigned first because notifyFragmentChanged uses it; a fragment other
        // than home or splash is not reported at all.
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        if (currentFragment != null) {
            notifyFragmentChanged(currentFragment);
        }
    }

    /**
     * Back at the top of the picker's list: as Back on its other pages, a page is popped or, with one left, the
     * picker finishes (the app that asked gets no files).
     */
    @Override
    public void open(Activity activity) {
        finishOrPop(activity);
    }

    private void notifyFragmentChanged(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            callback.a(false, Destination.HOME);
        } else if (fragment instanceof SplashFragment) {
            callback.a(false, Destination.SPLASH);
        }
    }

    public void showHome() {
        // The callback hears of the page before the fragment transaction is issued.
        callback.a(true, Destination.HOME);
        navigateTo(HomeFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showSplash() {
        callback.a(true, Destination.SPLASH);
        commitFragment(SplashFragment.newInstance(false, true),
                AnimationDescriptor.Companion.getFADE(), false, false);
    }
}
