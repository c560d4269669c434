/*
 * Presenter factory whose getViewState returns a new ImageViewerMultiView on every call.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import moxy.MvpView;
import app.registry.PresenterFactory;

import moxy.viewstate.MvpViewState;

public class ViewBinderFactory extends PresenterFactory {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ImageViewerMultiView();
  }
}
