/*
 * Fills InfoActivity's bound view and resource: the constructor finds info_fragment_container in
 * source, and findRequiredView fails if it is missing; it also reads info_translucent_status from
 * source's resources. unbind clears only fragmentContainer and the target, so translucentStatus
 * keeps its value, and a second unbind throws.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredView(source, R.id.info_fragment_container, "field 'fragmentContainer'");

    Context context = source.getContext();
    target.translucentStatus = context.getResources().getBoolean(R.bool.info_translucent_status);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
