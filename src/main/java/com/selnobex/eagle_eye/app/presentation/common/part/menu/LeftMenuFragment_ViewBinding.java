/*
 * Fills a LeftMenuFragment's view fields from its inflated layout and later clears them. The
 * constructor looks up each view by id with ButterKnife's required lookups, which throw if an id
 * is missing from the layout. It also copies a boolean resource into the fragment. unbind() nulls
 * the view fields and may run only once per binding object.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class LeftMenuFragment_ViewBinding implements Unbinder {
  private LeftMenuFragment target;

  public LeftMenuFragment_ViewBinding(LeftMenuFragment target, View view) {
    this.target = target;

    target.rootView = Utils.findRequiredView(view, R.id.side_menu_root, "field 'rootView'");
    target.recycler = Utils.findRequiredViewAsType(view, R.id.side_menu_recycler, "field 'recycler'", RecyclerView.class);
    target.header = Utils.findRequiredView(view, R.id.side_menu_header, "field 'header'");
    target.freeSpaceView = Utils.findRequiredViewAsType(view, R.id.side_menu_header_freespace, "field 'freeSpaceView'", TextView.class);
    target.batteryLevel = Utils.findRequiredViewAsType(view, R.id.side_menu_battery, "field 'batteryLevel'", TextView.class);
    target.headerHb = Utils.findRequiredView(view, R.id.side_menu_header_hb, "field 'headerHb'");
    target.headerNoHB = Utils.findRequiredView(view, R.id.side_menu_header_nohb, "field 'headerNoHB'");
    target.headerSelectDestination = Utils.findRequiredViewAsType(view, R.id.side_menu_header_select_destination, "field 'headerSelectDestination'", TextView.class);
    // This is a resource value, not a view. unbind() leaves this primitive field untouched.
    target.isTablet = view.getContext().getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  public void unbind() {
    LeftMenuFragment target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.recycler = null;
    target.header = null;
    target.freeSpaceView = null;
    target.batteryLevel = null;
    target.headerHb = null;
    target.headerNoHB = null;
    target.headerSelectDestination = null;
  }
}
