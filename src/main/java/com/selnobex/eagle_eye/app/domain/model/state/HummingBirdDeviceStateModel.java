/*
 * Tracks one Hummingbird device connection and keeps the list of file sources, eject states,
 * firmware-upgrade progress, device info and API errors in sync with it, exposing each through a
 * subject that callers observe. The constructor wires a chain of subscriptions, each registered
 * with rxHelper under a string tag: USB connection events, device-list updates, ingest events,
 * device info and name, init errors, network API errors and long-poll ticks. All of them write
 * into the subjects and into the shared fileSources list. Connection state moves from CONNECTED to
 * INITIATED on the first device update, and any DISCONNECTED state resets the collected data back
 * to the local storage source. Tags double as keys, so checks such as ejectionInProgress,
 * thumbnailInProgress and checkFirmwareUpdate ask rxHelper whether a tag is active before starting
 * work again.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import android.text.TextUtils;

import app.device.RequestManager;

import rx.functions.Action1;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.network.model.DateIncorrectException;
import com.selnobex.eagle_eye.app.data.network.model.VersionIncorrectException;
import com.selnobex.eagle_eye.app.data.network.request.DeviceNameRequest;
import com.selnobex.eagle_eye.app.data.network.request.IngestConfig;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.ProgressResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.Thumbnail;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.ThumbnailResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceName;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.TelemetryResponse;
import com.selnobex.eagle_eye.app.domain.model.converter.MetadataConverter;
import com.selnobex.eagle_eye.app.domain.model.converter.ThumbnailConverter;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.dto.EjectDeviceDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.MetadataDto;
import com.selnobex.eagle_eye.app.domain.model.dto.TempFileListDto;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LogsResponse;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.exception.ApiErrorException;

import app.fileoperation.ConnectionManager;

import app.fenbelor.JobOfferInteractor;
import app.fenbelor.OobeUseCase;
import app.fenbelor.RegistrationInteractor;
import app.fenbelor.UserInfoCache;

import app.util.CallUtils;
import app.util.CollectionUtils;
import app.util.LoggerUtils;
import app.util.SourceChecks;

import app.platform.AndroidDeviceManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.hummingbird.CacheModule;
import app.hummingbird.HummingbirdDeviceManager;

import app.manager2.ThumbnailsCache;

import app.prefs.AppPreferences;

import app.webdav.WebDavFileManager;

import app.di2.Injector;

import dn.d0_2;

import tn.m_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import no.BehaviorSubject;
import no.PublishSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import xn.Observable;
import rx.Scheduler;
import xn.Single;
import xn.Subscription;

/**
 * Holds mutable state (fileSources, isCollectingDiagnostic, isSafeToDisconnect and the map inside
 * ejectEventSubject) that the subscription callbacks and the public methods both read and change.
 */
public class HummingBirdDeviceStateModel {
	private static final Logger LOGGER = LoggerFactory.getLogger("HummingBirdDeviceStateModel");
	/**
	 * With a maximum of 12 and a step of 2, the test battery level runs 12, 10, 8, 6, 4, 2 for
	 * ticks 0 to 5, then returns to 12 at tick 6 because 6 * 2 % 12 is 0.
	 */
	private static final int TEST_MAX_BATTERY_LEVEL = 12;
	private static final int TEST_STEP_BATTERY_LEVEL = 2;
	/**
	 * 10 * 60 * 1000 gives 600000 ms; this is both the divisor for the upgrade progress percentage
	 * and the elapsed time at which the upgrade timer's predicate turns true.
	 */
	private static final long UPDATE_TIMEOUT_MILLIS = 10 * 60 * 1_000; //10 minutes
	@Inject SystemResources resourceManager;
	@Inject LocalDeviceStateModel localDeviceStateModel;
	@Inject RequestManager rxHelper;
	@Inject AppPreferences preferencesManager;
	@Inject HummingbirdDeviceManager hummingbirdDeviceManager;
	@Inject ConnectionManager connectionManager;
	@Inject AndroidDeviceManager androidDeviceManager;
	@Inject OobeUseCase oobeInteractor;
	@Inject RegistrationInteractor registrationInteractor;
	@Inject CacheModule storeManager;
	@Inject WarningIndicatorModel warningIndicatorModel;
	@Inject JobOfferInteractor jobOfferInteractor;
	@Inject ThumbnailsCache thumbnailsCache;
	@Inject WebDavFileManager webDAVFileManager;
	@Inject UserInfoCache userInfoInteractor;
	@Inject USBConnectionModel usbConnectionModel;
	/**
	 * Starts with a list holding only the local storage source, set in the constructor, and is
	 * replaced on each changed device update.
	 */
	private BehaviorSubject<List<FileSource>> devicesListSubject = BehaviorSubject.m1();
	private BehaviorSubject<Void> ingestEventSubject = BehaviorSubject.m1();
	private BehaviorSubject<DeviceInfo> deviceInfoSubject = BehaviorSubject.m1();
	private BehaviorSubject<HbConnectionStateDto> connectionSubject = BehaviorSubject.m1();
	private BehaviorSubject<DeviceName> deviceNameSubject = BehaviorSubject.m1();
	private PublishSubject<ApiErrorDto> apiErrorsSubject = PublishSubject.m1();
	/**
	 * Maps a device id to its eject state; it starts as an empty HashMap, so p1() is read without
	 * a null check by the eject methods.
	 */
	private BehaviorSubject<Map<String, EjectDeviceDto>> ejectEventSubject = BehaviorSubject.n1(new HashMap<>());
	/**
	 * Starts as idle so checkFirmwareUpdate and isUpgradeInProgress can read its state before any
	 * upgrade has begun.
	 */
	private BehaviorSubject<UpgradeStatus> upgradeStateSubject = BehaviorSubject.n1(UpgradeStatus.Companion.idle());
	/**
	 * Receives each removable source that checkIngestibleDevicesChanges finds missing from a new
	 * device list.
	 */
	private PublishSubject<FileSource> ejectedDevicesSubject = PublishSubject.m1();
	private boolean skipRegistration;
	/**
	 * Set to true in the constructor, by shutdown and by resetConfig, and set to false when the
	 * connection watcher sees CONNECTED.
	 */
	private boolean isSafeToDisconnect;
	private static final String TAG_EJECT_DEVICE_PREFIX = "eject_device_";
	private static final String TAG_API_ERROR = "api_error";
	private static final String TAG_MODEL_UPDATE_DEVICES = "model_update_devices";
	private static final String TAG_MODEL_EVENT_INGEST = "model_ingest_events";
	private static final String TAG_MODEL_DEVICE_INFO = "model_device_info";
	private static final String TAG_MODEL_USB_CONNECTION = "model_usb_connection";
	private static final String TAG_MODEL_DEVICE_NAME = "model_device_name";
	private static final String TAG_WATCH_CONNECTION_STATE = "watch connection state";
	private static final String TAG_API_INIT_ERROR = "api_init_error";
	private static final String TAG_MODEL_PERMISSION_REQUEST = "model_premisison_request";
	private static final String TAG_TEST_BATTERY = "test_battery";
	private static final String TAG_LONG_POLL_TICKS = "long_poll_ticks";
	private static final String UPDATE_TIMER_TAG = "UPDATE_TIMER_TAG";
	private static final String CHECK_UPDATE_TAG = "CHECK_UPDATE_TAG";
	private static final String TAG_UPGRADE = "upgrade";
	private static final String TEMP_FOLDER_NAME = ".android_temp";
	private static final String TAG_TEMP_FILES_REMOVING = "temp_files_removing";
	private final MetadataConverter metadataConverter;
	private static final String TAG_THUMBNAIL_PREFIX = "api_thumbnail_";
	/**
	 * Built from a single-thread executor and used as the scheduler at the end of loadMetadata's
	 * chain.
	 */
	private final Scheduler metadataScheduler = lo.a_2.b(Executors.newSingleThreadExecutor());
	/**
	 * While true, device-list updates are dropped; getLogs sets it and onDiagnosticCollectingDone
	 * or a DISCONNECTED state clear it.
	 */
	private boolean isCollectingDiagnostic;
	/**
	 * Last device list processed by the devices-update handler; its first entry after a reset is
	 * always the local storage source.
	 */
	private List<FileSource> fileSources = new ArrayList<>();

