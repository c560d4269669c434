/*
 * Static setters that assign HintPresenter's package-private hint controller and hint tracker
 * fields after construction, which is why this class sits in the same package.
 */
package app.presenter;

import app.fenbelor.HintController;

import alerts.HuaweiBatteryAlertsDelegate;

import app.view.BaseView;
import view.HintListener;

public final class HintPresenterInjector<T extends BaseView & HintListener> implements pk.a_2<HintPresenter<T>> {
    public static <T extends BaseView & HintListener> void injectHintSource(HintPresenter<T> instance, HintController hintSource) {
        instance.hintSource = hintSource;
    }

    public static <T extends BaseView & HintListener> void injectHintTracker(HintPresenter<T> instance, HuaweiBatteryAlertsDelegate hintTracker) {
        instance.hintTracker = hintTracker;
    }
}
