/*
 * Finds TutorialFragment's six views in the given root, stores them in the fragment, and attaches
 * click listeners that call onSkipClick and onNextClick. The constructor does all the binding. The
 * two clickable views are also kept here so that unbind can detach their listeners. unbind then
 * clears the fragment's view fields and the listeners, and works only once per instance.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  private View skipClickView;

  private View nextClickView;

  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.tutorial_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.tutorial_message, "field 'messageView'", TextView.class);
    // One lookup serves as both the skipButton field and the click target; the description names
    // both for the error ButterKnife raises if the id is missing.
    view = Utils.findRequiredView(source, R.id.tutorial_skip, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = Utils.castView(view, R.id.tutorial_skip, "field 'skipButton'", TextView.class);
    skipClickView = view;
    view.setOnClickListener(new n1.b_2() {
      @Override
      public void b(View p) {
        target.onSkipClick();
      }
    });
    target.pageIndicatorWidget = Utils.findRequiredViewAsType(source, R.id.tutorial_page_indicator, "field 'pageIndicatorWidget'", PageIndicatorWidget.class);
    view = Utils.findRequiredView(source, R.id.tutorial_next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.tutorial_next, "field 'nextButton'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new n1.b_2() {
      @Override
      public void b(View p) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.messageView = null;
    target.skipButton = null;
    target.pageIndicatorWidget = null;
    target.nextButton = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment, so the views
    // no longer keep it reachable.
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