	public HummingBirdDeviceStateModel() {
		// Injection has to come first, because the converter below and the local storage source
		// read injected fields.
		Injector.getApplicationComponent().inject(this);
		this.metadataConverter = new MetadataConverter(resourceManager.getResources(), resourceManager.is24HourFormat());
		// The local storage source is seeded before any subscription starts, so the first device
		// update compares against a list that already holds it.
		fileSources.add(localDeviceStateModel.getLocalFileStorage());
		devicesListSubject.c(fileSources);
		setSafeToDisconnect(true);
		// The subscriptions below all read or write connectionSubject and fileSources, and each
		// one is stored in rxHelper under its own tag.
		subscribeToApiDevicesUpdates();
		subscribeToApiIngestEvents();
		subscribeToApiDeviceInfo();
		subscribeToUSBConnectionState();
		subscribeToApiDeviceName();
		subscribeToApiInitError();
		subscribeToNetworkApiErrors();
		subscribeToLongPollTicks();
		// The connection watcher is registered last, after every source that can write a
		// connection state.
		watchConnectionState();
	}

	public void disconnect() {
		// The DISCONNECTED state records the current state as its previous one, so the connection
		// watcher also runs its reset unless that previous state was a wrong API date or version.
		connectionSubject.c(new HbConnectionStateDto(null, HbConnectionStateDto.State.DISCONNECTED, getCurrentState()));
		hummingbirdDeviceManager.stopLongPolling();
		resetDataOnDisconnect();
		usbConnectionModel.stopConnectionService();
	}

	public void cancelEjectingDevice(final FileSource deviceSource) {
		// Only acts while ejectionInProgress is true, so cancelling a device that is not being
		// ejected leaves its map entry untouched.
		if (ejectionInProgress(deviceSource)) {
			LOGGER.debug("Ejection of {} is canceled", deviceSource.getAnyName());
			String tag = TAG_EJECT_DEVICE_PREFIX + deviceSource.getDeviceId();
			// NONE is written before the subscription is removed, so observers see the cancel even
			// if the job's callback never runs.
			emitEjectValue(deviceSource, EjectDeviceDto.State.NONE);
			rxHelper.removeSubscription(tag);
		}
	}

	public void ejectDevice(final FileSource deviceSource) {
		// The tag ties this eject job to cancelEjectingDevice, ejectionInProgress and
		// resetEjectedDevices, which rebuild the same string from the device id.
		String tag = TAG_EJECT_DEVICE_PREFIX + deviceSource.getDeviceId();
		// Resets the entry to NONE at the start; it becomes READY only after the delayed media job
		// succeeds, and later device updates move it to IN_PROGRESS or DONE in checkEjectDevices.
		emitEjectValue(deviceSource, EjectDeviceDto.State.NONE);
		rxHelper.cacheObservableWithError(tag,
		                                  hummingbirdDeviceManager.startMediaJobDelayed(deviceSource.getDeviceId()),
		                                  responseBody -> {
			                                  LOGGER.debug("Device {} ejected!", deviceSource.getDeviceId());
			                                  // On success the job offer for this source is hidden
			                                  // before READY is written.
			                                  disappearJobOffer(new JobState(deviceSource, JobState.State.HIDE));
			                                  emitEjectValue(deviceSource, EjectDeviceDto.State.READY);
		                                  },
		                                  throwable -> LOGGER.error("Error occurred while ejecting device: ", throwable)
		);
	}

	public boolean ejectionInProgress(final FileSource deviceSource) {
		String tag = TAG_EJECT_DEVICE_PREFIX + deviceSource.getDeviceId();
		EjectDeviceDto ejectDeviceDto = ejectEventSubject.p1().get(deviceSource.getDeviceId());
		// True while the eject job's tag is active, or after it finished with READY, or while
		// later device updates still report IN_PROGRESS; NONE and DONE count as not in progress.
		return rxHelper.isActiveKey(tag) ||
				(CallUtils.isNotNull(ejectDeviceDto) && (ejectDeviceDto.getState() == EjectDeviceDto.State.READY || ejectDeviceDto.getState() == EjectDeviceDto.State.IN_PROGRESS));
	}

	public void checkFirmwareUpdate() {
		// With no upgrade recorded in preferences, any non-idle upgrade state is returned to idle
		// and neither the timer nor the status check is started.
		if (!preferencesManager.isUpgradeInProgress()) {
			if (upgradeStateSubject.p1().getState() != UpgradeStatus.UpgradeState.IDLE) {
				upgradeStateSubject.c(UpgradeStatus.Companion.idle());
			}
			return;
		}

		// The timer and the status check are guarded separately, so repeated calls start each one
		// at most once while its tag is active.
		if (!rxHelper.isActiveKey(UPDATE_TIMER_TAG)) {
			rxHelper.cacheObservableComplete(UPDATE_TIMER_TAG,
			                                 Observable.V(1000L, TimeUnit.MILLISECONDS)
			                                           .U0(
					                                           tick -> System.currentTimeMillis()
							                                           - preferencesManager.getUpgradeStartTime()
							                                           >= UPDATE_TIMEOUT_MILLIS),
			                                 longTime -> {
				                                 // Multiplying by 100 before dividing keeps integer
				                                 // precision; for example, 150000 ms elapsed gives
				                                 // 150000 * 100 / 600000 = 25 percent.
				                                 int progress = (int) ((System.currentTimeMillis()
						                                 - preferencesManager.getUpgradeStartTime()) * 100L / UPDATE_TIMEOUT_MILLIS);
				                                 upgradeStateSubject.c(new UpgradeStatus(UpgradeStatus.UpgradeState.IN_PROGRESS, progress));
			                                 },
			                                 throwable -> LOGGER.error("Error while timer: ", throwable),
			                                 () -> {
				                                 LOGGER.debug("Firmware update progress completed");
				                                 upgradeStateSubject.c(UpgradeStatus.Companion.idle());
				                                 // When the timer completes, the status check is also
				                                 // disposed and the stored start time cleared, so a
				                                 // later call sees no upgrade in progress.
				                                 rxHelper.disposeKey(CHECK_UPDATE_TAG);
				                                 preferencesManager.clearUpgradeStartTime();
			                                 }
			);
		}
		// Each device info value triggers a getCpuUsage request, and its progress response decides
		// whether the upgrade has finished.
		if (!rxHelper.isActiveKey(CHECK_UPDATE_TAG)) {
			rxHelper.cacheObservableWithError(CHECK_UPDATE_TAG, subscribeToDeviceInfo()
							.I(info -> hummingbirdDeviceManager.getCpuUsage()),
			                                  mediaProgress -> {
				                                  LOGGER.debug("Check firmware update status: {}", mediaProgress);
				                                  // Any status other than RUNNING or PENDING ends the
				                                  // check: the state becomes done if preferences still
				                                  // report an upgrade, otherwise idle, and both tags
				                                  // and the start time are cleared.
				                                  if (mediaProgress.getStatus() != ProgressResponse.Status.RUNNING
						                                  && mediaProgress.getStatus() != ProgressResponse.Status.PENDING) {
					                                  //check completed
					                                  if (preferencesManager.isUpgradeInProgress()) {
						                                  upgradeStateSubject.c(UpgradeStatus.Companion.done());
					                                  } else {
						                                  upgradeStateSubject.c(UpgradeStatus.Companion.idle());
					                                  }
					                                  rxHelper.disposeKey(CHECK_UPDATE_TAG);
					                                  rxHelper.disposeKey(UPDATE_TIMER_TAG);
					                                  preferencesManager.clearUpgradeStartTime();
					                                  // An error code of 0 means no error; any other code
					                                  // is mapped to an ApiErrorDto type and published on
					                                  // apiErrorsSubject after the state is set.
					                                  if (mediaProgress.getErrorCode() != 0) {
						                                  ApiErrorDto.Type errorCode = ApiErrorDto.Type.getTypeByCode(mediaProgress.getErrorCode());
						                                  apiErrorsSubject.c(new ApiErrorDto(errorCode));
					                                  }
				                                  }
			                                  },
			                                  error -> LOGGER.error("Error while check update: ", error)
			);
		}
	}

