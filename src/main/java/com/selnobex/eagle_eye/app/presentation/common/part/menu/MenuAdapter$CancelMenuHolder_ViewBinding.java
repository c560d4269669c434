/*
 * Binds the cancel row's name TextView into a CancelMenuHolder and clears it on unbind. The
 * required lookup throws if the layout lacks the id, so CancelMenuHolder.bindMode can use name
 * without a null check.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class MenuAdapter$CancelMenuHolder_ViewBinding implements Unbinder {
  private MenuAdapter.CancelMenuHolder target;

  public MenuAdapter$CancelMenuHolder_ViewBinding(MenuAdapter.CancelMenuHolder target, View view) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(view, R.id.side_menu_item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.CancelMenuHolder target = this.target;
    // Nulling target first makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
