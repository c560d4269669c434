/*
 * Shows a row offering a clone or copy job for a connected device and routes its buttons and
 * dialogs to a JobOfferPresenter. bindState restarts the presenter for each new JobState, because
 * the presenter is built from the state field and keyed by its device id. It then fills in the
 * bolded title, the confirm label and the accessibility descriptions. Button clicks and dialog
 * choices call presenter methods. The presenter calls back through JobOfferView to open the
 * dialogs defined here.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsHelper;


import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb.CloneChooseDestinationDialog;
import com.selnobex.odonata.app.R;

import app.registry.e_2;

import java.util.List;

import rx.functions.Action0;
import ui.recycler2.BasePresenterViewHolder;

public class JobOfferViewHolder extends BasePresenterViewHolder<JobState> implements JobOfferView {

  /**
   * These three fields are assigned by JobOfferViewHolder_ViewBinding, which holds their layout
   * ids.
   */
  @BindView
  Button confirmButton;
  @BindView
  View cancelButton;
  @BindView
  TextView title;

  /**
   * Assigned by JobOfferPresenterBindings.bind.
   */
  JobOfferPresenter presenter;

  /**
   * Read by createPresenter and getPresenterId, so it must hold the new state before
   * startPresenter runs.
   */
  private JobState state;

  private final Resources resources;

  public JobOfferViewHolder(View itemView, e_2 delegate) {
    super(delegate, itemView);

    resources = itemView.getResources();
  }

  private CharSequence buildOfferTitle(JobState state) {
    String deviceName = state.getDeviceName();
    String format;
    // A CLONE job gets the clone message. Any other job gets the USB message, which is replaced by
    // the SD message for SD devices.
    if (state.getJobType() == JobState.Type.CLONE) {
      format = resources.getString(R.string.dialog_clone_marked_single_message, deviceName);
    } else {
      format = resources.getString(R.string.bottom_panel_ingest_offer_usb, deviceName);
      if (state.getDeviceType() == OpenableSource.Type.SD) {
        format = resources.getString(R.string.bottom_panel_ingest_offer_sd, deviceName);
      }
    }

    // The bold span covers the first occurrence of the name. Example: "Copy Cam1?" with "Cam1"
    // gives start 5 and end 9. The string resources must contain the name, because otherwise start
    // is -1.
    int start = format.indexOf(deviceName);
    int end = start + deviceName.length();

    SpannableString result = new SpannableString(format);
    result.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);

    return result;
  }

  private void onConfirmClick(View view) {
    presenter.onConfirmClick();
  }

  private void onFullCopyConfirmed() {
    presenter.onFullIngestClick();
  }

  private void onIncrementalCopyConfirmed() {
    presenter.onIncrementalIngestClick();
  }

  private void onVolumeChosen(FileSource source, OpenableSource destination) {
    // The cast holds because the chooser was built from a List of VolumeDto.
    presenter.onCloneClick(source, (VolumeDto) destination);
  }

  public void bindState(JobState state, AnalyticsHelper analyticsHelper) {
    // A null state is ignored, so the row keeps its previous binding and presenter.
    if (state == null) {
      return;
    }

    // Stop, assign, start: in this order createPresenter and getPresenterId see the new device,
    // not the old one.
    stopPresenter();
    this.state = state;
    startPresenter();

    title.setText(buildOfferTitle(state));

    confirmButton.setText(getConfirmButtonLabel(state));
    // The confirm listener is set on each bind here, while cancel is wired once by the view
    // binding.
    confirmButton.setOnClickListener(this::onConfirmClick);
    analyticsHelper.attachTouchListener(confirmButton, AnalyticsEvent.CONFIRMATION_PANEL_CONFIRM);
    analyticsHelper.attachTouchListener(cancelButton, AnalyticsEvent.CONFIRMATION_PANEL_CANCEL);
    analyticsHelper.attachTouchListener(itemView, AnalyticsEvent.NONE);

    updateButtonDescriptions(state);
  }

  JobOfferPresenter createPresenter() {
    return new JobOfferPresenter(state);
  }

  @Override
  public void showAskFullCopyDialog(String deviceName) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .title(resources.getString(R.string.dialog_copies_title))
            .message(resources.getString(R.string.dialog_copies_message, deviceName))
            .positiveText(resources.getString(R.string.dialog_copies_positive))
            .negativeText(resources.getString(R.string.dialog_copies_negative))
            .build());
    // The second action starts a full copy, and the third starts an incremental one.
    dialog.setSecondAction(this::onFullCopyConfirmed);
    dialog.setThirdAction(this::onIncrementalCopyConfirmed);
    // The item view's context must be an AppCompatActivity, or this cast throws.
    dialog.showDialog((AppCompatActivity) itemView.getContext());
  }

  @Override
  public void showChooseCloneVolumeDestinationDialog(FileSource file, List<VolumeDto> volumes) {
    CloneChooseDestinationDialog dialog = CloneChooseDestinationDialog.Factory.newInstance(volumes, file, CloneChooseDestinationDialog.DestinationType.VOLUMES);
    // The chosen volume goes back through onVolumeChosen to presenter.onCloneClick, which still
    // runs the power and read-only checks.
    dialog.setOnUsbDriveSelectAction(volume -> onVolumeChosen(file, volume));
    dialog.showDialog((AppCompatActivity) itemView.getContext());
  }

  @OnClick
  public void onCancelClick() {
    presenter.onCancelOperation();
  }

  @Override
  public void showSlowDeviceDialog(String deviceName, Action0 cancel, Action0 proceed) {
    AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .title(resources.getString(R.string.dialog_slow_copies_title))
            .message(resources.getString(R.string.dialog_slow_copies_message, deviceName))
            .positiveText(resources.getString(R.string.operation_copy))
            .negativeText(resources.getString(R.string.sidemenu_item_cancel_copy))
            .negativeColor(resources.getColor(R.color.red)).build());
    // The presenter's callbacks are passed through unchanged: proceed propagates the held
    // operation, and cancel requests cancellation.
    dialog.setSecondAction(proceed);
    dialog.setThirdAction(cancel);
    dialog.setCancelable(false);
    dialog.showDialog((AppCompatActivity) itemView.getContext());
  }

  @Override
  protected String getPresenterId() {
    // The device id keys the presenter. It is null until a state has been bound.
    return state == null ? null : state.getDeviceId();
  }

  private void updateButtonDescriptions(JobState state) {
    String confirmButtonDescription = null;
    String cancelButtonDescription = null;

    // Only USB and SD get descriptions. Other device types set both to null, which clears whatever
    // an earlier bind left.
    switch (state.getDeviceType()) {
      case USB:
        confirmButtonDescription = resources.getString(R.string.bottom_panel_accept_decline_button_confirm_usb);
        cancelButtonDescription = resources.getString(R.string.bottom_panel_accept_decline_button_cancel_usb);
        break;
      case SD:
        confirmButtonDescription = resources.getString(R.string.bottom_panel_accept_decline_button_confirm_sd);
        cancelButtonDescription = resources.getString(R.string.bottom_panel_accept_decline_button_cancel_sd);
        break;
    }

    confirmButton.setContentDescription(confirmButtonDescription);
    cancelButton.setContentDescription(cancelButtonDescription);
  }

  private String getConfirmButtonLabel(JobState state) {
    if (state.getJobType() == JobState.Type.CLONE) {
      return resources.getString(R.string.bottom_panel_clone);
    }

    return resources.getString(R.string.bottom_panel_copy);
  }
}
