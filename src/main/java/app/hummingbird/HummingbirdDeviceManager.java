/*
 * Keeps the app's view of one connected device in step with ControlApiClient and publishes each
 * result through the *Subject fields, which callers read via the observe* methods. The constructor
 * subscribes to the client's init-error stream, and onApiInitError calls refreshDeviceInfo(true).
 * When that fetch succeeds, onDeviceInfoFetched starts long polling, the first device listing, a
 * name refresh and the ingest-settings chain that ends in syncing IngestConfig into
 * AppPreferences. Long-poll events then trigger further device, ingest, device-info and
 * temperature updates. The keys "api_long_poll" and "api_update_devices" are shared by
 * startLongPoll, fetchDevices and stopLongPolling, and mediaUris links media tokens to the
 * locations that cancelMediaGeneration needs.
 */
package app.hummingbird;

import android.content.Context;
import android.net.Uri;

import app.api.ControlApiClient;
import app.device.DeviceHelper;
import app.device.RequestManager;
import app.di2.Injector;
import app.prefs.AppPreferences;
import app.util.CallUtils;
import app.util.LoggerUtils;


import com.selnobex.eagle_eye.app.data.network.model.ApiIsNotInitiatedException;
import com.selnobex.eagle_eye.app.data.network.request.DeviceNameRequest;
import com.selnobex.eagle_eye.app.data.network.request.FormatRequest;
import com.selnobex.eagle_eye.app.data.network.request.IngestConfig;
import com.selnobex.eagle_eye.app.data.network.response.control_api.devices.Device;
import com.selnobex.eagle_eye.app.data.network.response.control_api.long_poll.EventInformation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.Metadata;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.ProgressResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceName;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DiagnosticProgress;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.DeviceInfoEvent;
import com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry.TelemetryResponse;
import com.selnobex.eagle_eye.app.data.network.response.hwmonitoring.CpuResponse;
import com.selnobex.eagle_eye.app.data.network.response.hwmonitoring.RamResponse;
import com.selnobex.eagle_eye.app.domain.model.converter.Converter;
import com.selnobex.eagle_eye.app.domain.model.converter.FileSourceConverter;
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.eagle_eye.app.domain.model.entities.DebugDeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.ApiErrorException;

import dn.d0_2;

import no.a_2;
import no.b_2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;
import rx.functions.Func1;
import sb.f_2;

import tn.m_2;

import xn.e_2;

public class HummingbirdDeviceManager {
    private static final Logger LOG = LoggerFactory.getLogger("HummingbirdDeviceManager");
    @Inject
    RequestManager requestRunner;
    @Inject
    ControlApiClient deviceApi;
    @Inject
    AppPreferences deviceSettings;
    @Inject
    CacheModule ingestController;
    @Inject
    Context context;
    /**
     * Holds the FileSource list last built by onDevicesListed; observeSources exposes it.
     */
    private a_2<List<FileSource>> sourcesSubject = a_2.m1();
    /**
     * Receives null from onLongPollEvent whenever an event contains ingest, so subscribers get a
     * signal without a value.
     */
    private a_2<Void> ingestSubject = a_2.m1();
    /**
     * Written by onDeviceInfoFetched and onTemperatureInfo. toFileSources reads it through r1()
     * and p1() for the WebDAV root, and onDevicesListed passes p1() to collectTelemetry, so device
     * info must be published before a root device listing to be seen there.
     */
    private a_2<DeviceInfo> deviceInfoSubject = a_2.m1();
    private a_2<DeviceName> deviceNameSubject = a_2.m1();
    /**
     * Fed by forwardError with each item from the API init-error stream; observeErrors exposes it.
     */
    private a_2<Throwable> errorSubject = a_2.m1();
    /**
     * Receives each TelemetryResponse built in collectTelemetry, after the device id and
     * DeviceInfoEvent are set and before the logs are sent.
     */
    private b_2<TelemetryResponse> telemetrySubject = b_2.m1();
    /**
     * Receives every IngestConfig returned by the device, whether from a sync or from one of the
     * set* update methods.
     */
    private a_2<IngestConfig> ingestConfigSubject = a_2.m1();
    /**
     * Receives null from shouldRetryLongPoll each time a failed long poll is allowed to retry.
     */
    private b_2<Void> verificationSubject = b_2.m1();
    /**
     * Stays null until the first long-poll event arrives. startLongPoll reads it each time it
     * runs, so every later poll sends the id from the latest event.
     */
    private String clientId = null;
    /**
     * Maps a media token to the location string of its progress resource. storeMediaLocation adds
     * entries while a progress poll runs, and removeMediaLocation and onMediaCanceled remove them.
     * Collections.synchronizedMap makes each single put, get or remove synchronized.
     */
    private Map<String, String> mediaUris = Collections.synchronizedMap(new HashMap<>());

    /**
     * Injection has to come first, because subscribeToApiInit reads requestRunner and deviceApi,
     * which stay null until init(this) fills them.
     */
    public HummingbirdDeviceManager() {
        Injector.getApplicationComponent().init(this);
        subscribeToApiInit();
    }

