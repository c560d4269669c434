/*
 * Static setters that write a FileExplorerModel and a FileBrowsingInteractor straight into a
 * SettingsPresenter's package-private fields, one field each, with no checks, so a null argument
 * is stored as it is.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import app.explorer.FileBrowsingInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;

/**
 * Sets SettingsPresenter's package-private fields directly, for the settings component.
 */
public final class SettingsPresenterMembersInjector implements pk.a_2<SettingsPresenter> {
    public static void injectExplorerState(SettingsPresenter instance, FileExplorerModel explorerState) {
        instance.explorerState = explorerState;
    }

    public static void injectSourceManager(SettingsPresenter instance, FileBrowsingInteractor sourceManager) {
        instance.sourceManager = sourceManager;
    }
}
