/*
 * Static setters, each assigning one dependency field of NotificationsFilterPresenter. The
 * presenter dereferences all three in o(), g() and its toolbar observers, so they must be set
 * before those run.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.manager.NotificationsManager;
import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

public final class NotificationsFilterPresenter_MembersInjector implements a_2<NotificationsFilterPresenter> {
    public static void injectSettingsRepository(NotificationsFilterPresenter instance, NotificationsManager settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    public static void injectResources(NotificationsFilterPresenter instance, SystemResources resources) {
        instance.resources = resources;
    }

    public static void injectToolbarController(NotificationsFilterPresenter instance, ToolbarStateHolder toolbarController) {
        instance.toolbarController = toolbarController;
    }
}
