/*
 * Static setters that assign each of the presenter's four injected fields directly. They do no
 * checks, so calling one again replaces the earlier value, and the order of calls does not matter.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.fenbelor.SocialGalleryRepository;

import pk.a_2;

import app.prefs.AppPreferences;

import app.toolbar.state.ToolbarStateHolder;

public final class InstagramDetailsPresenterInjector implements a_2<InstagramDetailsPresenter> {
    public static void injectColorProvider(InstagramDetailsPresenter instance, AppPreferences object) {
        instance.colorProvider = object;
    }

    public static void injectToolbarController(InstagramDetailsPresenter instance, ToolbarStateHolder object) {
        instance.toolbarController = object;
    }

    public static void injectSocialMediaInfoManager(InstagramDetailsPresenter instance, SocialGalleryRepository object) {
        instance.socialMediaInfoManager = object;
    }

    public static void injectAndroidResources(InstagramDetailsPresenter instance, SystemResources object) {
        instance.androidResources = object;
    }
}
