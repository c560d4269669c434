/*
 * Dagger members injector that keeps the AnalyticsHelper given to its constructor and, on
 * injectMembers, writes it into the fragment's package-visible analyticsTracker field through the
 * static injectAnalytics helper.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import app.analytics.AnalyticsHelper;

import dagger.MembersInjector;

/**
 * Injects the analytics helper into {@link ImageViewerFragment}.
 */
public final class AnalyticsInjector implements MembersInjector<ImageViewerFragment> {
  @Override
  public void injectMembers(ImageViewerFragment instance) {
    injectAnalytics(instance, analytics);
  }

  private final AnalyticsHelper analytics;

  public AnalyticsInjector(AnalyticsHelper analytics) {
    this.analytics = analytics;
  }

  public static void injectAnalytics(ImageViewerFragment instance, AnalyticsHelper analytics) {
    instance.analyticsTracker = analytics;
  }
}
