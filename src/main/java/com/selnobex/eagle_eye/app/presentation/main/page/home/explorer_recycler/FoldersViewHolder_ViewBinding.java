/*
 * Looks up each view of a folder row by id and stores it in the matching FoldersViewHolder field;
 * unbind sets them all back to null. findRequiredView and findRequiredViewAsType throw when a
 * required view is missing, and the typed lookups also check the view's class, so both folder row
 * layouts must contain every id used here.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class FoldersViewHolder_ViewBinding implements Unbinder {
  private FoldersViewHolder target;

  public FoldersViewHolder_ViewBinding(FoldersViewHolder target, View source) {
    this.target = target;

    // Any id missing from the inflated layout stops construction with an exception naming the
    // field.
    target.preview = Utils.findRequiredView(source, R.id.folder_preview_icon, "field 'preview'");
    target.usedIcon = Utils.findRequiredViewAsType(source, R.id.folder_used_icon, "field 'usedIcon'", ImageView.class);
    target.selectedBackground = Utils.findRequiredView(source, R.id.folder_preview_selected_background, "field 'selectedBackground'");
    target.folderName = Utils.findRequiredViewAsType(source, R.id.folder_preview_name, "field 'folderName'", TextView.class);
    target.folderDate = Utils.findRequiredViewAsType(source, R.id.folder_preview_date, "field 'folderDate'", TextView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.folder_preview_container, "field 'containerView'", ViewGroup.class);
    target.uncheckedImage = Utils.findRequiredView(source, R.id.folder_unchecked, "field 'uncheckedImage'");
    target.checkedImage = Utils.findRequiredView(source, R.id.folder_checked, "field 'checkedImage'");
    target.moreIcon = Utils.findRequiredView(source, R.id.folder_preview_more, "field 'moreIcon'");
  }

  @Override
  public void unbind() {
    FoldersViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.usedIcon = null;
    target.selectedBackground = null;
    target.folderName = null;
    target.folderDate = null;
    target.containerView = null;
    target.uncheckedImage = null;
    target.checkedImage = null;
    target.moreIcon = null;
  }
}