	public void emitTestBatteryLevel(int level) {
		// Reuses the last device info when there is one, so only the battery level and the
		// charging flag change.
		DeviceInfo info = deviceInfoSubject.r1() ? deviceInfoSubject.p1() : new DeviceInfo();
		info.setBatteryLevel(level);
		info.setCharging(false);
		deviceInfoSubject.c(info);
	}

	/**
	 * Moves READY or IN_PROGRESS eject entries forward from the volumes of a new device list, and
	 * drops finished entries for devices that are in use again.
	 */
	private void checkEjectDevices(List<FileSource> list) {
		Map<String, EjectDeviceDto> ejectEvents = ejectEventSubject.p1();
		for (FileSource source : list) {
			EjectDeviceDto ejectDto = ejectEvents.get(source.getDeviceId());
			// Sources without volumes are skipped, so their eject state stays as it was.
			if (source.getVolumes() == null) continue;

			boolean usedFound = false;
			for (VolumeDto volumeDto : source.getVolumes()) {
				// usedFound is true if any volume is used, and also whenever the device has no
				// eject entry, as long as it has at least one volume.
				usedFound |= (volumeDto.isUsed() || ejectDto == null);
			}

			// A DONE or NONE entry is removed once the device shows a used volume again, so a
			// reattached device starts without a stale eject state.
			if (usedFound && ejectDto != null && (ejectDto.getState() == EjectDeviceDto.State.DONE || ejectDto.getState() == EjectDeviceDto.State.NONE)) {
				ejectEvents.remove(source.getDeviceId());
			}

			// ejectDto still holds the value read before any removal; for example, a READY device
			// whose volumes are all unused gets DONE, while one with a used volume gets
			// IN_PROGRESS.
			if (ejectDto != null && (ejectDto.getState() == EjectDeviceDto.State.READY || ejectDto.getState() == EjectDeviceDto.State.IN_PROGRESS)) {
				emitEjectValue(source, usedFound ? EjectDeviceDto.State.IN_PROGRESS : EjectDeviceDto.State.DONE);
			}
		}
	}

	private void emitEjectValue(FileSource source, EjectDeviceDto.State state) {
		// The entry is written into the current map, and a fresh HashMap copy of it is then passed
		// on, so each emission is a separate map instance.
		Map<String, EjectDeviceDto> map = ejectEventSubject.p1();
		map.put(source.getDeviceId(), new EjectDeviceDto(source.getType(), state));
		ejectEventSubject.c(new HashMap<>(map));
		LOGGER.debug("Eject values are emitted: {}", ejectEventSubject.p1());
	}

	public void startStopTestBatteryLevel() {
		if (rxHelper.isActiveKey(TAG_TEST_BATTERY)) {
			LOGGER.debug("stop battery debugging");
			// The same tag both starts and stops the test, so each call toggles it.
			rxHelper.removeSubscription(TAG_TEST_BATTERY).o();
		} else {
			LOGGER.debug("start battery debugging");
			// Each tick value is turned into a level by emitTestBatteryLevel using the 12 and 2
			// constants, which gives the repeating 12 to 2 cycle.
			rxHelper.cacheObservableWithError(TAG_TEST_BATTERY,
			                                  Observable.V(3L, TimeUnit.SECONDS),
			                                  tick -> emitTestBatteryLevel(TEST_MAX_BATTERY_LEVEL
					                                                               - (tick.intValue() * TEST_STEP_BATTERY_LEVEL % TEST_MAX_BATTERY_LEVEL)),
			                                  error -> LOGGER.error("Error occurred while testing battery: ", error)
			);
		}
	}

	public void startUpgrade() {
		// An active upgrade tag makes repeated calls return here, so the firmware request is sent
		// only once.
		if (rxHelper.isActiveKey(TAG_UPGRADE)) {
			return;
		}

		// PREPARE and the start time are set before the request, so the timer in
		// checkFirmwareUpdate measures from this moment.
		upgradeStateSubject.c(new UpgradeStatus(UpgradeStatus.UpgradeState.PREPARE));
		preferencesManager.setUpgradeStartTime(System.currentTimeMillis());
		// The firmware path has every "/dav" removed before it is sent; for example,
		// "/dav/fw/image.bin" becomes "/fw/image.bin".
		rxHelper.cacheObservableWithError(TAG_UPGRADE,
		                                  storeManager.getFirmwareInfo().I(
				                                  version -> hummingbirdDeviceManager.getMediaProgress(
						                                  version.getPath().replace("/dav", ""))).z(item -> storeManager.onUpgradeStarted()),
		                                  mediaProgress -> {
			                                  // RUNNING or PENDING hands tracking over to
			                                  // checkFirmwareUpdate and clears the user-agreed
			                                  // flag; any other status ends the upgrade as idle,
			                                  // and a non-zero error code is also published.
			                                  if (mediaProgress.getStatus() == ProgressResponse.Status.RUNNING
					                                  || mediaProgress.getStatus() == ProgressResponse.Status.PENDING) {
				                                  preferencesManager.setUpgradeUserAgreed(false);
				                                  checkFirmwareUpdate();
			                                  } else if (mediaProgress.getErrorCode() != 0) {
				                                  ApiErrorDto.Type errorCode = ApiErrorDto.Type.getTypeByCode(mediaProgress.getErrorCode());
				                                  apiErrorsSubject.c(new ApiErrorDto(errorCode));
				                                  upgradeStateSubject.c(UpgradeStatus.Companion.idle());
			                                  } else {
				                                  upgradeStateSubject.c(UpgradeStatus.Companion.idle());
			                                  }
		                                  },
		                                  t -> {
			                                  // On failure the start time is cleared and the state
			                                  // returns to idle; only ApiErrorException carries a
			                                  // DTO that can be published on apiErrorsSubject.
			                                  LOGGER.warn("Error occurred while upgrading device: ", t);
			                                  preferencesManager.clearUpgradeStartTime();
			                                  upgradeStateSubject.c(UpgradeStatus.Companion.idle());
			                                  if (t instanceof ApiErrorException) {
				                                  apiErrorsSubject.c(((ApiErrorException) t).getApiErrorDto());
			                                  }
		                                  }
		);
	}

	public void onPermissionRejected() {
		LOGGER.debug("onPermissionRejected(), current state: {}", getConnectionState());
		// A rejection counts as repeated when the current or previous state is already a
		// rejection; for example, PERMISSION_REQUESTED followed by a rejection gives
		// PERMISSION_REJECTED, and a second rejection gives PERMISSION_REJECTED_AGAIN. With no
		// connection state it is always the first rejection.
		boolean isAgain = this.getConnectionState() != null
				&& (this.getConnectionState().getPreviousState() == HbConnectionStateDto.State.PERMISSION_REJECTED
				|| this.getCurrentState() == HbConnectionStateDto.State.PERMISSION_REJECTED
				|| this.getConnectionState().getPreviousState() == HbConnectionStateDto.State.PERMISSION_REJECTED_AGAIN);
		connectionSubject.c(new HbConnectionStateDto(null, (isAgain ? HbConnectionStateDto.State.PERMISSION_REJECTED_AGAIN : HbConnectionStateDto.State.PERMISSION_REJECTED), this.getCurrentState()));
	}

