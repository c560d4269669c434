/*
 * Turns the user's answer to a job offered for a connected device into file operations.
 * JobOfferViewHolder forwards clicks here. onConfirmClick chooses between cloning to a volume and
 * ingesting, and asks the view for a volume or a full/incremental choice when it needs one. Each
 * accepted path ends in fileOperationsModel.propagateOperation. The JobState given at construction
 * supplies the device id, name, type and source. The handlers read fields that are only set by the
 * injection in setUpView.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobError;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;

import java.util.Collections;
import java.util.List;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.OperationsComponent;
import app.prefs.AppPreferences;
import app.presenter.BasePresenter;
import app.fenbelor.ErrorInteractor;
import app.util.SourceChecks;

public class JobOfferPresenter extends BasePresenter<JobOfferView> {

  /**
   * Package-private so JobOfferPresenter_MembersInjector can assign them; they are null until
   * setUpView has injected.
   */
  FileOperationsModel fileOperationsModel;
  ErrorInteractor errorHandler;
  HummingBirdDeviceStateModel deviceStateModel;
  AppPreferences capabilitiesModel;

  private final JobState jobState;

  JobOfferPresenter(JobState jobState) {
    this.jobState = jobState;
  }

  @Override
  protected void setUpView() {
    Injector.getActivityComponent(InjectorKey.OperationsKey.INSTANCE).injectJobViewHolder(this);
  }

  private void propagateOperation(JobFileOperation operation) {
    fileOperationsModel.propagateOperation(operation);
  }

  private void startClone(FileSource sourceDevice, VolumeDto destinationVolume) {
    // A clone always targets one volume, wrapped in a singleton list with status PENDING.
    List<JobFileOperation.Volume> volumes = Collections.singletonList(new JobFileOperation.Volume(destinationVolume.getId(), destinationVolume.getSourceName(), IngestVolumeStatus.PENDING));
    JobFileOperation jobFileOperation = JobFileOperation.Companion.createCloneOperation(sourceDevice.getId(), sourceDevice.getSourceName(), sourceDevice.getType(), volumes, true);
    fileOperationsModel.propagateOperation(jobFileOperation);
  }

  private void startDefaultIngest() {
    // The ingest type is null, so setIngestType receives neither FULL nor INCREMENTAL.
    startIngest(null);
  }

  private void startIngest(JobFileOperation.IngestType type) {
    JobFileOperation jobFileOperation = JobFileOperation.Companion.createIngestOperation(jobState.getDeviceId(), jobState.getDeviceName(), jobState.getDeviceType(), true);
    jobFileOperation.setIngestType(type);

    // For a slow source the operation is built but held back. The dialog's proceed action
    // propagates it, and its cancel action calls onCancelOperation.
    if (SourceChecks.isSlowSource(jobState.getOpenableSource())) {
      getView().showSlowDeviceDialog(jobFileOperation.getDeviceName(), this::onCancelOperation, () -> propagateOperation(jobFileOperation));
    } else {
      fileOperationsModel.propagateOperation(jobFileOperation);
    }
  }

  void onCloneClick(FileSource sourceDevice, VolumeDto destinationVolume) {
    logger.debug("handleCloneClick: {}", sourceDevice);

    // Power is checked before read-only. Missing device info counts as no external power, so it
    // reports NO_POWER_CONNECTION, and the volume is not looked at.
    DeviceInfo deviceInfo = deviceStateModel.getDeviceInfo();
    if (deviceInfo == null || !deviceInfo.getExternalPower()) {
      errorHandler.handleJobError(new JobError(JobError.Type.NO_POWER_CONNECTION, JobType.CLONE, sourceDevice, destinationVolume));
      return;
    }

    if (destinationVolume.isReadOnly()) {
      errorHandler.handleJobError(new JobError(JobError.Type.VOLUME_READ_ONLY, JobType.CLONE, sourceDevice, destinationVolume));
    } else {
      startClone(sourceDevice, destinationVolume);
    }
  }

  void onFullIngestClick() {
    startIngest(JobFileOperation.IngestType.FULL);
  }

  void onIncrementalIngestClick() {
    startIngest(JobFileOperation.IngestType.INCREMENTAL);
  }

  void onConfirmClick() {
    // The clone path needs both a CLONE job and a FileSource. Anything else falls through to
    // ingest. Example: one volume clones at once, and three volumes open the chooser, whose pick
    // returns through onCloneClick.
    if (jobState.getJobType() == JobState.Type.CLONE && jobState.getOpenableSource() instanceof FileSource) {
      List<VolumeDto> volumes = ((FileSource) jobState.getOpenableSource()).getVolumes();
      if (volumes == null || volumes.isEmpty()) {
        logger.warn("Volumes are incorrect: {}", volumes);
        return;
      }

      if (volumes.size() == 1) {
        onCloneClick((FileSource) jobState.getOpenableSource(), volumes.get(0));
      } else {
        getView().showChooseCloneVolumeDestinationDialog((FileSource) jobState.getOpenableSource(), volumes);
      }
      return;
    }

    // The full/incremental dialog appears only when both preferences are true. If either is false,
    // ingest starts with a null type.
    if (!capabilitiesModel.isCopiesIncremental() || !capabilitiesModel.isCopiesAskFull()) {
      startDefaultIngest();
    } else {
      getView().showAskFullCopyDialog(jobState.getDeviceName());
    }
  }

  void onCancelOperation() {
    // Cancel builds an ingest operation from the same device id, name and type that startIngest
    // uses, whatever the job type.
    JobFileOperation jobFileOperation = JobFileOperation.Companion.createIngestOperation(jobState.getDeviceId(), jobState.getDeviceName(), jobState.getDeviceType(), true);
    fileOperationsModel.requestCancelOperation(jobFileOperation);
  }
}