    private void subscribeToApiInit() {
        // Each init-error item is passed to forwardError and CallUtils::isNull before it reaches
        // onApiInitError, which starts the full root setup. A failure of the stream itself is only
        // logged.
        requestRunner.subscribeWithError(
                deviceApi.getInitErrors()
                        .z(this::forwardError)
                        .F(CallUtils::isNull),
                this::onApiInitError,
                HummingbirdDeviceManager::logApiInitEventError
        );
    }

    private static void logApiInitEventError(Throwable throwable) {
        LOG.warn("Error while obtaining API initiated event", throwable);
    }

    private void onApiInitError(Throwable ignored) {
        // The Throwable is not used. Any init event triggers a root refresh, which also restarts
        // long polling and the ingest-settings chain.
        refreshDeviceInfo(true);
    }

    private void forwardError(Throwable throwable) {
        errorSubject.c(throwable);
    }

    private void syncIngestConfig() {
        // Errors are only logged. On success applyIngestConfig copies the device's config into
        // AppPreferences.
        requestRunner.subscribeWithError(
                deviceApi.getIngestConfig(),
                this::applyIngestConfig,
                HummingbirdDeviceManager::logVerificationError
        );
    }

    private static void logVerificationError(Throwable error) {
        LOG.warn("Error occurred while receiving verification: ", error);
    }

    /**
     * Copies the device's ingest config into AppPreferences. Optimize copies is true exactly when
     * thumbnail generation is NONE; for example ALL stores false. The config is then published,
     * and the local incremental state is checked against it.
     */
    private void applyIngestConfig(IngestConfig ingestConfig) {
        deviceSettings.setVerification(ingestConfig.getForceVerification());
        deviceSettings.setShowLogs(ingestConfig.getActivateUserLog());
        boolean optimizeCopies = ingestConfig.getThumbnailsGeneration() == IngestConfig.GenerationType.NONE;
        deviceSettings.setOptimizeCopies(optimizeCopies);
        deviceSettings.setCopiesIncremental(ingestConfig.getIncremental());
        saveIngestConfig(ingestConfig);
        checkIngestSettings(ingestConfig);
    }

    private void checkIngestSettings(IngestConfig ingestConfig) {
        // The stored incremental-initialized flag decides whether the device must be switched to
        // incremental ingest.
        requestRunner.subscribeWithError(
                ingestController.observeIncremental(),
                isInitialized -> onIngestConfigLoaded(ingestConfig, isInitialized),
                HummingbirdDeviceManager::logIncrementalLoadError);
    }

    /**
     * Marks the incremental update as shown on a first run or while the additional tutorials are
     * unwatched. When incremental ingest is not initialized locally and the device already reports
     * incremental, only the local flag is set. Otherwise the device is first asked to enable it,
     * and the local flag is set in onIncrementalConfigApplied. When it is already initialized,
     * nothing further happens.
     */
    private void onIngestConfigLoaded(IngestConfig ingestConfig, Boolean isInitialized) {
        if (deviceSettings.isFirstRun() || !deviceSettings.areAdditionalTutorialsWatched()) {
            deviceSettings.setIncrementalUpdateShown(true);
        }
        if (!isInitialized) {
            if (ingestConfig.getIncremental()) {
                ingestController.setIncrementalEnabled(true);
            } else {
                enableIncrementalIngest();
            }
        }
    }

    private void enableIncrementalIngest() {
        // The request carries only the incremental field set by this code, so the update targets
        // that one setting.
        IngestConfig incrementalUpdate = new IngestConfig();
        incrementalUpdate.setIncremental(true);
        requestRunner.subscribeWithError(
                deviceApi.updateIngestConfig(incrementalUpdate),
                this::onIncrementalConfigApplied,
                HummingbirdDeviceManager::logIncrementalUpdateError);
    }

    private void onIncrementalConfigApplied(IngestConfig ingestConfig) {
        // Stores the incremental value the device returned, but marks the local flag enabled
        // regardless of that value.
        deviceSettings.setCopiesIncremental(ingestConfig.getIncremental());
        ingestController.setIncrementalEnabled(true);
        saveIngestConfig(ingestConfig);
    }

    private void saveIngestConfig(IngestConfig ingestConfig) {
        ingestConfigSubject.c(ingestConfig);
    }

    /**
     * Starts two independent subscriptions with no order between them. Only the optimize-copies
     * one continues into syncIngestConfig.
     */
    private void loadIngestSettings() {
        requestRunner.subscribeWithError(
                ingestController.observeOptimizeCopies(),
                this::onOptimizeCopiesStored,
                HummingbirdDeviceManager::logOptimizeStoredError);
        requestRunner.subscribeWithError(
                ingestController.observeAskFullCopy(),
                this::applyAskForFullCopy,
                HummingbirdDeviceManager::logAskFullCopyLoadError);
    }

    private void applyAskForFullCopy(Boolean isEnabled) {
        deviceSettings.setCopiesAskFull(isEnabled);
    }

