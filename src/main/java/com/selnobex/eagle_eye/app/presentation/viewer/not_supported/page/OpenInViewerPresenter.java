/*
 * Presenter for the open-in page that holds the item it was built with. o() calls the parent and
 * then shows the not-supported text with the item's file name. openIn passes the item to
 * openInInteractor.publishItem, and setUpView injects through the not-supported viewer component.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.NotSupportedFileComponent;
import app.fenbelor.OperationEventPublisher;
import app.presenter.BasePresenter;

public class OpenInViewerPresenter extends BasePresenter<OpenInView> {

    private final ExplorerItem item;
    OperationEventPublisher openInInteractor;

    OpenInViewerPresenter(ExplorerItem item) {
        this.item = item;
    }

    void openIn() {
        openInInteractor.publishItem(item);
    }

    @Override
    protected void o() {
        super.o();
        l().showNotSupportedText(item.getFileEntity().getName());
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.NotSupportedViewerKey.INSTANCE)
                .injectNotSupportedPage(this);
    }
}
