/*
 * Builds telemetry event maps for screen views, clicks, file operations, connection results and
 * device-reported activity, and hands them to a subclass's sendEvent or sendEvents. The
 * constructor sets a random session id, calls the subclass's initialize, then wires handlers onto
 * the device state model. Telemetry responses become a batch of maps, device info and telemetry
 * responses update deviceId, and connection errors and initiated connection states become failure
 * and success events. Each send path checks the send-telemetry preference first and returns
 * without sending when it is off. Touches enter through attachTouchListener and go to the
 * subclass's dispatchTouch.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.CancelledVolumeIngestEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.CompletedVolumeIngestEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.DateChangedEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.DeviceInfoEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.FailedVolumeIngestEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.FinishedIngestEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.FormatEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.FormatFinishedEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.LogTooBigEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.StartIngestEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.StartIngestVolumeEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.TelemetryResponse;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.FileActionType;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.EventStatus;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import app.util.CallUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAnalyticsHelper {
	protected final Context context;

	private final HummingBirdDeviceStateModel deviceState;

	private final AppPreferences settings;

	private final DeviceHelper deviceInfoHelper;
	/**
	 * A fresh random UUID per helper instance, put as session_id on client-side events such as
	 * clicks, screens, operations and client info.
	 */
	private final String sessionId;

	/**
	 * Stays null until either a serial number from device info or a non-empty device id in a
	 * telemetry response arrives, and whichever comes later wins; while it is null, putIfNotEmpty
	 * leaves device_id out of every event.
	 */
	private String deviceId;

	private static final Logger logger = LoggerFactory.getLogger("BaseAnalyticsHelper");

	public BaseAnalyticsHelper(Context context, HummingBirdDeviceStateModel deviceState,
			AppPreferences settings, DeviceHelper deviceInfoHelper) {
		this.context = context;
		this.deviceState = deviceState;
		this.settings = settings;
		this.deviceInfoHelper = deviceInfoHelper;
		this.sessionId = UUID.randomUUID().toString();

		// initialize runs before the handler wiring, so the subclass's sending machinery is set up
		// before any handler can reach sendEvent; it also runs before the subclass's constructor
		// body, so it can rely only on the base fields set above.
		initialize();
		subscribeToTelemetry();
		subscribeToDeviceInfo();
		subscribeToConnectionErrors();
		subscribeToConnectionState();
	}

	/**
	 * initialize is called from this constructor ahead of any subclass field initializer;
	 * dispatchTouch receives each touch from attached views; sendEvents is only called with a
	 * non-empty list.
	 */
	protected abstract void initialize();
	protected abstract void dispatchTouch(MotionEvent motionEvent, AnalyticsEvent currentTarget);
	protected abstract void sendEvent(Map<String, Object> event);
	protected abstract void sendEvents(List<Map<String, Object>> events);

	/**
	 * Each builder puts its own fixed activity_id. An int boxes to a non-null Integer, so
	 * putIfNotNull always adds it, as it does the current-time long.
	 */
	private Map<String, Object> buildConnectionSuccessEvent() {
		Map<String, Object> event = new HashMap<>();
		putIfNotNull(event, "activity_id", 25);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "device_id", deviceId);
		return event;
	}

	private boolean isTelemetryDisabled() {
		// The preference is read on every call, so a change takes effect on the next event without
		// rebuilding the helper.
		return !settings.isSendTelemetry();
	}

	/**
	 * Listener body installed by attachTouchListener; the view argument is unused, and only the
	 * target bound when the listener was attached matters.
	 */
	private boolean onTouch(AnalyticsEvent source, final View widget, final MotionEvent e) {
		return handleTouch(e, source);
	}

	private void onConnectionError(Throwable throwable) {
		// getMessage can return null, in which case buildConnectionFailedEvent leaves
		// connection_failure_reason out, because putIfNotEmpty skips null.
		sendConnectionFailed(throwable.getMessage());
	}

	/**
	 * Predicate passed to F in subscribeToConnectionState; it returns true only for the INITIATED
	 * state.
	 */
	private static Boolean isConnectionInitiated(HbConnectionStateDto state) {
		return state.getState() == HbConnectionStateDto.State.INITIATED;
	}

	private void onConnectionStateChanged(HbConnectionStateDto ignored) {
		// The state object is not read; reaching this method sends a successful-connection event.
		sendSuccessfulConnection();
	}

	private void onDeviceInfoReceived(DeviceInfo deviceInfo) {
		// Overwrites any id taken from an earlier telemetry response, so events built afterwards
		// carry the serial number.
		this.deviceId = deviceInfo.getSerialNumber();
	}

	private void sendClick(int x, int y, String widget) {
		// A click with a null or empty widget name is dropped before logging and before the
		// preference check.
		if (TextUtils.isEmpty(widget)) {
			return;
		}

		logger.debug("sendClick " + widget);
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildClickEvent(x, y, widget));
	}

	/**
	 * Logging happens before the preference check, and the return on disabled telemetry also skips
	 * the deviceId update, so responses received while sending is off do not change deviceId.
	 */
	private void onTelemetryResponse(TelemetryResponse response) {
		logger.debug("got telemetry response");
		logger.debug("Device carrier name: {}", deviceInfoHelper.getCarrierName(context));

		if (isTelemetryDisabled()) {
			return;
		}

		// An empty device id in the response keeps the previous value rather than clearing it; the
		// update comes before the builders, so this response's events already carry the new id.
		if (!TextUtils.isEmpty(response.getDeviceId())) {
			deviceId = response.getDeviceId();
		}

		// Collects one map per reported event for a single sendEvents call at the end; the list
		// order follows the order of the loops below.
		List<Map<String, Object>> events = new ArrayList<>();
		if (response.getDeviceInfoEvent() != null) {
			events.add(buildDeviceInfoEvent(response.getDeviceInfoEvent()));
		}

		for (StartIngestEvent event : response.getStartIngestEvents()) {
			events.add(buildStartIngestEvent(event));
		}

		// Unlike the other kinds, each start-volume event is sent at once on its own, so these
		// reach sendEvent before the batch does and never appear in it.
		for (StartIngestVolumeEvent event : response.getStartIngestVolumeEvents()) {
			sendEvent(buildStartIngestVolumeEvent(event));
		}

		for (FinishedIngestEvent event : response.getFinishedIngestEvents()) {
			events.add(buildFinishedIngestEvent(event));
		}

		for (CompletedVolumeIngestEvent event : response.getCompletedVolumeIngestEvents()) {
			events.add(buildCompletedVolumeIngestEvent(event));
		}

		for (FailedVolumeIngestEvent event : response.getFailedVolumeIngestEvents()) {
			events.add(buildFailedVolumeIngestEvent(event));
		}

		for (CancelledVolumeIngestEvent event : response.getCancelledVolumeIngestEvents()) {
			events.add(buildCancelledVolumeIngestEvent(event));
		}

		for (FormatEvent event : response.getFormatEvents()) {
			events.add(buildFormatEvent(event));
		}

		for (FormatFinishedEvent event : response.getFormatFinishedEvents()) {
			events.add(buildFormatFinishedEvent(event));
		}

		for (DateChangedEvent event : response.getDateChangedEvents()) {
			events.add(buildDateChangedEvent(event));
		}

		for(LogTooBigEvent event : response.getLogTooBigEvents()) {
			events.add(buildLogTooBigEvent(event));
		}

		// A response with no events of any batched kind sends nothing.
		if (events.size() > 0) {
			sendEvents(events);
		}
	}

	private void subscribeToConnectionErrors() {
		// onConnectionError, passed to J0 here, turns a Throwable into a connection-failed event
		// carrying its message.
		deviceState.observeConnectionErrors()
				.J0(this::onConnectionError);
	}

	private void subscribeToConnectionState() {
		deviceState.subscribeToConnectionState()
				.F(BaseAnalyticsHelper::isConnectionInitiated)
				.J0(this::onConnectionStateChanged);
	}

	private void subscribeToDeviceInfo() {
		deviceState.subscribeToDeviceInfo()
				.F(CallUtils::isNotNull)
				.J0(this::onDeviceInfoReceived);
	}

	private void subscribeToTelemetry() {
		deviceState.observeHbTelemetry()
				.J0(this::onTelemetryResponse);
	}

	/**
	 * Maps a file operation's type to an analytics action: SAVE and COPY both give COPY, and a
	 * null type or any type without a case here gives null. Callers must not pass that null on to
	 * sendOperation, which calls getValue on it.
	 */
	public static FileActionType toAnalyticsOperation(FileOperation fileOperation) {
		FileOperation.Type type = fileOperation.getOperationType();
		if (type == null) {
			return null;
		}

		switch (type) {
			case SAVE:
			case COPY:
				return FileActionType.COPY;

			case MOVE:
				return FileActionType.MOVE;

			case DELETE:
				return FileActionType.DELETE;

			case ROTATE:
				return FileActionType.ROTATE;

			case RENAME:
				return FileActionType.RENAME;

			case DOWNLOAD:
				return FileActionType.DOWNLOAD;

			case UPLOAD:
				return FileActionType.UPLOAD;

				default:
				return null;

		}
	}

	/**
	 * Adds the pair only for a non-null value, so absent optional fields are left out of the map
	 * rather than sent as null.
	 */
	private void putIfNotNull(Map<String, Object> map,
							  String temelemtryAttr,
							  Object value) {

		if (value != null) {
			map.put(temelemtryAttr, value);
		}
	}




	/**
	 * Like putIfNotNull, but it also skips empty strings, since TextUtils.isEmpty is true for both
	 * null and length zero; for example, a blank install id leaves install_id out entirely.
	 */
	private void putIfNotEmpty(Map<String, Object> map,
							   String temelemtryAttr,
							   String value) {
		if (!TextUtils.isEmpty(value)) {
			map.put(temelemtryAttr, value);
		}
	}

	/**
	 * x and y are 0 when the click came from onWidgetClicked or onWidgetNameClicked rather than
	 * from a tap.
	 */
	private Map<String, Object> buildClickEvent(int x, int y, String widget) {
		Map<String, Object> event = new HashMap<>();
		putIfNotNull(event, "activity_id", 10);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "session_id", sessionId);
		putIfNotNull(event, "x_coord", x);
		putIfNotNull(event, "y_coord", y);
		putIfNotEmpty(event, "widget_name", widget);
		return event;
	}

	/**
	 * Gathers phone-side details, mostly from DeviceHelper, plus the device brand from the state
	 * model; any lookup that returns null or empty is left out. sendClientInfo is its only caller.
	 */
	private Map<String, Object> buildClientInfoEvent() {
		Map<String, Object> event = new HashMap<>();
		putIfNotNull(event, "activity_id", 1);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "session_id", sessionId);
		putIfNotEmpty(event, "app_version", deviceInfoHelper.getAppVersion());
		putIfNotEmpty(event, "brand", deviceState.getDeviceBrand());
		putIfNotEmpty(event, "os_version", deviceInfoHelper.getOsVersion());
		putIfNotEmpty(event, "client_model", deviceInfoHelper.getDeviceName());
		putIfNotNull(event, "client_capacity", deviceInfoHelper.getExternalUsableSpace());
		putIfNotEmpty(event, "client_language", deviceInfoHelper.getLanguage());
		putIfNotEmpty(event, "client_locale", deviceInfoHelper.getCountry());
		putIfNotNull(event, "client_battery", deviceInfoHelper.getBatteryLevel(context));
		putIfNotEmpty(event, "client_network_mode", deviceInfoHelper.getNetworkType(context));
		putIfNotEmpty(event, "client_cellular_name", deviceInfoHelper.getCarrierName(context));
		putIfNotEmpty(event, "client_model_number", deviceInfoHelper.getModel());

		return event;
	}

	private Map<String, Object> buildConnectionFailedEvent(String reason) {
		Map<String, Object> event = new HashMap<>();

		putIfNotNull(event, "activity_id", 26);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "device_id", deviceId);
		putIfNotEmpty(event, "connection_failure_reason", reason);

		return event;
	}

	/**
	 * Device-reported events take activity_ts from the event's own timestamp rather than the phone
	 * clock, while device_id comes from this helper's current deviceId.
	 */
	private Map<String, Object> buildDateChangedEvent(DateChangedEvent event){
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 21);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		return mappedEvent;
	}

	/**
	 * Built only when the response carries a device info event; the brand comes from the state
	 * model, not from the event.
	 */
	private Map<String, Object> buildDeviceInfoEvent(DeviceInfoEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 2);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "brand", deviceState.getDeviceBrand());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "device_firmware_version", event.getDeviceFirmwareVersion());
		putIfNotEmpty(mappedEvent, "device_language", event.getDeviceLanguage());
		putIfNotEmpty(mappedEvent, "device_locale", event.getDeviceLanguage());
		putIfNotNull(mappedEvent, "device_battery", event.getDeviceBattery());
		putIfNotNull(mappedEvent, "device_boot_duration", event.getDeviceBootDuration());
		putIfNotNull(mappedEvent, "device_total_size", event.getDeviceTotalSize());
		putIfNotNull(mappedEvent, "device_free_space", event.getDeviceFreeSpace());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallId());
		putIfNotNull(mappedEvent, "device_mem_free", event.getDeviceMemFree());
		putIfNotNull(mappedEvent, "device_cpu_utilisation_system", event.getCpuSystem());
		putIfNotNull(mappedEvent, "device_cpu_utilisation_user", event.getCpuUser());
		return mappedEvent;
	}

	private Map<String, Object> buildFormatEvent(FormatEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 18);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "filesystem_type", event.getFilesystemType());
		putIfNotNull(mappedEvent, "filesystem_size", event.getFilesystemSize());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		return mappedEvent;
	}

	private Map<String, Object> buildFormatFinishedEvent(FormatFinishedEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 19);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotNull(mappedEvent, "filesystem_size", event.getFilesystemSize());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		return mappedEvent;
	}

	/**
	 * File size and count go through clampNonNegative, so a negative value is sent as 0: -3
	 * becomes 0 and 120 stays 120.
	 */
	private Map<String, Object> buildFinishedIngestEvent(FinishedIngestEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();

		putIfNotNull(mappedEvent, "activity_id", 22);
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "ingestion_id", event.getIngestionID());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotEmpty(mappedEvent, "ingested_device_uuid", event.getIngestedDeviceUUID());
		putIfNotNull(mappedEvent, "ingestion_filesize_mb",
				clampNonNegative(event.getIngestionFilesizeMB()));
		putIfNotNull(mappedEvent, "ingestion_filecount",
				clampNonNegative(event.getIngestionFileNumber()));
		putIfNotNull(mappedEvent, "ingestion_volumes", event.getVolumes());

		return mappedEvent;
	}

	/**
	 * Geo coordinates arrive as strings and are skipped when empty; volumes, from_button and
	 * is_incremental are added whenever they are non-null.
	 */
	private Map<String, Object> buildStartIngestEvent(StartIngestEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 3);
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "ingestion_id", event.getIngestionID());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotEmpty(mappedEvent, "ingested_device_uuid", event.getIngestedDeviceUUID());
		putIfNotEmpty(mappedEvent, "client_reference", event.getClientRef());
		putIfNotEmpty(mappedEvent, "ingestion_source_type", event.getIngestionSourceType());
		putIfNotEmpty(mappedEvent, "ingestion_source_manufacturer", event.getDeviceMakeModel());
		putIfNotEmpty(mappedEvent, "ingestion_source_vendorid_modelid", event.getDeviceVendorIDModelID());
		putIfNotEmpty(mappedEvent, "ingestion_geo_location_lat", event.getIngestionGeoLocationLat());
		putIfNotEmpty(mappedEvent, "ingestion_geo_location_long", event.getIngestionGeoLocationLong());
		putIfNotNull(mappedEvent, "ingestion_volumes", event.getVolumes());
		putIfNotNull(mappedEvent, "from_button", event.getFromButton());
		putIfNotNull (mappedEvent, "is_incremental", event.getIncremental());
		putIfNotEmpty(mappedEvent,"job_type",event.getJobType());
		return mappedEvent;
	}

	/**
	 * Carries the same fields as the completed-volume event and adds from_button.
	 */
	private Map<String, Object> buildCancelledVolumeIngestEvent(CancelledVolumeIngestEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 16);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "ingestion_id", event.getIngestionID());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotEmpty(mappedEvent, "volume_uuid", event.getVolumeID());
		putIfNotEmpty(mappedEvent, "ingested_device_uuid", event.getIngestedDeviceUUID());
		putIfNotNull(mappedEvent, "ingestion_filesize_mb",
				clampNonNegative(event.getIngestionFilesizeMB()));
		putIfNotNull(mappedEvent, "ingestion_file_number",
				clampNonNegative(event.getIngestionFileNumber()));
		putIfNotNull(mappedEvent, "from_button", event.getFromButton());

		// event.getIngestionDurationSec() can be NaN; Math.round maps NaN to 0 and
		// negative values are clamped to 0.

		putIfNotNull(mappedEvent, "ingestion_duration_sec",
				clampNonNegative(Math.round(event.getIngestionDurationSec())));
		return mappedEvent;
	}

	private Map<String, Object> buildCompletedVolumeIngestEvent(CompletedVolumeIngestEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 15);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "ingestion_id", event.getIngestionID());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotEmpty(mappedEvent, "ingested_device_uuid", event.getIngestedDeviceUUID());
		putIfNotEmpty(mappedEvent, "volume_uuid", event.getVolumeID());
		putIfNotNull(mappedEvent, "ingestion_filesize_mb",
				clampNonNegative(event.getIngestionFilesizeMB()));
		putIfNotNull(mappedEvent, "ingestion_file_number",
				clampNonNegative(event.getIngestionFileNumber()));

		// event.getIngestionDurationSec() can be NaN; Math.round maps NaN to 0 and
		// negative values are clamped to 0.

		putIfNotNull(mappedEvent, "ingestion_duration_sec",
				clampNonNegative(Math.round(event.getIngestionDurationSec())));
		return mappedEvent;
	}

	/**
	 * ingest_failure_reason is the only field beyond the completed-volume set. For the duration,
	 * 12.6 seconds rounds to 13, and -2.3 rounds to -2, which then clamps to 0.
	 */
	private Map<String, Object> buildFailedVolumeIngestEvent(FailedVolumeIngestEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 17);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "ingestion_id", event.getIngestionID());
		putIfNotEmpty(mappedEvent, "volume_uuid", event.getVolumeID());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotEmpty(mappedEvent, "ingested_device_uuid", event.getIngestedDeviceUUID());
		putIfNotEmpty(mappedEvent, "ingest_failure_reason", event.getIngestionFailureReason());
		putIfNotNull(mappedEvent, "ingestion_filesize_mb",
				clampNonNegative(event.getIngestionFilesizeMB()));
		putIfNotNull(mappedEvent, "ingestion_file_number",
				clampNonNegative(event.getIngestionFileNumber()));

		// event.getIngestionDurationSec() can be NaN; Math.round maps NaN to 0 and
		// negative values are clamped to 0.

		putIfNotNull(mappedEvent, "ingestion_duration_sec",
				clampNonNegative(Math.round(event.getIngestionDurationSec())));
		return mappedEvent;
	}

	/**
	 * Has no size, count or duration fields; this is the one builder whose result
	 * onTelemetryResponse sends immediately instead of batching.
	 */
	private Map<String, Object> buildStartIngestVolumeEvent(StartIngestVolumeEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 23);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "ingestion_id", event.getIngestionID());
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotEmpty(mappedEvent, "ingested_device_uuid",
				event.getIngestedDeviceUUID());
		putIfNotEmpty(mappedEvent, "volume_uuid", event.getVolumeID());
		putIfNotEmpty(mappedEvent, "filesystem_type", event.getFilesystemType());
		putIfNotEmpty(mappedEvent, "job_type", event.getJobType());
		return mappedEvent;
	}

	/**
	 * The only event with neither device_id nor session_id: just the id and the current time.
	 */
	private Map<String, Object> buildLaunchWithoutDeviceEvent() {
		Map<String, Object> event = new HashMap<>();

		putIfNotNull(event, "activity_id", 27);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());

		return event;
	}

	private Map<String, Object> buildLogTooBigEvent(LogTooBigEvent event) {
		Map<String, Object> mappedEvent = new HashMap<>();
		putIfNotNull(mappedEvent, "activity_id", 20);
		putIfNotNull(mappedEvent, "activity_ts", event.getTimestamp());
		putIfNotEmpty(mappedEvent, "device_id", deviceId);
		putIfNotEmpty(mappedEvent, "install_id", event.getInstallID());
		putIfNotNull(mappedEvent, "nb_entries_cleaned", event.getNbEntriesCleaned());
		return mappedEvent;
	}

	/**
	 * Both arguments must be non-null, since getValue is called on each. This is the only builder
	 * that puts both device_id and session_id.
	 */
	private Map<String, Object> buildOperationEvent(FileActionType fileActionType, EventStatus eventStatus) {
		Map<String, Object> event = new HashMap<>();
		putIfNotNull(event, "activity_id", 14);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "device_id", deviceId);
		putIfNotEmpty(event, "session_id", sessionId);
		putIfNotEmpty(event, "operation_name", fileActionType.getValue());
		putIfNotEmpty(event, "operation_state", eventStatus.getValue());

		return event;
	}

	/**
	 * Differs from buildScreenOpenedEvent only in its activity_id.
	 */
	private Map<String, Object> buildScreenClosedEvent(ScreenName screenName) {
		Map<String, Object> event = new HashMap<>();
		putIfNotNull(event, "activity_id", 9);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "session_id", sessionId);
		putIfNotEmpty(event, "view_id", screenName.getValue());

		return event;
	}

	private Map<String, Object> buildScreenOpenedEvent(ScreenName screenName) {
		Map<String, Object> event = new HashMap<>();
		putIfNotNull(event, "activity_id", 8);
		putIfNotNull(event, "activity_ts", System.currentTimeMillis());
		putIfNotEmpty(event, "session_id", sessionId);
		putIfNotEmpty(event, "view_id", screenName.getValue());

		return event;
	}


	@SuppressLint("ClickableViewAccessibility")
	public void attachTouchListener(View view, final AnalyticsEvent currentTarget) {
		// Replaces any touch listener already set on the view; the target is captured here, so the
		// view reports under the AnalyticsEvent it was attached with.
		view.setOnTouchListener((v, event) -> onTouch(currentTarget, v, event));
	}

	/**
	 * Always returns false, so the touch is not consumed and the view's own touch handling still
	 * runs; dispatchTouch sees each event delivered to the listener.
	 */
	public boolean handleTouch(MotionEvent event, AnalyticsEvent currentTarget) {
		dispatchTouch(event, currentTarget);

		return false;
	}

	public void onScreenClosed(final ScreenName screenName) {
		logger.debug("onScreenClosed " + screenName.getValue());
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildScreenClosedEvent(screenName));
	}

	public void onScreenOpened(final ScreenName screenName) {
		logger.debug("onScreenOpened " + screenName.getValue());
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildScreenOpenedEvent(screenName));
	}

	public void onWidgetClicked(final AnalyticsEvent widget) {
		// Clicks reported from code have no position, so 0,0 is sent as the coordinates.
		logClick(0, 0, widget.getLabel());
	}

	/** The names screens report an event by; each is a click on that widget. */
	public void trackEvent(final AnalyticsEvent event) {
		onWidgetClicked(event);
	}

	public void track(final AnalyticsEvent event) {
		onWidgetClicked(event);
	}

	public void logEvent(final AnalyticsEvent event) {
		onWidgetClicked(event);
	}

	public void onWidgetNameClicked(final String widgetName) {
		// Same as onWidgetClicked, for callers that have only a name string; an empty name is
		// dropped later by sendClick.
		logClick(0, 0, widgetName);
	}

	/** The splash screen's connection help (browse files without a device, the need-help link). */
	public void trackConnectionHelp() {
		onWidgetNameClicked("connection_help");
	}

	/**
	 * Package-private so the subclass's gesture listener can report taps; every click path, tapped
	 * or reported from code, passes through here to sendClick.
	 */
	void logClick(final int x, final int y, final String widget) {
		logger.debug("click: {}  x: {}, y: {}", widget, x, y);
		sendClick(x, y, widget);
	}

	public void sendClientInfo() {
		logger.debug("sendClientInfo");
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildClientInfoEvent());
	}

	/**
	 * Also reached from onConnectionError with the throwable's message, which may be null.
	 */
	public void sendConnectionFailed(String reason) {
		logger.debug("sendConnectionFailedEvent({})", reason);
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildConnectionFailedEvent(reason));
	}

	public void sendLaunchWithoutDevice() {
		logger.debug("sendLaunchWithoutDeviceEvent");
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildLaunchWithoutDeviceEvent());
	}

	/** sendOperation under the names the presenters call it by. */
	public void trackFileAction(FileActionType fileActionType, EventStatus eventStatus) {
		sendOperation(fileActionType, eventStatus);
	}

	/**
	 * Both arguments are read for the log line before the preference check, so they must be
	 * non-null even when telemetry is off.
	 */
	public void sendOperation(FileActionType fileActionType, EventStatus eventStatus) {
		logger.debug("sendOperation " + fileActionType.getValue() + " " + eventStatus.getValue());
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildOperationEvent(fileActionType, eventStatus));
	}

	/**
	 * Reached from onConnectionStateChanged as well as from direct callers; device_id is present
	 * only once deviceId is known.
	 */
	public void sendSuccessfulConnection() {
		logger.debug("sendSuccessfulConnectionEvent");
		if (isTelemetryDisabled()) {
			return;
		}

		sendEvent(buildConnectionSuccessEvent());
	}

	/**
	 * Keeps counts, sizes and durations from going negative: values of 0 and above pass through
	 * unchanged, and -7 becomes 0.
	 */
	private long clampNonNegative(long value) {
		return (value >= 0) ? value : 0;
	}
}