	public void requestUsbPermission() {
		// Stops a second permission request while one is already pending, so usbConnectionModel is
		// asked only once.
		if (this.getCurrentState() != null && this.getCurrentState() == HbConnectionStateDto.State.PERMISSION_REQUESTED) {
			LOGGER.debug("permission is already requested, ignore");
			return;
		}
		LOGGER.debug("requestUsbPermission()");
		usbConnectionModel.requestAccessoryPermission();
		connectionSubject.c(new HbConnectionStateDto(null, HbConnectionStateDto.State.PERMISSION_REQUESTED, this.getCurrentState()));
	}

	public void checkIfUsbPermissionNeeded() {
		LOGGER.debug("checkIfUsbPermissionNeeded()");
		if (this.getConnectionState() != null) {
			// After a rejection the prompt is not repeated automatically; the state must first
			// move to something other than a rejection.
			if (this.getCurrentState() == HbConnectionStateDto.State.PERMISSION_REJECTED
					|| this.getCurrentState() == HbConnectionStateDto.State.PERMISSION_REJECTED_AGAIN) {
				LOGGER.debug("Permission is already requested, so skip it for now");
				return;
			}

			// Checking the previous state as well covers the case where another state was written
			// on top of a pending request.
			if (this.getCurrentState() == HbConnectionStateDto.State.PERMISSION_REQUESTED
					|| this.getConnectionState().getPreviousState() == HbConnectionStateDto.State.PERMISSION_REQUESTED) {
				LOGGER.debug("Permission is already requested, so skip it for now");
				return;
			}
		}

		// Reached when there is no connection state yet or the state is not a rejection or
		// request, and only then is usbConnectionModel asked.
		if (usbConnectionModel.isUsbPermissionNeeded()) {
			usbConnectionModel.onAccessoryPermissionNeeded();
		}
	}

	public void onPermissionCompletelyRejected() {
		LOGGER.debug("onPermissionCompletelyRejected()");
		connectionSubject.c(new HbConnectionStateDto(null, HbConnectionStateDto.State.PERMISSION_COMPLETELY_REJECTED,
		                                             this.getCurrentState()
		));
	}

	private HbConnectionStateDto.State getCurrentState() {
		// Returns null when connectionSubject is null or r1() is false, so callers compare against
		// null instead of calling a method on the state.
		if (connectionSubject != null && connectionSubject.r1()) {
			return connectionSubject.p1().getState();
		}
		return null;
	}

	private void watchConnectionState() {
		// Acts on every connection state the model writes, including those from disconnect and the
		// init-error handler.
		rxHelper.cacheObservableWithError(TAG_WATCH_CONNECTION_STATE, subscribeToConnectionState(), c -> {
			switch (c.getState()) {
				case DISCONNECTED:
					// Clears the diagnostic flag, so device updates are accepted again after the
					// next connection.
					if (isCollectingDiagnostic) {
						isCollectingDiagnostic = false;
						LOGGER.debug("isCollectingDiagnostic = false since HB is disconnected");
					}
					// after a wrong API date/version the data has already been reset
					if (c.getPreviousState() != HbConnectionStateDto.State.WRONG_API_DATE
							&& c.getPreviousState() != HbConnectionStateDto.State.WRONG_API_VERSION) {
						resetDataOnDisconnect();
						hummingbirdDeviceManager.stopLongPolling();
						warningIndicatorModel.resetWarning();
					}
					break;
				// A connected device is marked as not safe to disconnect until shutdown or
				// resetConfig sets the flag again.
				case CONNECTED:
					setSafeToDisconnect(false);
					break;
				default:
					break;
			}
		}, e -> LOGGER.warn("Error while watchinf connection state:", e));
	}

	/**
	 * The long-poll stream's values are not used; each tick only triggers clearTempFiles without
	 * adding the temp folder.
	 */
	private void subscribeToLongPollTicks() {
		// every long poll tick removes the temp files that are no longer needed
		rxHelper.cacheObservableWithError(TAG_LONG_POLL_TICKS,
		                                  hummingbirdDeviceManager.observeVerification().z(tick -> clearTempFiles(false)),
		                                  tick -> {
		                                  },
		                                  error -> LOGGER.warn("Error while watching long poll ticks")
		);
	}

	private void clearDeviceInfo() {
		DeviceInfo deviceInfo = new DeviceInfo();
		// A battery level of -1 marks that there is no reading while no device is connected.
		deviceInfo.setBatteryLevel(-1);
		deviceInfoSubject.c(deviceInfo);
	}

	private void subscribeToApiInitError() {
		rxHelper.cacheObservableWithError(TAG_API_INIT_ERROR, hummingbirdDeviceManager.observeErrors(), error -> {
			// Version and date errors only change the connection state; the reset is left to other
			// paths.
			if (error instanceof VersionIncorrectException) {
				LOGGER.warn("Incorrect API version detected");
				connectionSubject.c(new HbConnectionStateDto(null, HbConnectionStateDto.State.WRONG_API_VERSION,
				                                             getCurrentState()));
			} else if (error instanceof DateIncorrectException) {
				LOGGER.warn("Incorrect API date detected");
				connectionSubject.c(new HbConnectionStateDto(null, HbConnectionStateDto.State.WRONG_API_DATE,
				                                             getCurrentState()));
			} else if (error != null) {
				// Other errors in IP mode reconnect through clearFakeIp and then run disconnect;
				// otherwise the state becomes DISCONNECTED and the data is reset directly. A null
				// error is ignored.
				LOGGER.warn("Error while API init detected", error);
				if (preferencesManager.isIpMode()) {
					clearFakeIp();
					disconnect();
					return;
				}
				connectionSubject.c(new HbConnectionStateDto(null, HbConnectionStateDto.State.DISCONNECTED,
				                                             getCurrentState()));
				resetDataOnDisconnect();
			}
		}, e -> LOGGER.error("Error occurred while obtaining api init error: ", e));
	}

	public void disappearJobOffer(final JobState jobState) {
		jobOfferInteractor.onJobDisappeared(jobState);
	}

	private void subscribeToNetworkApiErrors() {
		rxHelper.cacheObservableWithError(TAG_API_ERROR,
		                                  hummingbirdDeviceManager.getLastApiError(),
		                                  error -> apiErrorsSubject.c(error),
		                                  e -> LOGGER.error("Error occurred while obtaining api error: ", e)
		);
	}

	private void subscribeToApiDeviceName() {
		rxHelper.cacheObservableWithError(TAG_MODEL_DEVICE_NAME,
		                                  hummingbirdDeviceManager.observeDeviceName(),
		                                  deviceName -> deviceNameSubject.c(deviceName),
		                                  error -> LOGGER.error("Error occurred while getting device name: ", error)
		);
	}

	private void subscribeToApiDeviceInfo() {
		rxHelper.cacheWithError(TAG_MODEL_DEVICE_INFO,
		                        hummingbirdDeviceManager.observeDeviceInfo(),
		                        deviceInfo -> deviceInfoSubject.c(deviceInfo),
		                        throwable -> LOGGER.warn("Error while getting device info")
		);
	}

	private void subscribeToApiIngestEvents() {
		rxHelper.cacheWithError(TAG_MODEL_EVENT_INGEST, hummingbirdDeviceManager.observeIngest(),
		                        response -> ingestEventSubject.c(null),
		                        error -> LOGGER.warn("Error while sending ingest event")
		);
	}

