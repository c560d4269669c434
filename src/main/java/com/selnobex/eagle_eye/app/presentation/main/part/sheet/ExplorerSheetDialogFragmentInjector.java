/*
 * Sets the analytics field of an ExplorerSheetDialogFragment to the given AnalyticsHelper,
 * overwriting whatever value it held before.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import app.analytics.AnalyticsHelper;

public final class ExplorerSheetDialogFragmentInjector implements pk.a_2<ExplorerSheetDialogFragment> {
    public static void injectFragmentDependency(ExplorerSheetDialogFragment explorerSheetDialogFragment, AnalyticsHelper analyticsHelper) {
        explorerSheetDialogFragment.analytics = analyticsHelper;
    }
}
