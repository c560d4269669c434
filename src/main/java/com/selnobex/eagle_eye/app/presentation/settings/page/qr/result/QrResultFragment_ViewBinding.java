/*
 * Finds the two error text views in the inflated layout and assigns them to the fragment's fields,
 * then nulls those fields again on unbind.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class QrResultFragment_ViewBinding implements Unbinder {
  private QrResultFragment target;

  public QrResultFragment_ViewBinding(QrResultFragment target, View source) {
    this.target = target;

    target.errorCodeView = Utils.findRequiredViewAsType(source, R.id.qr_result_error_code, "field 'errorCodeView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.qr_result_error_text, "field 'errorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    QrResultFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorCodeView = null;
    target.errorTextView = null;
  }
}
