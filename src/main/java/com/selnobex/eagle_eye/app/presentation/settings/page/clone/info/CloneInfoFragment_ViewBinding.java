/*
 * Connects CloneInfoFragment to its inflated view. The constructor looks up the TextView by id and
 * reads the dark-mode boolean resource, and unbind clears the view reference.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class CloneInfoFragment_ViewBinding implements Unbinder {
  private CloneInfoFragment target;

  public CloneInfoFragment_ViewBinding(CloneInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.thirdLineTextView = Utils.findRequiredViewAsType(source, R.id.backup_description_line_four, "field 'thirdLineTextView'", TextView.class);
    Context context = source.getContext();
    target.darkModeEnabled = context.getResources().getBoolean(R.bool.dark_mode);
  }

  @Override
  public void unbind() {
    CloneInfoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thirdLineTextView = null;
  }
}
