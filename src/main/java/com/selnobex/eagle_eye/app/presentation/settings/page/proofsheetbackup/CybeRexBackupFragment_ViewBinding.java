/*
 * Wires two views, the local title and the local check, so that each calls target.onLocalClicked()
 * through the listener given to setOnClickListener. The constructor finds both views in source and
 * keeps them in fields. unbind() then uses those fields to remove the listeners and drops every
 * reference.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public final class CybeRexBackupFragment_ViewBinding implements Unbinder {
  private CybeRexBackupFragment target;

  private View localTitleView;

  private View localCheckView;

  public CybeRexBackupFragment_ViewBinding(final CybeRexBackupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cybeRexBackupLocalTitle, "method 'onLocalClicked'");
    localTitleView = view;
    view.setOnClickListener(new n1.b_2() {
      @Override
      public void b(View clicked) {
        target.onLocalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cybeRexBackupLocalCheck, "method 'onLocalClicked'");
    localCheckView = view;
    view.setOnClickListener(new n1.b_2() {
      @Override
      public void b(View clicked) {
        target.onLocalClicked();
      }
    });
  }

  /**
   * A second call throws, because target is already null. Setting the listeners to null stops the
   * views from pointing back at the fragment.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    localTitleView.setOnClickListener(null);
    localTitleView = null;
    localCheckView.setOnClickListener(null);
    localCheckView = null;
  }
}
