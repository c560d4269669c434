/*
 * Assigns the fragment's seven view fields from the given root view when constructed, and nulls
 * all of them in unbind. The fragment must not touch these fields after unbind.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class CopiesFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value here marks the binding as already unbound.
   */
  private CopiesFragment target;

  public CopiesFragment_ViewBinding(CopiesFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing. A layout
    // that lacks one of these ids therefore fails at bind time rather than later.
    target.incrementalSwitch = Utils.findRequiredViewAsType(source, R.id.copies_incremental_switch, "field 'incrementalSwitch'", SwitchCompat.class);
    target.askFullSwitch = Utils.findRequiredViewAsType(source, R.id.copies_ask_full_switch, "field 'askFullSwitch'", SwitchCompat.class);
    target.askFullContainer = Utils.findRequiredViewAsType(source, R.id.copies_ask_full_container, "field 'askFullContainer'", ViewGroup.class);
    target.optimizeSwitch = Utils.findRequiredViewAsType(source, R.id.copies_optimize_switch, "field 'optimizeSwitch'", SwitchCompat.class);
    target.verificationSwitch = Utils.findRequiredViewAsType(source, R.id.copies_verification_switch, "field 'verificationSwitch'", SwitchCompat.class);
    target.backupLogsSwitch = Utils.findRequiredViewAsType(source, R.id.copies_backup_logs_switch, "field 'backupLogsSwitch'", SwitchCompat.class);
    // Untyped lookup, because the field is a plain View and needs no cast.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    CopiesFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incrementalSwitch = null;
    target.askFullSwitch = null;
    target.askFullContainer = null;
    target.optimizeSwitch = null;
    target.verificationSwitch = null;
    target.backupLogsSwitch = null;
    target.progressBar = null;
  }
}
