/*
 * Binds FileActionsPanel's layout to its fields and click handlers. The constructor looks up each
 * required view by id, assigns it to the panel, keeps a separate reference to each clickable view,
 * and installs a listener that forwards to the matching panel method. unbind reverses this: it
 * nulls the panel's fields and detaches every listener it installed, and it can succeed only once.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.selnobex.odonata.app.R;

import binding.ClickListener;
import butterknife.internal.Utils;

public class FileActionsPanel_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the bindings as already released.
   */
  private FileActionsPanel target;

  private View moveClickTarget;

  private View copyClickTarget;

  private View shareClickTarget;

  private View moreClickTarget;

  private View deleteClickTarget;

  public FileActionsPanel_ViewBinding(final FileActionsPanel target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type; the quoted
    // string names the field in that error message.
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.file_actions_card, "field 'cardViewContainer'", CardView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.file_actions_root, "field 'rootContainer'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.file_actions_title, "field 'titleView'", TextView.class);
    // This is a plain View lookup with no cast, because the move field is typed as View; the same
    // pattern repeats for copy, share, more and delete.
    view = Utils.findRequiredView(source, R.id.file_actions_panel_move, "field 'moveView' and method 'onMoveClicked'");
    target.moveView = view;
    moveClickTarget = view;
    // Forwards to the panel's handler; the clicked view passed in is not read.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickReceptor) {
        target.onMoveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_actions_panel_copy, "field 'copyView' and method 'onCopyClicked'");
    target.copyView = view;
    copyClickTarget = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickReceptor) {
        target.onCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_actions_panel_share, "field 'shareView' and method 'onShareClicked'");
    target.shareView = view;
    shareClickTarget = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickReceptor) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_actions_panel_more, "field 'moreView' and method 'onMoreClicked'");
    target.moreView = view;
    moreClickTarget = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickReceptor) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_actions_panel_delete, "field 'deleteView' and method 'onDeleteClicked'");
    target.deleteView = view;
    deleteClickTarget = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickReceptor) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FileActionsPanel target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the panel must not touch these view fields.
    target.cardViewContainer = null;
    target.rootContainer = null;
    target.titleView = null;
    target.moveView = null;
    target.copyView = null;
    target.shareView = null;
    target.moreView = null;
    target.deleteView = null;

    // The saved click targets are used here because the panel fields that point at the same views
    // were nulled above.
    moveClickTarget.setOnClickListener(null);
    moveClickTarget = null;
    copyClickTarget.setOnClickListener(null);
    copyClickTarget = null;
    shareClickTarget.setOnClickListener(null);
    shareClickTarget = null;
    moreClickTarget.setOnClickListener(null);
    moreClickTarget = null;
    deleteClickTarget.setOnClickListener(null);
    deleteClickTarget = null;
  }
}
