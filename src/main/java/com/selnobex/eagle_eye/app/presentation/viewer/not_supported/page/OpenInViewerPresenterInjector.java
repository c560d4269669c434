/*
 * Static helper that assigns the OperationEventPublisher used by openIn to the presenter's
 * package-visible openInInteractor field.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import app.fenbelor.OperationEventPublisher;

import pk.a_2;

public final class OpenInViewerPresenterInjector implements a_2<OpenInViewerPresenter> {

    public static void injectInteractor(OpenInViewerPresenter instance, OperationEventPublisher interactor) {
        instance.openInInteractor = interactor;
    }
}
