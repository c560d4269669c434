/*
 * Computes the width limit once, in the constructor, from display metrics and the theme's action
 * bar size. onMeasure then imposes it by rewriting the width spec to an exact size.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose measured width is capped at 320dp or at the screen width
 * minus the action bar size, whichever is smaller.
 */
public class NavigationViewBoundaryLayout extends RelativeLayout {

    /**
     * Overwritten by computeMaxWidth before the first measure.
     */
    private int maxWidth = 32767;

    public NavigationViewBoundaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeMaxWidth(context);
    }

    private void computeMaxWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidthDp = 320;  // maximum value for side-sheet panel is 320dp.
        int maxWidthPx = (int) (maxWidthDp * metrics.density + 0.5f);

        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        float actionBarHeight = tv.getDimension(metrics);
        // Example at density 2 on a 720 px screen with a 112 px action bar: 320dp gives 640 px and
        // 720 - 112 gives 608, so the limit is 608.
        maxWidth = Math.min(maxWidthPx, (int) (metrics.widthPixels - actionBarHeight + 0.5f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With that limit, AT_MOST 1000 becomes EXACTLY 608 and UNSPECIFIED becomes EXACTLY 608.
        // An EXACTLY spec from the parent passes through unchanged.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth), MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
