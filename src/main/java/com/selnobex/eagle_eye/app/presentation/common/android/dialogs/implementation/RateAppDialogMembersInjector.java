/*
 * Static helpers assign the analytics helper and the RateAppManager into RateAppDialog's
 * package-private fields, which its button handlers use.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import app.manager.RateAppManager;
import app.analytics.AnalyticsHelper;

import pk.a_2;

public final class RateAppDialogMembersInjector implements a_2<RateAppDialog> {
  public static void injectAnalytics(RateAppDialog instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }

  public static void injectPresenter(RateAppDialog instance, RateAppManager ratePresenter) {
    instance.ratePresenter = ratePresenter;
  }
}
