/*
 * Fills the holder's cybeRexLayout field from source, checking the view type, and sets the field
 * to null again in unbind. A second call to unbind throws.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout;
import com.selnobex.odonata.app.R;

public final class WatermarkPlacementViewHolder_ViewBinding implements Unbinder {
  private WatermarkPlacementViewHolder target;

  public WatermarkPlacementViewHolder_ViewBinding(WatermarkPlacementViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or if the view found is not a CybeRexLayout.
    target.cybeRexLayout = Utils.findRequiredViewAsType(source, R.id.placement_proof_sheet_view, "field 'cybeRexLayout'", CybeRexLayout.class);
  }

  @Override
  public void unbind() {
    WatermarkPlacementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cybeRexLayout = null;
  }
}
