/*
 * Wraps the device's control service behind calls that fail fast until a usable service exists. At
 * construction it subscribes to the holder's stream of service instances and runs each non-null
 * one through, in order, an API version check, a push of the local time and zone with a validity
 * check, a features read and a capabilities read. The flags it learns are stored in
 * AppPreferences, and only a service that passes every step becomes apiService. Most public calls
 * go through executeApi, which reads apiService and publishes parsed error bodies on
 * apiErrorHolder. initErrorSubject carries setup failures and a null after each successful
 * validation.
 */
package app.api;

import app.device.BackupRepository;

import app.di2.Injector;

import app.image.helper.EnumLabelReader;

import app.prefs.AppPreferences;

import app.util.CallUtils;


import com.selnobex.eagle_eye.app.data.network.model.ApiIsNotInitiatedException;
import com.selnobex.eagle_eye.app.data.network.model.DateIncorrectException;
import com.selnobex.eagle_eye.app.data.network.model.VersionIncorrectException;
import com.selnobex.eagle_eye.app.data.network.request.DateTimeRequest;
import com.selnobex.eagle_eye.app.data.network.request.DeviceNameRequest;
import com.selnobex.eagle_eye.app.data.network.request.FormatRequest;
import com.selnobex.eagle_eye.app.data.network.request.IngestConfig;
import com.selnobex.eagle_eye.app.data.network.request.IngestStartRequest;
import com.selnobex.eagle_eye.app.data.network.request.JobStartRequest;
import com.selnobex.eagle_eye.app.data.network.request.MediaRequest;
import com.selnobex.eagle_eye.app.data.network.request.TelemetryStatus;
import com.selnobex.eagle_eye.app.data.network.request.UpdateRequest;
import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Device;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestStartResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.data.network.response.control_api.long_poll.EventInformation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.Metadata;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.ProgressResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.store.StoreValue;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.ApiFeatures;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.CapabilitiesResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DateResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceName;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DiagnosticProgress;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.TelemetryResponse;
import com.selnobex.eagle_eye.app.data.network.response.hwmonitoring.CpuResponse;
import com.selnobex.eagle_eye.app.data.network.response.hwmonitoring.RamResponse;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;

import dn.d0_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import no.a_2;
import no.b_2;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;
import sb.f_2;

import tn.h_2;
import tn.m_2;

import xn.Completable;
import xn.Observable;

/**
 * REST API client for communication with device.
 */
public class ControlApiClient {
    protected static final Logger LOG = LoggerFactory.getLogger("HbControlApi");
    /**
     * Prints instants as year-month-day, a literal T, hours:minutes:seconds.milliseconds and a
     * literal Z; withZoneUTC makes the printed fields UTC, so the Z suffix matches the zone
     * actually used.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat
            .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZoneUTC();

    /**
     * Receives the incremental, cloning and job flags that applyFeatures and applyCapabilities
     * read from the device during validation.
     */
    private final AppPreferences capabilitiesStore;
    /**
     * No constructor parameter sets this field, so the injection call must fill it before
     * subscribeApiHolder registers the validation chain on it under "tag_api_holder".
     */
    BackupRepository apiHolderRegistry;

    /**
     * The last validated service, or null before the first validation and after the holder emits
     * null; callers read it once into a local so the null check and the request use the same
     * instance.
     */
    private ControlApi apiService;
    /**
     * Source of service instances; invalidate is called on it when the versions list cannot be
     * fetched and before each setup retry.
     */
    private final ControlApiHolder apiHolder;

    /**
     * Carries date and version errors, setup errors raised while no service is set, and a null
     * after each successful validation; getInitErrors exposes it and the store-value fallbacks
     * wait on it.
     */
    private a_2<Throwable> initErrorSubject = a_2.m1();
    /**
     * Holds parsed error bodies only from calls made through executeApi; methods that call the
     * service directly never feed it.
     */
    private b_2<ApiErrorDto> apiErrorHolder = b_2.m1();

