/*
 * Sets the given view to GONE in both callbacks, e (which receives a p_2) and g (which receives
 * the loaded resource), and returns false from each.
 */
package app.lifecycle2;

import android.view.View;

import com.bumptech.glide.load.DataSource;

import g2.p_2;
import x2.f_2;
import y2.h_2;

public class HideViewOnLoadListener<R> implements f_2<R> {

    private final View view;

    public HideViewOnLoadListener(View view) {
        this.view = view;
    }

    @Override
    public boolean e(p_2 e, Object model, h_2<R> target, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean g(R resource, Object model, h_2<R> target, DataSource dataSource, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        return false;
    }
}