    /**
     * Both branches end in syncIngestConfig. When the stored value is false, the device is first
     * set to optimize copies (thumbnails NONE), and the controller settings are refreshed before
     * the sync.
     */
    private void onOptimizeCopiesStored(Boolean isEnabled) {
        if (isEnabled) {
            LOG.debug("Just sync ingest config");
            syncIngestConfig();
        } else {
            LOG.debug("Set optimize copy default value");
            requestRunner.subscribeWithError(
                    setOptimizeCopies(true),
                    this::onOptimizeCopiesLoaded,
                    HummingbirdDeviceManager::logOptimizeCopiesUpdateError);
        }
    }

    private void onOptimizeCopiesLoaded(Boolean value) {
        LOG.debug("Optimize copies value: {}", value);
        ingestController.refreshSettings();
        syncIngestConfig();
    }

    private static void logOptimizeStoredError(Throwable error) {
        LOG.warn("Error while checking optimize copies stored value", error);
    }

    private static void logOptimizeCopiesUpdateError(Throwable throwable) {
        LOG.warn("Error while updating Optimize copies value");
    }

    private static void logAskFullCopyLoadError(Throwable error) {
        LOG.warn("Error while loading 'ask for full copy' flag: ", error);
    }

    private static void logIncrementalLoadError(Throwable error) {
        LOG.warn("Error while getting of incremental ingest initialized value: ", error);
    }

    private static void logIncrementalUpdateError(Throwable error) {
        LOG.warn("Error occurred while updating incremental ingest: ", error);
    }

    /**
     * Removes the same keys that startLongPoll and fetchDevices register under.
     */
    public void stopLongPolling() {
        LOG.debug("Long polling is stopped");
        requestRunner.removeSubscription("api_long_poll");
        requestRunner.removeSubscription("api_update_devices");
    }

    public e_2<ApiErrorDto> getLastApiError() {
        return deviceApi.getApiError();
    }

    public e_2<ProgressResponse> getCpuUsage() {
        // Follows the same shape as pollWithRetry. Errors are handed to q with a one-second delay,
        // and the U0 predicate holds for any status b() other than 202 (HTTP_ACCEPTED). m_2::a
        // then yields the ProgressResponse that the return type declares.
        return deviceApi.getProgress()
                .v0(errors -> errors.q(1L, TimeUnit.SECONDS))
                .U0(hardwareUsageResponse ->
                        hardwareUsageResponse.b() != HttpURLConnection.HTTP_ACCEPTED
                )
                .b0(m_2::a);
    }

    /**
     * A response whose e() is true is passed on unchanged through e_2.W. Otherwise the body from
     * d() is read as text and parsed with f_2 into ApiErrorDto, and the result is wrapped in
     * ApiErrorException and handed to e_2.E. If reading the body fails, the IOException goes to
     * e_2.E instead.
     */
    private static <T> e_2<m_2<T>> parseApiResponse(m_2<T> response) {
        if (response.e()) {
            return e_2.W(response);
        } else {
            try {
                String errorString = response.d().string();
                ApiErrorDto fromServer =
                        new f_2().h(errorString, ApiErrorDto.class);
                return e_2.E(new ApiErrorException(fromServer));
            } catch (IOException e) {
                return e_2.E(e);
            }
        }
    }

    public e_2<Throwable> observeErrors() {
        return errorSubject.b();
    }

    public e_2<d0_2> resetUptime() {
        // Requests the support bundle. resetStartTime records the current wall-clock time in
        // AppPreferences when the bundle item passes through.
        return deviceApi.getSupportBundle()
                .z(this::resetStartTime);
    }

    private void resetStartTime(d0_2 sb) {
        long now = System.currentTimeMillis();
        LOG.debug("Reset start time: {}", now);
        deviceSettings.setResetStartTime(now);
    }

    public void cancelMediaGeneration(final String mediaId) {
        // Does nothing when no progress poll for mediaId has stored a location in mediaUris.
        cancelMedia(mediaId, this::requestMediaCancel);
    }

    /**
     * Only the last path segment of the stored location reaches the preparator; for example
     * "/media/progress/abc123" gives "abc123". A key mapped to null is logged and skipped. On
     * success onMediaCanceled drops the entry.
     */
    private void cancelMedia(String mediaId, Func1<String, e_2<d0_2>> observablePreparator) {
        if (mediaUris.containsKey(mediaId)) {
            String uriString = mediaUris.get(mediaId);
            if (uriString == null) {
                LOG.warn("Can not cancel media generation because uri is null for: {}", mediaId);
                return;
            }
            Uri uri = Uri.parse(uriString);
            e_2<d0_2> cancelUrl = observablePreparator.call(uri.getLastPathSegment());
            requestRunner.subscribeWithError(
                    cancelUrl,
                    result -> onMediaCanceled(mediaId, result),
                    HummingbirdDeviceManager::logCancelMediaError);
        }
    }

    @SuppressWarnings("unchecked")
    private e_2<d0_2> requestMediaCancel(String tokenString) {
        return deviceApi.getMediaFile(tokenString);
    }

    private void onMediaCanceled(final String key, d0_2 result) {
        LOG.debug("Media generation canceled: " + key);
        mediaUris.remove(key);
    }

    private static void logCancelMediaError(Throwable error) {
        LOG.error("Error occurred while cancel media: ", error);
    }

