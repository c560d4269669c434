/*
 * Presenter for a file that has no built-in viewer, extending FileActionsPresenter with the item
 * it was constructed with. setUpView injects its dependencies through the not-supported viewer
 * component, and the o() override calls the parent before showing the unsupported file. Each
 * context-menu action logs its own analytics event and then moves, copies, saves or shows
 * properties for that same initial file.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.Collections;

import app.di2.Injector;

import app.injection.InjectorKey;
import app.injection.NotSupportedFileComponent;

import viewer.FileActionsPresenter;
import viewer.ViewerMenuAction;

public class NotSupportedPresenter extends FileActionsPresenter<NotSupportedView> {

    public NotSupportedPresenter(ExplorerItem file) {
        super(file);
    }

    private void saveItem() {
        saveFile(getInitialFile());
    }

    void openItem() {
        super.checkFileExists(getInitialFile());
    }

    /**
     * Each case tracks its analytics event before it acts. Action values that have no case do
     * nothing.
     */
    void onContextMenuAction(ViewerMenuAction action) {
        switch (action) {
            case MOVE:
                analyticsTracker.trackEvent(AnalyticsEvent.NOT_SUPPORTED_FILE_CONTEXT_MENU_MOVE);
                moveFile(getInitialFile());
                break;
            case COPY:
                analyticsTracker.trackEvent(AnalyticsEvent.NOT_SUPPORTED_FILE_CONTEXT_MENU_COPY);
                copyFile(getInitialFile());
                break;
            case SAVE:
                analyticsTracker.trackEvent(AnalyticsEvent.NOT_SUPPORTED_FILE_CONTEXT_MENU_SAVE);
                // SAVE first calls selectExplorerItems with a one-element list holding only the
                // offline directory item. saveItem and noOp are passed as its two callbacks.
                selectExplorerItems(
                        Collections.singletonList(localDeviceStateModel.getOfflineDirectoryExplorerItem()),
                        this::saveItem,
                        NotSupportedPresenter::noOp
                );
                break;
            case INFO:
                analyticsTracker.trackEvent(AnalyticsEvent.NOT_SUPPORTED_FILE_CONTEXT_MENU_INFO);
                l().showProperties(getInitialFile());
                break;
        }
    }

    /**
     * Does nothing. It is passed as the last callback to selectExplorerItems in the SAVE case.
     */
    private static void noOp() {
    }

    @Override
    protected void o() {
        super.o();
        l().showUnsupportedFile(getInitialFile());
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.NotSupportedViewerKey.INSTANCE)
                .injectNotSupportedModule(this);
    }
}