    /**
     * Injection runs first because subscribeApiHolder needs apiHolderRegistry; validation starts
     * right here, so calls made before it finishes get ApiIsNotInitiatedException.
     */
    public ControlApiClient(ControlApiHolder apiHolder, AppPreferences capabilitiesStore) {
        Injector.getApplicationComponent().injectControlApiClient(this);
        this.apiHolder = apiHolder;
        this.capabilitiesStore = capabilitiesStore;
        subscribeApiHolder();
    }

    /**
     * Retrieve device generic info
     *
     * @return info object
     */
    public xn.e_2<DeviceInfo> getDeviceInfo() {
        return executeApi(ControlApi::getDeviceInfo);
    }

    public xn.e_2<m_2<Void>> restartDevice() {
        return executeApi(ControlApi::getFormatStatus);
    }

    /**
     * Get response from device to respecified event
     *
     * @param filter event filter name
     * @return event info
     */
    public xn.e_2<EventInformation> getLongPollEvent(String filter) {
        // apiService is read inside requestEvent, not when this method is called, and the request
        // bypasses executeApi, so its errors never reach apiErrorHolder.
        return Observable.W(null)
                .I(o -> requestEvent(filter, o));
    }

    public xn.e_2<DiagnosticProgress> getDiagnosticProgress() {
        return executeApi(ControlApi::startDiagnostic);
    }

    /**
     * Get Cpu information
     *
     * @return Cpu Model
     */
    public xn.e_2<CpuResponse> getCpuInfo() {
        return executeApi(ControlApi::getCpu);
    }

    /**
     * Retrieve device name
     *
     * @return name obejct
     */
    public xn.e_2<DeviceName> getDeviceName() {
        return executeApi(ControlApi::getDeviceName);
    }

    /**
     * Set device name request
     *
     * @param deviceNameRequest name request
     * @return name updated name container
     */
    public xn.e_2<DeviceName> setDeviceNameRequest(DeviceNameRequest deviceNameRequest) {
        return executeApi(api -> setDeviceName(deviceNameRequest, api));
    }

    /**
     * Get metadata info
     *
     * @return metadata response
     */
    public xn.e_2<m_2<Metadata>> getMediaInfo(String mediaId) {
        return executeApi(api -> requestMediaInfo(mediaId, api));
    }

    public xn.e_2<m_2<d0_2>> getTelemetryStatus() {
        return executeApi(api -> sendTelemetryStatus(api));
    }

    public xn.e_2<m_2<d0_2>> getLogs() {
        return executeApi(ControlApi::clearTelemetry);
    }

    /**
     * Call for starting  update
     */
    public xn.e_2<m_2<ProgressResponse>> startUpdate(String downloadUrl) {
        return executeApi(api -> requestUpdate(downloadUrl, api));
    }

    public xn.e_2<d0_2> shutdown() {
        return executeApi(ControlApi::shutdown);
    }

    public xn.e_2<m_2<ProgressResponse>> getProgress() {
        return executeApi(ControlApi::getUpdateStatus);
    }

    /**
     * Subscribers must accept null items, since onServiceValidated pushes null after every
     * successful validation.
     */
    public xn.e_2<Throwable> getInitErrors() {
        return initErrorSubject;
    }

    /**
     * Fails at once with ApiIsNotInitiatedException when no service is set; otherwise it returns
     * the service's clearIngests result directly, so nothing is parsed into apiErrorHolder.
     */
    public Completable getInitCompletable() {
        final ControlApi controlApi = apiService;
        if (controlApi == null) return Completable.k(new ApiIsNotInitiatedException());
        return controlApi.clearIngests();
    }

    /**
     * Same shape as getInitCompletable, but it returns the service's clearJobs result.
     */
    public Completable getStopCompletable() {
        final ControlApi controlApi = apiService;
        if (controlApi == null) return Completable.k(new ApiIsNotInitiatedException());
        return controlApi.clearJobs();
    }

