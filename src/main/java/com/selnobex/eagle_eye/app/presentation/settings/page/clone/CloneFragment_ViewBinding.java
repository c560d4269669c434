/*
 * Looks up each bound view from the source view and assigns it to the fragment's fields. It wires
 * both getting-started text views to onGettingStartedClick. unbind nulls these fields and removes
 * both click listeners.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public class CloneFragment_ViewBinding implements Unbinder {
  private CloneFragment target;

  /**
   * The clickable views are kept here so that unbind can still reach them after the fragment's
   * fields are cleared.
   */
  private View gettingStartedClickView;

  private View emptyGettingStartedClickView;

  public CloneFragment_ViewBinding(final CloneFragment target, View source) {
    this.target = target;

    target.gettingStartedContainer = Utils.findRequiredViewAsType(source, R.id.clone_getting_started_container, "field 'gettingStartedContainer'", ViewGroup.class);
    View view;
    // findRequiredView throws when the id is absent from source; the description names the field
    // and the click method for that error.
    view = Utils.findRequiredView(source, R.id.clone_getting_started, "field 'gettingStartedView' and method 'onGettingStartedClick'");
    target.gettingStartedView = Utils.castView(view, R.id.clone_getting_started, "field 'gettingStartedView'", TextView.class);
    gettingStartedClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onGettingStartedClick();
      }
    });
    // The empty-state link gets the same click method, so getting started opens from either
    // container.
    view = Utils.findRequiredView(source, R.id.clone_empty_getting_started, "field 'emptyGettingStartedView' and method 'onGettingStartedClick'");
    target.emptyGettingStartedView = Utils.castView(view, R.id.clone_empty_getting_started, "field 'emptyGettingStartedView'", TextView.class);
    emptyGettingStartedClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onGettingStartedClick();
      }
    });
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.clone_history_container, "field 'historyContainer'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.backup_history_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.clone_empty_container, "field 'emptyContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CloneFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (null == target) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gettingStartedContainer = null;
    target.gettingStartedView = null;
    target.emptyGettingStartedView = null;
    target.historyContainer = null;
    target.recyclerView = null;
    target.emptyContainer = null;

    // These stored references are separate from the fragment's fields, so the listeners can still
    // be removed after those fields are nulled.
    gettingStartedClickView.setOnClickListener(null);
    gettingStartedClickView = null;
    emptyGettingStartedClickView.setOnClickListener(null);
    emptyGettingStartedClickView = null;
  }
}
