/*
 * Connects the fragment's annotated fields and its long-click handler to views in the inflated
 * layout, and undoes this on unbind. The constructor assigns rootView and deviceContainer and puts
 * a listener on the report row that calls sendReportLongClicked. reportView is kept so unbind can
 * remove that listener.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View reportView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredView(source, R.id.settings_fragment_container, "field 'rootView'");
    target.deviceContainer = Utils.findRequiredViewAsType(source, R.id.settings_second_block, "field 'deviceContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.settings_report, "method 'sendReportLongClicked'");
    reportView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.sendReportLongClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Unbinding works once: target is set to null, so a second call throws instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.deviceContainer = null;

    reportView.setOnLongClickListener(null);
    reportView = null;
  }
}
