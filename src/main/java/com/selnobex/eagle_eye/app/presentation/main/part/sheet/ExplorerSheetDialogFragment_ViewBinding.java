/*
 * Binds the sheet fragment's views from its inflated layout and clears them again on unbind. The
 * constructor looks up each required view in the source layout and stores it in the matching
 * fragment field, failing if any id is absent. The make-for-offline view also gets a click
 * listener that calls onMakeForOfflineClick and is kept in its own field so unbind can remove that
 * listener. unbind nulls all bound fields and may run only once per binding.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.BottomSheetItemWidget;
import com.selnobex.odonata.app.R;

import binding.ClickListener;
import butterknife.internal.Utils;

public class ExplorerSheetDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private ExplorerSheetDialogFragment target;

  /**
   * Kept separately so unbind can detach the click listener after the fragment field has been
   * nulled.
   */
  private View makeForOfflineView;

  public ExplorerSheetDialogFragment_ViewBinding(final ExplorerSheetDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredView variants throw when the id is missing from the layout, so every id here
    // must exist in fragment_bottom_sheet.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_thumbnail, "field 'thumbnail'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_title, "field 'titleView'", TextView.class);
    target.headerLayout = Utils.findRequiredView(source, R.id.bottom_sheet_title_container, "field 'headerLayout'");
    target.titleDivider = Utils.findRequiredView(source, R.id.bottom_sheet_title_divider, "field 'titleDivider'");
    target.rotateLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_rotate, "field 'rotateLayout'", BottomSheetItemWidget.class);
    target.openInLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_open_in, "field 'openInLayout'", BottomSheetItemWidget.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_share, "field 'shareLayout'", BottomSheetItemWidget.class);
    target.socialMediaLayout = Utils.findRequiredViewAsType(source, R.id.bottom_social_media, "field 'socialMediaLayout'", BottomSheetItemWidget.class);
    target.copyLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_copy, "field 'copyLayout'", BottomSheetItemWidget.class);
    target.moveLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_move, "field 'moveLayout'", BottomSheetItemWidget.class);
    target.copyMoveDivider = Utils.findRequiredView(source, R.id.bottom_sheet_copy_divider, "field 'copyMoveDivider'");
    // The description names both the field and the click method, since one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.bottom_sheet_make_for_offline, "field 'makeForOfflineLayout' and method 'onMakeForOfflineClick'");
    target.makeForOfflineLayout = Utils.castView(view, R.id.bottom_sheet_make_for_offline, "field 'makeForOfflineLayout'", BottomSheetItemWidget.class);
    makeForOfflineView = view;
    // Tapping the make-for-offline item calls back into the fragment, which sends MAKE_FOR_OFFLINE
    // to the presenter.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onMakeForOfflineClick();
      }
    });
    target.cybeRexEditLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_proof_sheet_edit, "field 'cybeRexEditLayout'", BottomSheetItemWidget.class);
    target.renameLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_rename, "field 'renameLayout'", BottomSheetItemWidget.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_info, "field 'infoLayout'", BottomSheetItemWidget.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_delete, "field 'deleteLayout'", BottomSheetItemWidget.class);
    target.progressBar = Utils.findRequiredView(source, R.id.bottom_sheet_progress_container, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    ExplorerSheetDialogFragment target = this.target;
    // A second unbind throws rather than passing silently, so the fragment must unbind once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the views; fragment code that runs later sees null here.
    target.thumbnail = null;
    target.titleView = null;
    target.headerLayout = null;
    target.titleDivider = null;
    target.rotateLayout = null;
    target.openInLayout = null;
    target.shareLayout = null;
    target.socialMediaLayout = null;
    target.copyLayout = null;
    target.moveLayout = null;
    target.copyMoveDivider = null;
    target.makeForOfflineLayout = null;
    target.cybeRexEditLayout = null;
    target.renameLayout = null;
    target.infoLayout = null;
    target.deleteLayout = null;
    target.progressBar = null;

    // Removing the listener stops the released view from holding a reference back to the fragment.
    makeForOfflineView.setOnClickListener(null);
    makeForOfflineView = null;
  }
}