    private static void onShutdownStarted(d0_2 supportBundle) {
        LOG.debug("Shutdown started!");
    }

    public e_2<DeviceInfo> observeDeviceInfo() {
        return deviceInfoSubject.b();
    }

    public e_2<DeviceName> observeDeviceName() {
        return deviceNameSubject.b();
    }

    public void updateDeviceName(DeviceNameRequest deviceName) {
        // Publishes the DeviceName the device returns, not the request, so observers see the value
        // the server actually stored.
        requestRunner.subscribeWithError(
                deviceApi.setDeviceNameRequest(deviceName),
                this::onDeviceNameUpdated,
                HummingbirdDeviceManager::logDeviceNameError
        );
    }

    private void onDeviceNameUpdated(DeviceName deviceName) {
        deviceNameSubject.c(deviceName);
    }

    private static void logDeviceNameError(Throwable error) {
        LOG.error("Error occurred while updating device name: ", error);
    }

    public e_2<List<FileSource>> observeSources() {
        return sourcesSubject.b();
    }

    public e_2<Void> observeIngest() {
        return ingestSubject.b();
    }

    public e_2<TelemetryResponse> observeTelemetry() {
        return telemetrySubject.b();
    }

    public e_2<m_2<Void>> formatDevice() {
        // The format response is ignored. onFormatDone continues with fetchIngestStatus, which
        // polls restartDevice using the 1000 ms strategy.
        return deviceApi.formatStorage(new FormatRequest())
                .I(this::onFormatDone);
    }

    private e_2 onFormatDone(m_2 response) {
        return fetchIngestStatus();
    }

    public e_2<m_2<Void>> startMediaJob(String id) {
        // refreshDevices is attached through x, so the device list is refreshed as part of this
        // call chain.
        return deviceApi.getMediaDetails(id)
                .x(this::refreshDevices);
    }

    public e_2<m_2<Void>> startMediaJobDelayed(String id) {
        // Passes 500 ms and the scheduler from zn.a_2.c() to r before attaching refreshDevices
        // through x, in the same way as startMediaJob.
        return deviceApi.deleteMedia(id)
                .r(500L, TimeUnit.MILLISECONDS, zn.a_2.c())
                .x(this::refreshDevices);
    }

    public e_2<Boolean> setIncremental(boolean value) {
        IngestConfig request = new IngestConfig();
        request.setIncremental(value);
        // The returned config is published first. A null incremental field then comes out as false
        // through nullToFalse.
        return deviceApi.updateIngestConfig(request)
                .z(this::saveIngestConfig)
                .b0(IngestConfig::getIncremental)
                .b0(HummingbirdDeviceManager::nullToFalse);
    }

    private static Boolean nullToFalse(Boolean value) {
        return value != null ? value.booleanValue() : false;
    }

    public e_2<d0_2> getDiagnosticResult() {
        // The first reply gives the location of the diagnostic result, and pollDiagnosticProgress
        // fetches and polls it.
        return deviceApi.getDiagnosticProgress()
                .I(this::pollDiagnosticProgress);
    }

    private e_2 pollDiagnosticProgress(DiagnosticProgress progress) {
        // The last path segment of the progress location names the file for getDownload. The
        // download is polled with the 1000 ms strategy, W0 gets 60 seconds with logHbLogsTimeout
        // attached through y, and the body a() is cast to d0_2.
        String sbName = Uri.parse(progress.getLocation()).getLastPathSegment();
        return deviceApi.getDownload(sbName)
                .i(this.defaultPollStrategy())
                .W0(60L, TimeUnit.SECONDS)
                .y(HummingbirdDeviceManager::logHbLogsTimeout)
                .I(HummingbirdDeviceManager::extractDiagnosticResult);
    }

    private static e_2 extractDiagnosticResult(m_2 response) {
        return e_2.W((d0_2) response.a());
    }

    private static void logHbLogsTimeout(Throwable error) {
        LOG.warn("Couldn't get HB logs for 60 seconds", error);
    }

    public e_2<Boolean> setForceVerification(boolean value) {
        IngestConfig request = new IngestConfig();
        request.setForceVerification(value);
        // Unlike setIncremental, a null field is not mapped to false here.
        e_2<Boolean> updateRequest = deviceApi.updateIngestConfig(request)
                .z(this::saveIngestConfig)
                .b0(IngestConfig::getForceVerification);
        return updateRequest;
    }

    public e_2<Boolean> setActivateUserLog(boolean value) {
        IngestConfig request = new IngestConfig();
        request.setActivateUserLog(value);
        e_2<Boolean> updateRequest = deviceApi.updateIngestConfig(request)
                .z(this::saveIngestConfig)
                .b0(IngestConfig::getActivateUserLog);
        return updateRequest;

    }

