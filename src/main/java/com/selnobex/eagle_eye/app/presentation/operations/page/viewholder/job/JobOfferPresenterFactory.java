/*
 * Supplies JobOfferViewMulticaster as the view state, so the presenter's calls to its view pass
 * through that multicaster.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import moxy.viewstate.MvpViewState;

public class JobOfferPresenterFactory extends PresenterFactory {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new JobOfferViewMulticaster();
  }
}