	private void subscribeToApiDevicesUpdates() {
		// Turns each device list from the manager into the model's source list, keeping unchanged
		// source instances and emitting only when something changed.
		rxHelper.cacheObservableWithError(TAG_MODEL_UPDATE_DEVICES,
		                                  hummingbirdDeviceManager.observeSources(),
		                                  devicesList -> {
			                                  LOGGER.debug("Get devices update from manager");
			                                  // The update is dropped, not queued;
			                                  // onDiagnosticCollectingDone calls refreshDevices
			                                  // afterwards to fetch the list again.
			                                  if (isCollectingDiagnostic) {
				                                  LOGGER.warn("Diagnostic file is being collected right now. Ignore devices update.");
				                                  return;
			                                  }
			                                  List<FileSource> oldSources = new ArrayList<>(fileSources);
			                                  List<FileSource> newSources = new ArrayList<>();
			                                  boolean clearTempFolder;
			                                  // clearTempFolder is true only for the update that
			                                  // moves CONNECTED to INITIATED, so the device's temp
			                                  // folder is added to the removal list only once per
			                                  // connection.
			                                  if (connectionSubject.r1()
					                                  && connectionSubject.p1().getState() == HbConnectionStateDto.State.CONNECTED) {
				                                  // the first devices update after connecting completes the initiation
				                                  connectionSubject.c(new HbConnectionStateDto(connectionSubject.p1().getDomain(),
				                                                                               HbConnectionStateDto.State.INITIATED, getCurrentState()));
				                                  clearTempFolder = true;
			                                  } else {
				                                  // A list that arrives after a DISCONNECTED state is
				                                  // dropped, so it cannot bring back sources after the
				                                  // reset.
				                                  if (connectionSubject.r1()
						                                  && connectionSubject.p1().getState() == HbConnectionStateDto.State.DISCONNECTED) {
					                                  LOGGER.warn("Phantom update of devices, HB is disconnected, ignore");
					                                  return;
				                                  }
				                                  clearTempFolder = false;
			                                  }
			                                  // Compares removable sources against the previous
			                                  // list; it is skipped when disconnected, so no
			                                  // offers load and no ejected-device events are sent
			                                  // then.
			                                  boolean ingestibleChanged = !isDisconnected() && checkIngestibleDevicesChanges(oldSources, devicesList);
			                                  boolean listChanged = false;
			                                  // Any previous source that is missing from the new
			                                  // list, compared with equals, marks the list as
			                                  // changed.
			                                  for (FileSource oldSource : oldSources) {
				                                  if (!devicesList.contains(oldSource)) {
					                                  listChanged = true;
					                                  break;
				                                  }
			                                  }
			                                  // The local source is rebuilt and placed first
			                                  // before the device sources are matched.
			                                  localDeviceStateModel.updateLocalDevice();
			                                  newSources.add(localDeviceStateModel.getLocalFileStorage());
			                                  for (FileSource source : devicesList) {
				                                  FileSource resultSource = source;
				                                  boolean isNew = true;
				                                  boolean isChanged = true;
				                                  // A new source that equals a previous one but
				                                  // differs in its used flag or total used space is
				                                  // counted as changed; for example, total used going
				                                  // from 10 to 12 replaces the previous instance.
				                                  for (FileSource oldSource : oldSources) {
					                                  if (!oldSource.equals(source)) {
						                                  continue;
					                                  }
					                                  isNew = false;
					                                  // an unchanged source keeps its previous instance
					                                  if (oldSource.isUsed() == source.isUsed() && oldSource.getTotalUsed() == source.getTotalUsed()) {
						                                  resultSource = oldSource;
						                                  isChanged = false;
						                                  break;
					                                  }
				                                  }
				                                  if (isChanged) {
					                                  listChanged = true;
				                                  }
				                                  // Sources not seen before are marked as used.
				                                  if (isNew) {
					                                  resultSource.setUsed(true);
				                                  }
				                                  newSources.add(resultSource);
				                                  // Each newly seen removable source triggers another
				                                  // temp-file cleanup under the same tag.
				                                  if (source.isRemovable() && isNew) {
					                                  LOGGER.debug("Try to clear temp folder and files");
					                                  clearTempFiles(clearTempFolder);
				                                  }
			                                  }
			                                  // The list is sorted before the eject check and the
			                                  // emission, so subscribers receive the sorted order.
			                                  Collections.sort(newSources);
			                                  // Runs on every processed update, even when
			                                  // listChanged is false, so eject states still
			                                  // advance.
			                                  checkEjectDevices(newSources);
			                                  if (listChanged) {
				                                  devicesListSubject.c(newSources);
			                                  }
			                                  // Offers are reloaded from the full new list only
			                                  // when a removable device appeared, was removed, or
			                                  // had its used space become known.
			                                  if (ingestibleChanged) {
				                                  jobOfferInteractor.loadOffers(newSources);
			                                  }
			                                  // Stores a copy, so later changes to the emitted
			                                  // list do not alter the baseline for the next
			                                  // comparison.
			                                  fileSources = new ArrayList<>(newSources);
		                                  },
		                                  error -> LOGGER.warn("Error while updating device list", error)
		);
	}

	private void subscribeToUSBConnectionState() {
		rxHelper.cacheObservableWithError(TAG_MODEL_USB_CONNECTION, connectionManager.observeState(), (state) -> {
			LOGGER.debug("USB connection event received: {}", state);
			HbConnectionStateDto connectionDto = new HbConnectionStateDto(state.getDomain(),
			                                                              state.getConnected() ? HbConnectionStateDto.State.CONNECTED : HbConnectionStateDto.State.DISCONNECTED,
			                                                              getCurrentState());
			// A repeated CONNECTED state is suppressed, but a repeated DISCONNECTED state is still
			// passed on, so the watcher's reset can run again.
			if (connectionDto.getState() == connectionDto.getPreviousState()
					&& connectionDto.getState() != HbConnectionStateDto.State.DISCONNECTED) {
				LOGGER.debug("USB connection state is not changed. Will not be sent. State: {}", connectionDto);
			} else {
				connectionSubject.c(connectionDto);
			}
		}, error -> LOGGER.warn("Error while obtaining USB connection event", error));
		rxHelper.cacheObservableWithError(TAG_MODEL_PERMISSION_REQUEST, usbConnectionModel.subscribeToPermissionRequests(), request -> {
			LOGGER.debug("Got USB permission request from USBConnectionModel");
			HbConnectionStateDto connectionDto = new HbConnectionStateDto(null, HbConnectionStateDto.State.PERMISSION_NEEDED,
			                                                              getCurrentState());
			// PERMISSION_NEEDED is written only when the current state is different, so repeated
			// permission requests do not emit duplicates.
			if (getCurrentState() != connectionDto.getState()) {
				connectionSubject.c(connectionDto);
			}
		}, error -> LOGGER.warn("Error while getting usb permission request", error));
	}

	private void resetDataOnDisconnect() {
		// Restores the local-only source list first, then clears eject jobs, job offers, device
		// name, device info, user info cache and the temperature-alert flag.
		propagateLocalResources();
		resetEjectedDevices();
		jobOfferInteractor.clearJobOffers();
		deviceNameSubject.c(new DeviceName(""));
		clearDeviceInfo();
		userInfoInteractor.clearCache();
		preferencesManager.clearAlertTemperatureShown();
	}

	private void resetEjectedDevices() {
		Map<String, EjectDeviceDto> ejectEvents = ejectEventSubject.p1();
		LOGGER.debug("Reset ejected devices: {}", ejectEvents.size());
		// Every eject job tag is removed before the map is cleared in place; nothing is passed to
		// ejectEventSubject here, so its subscribers get no new map from this step.
		for (String deviceId : ejectEvents.keySet()) {
			rxHelper.removeSubscription(TAG_EJECT_DEVICE_PREFIX + deviceId);
		}
		ejectEvents.clear();
	}

	private void propagateLocalResources() {
		LOGGER.debug("propagateLocalResources()");
		// fileSources is changed in place and the same list instance is then handed to
		// devicesListSubject.
		fileSources.clear();
		localDeviceStateModel.updateLocalDevice();
		fileSources.add(localDeviceStateModel.getLocalFileStorage());
		devicesListSubject.c(fileSources);
	}

	public void cancelThumbnail(FileEntity item) {
		LOGGER.debug("Loading of thumbnail has been cancelled for '{}'", item.getAbsolutePath());
		String tag = generateId(item);
		// The local subscription is removed and o() is called on it only when one existed; the
		// device is then told to cancel generation under the same id that loadMetadata sends as
		// the uid.
		Subscription removed = rxHelper.removeSubscription(tag);
		if (CallUtils.isNotNull(removed)) {
			removed.o();
		}
		hummingbirdDeviceManager.cancelMediaGeneration(tag);
	}

