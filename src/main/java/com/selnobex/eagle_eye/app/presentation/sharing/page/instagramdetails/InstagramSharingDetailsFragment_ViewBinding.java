/*
 * Connects the details fragment to its layout and resources. The constructor finds the image grid
 * and the error list by id and reads the two grid dimensions in pixels. unbind clears the two view
 * references.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InstagramSharingDetailsFragment_ViewBinding implements Unbinder {
  private InstagramSharingDetailsFragment target;

  public InstagramSharingDetailsFragment_ViewBinding(InstagramSharingDetailsFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.instagram_sharing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.errorRecycler = Utils.findRequiredViewAsType(source, R.id.instagram_sharing_errors_recycler, "field 'errorRecycler'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension returns the size scaled to the device's display metrics, as a float.
    target.itemGridSize = res.getDimension(R.dimen.explorer_item_grid_size);
    target.folderGridSize = res.getDimension(R.dimen.explorer_folder_grid_size);
  }

  @Override
  public void unbind() {
    InstagramSharingDetailsFragment target = this.target;
    // Target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the float dimensions keep their values.
    target.recyclerView = null;
    target.errorRecycler = null;
  }
}
