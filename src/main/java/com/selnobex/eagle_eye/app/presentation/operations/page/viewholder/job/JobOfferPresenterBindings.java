/*
 * Tells Moxy that JobOfferViewHolder has one presenter field, "presenter", of type
 * JobOfferPresenter. providePresenter asks the holder to build the presenter from its current
 * state. bind stores the instance Moxy hands back into the holder's field.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class JobOfferPresenterBindings extends PresenterBinder<JobOfferViewHolder> {

  @Override
  public List<PresenterField<? super JobOfferViewHolder>> getPresenterFields() {
    List<PresenterField<? super JobOfferViewHolder>> result = new ArrayList<>(1);
    result.add(new JobOfferPresenterBinding());
    return result;
  }

  public class JobOfferPresenterBinding extends PresenterField<JobOfferViewHolder> {
    public JobOfferPresenterBinding() {
      super("presenter", null, JobOfferPresenter.class);
    }

    @Override
    public void bind(JobOfferViewHolder target, MvpPresenter presenter) {
      target.presenter = (JobOfferPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(JobOfferViewHolder target) {
      // createPresenter reads the holder's state field, so that field must be set before the
      // presenter is requested.
      return target.createPresenter();
    }
  }
}
