/*
 * Binds WelcomeRootFragment's view fields from its inflated view: the constructor looks up the
 * required ViewPager by id and reads the page elevation in pixels, and unbind clears the pager
 * reference.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class WelcomeRootFragment_ViewBinding implements Unbinder {
    private WelcomeRootFragment target;

    public WelcomeRootFragment_ViewBinding(WelcomeRootFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.welcome_view_pager, "field 'viewPager'", ViewPager.class);
        target.pageElevation = source.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_page_elevation);
    }

    @Override
    public void unbind() {
        WelcomeRootFragment target = this.target;
        // A second unbind throws because target is cleared on the first; pageElevation is a plain
        // int and is left unchanged.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
