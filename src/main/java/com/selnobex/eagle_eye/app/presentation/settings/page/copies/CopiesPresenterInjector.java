/*
 * Static setters that assign each of the six collaborators of a CopiesPresenter to its
 * package-private field, in a class declared as a_2 for that presenter type.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.hummingbird.CacheModule;

import pk.a_2;

import app.prefs.AppPreferences;

import app.toolbar.state.ToolbarStateHolder;

public final class CopiesPresenterInjector implements a_2<CopiesPresenter> {

    /**
     * Each method overwrites the field with no null check, and CopiesPresenter later dereferences
     * these fields unguarded.
     */
    public static void injectResources(CopiesPresenter instance, SystemResources resources) {
        instance.resources = resources;
    }

    public static void injectSettings(CopiesPresenter instance, AppPreferences settings) {
        instance.settings = settings;
    }

    public static void injectDeviceState(CopiesPresenter instance, HummingBirdDeviceStateModel deviceState) {
        instance.deviceState = deviceState;
    }

    public static void injectCopiesSettings(CopiesPresenter instance, CacheModule copiesSettings) {
        instance.copiesSettings = copiesSettings;
    }

    public static void injectFileOperations(CopiesPresenter instance, FileOperationsModel fileOperations) {
        instance.fileOperations = fileOperations;
    }

    public static void injectToolbar(CopiesPresenter instance, ToolbarStateHolder toolbar) {
        instance.toolbar = toolbar;
    }
}
