/*
 * Binds the two views that ExtraAboutFragment reads, looking each up by id in the source view and
 * casting it to its type, and clears them again on unbind. The quoted field names appear in
 * ButterKnife's error when a view is missing.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.odonata.app.R;

public class ExtraAboutFragment_ViewBinding implements Unbinder {
  private ExtraAboutFragment target;

  public ExtraAboutFragment_ViewBinding(ExtraAboutFragment target, View source) {
    this.target = target;

    target.clientIdView = Utils.findRequiredViewAsType(source, R.id.info_extra_client_id, "field 'clientIdView'", InfoFieldWidget.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.about_extra_info_container, "field 'infoContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ExtraAboutFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientIdView = null;
    target.infoContainer = null;
  }
}