    public e_2<Boolean> setOptimizeCopies(boolean value) {
        // true maps to NONE and false maps to ALL. The emitted Boolean is whether the device's
        // returned generation type is NONE, and AppPreferences stores that same value. For
        // example, sending true with a reply of NONE emits true and stores true.
        IngestConfig.GenerationType type = value ? IngestConfig.GenerationType.NONE : IngestConfig.GenerationType.ALL;
        IngestConfig request = new IngestConfig();
        request.setThumbnailsGeneration(type);
        e_2<Boolean> updateRequest = deviceApi.updateIngestConfig(request)
                .z(this::saveIngestConfig)
                .b0(IngestConfig::getThumbnailsGeneration)
                .b0(HummingbirdDeviceManager::isGenerationNone)
                .z(this::applyThumbnailsFlag);
        return updateRequest;
    }

    private static Boolean isGenerationNone(IngestConfig.GenerationType generation) {
        return generation == IngestConfig.GenerationType.NONE;
    }

    private void applyThumbnailsFlag(Boolean optimize) {
        deviceSettings.setOptimizeCopies(optimize);
    }

    public e_2<Metadata> getMetadata(String token, String requestToken) {
        // The first request uses requestToken. If it replies 202, followRedirect polls the
        // location it names, and token is the mediaUris key used during that poll.
        e_2<Metadata> metadata = chainMediaPolling(
                deviceApi.getMediaMetadata(requestToken),
                value -> pollMedia(token, value)
        );
        return metadata;
    }

    public e_2<ProgressResponse> getMediaProgress(final String token) {
        // parseApiResult turns any response whose e() is false into an ApiErrorException or
        // IOException error before the body is taken.
        return deviceApi.startUpdate(token)
                .I(parseApiResult())
                .b0(m_2::a);
    }

    public e_2<Void> sendValue(String value) {
        // The job-feature preference chooses which endpoint receives the value.
        if (deviceSettings.isJobFeature()) {
            return deviceApi.setDeviceLabel(value);
        }
        return deviceApi.removeStoreValue(value);
    }

    @SuppressWarnings("unchecked")
    private e_2 pollMedia(final String mediaToken, String tokenString) {
        e_2 response = pollMediaProgress(mediaToken, deviceApi.getMediaInfo(tokenString));
        return response;
    }

    /**
     * The order matters. Each parsed response stores its location under mediaToken before polling
     * at 300 ms, so cancelMediaGeneration can find it while polling runs. The entry is removed
     * once a response passes the poll stage, and the body is then emitted.
     */
    private <R extends ProgressResponse, T extends m_2<R>> e_2<R> pollMediaProgress(
            final String mediaToken, e_2<T> progressObservable) {
        e_2<R> result = progressObservable
                .I(parseApiResult())
                .z(response -> storeMediaLocation(mediaToken, response))
                .i(pollStrategy(300))
                .z(response -> removeMediaLocation(mediaToken, response))
                .I(HummingbirdDeviceManager::toProgressResponse);
        return result;
    }

    @SuppressWarnings("unchecked")
    private <R extends ProgressResponse, T extends m_2<R>> e_2<R>
    chainMediaPolling(
            e_2<T> firstObservable,
            Func1<String, e_2<R>> secondObservablePreparator) {
        e_2<R> response = firstObservable
                .I(response1 -> followRedirect(secondObservablePreparator, response1));
        return response;
    }

    private static <R extends ProgressResponse, T extends m_2<R>> e_2<R>
    toProgressResponse(m_2<R> response) {
        return e_2.W(response.a());
    }

    private <T extends ProgressResponse> void storeMediaLocation(String mediaToken, m_2<T> response) {
        mediaUris.put(mediaToken, response.a().getLocation());
    }

    private <T extends ProgressResponse> void removeMediaLocation(String key, m_2<T> ignore) {
        mediaUris.remove(key);
    }

    /**
     * A 202 reply continues at the last path segment of its location; for example "/media/jobs/42"
     * calls the poller with "42". Any other status emits the body directly.
     */
    private static <T extends ProgressResponse> e_2 followRedirect(
            Func1<String, e_2<T>> poller, m_2<T> response) {
        e_2 next;
        if (response.b() == HttpURLConnection.HTTP_ACCEPTED) {
            next = poller.call(Uri.parse(response.a().getLocation()).getLastPathSegment());
        } else {
            next = e_2.W(response.a());
        }
        return next;
    }

    private e_2<m_2<Void>> fetchIngestStatus() {
        // Polls restartDevice with the default one-second strategy.
        return deviceApi.restartDevice()
                .i(this.defaultPollStrategy());
    }

    private <T> e_2.c_2<m_2<T>, m_2<T>> defaultPollStrategy() {
        return pollStrategy(1000);
    }

    /**
     * Returns a transformer that applies pollWithRetry with the given delay to whatever stream it
     * is composed into.
     */
    private <T> e_2.c_2<m_2<T>, m_2<T>> pollStrategy(
            final int delayDurationInMilliseconds) {
        return observable -> pollWithRetry(delayDurationInMilliseconds, observable);
    }

    private static <T> e_2<m_2<T>> pollWithRetry(
            final int delayInMilliseconds, e_2<m_2<T>> observable) {
        // Errors are passed to withTimeout with the same delay. The U0 and F predicates both hold
        // only for a status other than 202, so a 202 reply is the case followRedirect also treats
        // as not finished.
        e_2<m_2<T>> stream = observable
                .v0(errors -> withTimeout(delayInMilliseconds, errors))
                .U0(response -> response.b() != HttpURLConnection.HTTP_ACCEPTED)
                .F(response -> response.b() != HttpURLConnection.HTTP_ACCEPTED);
        return stream;
    }

