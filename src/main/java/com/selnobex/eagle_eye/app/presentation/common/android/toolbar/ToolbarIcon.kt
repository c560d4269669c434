package com.selnobex.eagle_eye.app.presentation.common.android.toolbar

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent

/**
 * Maps each toolbar navigation icon to its analytics event; BACK and CROSS both report
 * TOP_BAR_BACK.
 */
enum class ToolbarIcon(val analyticsEvent: AnalyticsEvent) {
    MENU(AnalyticsEvent.TOP_BAR_BURGER),
    BACK(AnalyticsEvent.TOP_BAR_BACK),
    CROSS(AnalyticsEvent.TOP_BAR_BACK)
}
