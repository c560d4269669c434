/*
 * Binds the operations header's single title TextView into an OperationsHeaderViewHolder and
 * clears it on unbind. unbind may run only once.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public final class OperationsHeaderViewHolder_ViewBinding implements Unbinder {
  private OperationsHeaderViewHolder target;

  public OperationsHeaderViewHolder_ViewBinding(OperationsHeaderViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.operations_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    OperationsHeaderViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
