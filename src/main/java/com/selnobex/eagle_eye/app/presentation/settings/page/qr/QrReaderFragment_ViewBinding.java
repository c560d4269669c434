/*
 * Binds the fragment's barcodeView field to the R.id.barcode_view view found in source and clears
 * the field again on unbind.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selnobex.odonata.app.R;

public class QrReaderFragment_ViewBinding implements Unbinder {
  private QrReaderFragment target;

  public QrReaderFragment_ViewBinding(QrReaderFragment target, View source) {
    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_view, "field 'barcodeView'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    QrReaderFragment target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
  }
}
