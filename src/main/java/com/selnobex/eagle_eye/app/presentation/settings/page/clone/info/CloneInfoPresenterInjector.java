/*
 * Static setters that write the presenter's package-private fields, so wiring code outside the
 * class can fill them. Each one simply assigns the given value, null included.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import pk.a_2;

import app.toolbar.state.ToolbarStateHolder;

public final class CloneInfoPresenterInjector implements a_2<CloneInfoPresenter> {
    public static void injectStringResources(CloneInfoPresenter instance, SystemResources stringResources) {
        instance.stringResources = stringResources;
    }

    public static void injectToolbarController(CloneInfoPresenter instance, ToolbarStateHolder toolbarController) {
        instance.toolbarController = toolbarController;
    }
}
