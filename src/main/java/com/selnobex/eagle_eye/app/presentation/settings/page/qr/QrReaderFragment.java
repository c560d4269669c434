/*
 * Screen that asks for the camera permission, scans a single code with a DecoratedBarcodeView and
 * passes the number in it to QrReaderPresenter. onViewCreated creates the handler and the progress
 * dialog, then requests CAMERA. onCameraPermission then either starts scanning or asks the
 * presenter to leave. If the scanned text is not an integer, the screen shows a toast and restarts
 * scanning after two seconds. onPause and onResume pause and resume the camera view.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.util.CallUtils;

import dialog.ProgressDialogHelper;

import java.util.List;

@LayoutId(R.layout.fragment_qr_reader)
public class QrReaderFragment extends BaseFragment implements QrReaderView {

  @BindView(R.id.barcode_view) DecoratedBarcodeView barcodeView;

  private Handler handler;

  private ProgressDialogHelper progressDialog;

  /**
   * Set by the binding in QrReaderPresenterFactory, not by initialize().
   */
  QrReaderPresenter presenter;

  @Override
  protected void initialize() {
    Injector.getSettingsComponent().injectQrReaderFragment(this);
  }

  @Override
  public void onDestroyView() {
    // Pauses the camera view while it is still bound, before the superclass teardown runs. The
    // generated binding's unbind() sets barcodeView to null.
    CallUtils.ifPresent(barcodeView, DecoratedBarcodeView::pause);
    super.onDestroyView();
  }

  private void startScanning() {
    barcodeView.setStatusText(null);
    barcodeView.decodeSingle(new hd.a_2() {
      @Override
      public void b(hd.b_2 result) {
        progressDialog.dismiss();
        final String text = result.e();
        logger.debug("Result: {}", result);
        try {
          // Only a plain decimal integer passes. "1024" gives 1024, while "ORD-1024", or a value
          // above Integer.MAX_VALUE, throws NumberFormatException and goes to the retry path.
          final int orderId = Integer.parseInt(text);
          barcodeView.pause();
          presenter.onQrScanned(orderId);
        } catch (Exception error) {
          logger.warn("Error while handle result error: {}", error);
          Toast.makeText(getContext(), R.string.qr_reader_error, Toast.LENGTH_SHORT).show();
          // Scan again after a short pause
          handler.postDelayed(() -> QrReaderFragment.this.startScanning(), 2000);
        }
      }

      @Override
      public void a(List<zb.s_2> resultPoints) {}
    });
  }

  private void onCameraPermission(ok.a_2 permission) {
    // When permission.b is true, scanning starts. Otherwise presenter.openSettings() leaves the
    // reader.
    if (permission.b) {
      startScanning();
    } else {
      presenter.openSettings();
    }
  }

  public static QrReaderFragment newInstance() {
    Bundle args = new Bundle();

    QrReaderFragment fragment = new QrReaderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onPause() {
    super.onPause();
    barcodeView.pauseAndWait();
  }

  @Override
  public void onResume() {
    super.onResume();
    barcodeView.resume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Both must exist before the permission request, because the scan callback dismisses
    // progressDialog and posts its retries on handler.
    this.handler = new Handler();
    this.progressDialog = new ProgressDialogHelper(getActivity());
    new ok.b_2(getActivity()).l(Manifest.permission.CAMERA)
        .J0(this::onCameraPermission);
  }
}
