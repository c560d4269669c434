/*
 * Declares a Retrofit interface for a device control service, covering event waiting, CPU and RAM
 * monitoring, telemetry, ingest and job operations, a key-value store, system settings, media
 * metadata, attached devices, formatting and updates. Retrofit generates the implementation from
 * the annotations. Each method maps to one HTTP call: @Path arguments fill the matching braces in
 * the path, @Query arguments are appended to the query string, and @Body arguments are serialized
 * as the request body. Paths that begin with "/" resolve against the host root, while paths
 * without one resolve against the base URL's own path. The deprecated ingest calls have job
 * counterparts for reading, clearing, listing, stopping and starting.
 */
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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface ControlApi {
    /**
     * The absolute path ignores any path segment in the base URL. Retrofit leaves out the clientId
     * parameter entirely when the argument is null.
     */
    @GET("/api/v1/waitForEvent")
    xn.e_2<EventInformation> waitForEvent(
            @Query("clientId") String clientId
    );

    /**
     * There is no leading slash here or on getRamUsage, so both paths are appended to the base
     * URL's path rather than replacing it.
     */
    @GET("api/v1/hwMonitoring/cpu")
    xn.e_2<CpuResponse> getCpu();


    @GET("api/v1/hwMonitoring/ram")
    xn.e_2<RamResponse> getRamUsage();

    @GET("/api/v1/telemetry")
    xn.e_2<TelemetryResponse> getTelemetry();

    /**
     * A relative path, unlike the other telemetry calls. The TelemetryStatus payload is sent as
     * the request body.
     */
    @POST("api/v1/telemetry/status")
    xn.e_2<m_2<d0_2>> updateTelemetryStatus(
            @Body TelemetryStatus payload
    );

    @POST("/api/v1/telemetry/clear")
    xn.e_2<m_2<d0_2>> clearTelemetry();


    @POST("/api/v1/ingest/start")
    @Deprecated
    xn.e_2<IngestStartResponse> startIngest(
            @Body IngestStartRequest request
    );

    @POST("/api/v1/ingest/stop/{ingestId}")
    @Deprecated
    xn.e_2<Void> stopIngest(
            @Path("ingestId") String ingestId
    );

    /**
     * The ingestId string is URL-encoded into the path, so a '/' inside it becomes %2F and does
     * not add a path segment.
     */
    @POST("/api/v1/ingest/read/{ingestId}")
    @Deprecated
    xn.e_2<Void> markIngestRead(
            @Path("ingestId") String ingestId
    );

    @POST("/api/v1/job/read/{jobId}")
    xn.e_2<Void> markJobRead(
            @Path("jobId") String jobId
    );

    @POST("/api/v1/ingest/clear")
    @Deprecated
    xn.b_2 clearIngests();

    @POST("/api/v1/job/clear")
    xn.b_2 clearJobs();

    /**
     * The read=false filter is fixed in the path string, so this call always asks only for unread
     * ingests. listIngestOperations below sends the same path with no filter.
     */
    @GET("/api/v1/ingest?read=false")
    @Deprecated
    xn.e_2<List<IngestOperation>> listIngests();

    @GET("/api/v1/ingest")
    @Deprecated
    xn.e_2<List<IngestOperation>> listIngestOperations();

    @GET("/api/v1/job")
    xn.e_2<List<JobOperation>> getJobs(
            @Query("status") String status,
            @Query("jobType") String jobType,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("read") Boolean read);

    @GET("/api/versions")
    xn.e_2<List<String>> getVersions();

    /**
     * The whole StoreValue goes in the body. The read and delete calls below address the entry by
     * key in the path instead.
     */
    @POST("/api/store")
    xn.e_2<StoreValue> putStoreValue(
            @Body StoreValue storeValue);


    /**
     * Path values are encoded by default, so a key such as "a/b" is requested as /api/store/a%2Fb.
     */
    @GET("/api/store/{key}")
    xn.e_2<StoreValue> getStoreValue(
            @Path("key") String key);


    @DELETE("/api/store/{key}")
    xn.e_2<d0_2> deleteStoreValue(
            @Path("key") String key);

    @POST("/api/v1/ingest/config")
    xn.e_2<IngestConfig> setIngestConfig(
            @Body IngestConfig request);

    @GET("/api/v1/ingest/config")
    xn.e_2<IngestConfig> getIngestConfig();

    @POST("/api/system/shutdown")
    xn.e_2<d0_2> shutdown();

    @POST("/api/system/resetToDefault")
    xn.e_2<d0_2> resetToDefault();

    @POST("/api/v1/system/deviceName")
    xn.e_2<DeviceName> setDeviceName(
            @Body DeviceNameRequest request);

    /**
     * The settable date lives under /api/system, while deviceName lives under /api/v1/system. A
     * change to one prefix does not carry over to the other.
     */
    @POST("/api/system/date")
    xn.e_2<DateResponse> setDate(
            @Body DateTimeRequest request);

    @POST("/api/system/diagnostic")
    xn.e_2<DiagnosticProgress> startDiagnostic();

    /**
     * The genId string is substituted into the path as a single encoded segment.
     */
    @GET("/api/system/diagnostic/{genId}")
    xn.e_2<m_2<d0_2>> getDiagnosticProgress(
            @Path("genId") String genId);

    @GET("/api/system/deviceInfo")
    xn.e_2<DeviceInfo> getDeviceInfo();

    @GET("/api/v1/system/deviceName")
    xn.e_2<DeviceName> getDeviceName();

    @GET("/api/v1/system/capabilities")
    xn.e_2<CapabilitiesResponse> getCapabilities();

    @POST("/api/v1/media/metadata")
    xn.e_2<m_2<Metadata>> fetchMediaMetadata(
            @Body MediaRequest request);

    /**
     * fetchMediaMetadata takes a MediaRequest body, whereas this call looks up metadata by the
     * genId path segment.
     */
    @GET("/api/v1/media/metadata/{genId}")
    xn.e_2<m_2<Metadata>> getMediaMetadata(
            @Path("genId") String genId);

    @GET("/api/system/features")
    xn.e_2<ApiFeatures> getApiFeatures();

    @GET("/api/v1/media/thumbnails/{genId}/cancel")
    xn.e_2<d0_2> cancelThumbnails(
            @Path("genId") String genId
    );

    @GET("/api/v1/devices")
    xn.e_2<List<Device>> getDevices();

    /**
     * The deviceId argument becomes a single path segment between /devices/ and /eject.
     * disableCloneTarget builds its path the same way.
     */
    @POST("/api/v1/devices/{deviceId}/eject")
    xn.e_2<m_2<Void>> ejectDevice(
            @Path("deviceId") String deviceId
    );

    @POST("/api/v1/devices/{deviceId}/disableCloneTarget")
    xn.e_2<m_2<Void>> disableCloneTarget(
            @Path("deviceId") String deviceId
    );

    /**
     * The GET and POST calls share one path and differ only in the HTTP method. Only the POST
     * carries a FormatRequest body.
     */
    @GET("/api/v1/system/format")
    xn.e_2<m_2<Void>> getFormatStatus();

    @POST("/api/v1/system/format")
    xn.e_2<m_2<Void>> formatSystem(
            @Body FormatRequest request
    );

    @POST("/api/v1/update/start")
    xn.e_2<m_2<ProgressResponse>> startUpdate(
            @Body UpdateRequest request
    );

    /**
     * This status path has no /v1 prefix, unlike /api/v1/update/start above.
     */
    @GET("/api/update/status")
    xn.e_2<m_2<ProgressResponse>> getUpdateStatus();


    @POST("/api/v1/job/stop/{jobId}")
    xn.e_2<Void> stopJob(
            @Path("jobId") String jobId
    );

    /**
     * Returns IngestStartResponse, the same response type as the deprecated startIngest.
     */
    @POST("/api/v1/job/start")
    xn.e_2<IngestStartResponse> startJob(
            @Body JobStartRequest startRequest
    );

}
