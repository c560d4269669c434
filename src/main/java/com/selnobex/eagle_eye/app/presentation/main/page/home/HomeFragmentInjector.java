/*
 * Copies three dependencies into package-visible fields of a HomeFragment through static setters,
 * one per field. Each setter writes straight onto the target, so the fragment's fields stay null
 * until the matching setter has run.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import app.analytics.AnalyticsHelper;

import app.explorer.FileStateInteractor;

import app.manager.ThumbnailManager;

public final class HomeFragmentInjector implements pk.a_2<HomeFragment> {

    /**
     * The AnalyticsHelper is stored in the fragment's viewTracker field, not in a field named
     * after settings.
     */
    public static void injectSettings(HomeFragment target, AnalyticsHelper appSettings) {
        target.viewTracker = appSettings;
    }

    public static void injectNavigator(HomeFragment target, FileStateInteractor navigator) {
        target.navigator = navigator;
    }

    /**
     * The ThumbnailManager goes into explorerLoader; no other field is touched.
     */
    public static void injectPreferences(HomeFragment target, ThumbnailManager preferences) {
        target.explorerLoader = preferences;
    }
}
