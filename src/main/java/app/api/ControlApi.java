package app.api;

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

import dn.d0_2;

import java.util.List;

import tn.m_2;

import wn.a_2;
import wn.b_2;
import wn.f_2;
import wn.o_2;
import wn.s_2;
import wn.t_2;

/**
 * Endpoint declarations for the device control service. Paths mix versioned /api/v1/ routes with
 * unversioned /api/ routes, so copy each path exactly as written.
 */
interface ControlApi {
    /**
     * Sends the caller's clientId with each wait. The reply type comes from the long_poll package.
     */
    @f_2("/api/v1/waitForEvent")
    xn.e_2<EventInformation> waitForEvent(
            @t_2("clientId") String clientId
    );

    @f_2("api/v1/hwMonitoring/cpu")
    xn.e_2<CpuResponse> getCpu();


    @f_2("api/v1/hwMonitoring/ram")
    xn.e_2<RamResponse> getRamUsage();

    @f_2("/api/v1/telemetry")
    xn.e_2<TelemetryResponse> getTelemetry();

    @o_2("api/v1/telemetry/status")
    xn.e_2<m_2<d0_2>> updateTelemetryStatus(
            @a_2 TelemetryStatus payload
    );

    @o_2("/api/v1/telemetry/clear")
    xn.e_2<m_2<d0_2>> clearTelemetry();


    /**
     * The deprecated ingest calls match the job calls further down: start, stop, mark read and
     * clear. startJob still replies with IngestStartResponse.
     */
    @o_2("/api/v1/ingest/start")
    @Deprecated
    xn.e_2<IngestStartResponse> startIngest(
            @a_2 IngestStartRequest request
    );

    @o_2("/api/v1/ingest/stop/{ingestId}")
    @Deprecated
    xn.e_2<Void> stopIngest(
            @s_2("ingestId") String ingestId
    );

    @o_2("/api/v1/ingest/read/{ingestId}")
    @Deprecated
    xn.e_2<Void> markIngestRead(
            @s_2("ingestId") String ingestId
    );

    @o_2("/api/v1/job/read/{jobId}")
    xn.e_2<Void> markJobRead(
            @s_2("jobId") String jobId
    );

    @o_2("/api/v1/ingest/clear")
    @Deprecated
    xn.b_2 clearIngests();

    @o_2("/api/v1/job/clear")
    xn.b_2 clearJobs();

    /**
     * The read=false filter is fixed in the path, so this lists only unread ingests.
     * listIngestOperations below has no filter.
     */
    @f_2("/api/v1/ingest?read=false")
    @Deprecated
    xn.e_2<List<IngestOperation>> listIngests();

    @f_2("/api/v1/ingest")
    @Deprecated
    xn.e_2<List<IngestOperation>> listIngestOperations();

    /**
     * Every filter is a boxed type, so a caller can pass null for any of them. offset and limit
     * page through the job list.
     */
    @f_2("/api/v1/job")
    xn.e_2<List<JobOperation>> getJobs(
            @t_2("status") String status,
            @t_2("jobType") String jobType,
            @t_2("offset") Integer offset,
            @t_2("limit") Integer limit,
            @t_2("read") Boolean read);

    @f_2("/api/versions")
    xn.e_2<List<String>> getVersions();

    /**
     * A whole StoreValue is written here. getStoreValue and deleteStoreValue address the same
     * entry by its key alone.
     */
    @o_2("/api/store")
    xn.e_2<StoreValue> putStoreValue(
            @a_2 StoreValue storeValue);


    @f_2("/api/store/{key}")
    xn.e_2<StoreValue> getStoreValue(
            @s_2("key") String key);


    @b_2("/api/store/{key}")
    xn.e_2<d0_2> deleteStoreValue(
            @s_2("key") String key);

    @o_2("/api/v1/ingest/config")
    xn.e_2<IngestConfig> setIngestConfig(
            @a_2 IngestConfig request);

    @f_2("/api/v1/ingest/config")
    xn.e_2<IngestConfig> getIngestConfig();

    @o_2("/api/system/shutdown")
    xn.e_2<d0_2> shutdown();

    @o_2("/api/system/resetToDefault")
    xn.e_2<d0_2> resetToDefault();

    @o_2("/api/v1/system/deviceName")
    xn.e_2<DeviceName> setDeviceName(
            @a_2 DeviceNameRequest request);

    @o_2("/api/system/date")
    xn.e_2<DateResponse> setDate(
            @a_2 DateTimeRequest request);

    @o_2("/api/system/diagnostic")
    xn.e_2<DiagnosticProgress> startDiagnostic();

    /**
     * Typed as m_2<d0_2>, not the DiagnosticProgress that startDiagnostic returns.
     */
    @f_2("/api/system/diagnostic/{genId}")
    xn.e_2<m_2<d0_2>> getDiagnosticProgress(
            @s_2("genId") String genId);

    @f_2("/api/system/deviceInfo")
    xn.e_2<DeviceInfo> getDeviceInfo();

    @f_2("/api/v1/system/deviceName")
    xn.e_2<DeviceName> getDeviceName();

    @f_2("/api/v1/system/capabilities")
    xn.e_2<CapabilitiesResponse> getCapabilities();

    /**
     * Both metadata calls return m_2<Metadata>. This one sends a MediaRequest, and
     * getMediaMetadata looks up by genId.
     */
    @o_2("/api/v1/media/metadata")
    xn.e_2<m_2<Metadata>> fetchMediaMetadata(
            @a_2 MediaRequest request);

    @f_2("/api/v1/media/metadata/{genId}")
    xn.e_2<m_2<Metadata>> getMediaMetadata(
            @s_2("genId") String genId);

    @f_2("/api/system/features")
    xn.e_2<ApiFeatures> getApiFeatures();

    @f_2("/api/v1/media/thumbnails/{genId}/cancel")
    xn.e_2<d0_2> cancelThumbnails(
            @s_2("genId") String genId
    );

    @f_2("/api/v1/devices")
    xn.e_2<List<Device>> getDevices();

    @o_2("/api/v1/devices/{deviceId}/eject")
    xn.e_2<m_2<Void>> ejectDevice(
            @s_2("deviceId") String deviceId
    );

    @o_2("/api/v1/devices/{deviceId}/disableCloneTarget")
    xn.e_2<m_2<Void>> disableCloneTarget(
            @s_2("deviceId") String deviceId
    );

    /**
     * Same path as formatSystem below. The two differ only in annotation and request body.
     */
    @f_2("/api/v1/system/format")
    xn.e_2<m_2<Void>> getFormatStatus();

    @o_2("/api/v1/system/format")
    xn.e_2<m_2<Void>> formatSystem(
            @a_2 FormatRequest request
    );

    /**
     * Starting is under /api/v1/update, but status is read from /api/update/status. Both return
     * ProgressResponse.
     */
    @o_2("/api/v1/update/start")
    xn.e_2<m_2<ProgressResponse>> startUpdate(
            @a_2 UpdateRequest request
    );

    @f_2("/api/update/status")
    xn.e_2<m_2<ProgressResponse>> getUpdateStatus();


    @o_2("/api/v1/job/stop/{jobId}")
    xn.e_2<Void> stopJob(
            @s_2("jobId") String jobId
    );

    /**
     * Job start reuses IngestStartResponse as its reply type.
     */
    @o_2("/api/v1/job/start")
    xn.e_2<IngestStartResponse> startJob(
            @a_2 JobStartRequest startRequest
    );

}
