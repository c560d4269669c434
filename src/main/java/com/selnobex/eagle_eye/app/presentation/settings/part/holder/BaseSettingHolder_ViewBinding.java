/*
 * Fills the four common row fields of BaseSettingHolder from source by id and sets them to null
 * again in unbind. Subclass bindings call this constructor first and this unbind last.
 */
package com.selnobex.eagle_eye.app.presentation.settings.part.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class BaseSettingHolder_ViewBinding implements Unbinder {
  private BaseSettingHolder target;

  public BaseSettingHolder_ViewBinding(BaseSettingHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.settings_item_icon, "field 'iconView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.settings_item_text, "field 'textView'", TextView.class);
    target.subtextView = Utils.findRequiredViewAsType(source, R.id.settings_item_subtext, "field 'subtextView'", TextView.class);
    // Bound as a plain View with no type check, unlike the three fields above.
    target.foregroundView = Utils.findRequiredView(source, R.id.settings_foreground, "field 'foregroundView'");
  }

  @Override
  public void unbind() {
    BaseSettingHolder target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
    target.subtextView = null;
    target.foregroundView = null;
  }
}
