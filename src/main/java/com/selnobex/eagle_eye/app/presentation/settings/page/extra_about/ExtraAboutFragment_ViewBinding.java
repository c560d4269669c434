package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.odonata.app.R;

import n1.c_2;

public class ExtraAboutFragment_ViewBinding implements Unbinder {
  private ExtraAboutFragment target;

  public ExtraAboutFragment_ViewBinding(ExtraAboutFragment target, View source) {
    this.target = target;

    target.clientIdView = c_2.d(source, R.id.info_extra_client_id, "field 'clientIdView'", InfoFieldWidget.class);
    target.infoContainer = c_2.d(source, R.id.about_extra_info_container, "field 'infoContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ExtraAboutFragment target = this.target;
    // Unbinding is allowed only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding views after unbind.
    target.clientIdView = null;
    target.infoContainer = null;
  }
}
