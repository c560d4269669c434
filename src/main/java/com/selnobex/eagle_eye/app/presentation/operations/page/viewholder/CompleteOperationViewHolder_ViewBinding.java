/*
 * Binds the four views of a completed-operation row into a CompleteOperationViewHolder and clears
 * them again. The constructor looks each view up by id inside the source view and casts it to the
 * field's type. unbind nulls those fields and works only once: a second call throws
 * IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public final class CompleteOperationViewHolder_ViewBinding implements Unbinder {
  private CompleteOperationViewHolder target;

  public CompleteOperationViewHolder_ViewBinding(CompleteOperationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws in the constructor if the row layout lacks the id or the view
    // has another type, so a layout change fails at bind time.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.operation_complete_icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.operation_complete_text, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.operation_complete_subtext, "field 'subtitleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.operation_complete_date, "field 'dateView'", TextView.class);
  }

  @Override
  public void unbind() {
    CompleteOperationViewHolder target = this.target;
    // The target field is the bound flag: it becomes null on the first unbind, so any later call
    // ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.dateView = null;
  }
}
