/*
 * Static setters that hand dependencies to a BasePresenter after it is constructed: one sets the
 * analytics tracker, the other replaces the request helper.
 */
package app.presenter;

import app.device.RequestManager;

import app.analytics.AnalyticsHelper;

import moxy.MvpView;
import pk.a_2;


public final class BasePresenterInjector<View extends MvpView> implements a_2<BasePresenter<View>> {
    /**
     * Writes the one helper into all five alias fields, so every name keeps pointing at the same
     * object.
     */
    public static <View extends MvpView> void injectLifecycleHelper(BasePresenter<View> instance, PresenterRequests lifecycleHelper) {
        instance.lifecycleHelper = lifecycleHelper;
        instance.subscriptions = lifecycleHelper;
        instance.rxHelper = lifecycleHelper;
        instance.disposables = lifecycleHelper;
        instance.requestManager = lifecycleHelper;
    }

    public static <View extends MvpView> void injectAnalyticsTracker(BasePresenter<View> instance, AnalyticsHelper analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