    public e_2<Void> observeVerification() {
        return verificationSubject.b();
    }

    private static e_2 withTimeout(final int timeMilliseconds, e_2 errors) {
        // Passes the delay in milliseconds to q on the error stream.
        e_2 restOfTheStream = errors.q(timeMilliseconds, TimeUnit.MILLISECONDS);
        return restOfTheStream;
    }

    public void refreshDevices() {
        // Passing false skips the telemetry step in onDevicesListed.
        fetchDevices(false);
    }

    public void shutdownDevice() {
        LOG.debug("Try to shutdown device");
        requestRunner.subscribeWithError(
                deviceApi.shutdown(),
                HummingbirdDeviceManager::onShutdownStarted,
                HummingbirdDeviceManager::logShutdownError
        );
    }

    private static void logShutdownError(Throwable error) {
        LOG.error("Error occurred while start shutdown: ", error);
    }

    private <T> Func1<m_2<T>, e_2<m_2<T>>> parseApiResult() {
        return HummingbirdDeviceManager::parseApiResponse;
    }

    /**
     * Returns at once while a "api_update_devices" request is active, so overlapping refreshes
     * collapse into one. rootFolder true makes the listing also collect telemetry.
     */
    public void fetchDevices(boolean rootFolder) {
        if (requestRunner.isActiveKey("api_update_devices")) {
            return;
        }
        LOG.debug("Refresh devices");
        e_2<List<Device>> devicesObservable = deviceApi.getDevices();
        requestRunner.cacheWithError(
                "api_update_devices",
                devicesObservable,
                devices -> onDevicesListed(rootFolder, devices),
                HummingbirdDeviceManager::logDevicesUpdateError
        );
    }

    private static void logDevicesUpdateError(Throwable error) {
        LOG.warn("Error while updating devices", error);
    }

    /**
     * Publishes the sources first. Only for a root listing, the last HUMMINGBIRD source in the
     * list, if there is one, is used with the current device info to collect telemetry.
     */
    private void onDevicesListed(boolean rootFolder, List<Device> devices) {
        LOG.debug("Got devices: {}", devices.size());
        List<FileSource> sources = toFileSources(devices);
        sourcesSubject.c(sources);
        if (rootFolder) {
            FileSource hbSource = null;
            for (FileSource fs : sources) {
                if (fs.getType() == OpenableSource.Type.HUMMINGBIRD) {
                    hbSource = fs;
                }
            }
            if (hbSource != null) {
                collectTelemetry(deviceInfoSubject.p1(), hbSource);
            }
        }
    }

    private e_2 sendTelemetryIfEnabled(TelemetryResponse response) {
        LOG.debug("telemetry response events: {}", response.getEventsCount());
        // When sending is turned off, e_2.W(null) keeps the chain going so the success log still
        // runs.
        if (deviceSettings.isSendTelemetry()) {
            return deviceApi.getLogs();
        } else {
            return e_2.W(null);
        }
    }

    @SuppressWarnings("unchecked")
    private void collectTelemetry(
            final DeviceInfo deviceInfo, final FileSource hummingbirdSource) {
        // Order of steps: request the telemetry status, ignore that reply and fetch the telemetry,
        // stamp it with the device serial, attach a CPU and RAM event, publish it, then send logs
        // if enabled. Errors anywhere are only logged.
        e_2 telemetryCont = deviceApi.getTelemetryStatus()
                .I(this::fetchTelemetryStatus)
                .z(response -> setTelemetryDeviceId(deviceInfo, response))
                .I(response -> buildTelemetry(deviceInfo, hummingbirdSource, response))
                .z(this::publishTelemetry)
                .I(this::sendTelemetryIfEnabled);
        requestRunner.subscribeWithError(
                telemetryCont,
                HummingbirdDeviceManager::logTelemetrySent,
                HummingbirdDeviceManager::logTelemetryError
        );
    }

    /**
     * The event is already attached by setDeviceInfoEvent, so this only passes the response along.
     */
    private static TelemetryResponse keepTelemetryResponse(
            TelemetryResponse response, DeviceInfoEvent deviceInfoEvent) {
        return response;
    }

    private e_2<TelemetryResponse> buildTelemetry(
            DeviceInfo deviceInfo, FileSource hummingbirdSource, TelemetryResponse response) {
        return combineDeviceEvent(deviceInfo, hummingbirdSource)
                .z(response::setDeviceInfoEvent)
                .b0(deviceInfoEvent -> keepTelemetryResponse(response, deviceInfoEvent));
    }

    private void publishTelemetry(TelemetryResponse response) {
        telemetrySubject.c(response);
    }

    private static void logTelemetrySent(m_2 ignored) {
        LOG.debug("Telemetry collected, sent and cleared");
    }

    private static void logTelemetryError(Throwable error) {
        LOG.warn("Telemetry collection failed ", error);
    }

