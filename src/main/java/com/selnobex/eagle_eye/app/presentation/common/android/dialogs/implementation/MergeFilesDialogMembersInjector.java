/*
 * Static helpers assign the analytics helper and the FileNameConflictsManager into
 * MergeFilesDialog's package-private fields, which its click handlers use.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import app.analytics.AnalyticsHelper;
import app.manager.FileNameConflictsManager;

import pk.a_2;

public final class MergeFilesDialogMembersInjector implements a_2<MergeFilesDialog> {
  public static void injectAnalytics(MergeFilesDialog instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }

  public static void injectPresenter(MergeFilesDialog instance,
      FileNameConflictsManager mergePresenter) {
    instance.mergePresenter = mergePresenter;
  }
}
