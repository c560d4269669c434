/*
 * Turns the dialog's button choices into a call to the stored callback plus an analytics event.
 * confirm passes the reduce flag to the callback and then logs the confirm event. cancel only logs
 * the cancel event. setUpView injects this presenter through the sharing component.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;

import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.di2.Injector;
import app.presenter.BasePresenter;
import app.util.CallUtils;
import moxy.MvpView;
import rx.functions.Action1;

public class SocialFileReducePresenter extends BasePresenter<MvpView> {
    private final Action1<Boolean> confirmCallback;

    public SocialFileReducePresenter(Action1<Boolean> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    private static void emitConfirm(boolean reduceSize, Action1 callback) throws Exception {
        callback.call(reduceSize);
    }

    void cancel() {
        analyticsTracker.logEvent(AnalyticsEvent.SOCIAL_MEDIA_REDUCE_CANCEL);
    }

    void confirm(boolean reduceSize) {
        // The callback runs before the confirm event is logged.
        CallUtils.ifPresent(confirmCallback, callback -> emitConfirm(reduceSize, callback));

        analyticsTracker.logEvent(AnalyticsEvent.SOCIAL_MEDIA_REDUCE_CONFIRM);
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SharingKey.INSTANCE).injectReduceDialogModule(this);
    }
}
