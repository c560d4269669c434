/*
 * Tells the presenter framework how to create NotificationsPresenter for NotificationsFragment and
 * where to put it. getPresenterFields returns a single binding. providePresenter supplies a new
 * instance when one is needed, and bind writes the resulting presenter into the fragment's
 * package-visible field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds presenters to {@link NotificationsFragment}.
 */

public class NotificationsPresenterBinder extends PresenterBinder<NotificationsFragment>
{
    @Override
    public List<PresenterField<? super NotificationsFragment>> getPresenterFields()
    {
        List<PresenterField<? super NotificationsFragment>> result = new ArrayList<>(1);
        result.add( new PresenterBinding() );
        return result;
    }


    public class PresenterBinding extends PresenterField<NotificationsFragment>
    {
        public PresenterBinding()
        {
            // Names the fragment field "presenter", with a null tag and NotificationsPresenter as
            // the presenter type.
            super("presenter", null, NotificationsPresenter.class);
        }


        @Override
        public void bind(NotificationsFragment view, MvpPresenter presenter)
        {
            // The cast holds because providePresenter here only creates NotificationsPresenter.
            view.presenter = (NotificationsPresenter)presenter;
        }


        @Override
        public MvpPresenter<?> providePresenter(NotificationsFragment view)
        {
            return new NotificationsPresenter();
        }
    }

}
