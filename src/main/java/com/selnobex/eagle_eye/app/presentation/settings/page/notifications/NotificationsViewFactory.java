package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import moxy.viewstate.MvpViewState;

/**
 * Provides the view state for the notifications screen.
 */
public class NotificationsViewFactory extends PresenterFactory
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        // Each call returns a new proxy with no recorded commands.
        return new NotificationsViewProxy();
    }
}
