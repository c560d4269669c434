/*
 * Binds the icon, eject and name views of a MenuItemHolder using optional lookups. Any of them
 * stays null when the inflated layout lacks that id, which is why MenuItemHolder.bind returns
 * early and setEjectClickListener checks for null. unbind() clears all three fields and refuses a
 * second call.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class MenuAdapter$MenuItemHolder_ViewBinding implements Unbinder {
  private MenuAdapter.MenuItemHolder target;

  public MenuAdapter$MenuItemHolder_ViewBinding(MenuAdapter.MenuItemHolder target, View view) {
    this.target = target;

    target.icon = Utils.findOptionalViewAsType(view, R.id.side_menu_item_icon, "field 'icon'", ImageView.class);
    target.eject = Utils.findOptionalViewAsType(view, R.id.side_menu_item_eject, "field 'eject'", ImageView.class);
    target.name = Utils.findOptionalViewAsType(view, R.id.side_menu_item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.MenuItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.eject = null;
    target.name = null;
  }
}
