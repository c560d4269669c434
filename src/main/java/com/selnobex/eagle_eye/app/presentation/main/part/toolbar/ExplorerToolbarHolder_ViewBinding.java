/*
 * Binds the breadcrumb view and its pixel height onto the holder after the base bindings, and
 * clears the view on unbind.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import android.view.View;

import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder_ViewBinding;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.BreadCrumbsView;
import com.selnobex.odonata.app.R;

public class ExplorerToolbarHolder_ViewBinding extends BaseToolbarHolder_ViewBinding {
  private ExplorerToolbarHolder holder;

  public ExplorerToolbarHolder_ViewBinding(ExplorerToolbarHolder holder, View source) {
    super(holder, source);
    this.holder = holder;
    // This lookup fails if the id is missing or the view has another type.
    holder.breadCrumbsView = Utils.findRequiredViewAsType(source, R.id.toolbar_bread_crumbs, "field 'breadCrumbsView'", BreadCrumbsView.class);
    holder.breadCrumbsHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.bread_crumbs_height);
  }

  @Override
  public void unbind() {
    ExplorerToolbarHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is cleared before super.unbind, so a second unbind hits the IllegalStateException
    // above; breadCrumbsHeight keeps its value.
    this.holder = null;
    holder.breadCrumbsView = null;
    super.unbind();
  }
}