	private String generateId(FileEntity item) {
		// The id joins the prefix, the file name and the date in milliseconds; for example, a file
		// "a.jpg" with time 1000 gives "api_thumbnail_a.jpg1000". It does not depend on the path.
		return TAG_THUMBNAIL_PREFIX + item.getName() + item.getDate().toDate().getTime();
	}

	public boolean thumbnailInProgress(FileEntity item) {
		String id = generateId(item);
		return rxHelper.isActiveKey(id);
	}

	public void loadThumbnail(final FileEntity fileEntity, Action1<FileEntityMeta> onSuccess) {
		LOGGER.debug("Loading of thumbnail has been started for '{}'", fileEntity.getAbsolutePath());
		String id = generateId(fileEntity);
		// Metadata is loaded only when the entity has no meta yet, asking for the BIG size and
		// saving the result in thumbnailsCache; existing meta is reused unchanged.
		Observable<FileEntityMeta> observable = Observable.W(fileEntity)
		                                                  .I(e -> {
			                                                  FileEntityMeta entityMeta = e.getFileEntityMeta();
			                                                  if (entityMeta.isEmpty()) {
				                                                  return loadMetadata(e, FileEntityMeta.ThumbnailSize.BIG)
						                                                  .b0(MetadataDto::getFileEntityMeta)
						                                                  .z(m -> thumbnailsCache.saveMeta(e, m));
			                                                  } else {
				                                                  return Observable.W(entityMeta);
			                                                  }
		                                                  })
		                                                  .F(CallUtils::isNotNull)
		                                                  .z(m -> fileEntity.getFileEntityMeta().replace(m));
		// Errors still call onSuccess, with an empty FileEntityMeta, so every started load ends
		// with exactly one callback.
		rxHelper.cacheWithError(id, observable.P0(zn.a_2.c()).i0(zn.a_2.c()), onSuccess::call, error -> {
			LOGGER.warn("Error occurred while loading thumbnail for " + fileEntity.getName(), error);
			onSuccess.call(new FileEntityMeta());
		});
	}

	public xn.e_2<MetadataDto> loadMetadata(final FileEntity fileEntity, final FileEntityMeta.ThumbnailSize size) {
		LOGGER.debug("Loading of metadata has been started for '{}'", fileEntity.getAbsolutePath());
		String webDavPrefix = getWebDavPrefix();
		// The WebDAV root is removed from the path; for example, with root "/dav",
		// "/dav/DCIM/a.jpg" becomes "/DCIM/a.jpg".
		String path = fileEntity.getAbsolutePath().replace(webDavPrefix, "");
		return Observable.W(generateId(fileEntity))
		                 .b0(uid -> hummingbirdDeviceManager.getMetadata(uid, path).a1().b())
		                 .b0(metadata -> {
			                 MetadataDto dto = metadataConverter.fromBusiness(metadata);
			                 ThumbnailResponse thumbnailResponse = metadata.getThumbnails();
			                 String currentDomain = getCurrentDomain();
			                 // Thumbnail URLs are built against the current domain followed by the
			                 // WebDAV root that was removed from the request path.
			                 currentDomain += webDavPrefix;
			                 FileEntityMeta videoThumbnail = null;
			                 // The first thumbnail whose size matches the requested one is used;
			                 // if none matches, the DTO keeps its own meta and no duration or size
			                 // is set.
			                 for (Thumbnail thumbnail : thumbnailResponse.getThumbnails()) {
				                 boolean isFound;
				                 isFound = thumbnail.getSize() == Thumbnail.Size.SMALL && size == FileEntityMeta.ThumbnailSize.SMALL
						                 || thumbnail.getSize() == Thumbnail.Size.BIG && size == FileEntityMeta.ThumbnailSize.BIG;
				                 if (isFound) {
					                 videoThumbnail = new ThumbnailConverter(currentDomain).fromBusiness(thumbnail);
					                 break;
				                 }
			                 }
			                 if (videoThumbnail != null) {
				                 String durationString = metadata.getMediaDuration();
				                 if (!TextUtils.isEmpty(durationString)) {
					                 // The duration is parsed in seconds and rounded before
					                 // conversion; for example, "12.6" becomes 13 s, which is
					                 // 13000 ms.
					                 long duration = Math.round(Double.parseDouble(durationString));
					                 videoThumbnail.setVideoDuration(TimeUnit.SECONDS.toMillis(duration));
				                 }
				                 videoThumbnail.setOrientation(metadata.getExifOrientationText());
				                 videoThumbnail.setImageWidth(metadata.getWidth());
				                 videoThumbnail.setImageHeight(metadata.getHeight());
				                 if (dto != null) {
					                 dto.setFileEntityMeta(videoThumbnail);
				                 }
			                 }
			                 return dto;
		                 })
		                 .P0(metadataScheduler);
	}

	public void handleRegistration(UserInfoDto userInfo) {
		// Serial number and product id come from the last device info when there is one.
		DeviceInfo deviceInfo = getDeviceInfo();
		if (deviceInfo != null) {
			userInfo.setSerialNumber(deviceInfo.getSerialNumber());
			userInfo.setProductId(deviceInfo.getProductId());
		}
		// An unregistered user is registered, and the success callback of register then sends the
		// OOBE itself.
		if (!userInfo.getRegistered()) {
			this.register(userInfo);
		}
		// A user who is already registered but has no OOBE sent goes straight to sendOobe.
		if (userInfo.getRegistered() && !userInfo.getOobeSent()) {
			this.sendOobe(userInfo);
		}
	}

	private void register(UserInfoDto userInfo) {
		// Each step saves the updated user info, so a failed OOBE after a successful registration
		// leaves registered true and OOBE false for the next call.
		registrationInteractor.execute(userInfo, response -> {
			userInfo.setRegistered(true);
			userInfoInteractor.saveUserInfo(userInfo);
			LOGGER.debug("Registration successful. Userinfo: {}", userInfo);
			sendOobe(userInfo);
		}, error -> LOGGER.warn("Error occurred while registration: ", error));
	}

	private void sendOobe(UserInfoDto userInfo) {
		oobeInteractor.execute(userInfo, response -> {
			userInfo.setOobeSent(true);
			userInfoInteractor.saveUserInfo(userInfo);
			LOGGER.debug("Oobe has been sent successful. Userinfo: {}", userInfo);
		}, error -> LOGGER.warn("Error occurred while sending oobe: ", error));
	}

	public void disableCloneDevice(String deviceId) {
		rxHelper.subscribeWithError(hummingbirdDeviceManager.startMediaJob(deviceId),
		                            response -> LOGGER.debug("Cloning for device {} disabled!", deviceId),
		                            error -> LOGGER.error("Error occurred while disable device: ", error)
		);
	}

	public xn.e_2<List<String>> loadDrivesRejectedForClone() {
		return storeManager.getDrivesRejectedForClone().b0(ArrayList::new);
	}

	public boolean isUpgradeInProgress() {
		return upgradeStateSubject.p1() != null && upgradeStateSubject.p1().getState() == UpgradeStatus.UpgradeState.IN_PROGRESS;
	}

	public xn.e_2<TelemetryResponse> observeHbTelemetry() {
		return hummingbirdDeviceManager.observeTelemetry();
	}

	public boolean hasConnectionState() {
		return connectionSubject.r1();
	}

	public void shutdown() {
		setSafeToDisconnect(true);
		this.hummingbirdDeviceManager.shutdownDevice();
	}

	public void markShowNoAskAgainForClone(String path){
		storeManager.markShowNoAskAgainForClone(path);
	}

	public void markNotShowDialogForClone(String path){
		storeManager.markNotShowDialogForClone(path);
	}