    /**
     * Format storage call
     *
     * @param request format request
     * @return empty response
     */
    public xn.e_2<m_2<Void>> formatStorage(final FormatRequest request) {
        return executeApi(api -> requestFormat(request, api));
    }

    /**
     * Retrieve ingest info
     *
     * @return list of ingest definitions
     */
    public xn.e_2<List<IngestOperation>> getIngestOperations() {
        return executeApi(ControlApi::listIngestOperations);
    }

    /**
     * Retrieve ingest info
     *
     * @return list of ingest definitions
     */
    public xn.e_2<List<IngestOperation>> getActiveIngests() {
        return executeApi(ControlApi::listIngests);
    }

    public xn.e_2<d0_2> getSupportBundle() {
        return executeApi(ControlApi::resetToDefault);
    }

    public xn.e_2<m_2<d0_2>> getDownload(String downloadId) {
        return executeApi(api -> requestDownload(downloadId, api));
    }

    /**
     * With a service set, the request is made directly; otherwise the call waits on
     * initErrorSubject instead of failing.
     */
    public xn.e_2<StoreValue> getFileInfo(String uuid) {
        final ControlApi controlApi = apiService;
        if (controlApi != null) return controlApi.getStoreValue(uuid);

        // The chain runs on initErrorSubject with CallUtils.isNull, and fallbackStoreValue reads
        // apiService at that point; onServiceValidated assigns apiService before pushing null,
        // which this ordering relies on.
        return initErrorSubject.F(CallUtils::isNull)
                .I(e -> fallbackStoreValue(uuid, e));
    }

    public xn.e_2<d0_2> deleteStoreValue(String uuid) {
        final ControlApi controlApi = apiService;
        if (controlApi != null) return controlApi.deleteStoreValue(uuid);

        // Same waiting pattern as getFileInfo, with fallbackMediaDetails issuing the delete.
        return initErrorSubject.F(CallUtils::isNull)
                .I(e -> fallbackMediaDetails(uuid, e));
    }

    /**
     * Get ingest config
     *
     * @return ingest config
     */
    public xn.e_2<IngestConfig> getIngestConfig() {
        return executeApi(ControlApi::getIngestConfig);
    }

    public xn.e_2<StoreValue> setStoreValue(StoreValue storeValue) {
        final ControlApi controlApi = apiService;
        if (controlApi != null) return controlApi.putStoreValue(storeValue);

        // Same waiting pattern as getFileInfo, with fallbackSetStoreValue issuing the put.
        return initErrorSubject.F(CallUtils::isNull)
                .I(e -> fallbackSetStoreValue(storeValue, e));
    }

    /**
     * Get all jobs list
     *
     * @return list of jobs
     */
    public xn.e_2<List<JobOperation>> getAllJobs() {
        // Leaves status, type, offset and limit null and passes false for deviceIds, whereas
        // getJobsByType passes null for deviceIds.
        return getJobs(null, null, null, null, false);
    }

    /**
     * Get  job list by parameters
     *
     * @return list of jobs
     */
    public xn.e_2<List<JobOperation>> getJobs(JobStatus status, JobType type, Integer offset, Integer limit, Boolean deviceIds) {
        // Labels are computed when getJobs is called, before executeApi checks for a service, and
        // reach requestJobs as plain strings.
        String statusValue = EnumLabelReader.getLabel(status);
        String typeValue = EnumLabelReader.getLabel(type);
        return executeApi(api -> requestJobs(statusValue, typeValue, offset, limit, deviceIds, api));
    }

    /**
     * Put config
     *
     * @return updated config
     */
    public xn.e_2<IngestConfig> updateIngestConfig(IngestConfig ingestConfig) {
        return executeApi(api -> sendIngestConfig(ingestConfig, api));
    }

