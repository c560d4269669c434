/*
 * Lifts pages at or right of the current position by a fixed Z elevation and keeps them in place,
 * so they slide over the page leaving to the left, which moves at half speed.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ElevationPageTransformer implements ViewPager.PageTransformer {

    private int elevation;

    public ElevationPageTransformer(int elevation) {
        this.elevation = elevation;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position >= 0f) {
            page.setTranslationZ(elevation);
            page.setTranslationX(0);
        } else if (position < 0f) {
            page.setTranslationZ(0);
            // Offsets half of the ViewPager's own shift. Width 1000 at position -0.5 gives -(500)
            // * -0.5 = 250 px to the right; the halving is integer division, so width 1001 also
            // gives 500.
            page.setTranslationX(-page.getWidth() / 2 * position);
        }
    }
}
