/*
 * Fades ViewPager pages by their distance from the current scroll position, measured from each
 * page's left edge instead of the position argument. A page a full content width or more away sits
 * at half opacity, and the centred page is fully opaque.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    private final ViewPager viewPager;

    public FadePageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Width a page can use: the pager's measured width minus its left and right padding.
     */
    private int getContentWidth() {
        return viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages fade toward half opacity as they move away from the centre
        float offsetScaled = (float)(page.getLeft() - viewPager.getPaddingLeft() - viewPager.getScrollX()) / getContentWidth();
        if (offsetScaled <= -1 || offsetScaled >= 1) {
            page.setAlpha(0.5F);
        } else if (offsetScaled == 0) {
            page.setAlpha(1);
        } else {
            // Example: an offset of 0.3 gives alpha 0.7, and an offset of -0.6 gives 0.4, which is
            // raised to the 0.5 floor.
            float alpha = 1 - Math.abs(offsetScaled);
            page.setAlpha(alpha < 0.5F ? 0.5F : alpha);
        }

    }

}
