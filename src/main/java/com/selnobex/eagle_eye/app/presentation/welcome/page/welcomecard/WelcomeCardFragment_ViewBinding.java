/*
 * Binds WelcomeCardFragment's views where every view is optional, because the two layouts may not
 * share them. Missing views leave the fragment fields and click holders null. unbind clears the
 * fields, detaches any listeners that were set, and works only once per instance.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

public class WelcomeCardFragment_ViewBinding implements Unbinder {
  private WelcomeCardFragment target;

  private View moreClickView;

  private View nextClickView;

  public WelcomeCardFragment_ViewBinding(final WelcomeCardFragment target, View source) {
    this.target = target;

    View view;
    // findViewById returns null for an absent id, so no error is raised and the listener below is
    // skipped.
    view = source.findViewById(R.id.welcome_card_more);
    target.moreView = Utils.castView(view, R.id.welcome_card_more, "field 'moreView'", TextView.class);
    if (view != null) {
      moreClickView = view;
      view.setOnClickListener(new n1.b_2() {
        @Override
        public void b(View p) {
          target.onMoreClicked();
        }
      });
    }
    target.pageIndicatorWidget = Utils.findOptionalViewAsType(source, R.id.welcome_card_indicators, "field 'pageIndicatorWidget'", PageIndicatorWidget.class);
    // The next button has no field on the fragment; only its click holder is kept, and only if the
    // view exists.
    view = source.findViewById(R.id.welcome_card_next);
    if (view != null) {
      nextClickView = view;
      view.setOnClickListener(new n1.b_2() {
        @Override
        public void b(View p) {
          target.onNextClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    WelcomeCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.moreView = null;
    target.pageIndicatorWidget = null;

    // Each null check matches the conditional attach in the constructor.
    if (moreClickView != null) {
      moreClickView.setOnClickListener(null);
      moreClickView = null;
    }
    if (nextClickView != null) {
      nextClickView.setOnClickListener(null);
      nextClickView = null;
    }
  }
}