	private boolean checkIngestibleDevicesChanges(final List<FileSource> oldSources, final List<FileSource> newSources) {
		boolean changed = false;
		// Only removable sources take part; their device ids are collected from both lists for the
		// added and removed checks.
		List<String> oldDeviceIds = Observable.P(oldSources).F(SourceChecks::isRemovableSource).b0(FileSource::getDeviceId).c1().a1().b();
		List<String> newDeviceIds = Observable.P(newSources).F(SourceChecks::isRemovableSource).b0(FileSource::getDeviceId).c1().a1().b();
		// Maps each volume id to its used space, skipping sources without volumes.
		Map<String, Long> oldUsedSpace = Observable.P(oldSources).F(SourceChecks::isRemovableSource)
		                                           .F(s -> s.getVolumes() != null)
		                                           .I(s -> Observable.P(s.getVolumes()))
		                                           .d1(VolumeDto::getId, VolumeDto::getUsedSpace)
		                                           .a1()
		                                           .b();
		Map<String, Long> newUsedSpace = Observable.P(newSources).F(SourceChecks::isRemovableSource)
		                                           .F(s -> s.getVolumes() != null)
		                                           .I(s -> Observable.P(s.getVolumes()))
		                                           .d1(VolumeDto::getId, VolumeDto::getUsedSpace)
		                                           .a1()
		                                           .b();
		// A removable device id not present in the old list counts as added.
		for (FileSource s : newSources) {
			if (SourceChecks.isRemovableSource(s) && !oldDeviceIds.contains(s.getDeviceId())) {
				LOGGER.debug("New ingestable device is added: {}", s);
				changed = true;
			}
		}

		// A volume whose old used space was -1 and whose new value is known and not -1 counts as
		// changed; for example, -1 to 2048 sets changed, while -1 to -1 does not.
		for (Map.Entry<String, Long> entry : oldUsedSpace.entrySet()) {
			if (entry.getValue() == -1 && newUsedSpace.get(entry.getKey()) != null && newUsedSpace.get(entry.getKey()) != -1) {
				LOGGER.debug("Used space of ingestable device is changed: {}", entry.getKey());
				changed = true;
			}
		}

		// Each removable device missing from the new list is published on ejectedDevicesSubject;
		// the loops do not stop early, so every removed device is reported.
		for (FileSource s : oldSources) {
			if (SourceChecks.isRemovableSource(s) && !newDeviceIds.contains(s.getDeviceId())) {
				LOGGER.debug("Ingestable device was removed: {}", s);
				ejectedDevicesSubject.c(s);
				changed = true;
			}
		}
		return changed;
	}

	public void refreshDevices() {
		HbConnectionStateDto connectionDto = getConnectionState();
		// Only an INITIATED connection asks the device for its sources; in every other state the
		// list is reset to local storage only.
		if (connectionDto != null && connectionDto.getState() == HbConnectionStateDto.State.INITIATED) {
			hummingbirdDeviceManager.refreshDevices();
		} else {
			propagateLocalResources();
		}
	}

	public xn.e_2<List<JobState>> observeActiveJobStates() {
		return jobOfferInteractor.observeJobStates();
	}

	public xn.e_2<m_2<Void>> format() {
		return hummingbirdDeviceManager.formatDevice();
	}

	public xn.e_2<IngestConfig> observeIngestConfig() {
		return hummingbirdDeviceManager.observeIngestConfig();
	}

	public xn.e_2<File> getLogs() {
		LOGGER.debug("Start collecting diagnostic");
		// Setting the flag here makes device updates be dropped until the diagnostic result
		// arrives or fails.
		isCollectingDiagnostic = true;
		Observable<d0_2> socket = hummingbirdDeviceManager.getDiagnosticResult().C0();
		// Both the result and the error path run onDiagnosticCollectingDone, so the flag is
		// cleared and the device list refreshed either way.
		rxHelper.subscribeWithError(socket, res -> onDiagnosticCollectingDone(), t -> onDiagnosticCollectingDone());
		return socket.I(res -> Observable.W(LoggerUtils.saveHbLogFile(res)));
	}

	public Single<LogsResponse> loadHbLog(String additionalInfo) {
		HbConnectionStateDto connectionDto = getConnectionState();
		if (connectionDto != null && connectionDto.getState() == HbConnectionStateDto.State.INITIATED) {
			// Logs are fetched only on an INITIATED connection; any failure in fetching or saving
			// gives the UNDEFINED response instead of an error.
			return getLogs().e1()
			                .n(file -> {
				                DeviceInfo deviceInfo = getDeviceInfo();
				                String serialNumber = deviceInfo.getSerialNumber();
				                LoggerUtils.logDeviceInfo(deviceInfo.getFirmwareVersion(), serialNumber, additionalInfo);
				                return new LogsResponse(file, deviceInfo.getSerialNumber());
			                })
			                .q(e -> Single.m(LogsResponse.Companion.getUNDEFINED()));
		} else {
			return Single.m(LogsResponse.Companion.getUNDEFINED());
		}
	}

	public boolean isSkipRegistration() {
		return skipRegistration;
	}

	public void updateDeviceName(DeviceNameRequest request) {
		hummingbirdDeviceManager.updateDeviceName(request);
	}

	public void updateDevicesLanguage() {
		// LOCAL entries are replaced with the freshly built local source, and the result is
		// emitted as a new list; fileSources itself is not reassigned.
		List<FileSource> sources = new ArrayList<>(fileSources);
		localDeviceStateModel.updateLocalDevice();
		for (int i = 0; i < sources.size(); i++) {
			if (sources.get(i).getType() == OpenableSource.Type.LOCAL) {
				FileSource localFileStorage = localDeviceStateModel.getLocalFileStorage();
				LOGGER.debug("Update local file sources when language changed");
				sources.set(i, localFileStorage);
			}
		}
		devicesListSubject.c(new ArrayList<>(sources));
	}

	public xn.e_2<Boolean> updateShowLogs(boolean isActiveUserLogs) {
		return hummingbirdDeviceManager.setActivateUserLog(isActiveUserLogs);
	}

	public xn.e_2<Boolean> updateOptimizeCopies(boolean isOptimizeCopies) {
		return hummingbirdDeviceManager.setOptimizeCopies(isOptimizeCopies);
	}

	public xn.e_2<Boolean> updateVerification(boolean isVerification) {
		return hummingbirdDeviceManager.setForceVerification(isVerification);
	}

	public xn.e_2<Boolean> updateIngestIncremental(boolean isIncremental) {
		return hummingbirdDeviceManager.setIncremental(isIncremental);
	}

	public xn.e_2<UpgradeStatus> observeFirmwareUpgradeStatus() {
		return upgradeStateSubject.b();
	}

	public xn.e_2<ApiErrorDto> observeApiErrors() {
		return apiErrorsSubject.b();
	}

	public xn.e_2<Throwable> observeConnectionErrors() {
		return usbConnectionModel.observeConnectionErrors();
	}

	public void clearFakeIp() {
		connectionManager.reconnect(false);
	}

	public xn.e_2<Void> getMarkIngestReadObservable(String deviceId) {
		return hummingbirdDeviceManager.sendValue(deviceId);
	}

	public xn.e_2<List<FileSource>> subscribeToDevicesUpdates() {
		return devicesListSubject.b();
	}

	public xn.e_2<DeviceName> subscribeToDeviceName() {
		return deviceNameSubject.b();
	}

	public xn.e_2<Void> subscribeToIngestEvents() {
		return ingestEventSubject.b();
	}

	public xn.e_2<HbConnectionStateDto> subscribeToConnectionState() {
		return connectionSubject.b();
	}

	public xn.e_2<DeviceInfo> subscribeToDeviceInfo() {
		return deviceInfoSubject.b();
	}

	public xn.e_2<JobState> subscribeToIngestUpdates() {
		return jobOfferInteractor.observeJobStateUpdates();
	}

	public xn.e_2<FileSource> subscribeToEjectedDevices() {
		return ejectedDevicesSubject.b();
	}

	public xn.e_2<Map<String, EjectDeviceDto>> observeEjectDevice() {
		return ejectEventSubject.b();
	}