    /**
     * Get api error object
     *
     * @return Api error
     */
    public xn.e_2<ApiErrorDto> getApiError() {
        // Items come only from handleApiError, so only failures of executeApi calls appear here.
        return apiErrorHolder.b();
    }

    public xn.e_2<d0_2> getMediaFile(String uuid) {
        return executeApi(api -> requestMediaFile(uuid, api));
    }

    public xn.e_2<Void> getSummary(String uuid) {
        return executeApi(api -> requestSummary(uuid, api));
    }

    /**
     * Get media metadata by its uuid
     *
     * @return metadata response
     */
    public xn.e_2<m_2<Metadata>> getMediaMetadata(String uuid) {
        return executeApi(api -> requestMediaMetadata(uuid, api));
    }


    public xn.e_2<IngestStartResponse> startIngest(IngestStartRequest ingestStartCmd) {
        final ControlApi controlApi = apiService;
        // Calls the service directly, so an error response here is not parsed into apiErrorHolder;
        // startJob, removeStoreValue and setDeviceLabel follow the same path.
        if (controlApi == null) return Observable.E(new ApiIsNotInitiatedException());

        return controlApi.startIngest(ingestStartCmd);
    }

    public xn.e_2<IngestStartResponse> startJob(JobStartRequest ingestStartCmd) {
        final ControlApi controlApi = apiService;
        if (controlApi == null) return Observable.E(new ApiIsNotInitiatedException());

        return controlApi.startJob(ingestStartCmd);
    }

    public xn.e_2<Void> cancelJob(String jobId) {
        return executeApi(api -> requestCancelJob(jobId, api));
    }

    public xn.e_2<Void> removeStoreValue(String uuid) {
        final ControlApi controlApi = apiService;
        if (controlApi == null) return Observable.E(new ApiIsNotInitiatedException());

        return controlApi.markIngestRead(uuid);
    }

    public xn.e_2<Void> setDeviceLabel(String uuid) {
        final ControlApi controlApi = apiService;
        if (controlApi == null) return Observable.E(new ApiIsNotInitiatedException());

        return controlApi.markJobRead(uuid);
    }

    public xn.e_2<m_2<Void>> getMediaDetails(String deviceNameRequest) {
        return executeApi(api -> requestMediaDetails(deviceNameRequest, api));
    }

    public xn.e_2<m_2<Void>> deleteMedia(String deviceNameRequest) {
        return executeApi(api -> requestDeleteMedia(deviceNameRequest, api));
    }

    /**
     * Retrieve all available devices
     *
     * @return list of devices
     */
    public xn.e_2<List<Device>> getDevices() {
        return executeApi(ControlApi::getDevices);
    }

    /**
     * Get RAM info
     *
     * @return info object
     */
    public xn.e_2<RamResponse> getRamInfo() {
        return executeApi(ControlApi::getRamUsage);
    }

    public xn.e_2<List<JobOperation>> getJobsByType(JobType type) {
        return getJobs(null, type, null, null, null);
    }

    public xn.e_2<TelemetryResponse> getTelemetry() {
        return executeApi(ControlApi::getTelemetry);
    }

    private static Observable requestFormat(FormatRequest request, ControlApi api) {
        return api.formatSystem(request);
    }

    /**
     * The Throwable is ignored and apiService is used without a null check, so this must run only
     * after a service has been validated.
     */
    private Observable fallbackStoreValue(String uuid, Throwable e) {
        return apiService.getStoreValue(uuid);
    }

    private static Observable requestMediaMetadata(String uuid, ControlApi api) {
        return api.getMediaMetadata(uuid);
    }

    private static Observable requestMediaFile(String uuid, ControlApi api) {
        return api.cancelThumbnails(uuid);
    }

    private static Observable requestSummary(String uuid, ControlApi api) {
        return api.stopIngest(uuid);
    }

    private static Observable requestUpdate(String downloadUrl, ControlApi api) {
        return api.startUpdate(new UpdateRequest(downloadUrl));
    }

