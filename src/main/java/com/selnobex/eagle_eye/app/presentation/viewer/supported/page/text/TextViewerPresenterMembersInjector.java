/*
 * Static setters that write injected values straight into TextViewerPresenter's package-visible
 * httpClient, theme and storage fields. Each one only assigns its argument, so a null is stored as
 * given.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import dn.x_2;

import app.prefs.AppPreferences;

public final class TextViewerPresenterMembersInjector implements pk.a_2<TextViewerPresenter> {

    public static void injectHttpClient(TextViewerPresenter instance, x_2 httpClient) {
        instance.httpClient = httpClient;
    }

    public static void injectTheme(TextViewerPresenter instance, AppPreferences theme) {
        instance.theme = theme;
    }

    public static void injectStorage(TextViewerPresenter instance, SystemResources storage) {
        instance.storage = storage;
    }
}