	public boolean isDisconnected() {
		return getConnectionState() == null || getConnectionState().getState() == HbConnectionStateDto.State.DISCONNECTED;
	}

	public void setSkipRegistration(boolean skipRegistration) {
		this.skipRegistration = skipRegistration;
	}

	public String getDeviceName() {
		// An empty name from deviceNameSubject falls back to the device info name, and the result
		// is null when neither subject has a value.
		if (deviceNameSubject.r1() && !TextUtils.isEmpty(deviceNameSubject.p1().getDeviceName())) {
			return deviceNameSubject.p1().getDeviceName();
		} else if (deviceInfoSubject.r1()) {
			return deviceInfoSubject.p1().getDeviceName();
		}
		return null;
	}

	public List<FileSource> getFileSources() {
		// Returns an empty list when devicesListSubject's r1() is false.
		return devicesListSubject.r1() ? devicesListSubject.p1() : new ArrayList<>();
	}

	public xn.e_2<d0_2> resetConfig() {
		// The action given to A sets the safe-to-disconnect flag back to true.
		return hummingbirdDeviceManager.resetUptime().A(() -> setSafeToDisconnect(true));
	}

	public String getCurrentDomain() {
		return connectionManager.getDomain2();
	}

	public List<JobState> getCurrentActiveIngestStates() {
		return jobOfferInteractor.getJobStates();
	}

	public void notifyFileSourcesChanged(List<FileSource> fileSources) {
		devicesListSubject.c(fileSources);
	}

	public void ignoreJobOffer(OpenableSource deviceSource) {
		jobOfferInteractor.addOpenableSource(deviceSource);
	}

	public boolean isSafelyEjected(FileSource source) {
		EjectDeviceDto ejectDto = ejectEventSubject.p1().get(source.getDeviceId());
		// Any entry except IN_PROGRESS counts as ejected, including NONE and READY; a device with
		// no entry is not.
		return ejectDto != null && ejectDto.getState() != EjectDeviceDto.State.IN_PROGRESS;
	}

	public String getDeviceBrand() {
		// Returns a fixed brand string, whatever the connected device reports.
		return "DJI";
	}

	public String getDeviceName(OpenableSource type) {
		// LOCAL and VIRTUAL sources use the phone's device name; a volume is named after the
		// source whose volume list contains it, falling back to the volume's own source name.
		if (type.getType() == OpenableSource.Type.LOCAL || type.getType() == OpenableSource.Type.VIRTUAL) {
			return androidDeviceManager.getDeviceName();
		} else {
			if (type instanceof FileSource) {
				return ((FileSource) type).getAnyName();
			} else if (type instanceof VolumeDto) {
				FileSource fileSource = CollectionUtils.findFirst(getFileSources(),
				                                                  source -> source.getVolumes() != null && source.getVolumes()
				                                                                                                 .contains(type));
				return fileSource != null ? fileSource.getAnyName() : type.getSourceName();
			}
		}
		return type.getSourceName();
	}

	public void fakeConnect(String ip) {
		connectionManager.setDomainEnabled(true, ip);
	}

	public boolean needFakeConnect() {
		// A connection by IP is needed only when IP mode is on and no IP has been stored yet.
		return preferencesManager.isIpMode() && TextUtils.isEmpty(preferencesManager.getHbIp());
	}

	public void fakeConnect() {
		fakeConnect(preferencesManager.getHbIp());
	}

	public void setSafeToDisconnect(boolean isSafe) {
		this.isSafeToDisconnect = isSafe;
	}

	public boolean isSafeToDisconnect() {
		return isSafeToDisconnect;
	}

	public HbConnectionStateDto getConnectionState() {
		return connectionSubject.p1();
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfoSubject.p1();
	}

	public OpenableSource getDefaultSourceForOpening() {
		OpenableSource further = getFileSources().stream()
		                                         .filter(s -> s.getType() == OpenableSource.Type.HUMMINGBIRD)
		                                         .findFirst()
		                                         .orElse(null);
		FileSource localFileStorage = localDeviceStateModel.getLocalFileStorage();
		// With no Hummingbird source, a local storage source with two or more volumes gives the
		// volume at index 1; otherwise the local storage source itself is used.
		if (further == null && localFileStorage != null && localFileStorage.getVolumes().size() >= 2) {
			further = localFileStorage.getVolumes().get(1);
		} else if (further == null) {
			further = localFileStorage;
		}
		return further;
	}

	public String getTempFolderPath() throws IOException {
		for (FileSource fileSource : getFileSources()) {
			if (fileSource.getType() == OpenableSource.Type.HUMMINGBIRD) {
				// The temp folder is ".android_temp" under the first Hummingbird source;
				// resolvePath is called on it before the path is returned.
				String path = new File(fileSource.getAbsolutePath(), TEMP_FOLDER_NAME).getAbsolutePath();
				webDAVFileManager.resolvePath(path);
				return path;
			}
		}
		// Thrown when no Hummingbird source is in the list; clearTempFiles catches it and goes on
		// without the folder.
		throw new IOException("Hummingbird device not connected");
	}

	private void clearTempFiles(boolean clearTempFolder) {
		// A failure to read the stored temp-file list is replaced by an empty list, so the cleanup
		// continues with nothing to remove.
		rxHelper.cacheObservableWithError(TAG_TEMP_FILES_REMOVING, storeManager.getTempFiles()
		                                                .o0(t -> Observable.W(new TempFileListDto()))
		                                                .b0(dto -> {
			                                                // Only the first update after connecting adds the
			                                                // temp folder itself to the paths to remove.
			                                                if (clearTempFolder) {
				                                                try {
					                                                dto.addPath(getTempFolderPath());
				                                                } catch (IOException e) {
					                                                LOGGER.warn("Failed to get temp folder path");
				                                                }
			                                                }
			                                                return dto;
		                                                })
		                                                .I(dto -> Observable.P(dto.getTempFiles()))
		                                                .b0(s -> {
			                                                // A path is removed only when it starts with a known
			                                                // volume path; for example,
			                                                // "/hb/vol1/.android_temp/x" matches volume
			                                                // "/hb/vol1".
			                                                for (FileSource source : getFileSources()) {
				                                                List<VolumeDto> volumes = source.getVolumes();
				                                                if (volumes == null) continue;
				                                                for (VolumeDto volume : volumes) {
					                                                if (s.startsWith(volume.getAbsolutePath())) {
						                                                try {
							                                                // A failed or refused remove gives null, which is
							                                                // filtered out, so that path stays in the stored
							                                                // list for a later cleanup.
							                                                return webDAVFileManager.remove(s) ? s : null;
						                                                } catch (IOException e) {
							                                                return null;
						                                                }
					                                                }
				                                                }
			                                                }
			                                                // Paths with no matching volume also stay stored,
			                                                // since only removed paths are taken out of the
			                                                // list.
			                                                LOGGER.debug("No source found for: {}", s);
			                                                return null;
		                                                })
		                                                .F(CallUtils::isNotNull)
		                                                .z(s -> LOGGER.debug("Temp file '{}' is successfully removed", s))
		                                                .c1()
		                                                .I(removed -> storeManager.getTempFiles().z(dto -> {
			                                                dto.removePaths(removed);
			                                                storeManager.saveTempFiles(dto);
		                                                })),
		               dto -> LOGGER.debug("All possible temp files removed"),
		               error -> LOGGER.warn("Error while removing temp files: ", error)
		);
	}

	private void onDiagnosticCollectingDone() {
		// Refreshing after the flag is cleared fetches the device updates that were dropped while
		// collecting.
		isCollectingDiagnostic = false;
		LOGGER.debug("Diagnostic info collecting is done");
		refreshDevices();
	}

	public String getWebDavPrefix() {
		// Returns an empty prefix when deviceInfoSubject's r1() is false.
		return deviceInfoSubject.r1() ? deviceInfoSubject.p1().getWebDavRootPath() : "";
	}
}