    /**
     * The parameter o is unused; the service is read once into a local, as in executeApi.
     */
    private Observable requestEvent(String filter, Object o) {
        final ControlApi controlApi = apiService;
        if (controlApi != null) return controlApi.waitForEvent(filter);

        return Observable.E(new ApiIsNotInitiatedException());
    }

    private static Observable requestDownload(String downloadId, ControlApi api) {
        return api.getDiagnosticProgress(downloadId);
    }

    private Observable fallbackMediaDetails(String uuid, Throwable e) {
        return apiService.deleteStoreValue(uuid);
    }

    private Observable fallbackSetStoreValue(StoreValue storeValue, Throwable e) {
        return apiService.putStoreValue(storeValue);
    }

    private static Observable requestJobs(String status, String type, Integer offset, Integer limit, Boolean deviceIds, ControlApi api) {
        return api.getJobs(status, type, offset, limit, deviceIds);
    }

    private static Observable sendIngestConfig(IngestConfig ingestConfig, ControlApi api) {
        return api.setIngestConfig(ingestConfig);
    }

    private static Observable requestCancelJob(String jobId, ControlApi api) {
        return api.stopJob(jobId);
    }

    /**
     * Sends the current time printed in UTC by DATE_FORMAT together with the default zone ID, for
     * example "Europe/Paris", and returns the device's answer for checkDate.
     */
    private Observable<DateResponse> fetchDate(ControlApi controlApi) {
        String dateTime = DATE_FORMAT.print(System.currentTimeMillis());
        String timeZone = TimeZone.getDefault().getID();
        return controlApi.setDate(new DateTimeRequest(dateTime, timeZone));
    }

    private static Observable requestDeleteMedia(String deviceNameRequest, ControlApi api) {
        return api.ejectDevice(deviceNameRequest);
    }

    private static Observable setDeviceName(DeviceNameRequest deviceNameRequest, ControlApi api) {
        return api.setDeviceName(deviceNameRequest);
    }

    private static Observable requestMediaDetails(String uuid, ControlApi api) {
        return api.disableCloneTarget(uuid);
    }

    private static Observable sendTelemetryStatus(ControlApi api) {
        return api.updateTelemetryStatus(new TelemetryStatus());
    }

    private static Observable requestMediaInfo(String mediaId, ControlApi api) {
        return api.fetchMediaMetadata(new MediaRequest(mediaId));
    }

    /**
     * Logs and supplies a default CapabilitiesResponse, so a failed capabilities read does not
     * stop validation; applyCapabilities then stores whatever job flag that default reports.
     */
    private static Observable onCapabilitiesError(Throwable e) {
        LOG.warn("Cannot execute '/system/capabilities' request: {}", e.toString());
        return Observable.W(new CapabilitiesResponse());
    }

    /**
     * Logs and supplies a default ApiFeatures, so a failed features read does not stop validation;
     * applyFeatures stores that default's flags.
     */
    private static Observable onFeaturesError(Throwable e) {
        LOG.warn("Cannot execute '/system/features' request: {}", e.toString());
        return Observable.W(new ApiFeatures());
    }

    /**
     * Runs last in the validation chain to drop the null that a failed version or date check
     * leaves in place of the service.
     */
    private static Boolean isValidService(ControlApi controlApi) {
        return controlApi != null;
    }

    /**
     * Runs right after onServiceReceived to drop null services before any request is made on them.
     */
    private static Boolean isServiceNotNull(ControlApi controlApi) {
        return controlApi != null;
    }

    /**
     * Logs the received service.
     * If service is null then the cached service is reset.
     */
    private Observable<ControlApi> onServiceReceived(ControlApi controlApi) {
        // A null resets apiService, so every executeApi call fails fast with
        // ApiIsNotInitiatedException until a new service is validated; a non-null service is not
        // stored here, only onServiceValidated stores it.
        LOG.debug("Got API service: {}", controlApi);
        if (controlApi == null) {
            apiService = null;
        }
        return Observable.W(controlApi);
    }