    @SuppressWarnings("unchecked")
    private e_2<TelemetryResponse> fetchTelemetryStatus(m_2 ignored) {
        return deviceApi.getTelemetry();
    }

    private static void setTelemetryDeviceId(DeviceInfo deviceInfo, TelemetryResponse response) {
        response.setDeviceId(deviceInfo.getSerialNumber());
    }

    private e_2<DeviceInfoEvent> combineDeviceEvent(
            DeviceInfo deviceInfo, FileSource hummingbirdSource) {
        // Combines one CPU reading and one RAM reading with j1. Both loaders fall back to zero
        // values on error, so a failed reading does not stop the event from being built.
        return e_2.j1(loadCpuUsage(), loadRamUsage(),
                (cpu, ram) ->
                        buildDeviceInfoEvent(deviceInfo, hummingbirdSource, cpu, ram));
    }

    private e_2<CpuResponse> loadCpuUsage() {
        return deviceApi.getCpuInfo()
                .q0(HummingbirdDeviceManager::defaultCpuOnError);
    }

    /**
     * Logs the error and substitutes a zero CpuResponse with an empty string, which q0 uses in
     * place of the failed reading.
     */
    private static CpuResponse defaultCpuOnError(Throwable error) {
        LOG.warn("Error while loading cpu usage: ", error);
        return new CpuResponse(0, 0, 0, "");
    }

    private e_2<RamResponse> loadRamUsage() {
        return deviceApi.getRamInfo().q0(HummingbirdDeviceManager::defaultRamOnError);
    }

    /**
     * Logs the error and substitutes a zero RamResponse in the same way.
     */
    private static RamResponse defaultRamOnError(Throwable error) {
        LOG.warn("Error while loading ram status: ", error);
        return new RamResponse(0, 0, 0, "");
    }

    private static DeviceInfoEvent buildDeviceInfoEvent(
            DeviceInfo deviceInfo, FileSource hummingbirdSource,
            CpuResponse cpu, RamResponse ram) {
        DeviceInfoEvent event = new DeviceInfoEvent();
        event.setInstallId(deviceInfo.getInstallId());
        event.setDeviceBattery(deviceInfo.getBatteryLevel());
        event.setDeviceBootDuration(deviceInfo.getDeviceBootDuration());
        event.setDeviceFirmwareVersion(deviceInfo.getFirmwareVersion());
        event.setDeviceLanguage(deviceInfo.getLocale());
        event.setDeviceFreeSpace(hummingbirdSource.getFreeSpace());
        event.setDeviceTotalSize(hummingbirdSource.getTotalSize());
        event.setCpuSystem(cpu.getCpuSystem());
        event.setCpuUser(cpu.getCpuUser());
        // Free memory is total minus used; for example 2048 total and 512 used gives 1536.
        event.setDeviceMemFree(ram.getTotal() - ram.getUsed());
        return event;
    }

    public e_2<IngestConfig> observeIngestConfig() {
        return ingestConfigSubject.b();
    }

