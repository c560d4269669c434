/*
 * Stands between JobOfferPresenter and its views. Each JobOfferView call is wrapped in a
 * ViewCommand, recorded with beforeApply, forwarded to every attached view, and then marked with
 * afterApply. With OneExecutionStateStrategy, a command issued while no view is attached stays
 * queued and is replayed once when a view attaches. After it has run, it is dropped, so a dialog
 * is not shown again on reattach.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;


import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import rx.functions.Action0;

public class JobOfferViewMulticaster extends MvpViewState<JobOfferView> implements JobOfferView {
  /**
   * Stores the call's argument so that apply can replay it on a view that attaches later.
   */
  public class AskFullCopyCall extends ViewCommand<JobOfferView> {
    public final String name;

    AskFullCopyCall(String str) {
      super("showAskFullCopyDialog", OneExecutionStateStrategy.class);
      this.name = str;
    }

    public void apply(JobOfferView view) {
      view.showAskFullCopyDialog(this.name);
    }
  }

  public class ChooseVolumeDestinationCall extends ViewCommand<JobOfferView> {
    public final FileSource file;
    public final List<VolumeDto> volumes;

    ChooseVolumeDestinationCall(FileSource fileSource, List<VolumeDto> list) {
      super("showChooseCloneVolumeDestinationDialog", OneExecutionStateStrategy.class);
      this.file = fileSource;
      this.volumes = list;
    }

    public void apply(JobOfferView view) {
      view.showChooseCloneVolumeDestinationDialog(this.file, this.volumes);
    }
  }

  /**
   * Stores both presenter callbacks, so a replayed dialog still runs the same proceed and cancel
   * actions.
   */
  public class SlowDeviceDialogCall extends ViewCommand<JobOfferView> {
    public final String deviceName;
    public final Action0 cancel;
    public final Action0 proceed;

    SlowDeviceDialogCall(String str, Action0 action0, Action0 action02) {
      super("showSlowDeviceDialog", OneExecutionStateStrategy.class);
      this.deviceName = str;
      this.cancel = action0;
      this.proceed = action02;
    }

    public void apply(JobOfferView view) {
      view.showSlowDeviceDialog(this.deviceName, this.cancel, this.proceed);
    }
  }

  public void showAskFullCopyDialog(String str) {
    AskFullCopyCall askFullCopyCall = new AskFullCopyCall(str);
    this.viewCommands.beforeApply(askFullCopyCall);
    // With no view attached, afterApply is skipped, so the command stays pending until a view
    // appears.
    if (!hasNotView()) {
      for (JobOfferView showAskFullCopyDialog : this.views) {
        showAskFullCopyDialog.showAskFullCopyDialog(str);
      }
      this.viewCommands.afterApply(askFullCopyCall);
    }
  }

  public void showChooseCloneVolumeDestinationDialog(FileSource fileSource, List<VolumeDto> list) {
    ChooseVolumeDestinationCall chooseVolumeDestinationCall = new ChooseVolumeDestinationCall(fileSource, list);
    this.viewCommands.beforeApply(chooseVolumeDestinationCall);
    // The same record, forward and mark sequence as above, here carrying the source and its
    // candidate volumes.
    if (!hasNotView()) {
      for (JobOfferView showChooseCloneVolumeDestinationDialog : this.views) {
        showChooseCloneVolumeDestinationDialog.showChooseCloneVolumeDestinationDialog(fileSource, list);
      }
      this.viewCommands.afterApply(chooseVolumeDestinationCall);
    }
  }

  public void showSlowDeviceDialog(String str, Action0 action0, Action0 action02) {
    SlowDeviceDialogCall slowDeviceDialogCall = new SlowDeviceDialogCall(str, action0, action02);
    this.viewCommands.beforeApply(slowDeviceDialogCall);
    if (!hasNotView()) {
      for (JobOfferView showSlowDeviceDialog : this.views) {
        showSlowDeviceDialog.showSlowDeviceDialog(str, action0, action02);
      }
      this.viewCommands.afterApply(slowDeviceDialogCall);
    }
  }
}