    private Observable<ControlApi> verifyDate(ControlApi controlApi) {
        // A null from the version check passes through untouched; checkFeatures and
        // checkCapabilities do the same, and isValidService drops it at the end.
        if (controlApi == null) return Observable.W((ControlApi) null);

        return fetchDate(controlApi)
                .I(r -> checkDate(controlApi, r));
    }

    /**
     * Each versions request is limited to 3000 ms and repeated per shouldRetryTimeout; the empty
     * list handed to p0 is what checkApiVersions treats as a failed fetch, so it invalidates the
     * holder instead of reporting a version error.
     */
    private Observable<ControlApi> fetchApiVersions(ControlApi controlApi) {
        return controlApi.getVersions()
                .W0(3000L, TimeUnit.MILLISECONDS)
                .w0(ControlApiClient::shouldRetryTimeout)
                .p0(Observable.W(new ArrayList<>()))
                .I(r -> checkApiVersions(controlApi, r));
    }

    /**
     * Discards the capabilities response so the chain keeps carrying the service itself;
     * keepFeaturesService does the same for features.
     */
    private static ControlApi keepService(ControlApi controlApi, CapabilitiesResponse r) {
        return controlApi;
    }

    private Observable<ControlApi> checkFeatures(ControlApi api) {
        if (api == null) return Observable.W((ControlApi) null);
        return api.getApiFeatures()
                .o0(ControlApiClient::onFeaturesError)
                .z(features -> applyFeatures(features))
                .b0(features -> keepFeaturesService(api, features));
    }

    private static ControlApi keepFeaturesService(ControlApi controlApi, ApiFeatures r) {
        return controlApi;
    }

    private void applyFeatures(ApiFeatures features) {
        capabilitiesStore.setIncrementalFeature(features.getIncremental());
        capabilitiesStore.setBackupFeature(features.getCloning());
    }

    private Observable<ControlApi> checkCapabilities(ControlApi controlApi) {
        if (controlApi == null) return Observable.W((ControlApi) null);

        return controlApi.getCapabilities()
                .o0(ControlApiClient::onCapabilitiesError)
                .z(this::applyCapabilities)
                .b0(r -> keepService(controlApi, r));
    }

    private void applyCapabilities(CapabilitiesResponse capabilitiesResponse) {
        capabilitiesStore.setJobFeature(capabilitiesResponse.isJobCapabilityAvailable());
    }

    /**
     * True only while retryCount is below 3 and the error is a timeout or I/O failure;
     * SocketTimeoutException is itself an IOException. For example, count 2 with an IOException
     * gives true, count 3 gives false, and an IllegalStateException gives false at any count.
     */
    private static Boolean shouldRetryTimeout(Integer retryCount, Throwable throwable) {
        return (retryCount < 3) && (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException || throwable instanceof IOException);
    }

    /**
     * An error arriving while a service is already set is logged and not retried. Otherwise it
     * invalidates the holder and returns true whatever retryCount is, so setup keeps retrying as
     * long as no service is set.
     */
    private Boolean shouldRetryInit(Integer retryCount, Throwable throwable) {
        if (apiService != null) {
            LOG.warn("Obsolete API initiating error. Don't retry", throwable);
            return false;
        }
        LOG.warn("API initiating error. Retry: #{}, error: {}", retryCount, throwable);
        apiHolder.invalidate();
        return true;
    }

    /**
     * Check date validity.
     */
    private Observable<ControlApi> checkDate(ControlApi controlApi, DateResponse dateResponse) {
        // An invalid date is published as DateIncorrectException and the service becomes null, so
        // isValidService drops it and apiService keeps its previous value.
        if (!dateResponse.isValid()) {
            Throwable e = new DateIncorrectException();
            initErrorSubject.c(e);
            LOG.warn(e.getMessage());
            return Observable.W(null);
        }
        return Observable.W(controlApi);
    }

