/*
 * Binds HomeFragment's fields to views found in an inflated layout and to values read from
 * resources. The constructor fills every field in one pass. unbind clears only the view fields,
 * and it can run once per binding.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.EmptyRecyclerView;
import com.selnobex.odonata.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once with a message naming the field if the view is
        // missing or has the wrong type.
        target.explorerRecycler = Utils.findRequiredViewAsType(source, R.id.home_explorer_recycler, "field 'explorerRecycler'", EmptyRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.home_explorer_empty, "field 'emptyView'");
        target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.explorer_empty_image, "field 'emptyImageView'", ImageView.class);
        target.emptyTitleView = Utils.findRequiredViewAsType(source, R.id.explorer_empty_title, "field 'emptyTitleView'", TextView.class);
        target.emptySubTitleView = Utils.findRequiredViewAsType(source, R.id.explorer_empty_subtitle, "field 'emptySubTitleView'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The color, dimensions and span count are read once at bind time and are not refreshed
        // afterwards.
        target.itemDeleteBackground = ContextCompat.getColor(context, R.color.red);
        target.itemGridSize = res.getDimension(R.dimen.explorer_item_grid_size);
        target.folderGridSize = res.getDimension(R.dimen.explorer_folder_grid_size);
        target.listSpanCount = res.getInteger(R.integer.explorer_list_span_count);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The resource-derived values are left in place; only view references are released.
        target.explorerRecycler = null;
        target.swipeRefreshLayout = null;
        target.emptyView = null;
        target.emptyImageView = null;
        target.emptyTitleView = null;
        target.emptySubTitleView = null;
    }
}