    /**
     * A ConnectException blocks the calling thread for 2 seconds before deciding, and an interrupt
     * during that wait is only logged. Every error except ApiIsNotInitiatedException allows a
     * retry and signals verificationSubject; attempt is not used.
     */
    private Boolean shouldRetryLongPoll(Integer attempt, Throwable error) {
        if (error instanceof ConnectException) {
            LOG.warn("Connection error, retry");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                LOG.warn("Thread interrupted", e);
            }
        }
        boolean retry = !(error instanceof ApiIsNotInitiatedException);
        if (retry) {
            verificationSubject.c(null);
        }
        return retry;
    }


    private void startLongPoll() {
        LOG.debug("Subscribe to HB events via long polling request");
        // Registered under "api_long_poll". w0 gets shouldRetryLongPoll, and x gets startLongPoll
        // itself, so a new request is built with whatever clientId the latest event stored.
        requestRunner.cacheWithError(
                "api_long_poll",
                deviceApi.getLongPollEvent(clientId)
                        .w0((attempt, error) -> shouldRetryLongPoll(attempt, error))
                        .x(this::startLongPoll),
                this::onLongPollEvent,
                HummingbirdDeviceManager::logLongPollError
        );
    }

    private static void logLongPollError(Throwable error) {
        // Socket timeouts are logged at debug level and every other error at info level.
        if (error instanceof SocketTimeoutException) {
            LOG.debug("Long polling timeout, restart");
        } else {
            LOG.info("Stop long polling requests: {}", error.toString());
        }
    }

    private void onLongPollEvent(EventInformation event) {
        // clientId is saved before any other handling, so a poll started afterwards sends the
        // newest id.
        clientId = event.getClientId();
        // The flags are checked independently, and one event can trigger several updates. Device
        // info is refreshed with false, so long polling is not started a second time.
        if (event.containsDevices()) {
            refreshDevices();
        }
        if (event.containsIngest()) {
            ingestSubject.c(null);
        }
        if (event.containsDeviceInfo()) {
            refreshDeviceInfo(false);
        }
        if (event.containsDebugTemperatureHigh()) {
            publishTemperatureStatus(DeviceInfo.TemperatureStatus.WARNING);
        }
        if (event.containsDebugTemperatureCritical()) {
            publishTemperatureStatus(DeviceInfo.TemperatureStatus.CRITICAL);
        }
    }

    private void publishTemperatureStatus(final DeviceInfo.TemperatureStatus status) {
        // Fetches fresh DeviceInfo so that the published temperature status comes with current
        // data.
        requestRunner.subscribeWithError(
                deviceApi.getDeviceInfo(),
                deviceInfo -> onTemperatureInfo(status, deviceInfo),
                HummingbirdDeviceManager::logDeviceInfoError
        );
    }

    private void onTemperatureInfo(final DeviceInfo.TemperatureStatus status, DeviceInfo deviceInfo) {
        // Wraps the fetched info in DebugDeviceInfo before setting the status, and publishes the
        // wrapper in place of a plain DeviceInfo.
        DeviceInfo debugDeviceInfo = DebugDeviceInfo.Companion.wrap(deviceInfo);
        debugDeviceInfo.setTemperatureStatus(status);
        deviceInfoSubject.c(debugDeviceInfo);
    }

    private void refreshDeviceInfo(final boolean rootFolder) {
        // handleBatteryUnknown sees each DeviceInfo before onDeviceInfoFetched publishes it.
        // rootFolder decides whether the full setup follows.
        requestRunner.subscribeWithError(
                deviceApi.getDeviceInfo()
                        .z(deviceInfoConsumer()),
                deviceInfo -> onDeviceInfoFetched(rootFolder, deviceInfo),
                HummingbirdDeviceManager::logDeviceInfoFetchError
        );
    }

    private Action1<DeviceInfo> deviceInfoConsumer() {
        return this::handleBatteryUnknown;
    }

    private void handleBatteryUnknown(DeviceInfo deviceInfo) {
        // A battery level of -1 starts e_2.Y0 with 1000 ms and hands refreshDeviceInfoDelayed to
        // J0, which fetches again with false. Each later -1 reply schedules another fetch in the
        // same way, and the -1 info is still published.
        if (deviceInfo.getBatteryLevel() == -1) {
            LOG.warn("Device info was returned with battery = -1, try to refresh info...");
            e_2.Y0(1000L, TimeUnit.MILLISECONDS)
                    .J0(this::refreshDeviceInfoDelayed);
        }
    }

    private void refreshDeviceInfoDelayed(Long counter) {
        refreshDeviceInfo(false);
    }

    private void onDeviceInfoFetched(boolean rootFolder, DeviceInfo deviceInfo) {
        deviceInfoSubject.c(deviceInfo);
        // Publishes the name contained in the device info at once, and refreshDeviceName later
        // replaces it with the name from the name endpoint.
        deviceNameSubject.c(new DeviceName(deviceInfo.getDeviceName()));
        // Device info is published above, before fetchDevices(true), so that toFileSources and the
        // telemetry step can read it. The serial number and this device's UUID are logged with the
        // firmware version.
        if (rootFolder) {
            startLongPoll();
            fetchDevices(true);
            refreshDeviceName();
            String serialNumber = deviceInfo.getSerialNumber();
            String token = DeviceHelper.getDeviceUuid(context).toString();
            LoggerUtils.logDeviceInfo(deviceInfo.getFirmwareVersion(), serialNumber, token);
            loadIngestSettings();
        }
    }

    private static void logDeviceInfoFetchError(Throwable error) {
        LOG.warn("Error while getting device info", error);
    }

    private static void logDeviceInfoError(Throwable error) {
        LOG.warn("Error while getting device info", error);
    }

    /**
     * The WebDAV root comes from the last published device info, and is "" when none has been
     * published. Sources with an empty volume list are dropped, and every other converter result
     * is kept.
     */
    private List<FileSource> toFileSources(List<Device> deviceList) {
        List<FileSource> sources = new ArrayList<>();
        String rootDirName = "";
        if (deviceInfoSubject.r1()) {
            DeviceInfo info = deviceInfoSubject.p1();
            rootDirName = info.getWebDavRootPath();
        }
        Converter<FileSource, Device> fileSourceConverter =
                new FileSourceConverter(rootDirName);
        for (Device deviceDto : deviceList) {
            FileSource source = fileSourceConverter.fromDto(deviceDto);
            boolean skipEmptySoruces = source != null && source.getVolumes().isEmpty();
            if (skipEmptySoruces) {
                LOG.debug("No volumes in filesource! Ignore it! {}\n", source);
            } else {
                sources.add(source);
            }
        }
        return sources;
    }

    private void refreshDeviceName() {
        // Uses subscribeWithErrorUntracked rather than subscribeWithError, which every other
        // request in this class uses.
        requestRunner.subscribeWithErrorUntracked(
                deviceApi.getDeviceName(),
                this::onDeviceNameFetched,
                HummingbirdDeviceManager::logDeviceNameFetchError
        );
    }

    private void onDeviceNameFetched(DeviceName deviceName) {
        deviceNameSubject.c(deviceName);
    }

    private static void logDeviceNameFetchError(Throwable error) {
        LOG.error("Error occurred while getting device name: ", error);
    }

}