    /**
     * Check API versions to find compatible API.
     */
    private Observable<ControlApi> checkApiVersions(ControlApi controlApi, List<String> apiVersions) {
        // Only a list that contains "v1" passes; for example ["v1", "v2"] keeps the service.
        if (apiVersions.contains("v1")) return Observable.W(controlApi);

        Throwable e;
        // An empty list, also what a failed fetch produces, is logged as a timeout and only
        // invalidates the holder without touching initErrorSubject; a list like ["v2"] publishes
        // VersionIncorrectException. Either way the service becomes null.
        if (apiVersions.isEmpty()) {
            e = new SocketTimeoutException("Couldn't get API versions list");
            apiHolder.invalidate(); // Try to recreate API
        } else {
            e = new VersionIncorrectException();
            initErrorSubject.c(e);
        }
        LOG.warn(e.getMessage());
        return Observable.W(null);
    }

    /**
     * Assigns apiService before pushing null into initErrorSubject, so anything reacting to that
     * null already sees the new service.
     */
    private void onServiceValidated(ControlApi controlApi) {
        LOG.debug("Got and validated API service");
        apiService = controlApi;
        initErrorSubject.c(null);
    }

    /**
     * An error arriving while a service is set is only logged; otherwise it is published on
     * initErrorSubject.
     */
    private void onServiceError(Throwable e) {
        LOG.warn("Error while obtaining API service", e);
        if (apiService != null) {
            LOG.warn("Obsolete API initiating error. Ignore", e);
        } else {
            initErrorSubject.c(e);
        }
    }

    /**
     * Subscribe to ControlApi instance Holder.
     */
    private void subscribeApiHolder() {
        // Get instance from holder
        apiHolderRegistry.subscribeByTag("tag_api_holder", apiHolder.getApiSubject()
                        .I(this::onServiceReceived)
                        .F(ControlApiClient::isServiceNotNull)
                        .I(this::fetchApiVersions)
                        .I(this::verifyDate)
                        .I(this::checkFeatures)
                        .I(this::checkCapabilities)
                        .w0(this::shouldRetryInit)
                        .F(ControlApiClient::isValidService),
                this::onServiceValidated, this::onServiceError);
    }

    /**
     * Executes API request with checking initialization status.
     */
    private <T> xn.e_2<T> executeApi(Func1<ControlApi, Observable<T>> fun) {
        // Reading the field once keeps the null check and the request on the same instance even if
        // validation replaces or clears apiService meanwhile.
        final ControlApi controlApi = apiService;
        // Without a service the call fails at once and nothing reaches apiErrorHolder.
        if (controlApi == null) return Observable.E(new ApiIsNotInitiatedException());

        // onExecuteError is attached to the request and acts only on h_2 errors; other Throwable
        // types are ignored there.
        return Observable.W(controlApi)
                .I(fun::call)
                .y(this::onExecuteError);
    }

    private void onExecuteError(Throwable throwable) {
        if (throwable instanceof h_2) handleApiError(((h_2) throwable));
    }

    /**
     * Parse and handle API error
     */
    private void handleApiError(h_2 exception) {
        // Only a non-null parse result is published, so a missing or unreadable body leaves
        // apiErrorHolder unchanged.
        m_2<?> response = exception.b();
        ApiErrorDto apiError = parseApiError(response);
        if (apiError != null) apiErrorHolder.c(apiError);
    }

    /**
     * Reads the error body from response.d() and converts its text to ApiErrorDto with f_2;
     * returns null when there is no body or reading it throws IOException. The response itself
     * must not be null.
     */
    public static ApiErrorDto parseApiError(m_2<?> response) {
        d0_2 errorBody = response.d();
        if (errorBody != null) {
            try {
                String json = errorBody.string();
                return new f_2().h(json, ApiErrorDto.class);
            } catch (IOException e) {
                LOG.warn("Error while handle API error: ", e);
            }
        }
        return null;
    }
}
