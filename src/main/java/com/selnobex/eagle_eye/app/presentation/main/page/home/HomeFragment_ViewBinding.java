package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.EmptyRecyclerView;
import com.selnobex.odonata.app.R;

import n1.c_2;

/**
 * Binds HomeFragment's views and resource values from the given root view. unbind releases only
 * the view references.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.explorerRecycler = c_2.d(source, R.id.home_explorer_recycler, "field 'explorerRecycler'", EmptyRecyclerView.class);
        target.swipeRefreshLayout = c_2.d(source, R.id.home_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = c_2.c(source, R.id.home_explorer_empty, "field 'emptyView'");
        target.emptyImageView = c_2.d(source, R.id.explorer_empty_image, "field 'emptyImageView'", ImageView.class);
        target.emptyTitleView = c_2.d(source, R.id.explorer_empty_title, "field 'emptyTitleView'", TextView.class);
        target.emptySubTitleView = c_2.d(source, R.id.explorer_empty_subtitle, "field 'emptySubTitleView'", TextView.class);

        // The color, dimensions and span count are read once here and are not reset by unbind.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.itemDeleteBackground = ContextCompat.getColor(context, R.color.red);
        target.itemGridSize = res.getDimension(R.dimen.explorer_item_grid_size);
        target.folderGridSize = res.getDimension(R.dimen.explorer_folder_grid_size);
        target.listSpanCount = res.getInteger(R.integer.explorer_list_span_count);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so a repeated call fails at the check above.
        this.target = null;

        target.explorerRecycler = null;
        target.swipeRefreshLayout = null;
        target.emptyView = null;
        target.emptyImageView = null;
        target.emptyTitleView = null;
        target.emptySubTitleView = null;
    }
}
