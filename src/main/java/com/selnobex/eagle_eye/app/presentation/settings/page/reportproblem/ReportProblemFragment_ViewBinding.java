/*
 * Connects ReportProblemFragment to its layout. The constructor finds both buttons in source and
 * stores the send-logs button in the fragment's sendLogsButton field. It gives each button a b_2
 * listener whose b override calls the matching click method, and unbind undoes each step.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public class ReportProblemFragment_ViewBinding implements Unbinder {
  private ReportProblemFragment target;

  private View sendLogsButtonView;

  private View supportButtonView;

  public ReportProblemFragment_ViewBinding(final ReportProblemFragment target, View source) {
    this.target = target;

    View view;
    // The third argument names the field and method in the error that Utils.findRequiredView
    // raises when the id is missing.
    view = Utils.findRequiredView(source, R.id.report_problem_send_logs_button, "field 'sendLogsButton' and method 'onSendLogsClicked'");
    target.sendLogsButton = view;
    sendLogsButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onSendLogsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_problem_support_button, "method 'onSupportClicked'");
    supportButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onSupportClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportProblemFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendLogsButton = null;

    sendLogsButtonView.setOnClickListener(null);
    sendLogsButtonView = null;
    supportButtonView.setOnClickListener(null);
    supportButtonView = null;
  }
}
