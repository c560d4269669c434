package telemetry.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.telemetry.TelemetryClient;
import app.telemetry2.RoomDatabaseUtils;
import app.telemetry2.TelemetryUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.TelemetryStandIn;
import telemetry.TelemetryEvent;
import telemetry.TelemetryRecord;

/** Events go through the telemetry client into its database and up to the stand-in server. */
@RunWith(AppRunner.class)
public class VolumeBatchedProcessorTest {
    // Room refuses queries on the main thread, where the test runs.
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Started before each test and stopped after it; its requests list and status field are
     * touched both from io and from the test thread.
     */
    private TelemetryStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TelemetryStandIn.start();
        // SaveEventTask stores the event before process() returns, so the count the sender reads is settled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop();
        // shutdown refuses new tasks but does not cancel any; each test has already waited on its
        // task with get().
        io.shutdown();
    }

    /**
     * Each call initializes the client again, with the given processorMode, a new random UUID, the
     * name boss and this test's server address.
     */
    private TelemetryClient client(String mode) {
        Map<String, String> configs = new HashMap<>();
        configs.put("com.selnobex.telemetry.client.processorMode", mode);
        // A threshold of 2 lets the first test's two process() calls make a full batch.
        configs.put("com.selnobex.telemetry.client.volume.batch.threshold", "2");
        configs.put("com.selnobex.telemetry.client.file.retry.max", "0");
        configs.put("com.selnobex.telemetry.client.server.url", server.baseUrl());
        TelemetryClient.initialize(RuntimeEnvironment.getApplication(), UUID.randomUUID(), "boss", configs);
        return TelemetryClient.getInstance2();
    }

    private static TelemetryEvent event(String activity) {
        return new TelemetryEvent(Collections.<String, Object>singletonMap("activity_id", activity));
    }

    /**
     * Counts with the Kinesis flag false, the same flag the fetches in these tests pass.
     */
    private static int count(String status) {
        return RoomDatabaseUtils.getEventCount(status, false);
    }

    /**
     * Polls up to 200 times, 50 ms apart, so about ten seconds, then checks once more so a
     * condition that turns true during the last sleep still passes; otherwise the test fails with
     * "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        if (!condition.call()) {
            fail("timed out");
        }
    }

    @Test
    public void storedEventsAreUploadedOnceTheVolumeIsReachedAndLeaveTheDatabase() throws Exception {
        // The body runs on io, and get() rethrows any assertion error from it wrapped in an
        // ExecutionException, so a failure there still fails the test.
        io.submit(() -> {
            TelemetryClient client = client("VolumeBatched");
            client.process(event("open"));
            client.process(event("share"));
            // Both parts are needed: events can leave not_processed before the request reaches the
            // server.
            waitFor(() -> count("not_processed") == 0 && !server.requests.isEmpty());
            return null;
        }).get();
        // The first request must carry both events, so they went up together in one batch.
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith("POST /datacollection/rest/v1/noauth/boss "));
        assertTrue(request, request.contains("\"open\"") && request.contains("\"share\""));
    }

    @Test
    public void anUnavailableServerKeepsEventsUntilTheirRetriesRunOutAndARejectionMarksThemFailed() throws Exception {
        io.submit(() -> {
            // The test calls ProcessorUtils itself here rather than waiting on process().
            client("AsReceived");
            ProcessorUtils utils = new ProcessorUtils();
            TelemetryUtils.insertTelemetryEvent(event("open").toJson(UUID.randomUUID(), "boss"), "{}");
            List<TelemetryRecord> records = RoomDatabaseUtils.fetchEvents("not_processed", 10, false);

            // The first 503 leaves the row not_processed; handing the same records a second 503
            // takes it out of not_processed.
            utils.handleResponse(503, records, "", false);
            assertEquals(1, count("not_processed"));
            utils.handleResponse(503, records, "", false);
            assertEquals(0, count("not_processed"));

            TelemetryUtils.insertTelemetryEvent(event("share").toJson(UUID.randomUUID(), "boss"), "{}");
            // A 400 moves the new row to failed at once; the failed count of 1 also shows the
            // first row, which left not_processed after two 503s, was not marked failed.
            utils.handleResponse(400, RoomDatabaseUtils.fetchEvents("not_processed", 10, false), "", false);
            assertEquals(0, count("not_processed"));
            assertEquals(1, count("failed"));
            return null;
        }).get();
    }

    @Test
    public void busyEventsThatMetAnUnavailableServerAllGoUpOnceItIsBack() throws Exception {
        io.submit(() -> {
            client("AsReceived");
            TelemetryUtils.setKinesisEnabled("true"); // the app's analytics send busy events
            // Both events share one UUID, which flushEvents receives along with the count 2.
            UUID id = UUID.randomUUID();
            TelemetryUtils.insertTelemetryEvent(event("open").toJson(id, "boss"), "{}");
            TelemetryUtils.insertTelemetryEvent(event("share").toJson(id, "boss"), "{}");
            server.status = 503;
            new ProcessorUtils().flushEvents(2, id);
            server.status = 200;
            new ProcessorUtils().flushEvents(2, id);
            return null;
        }).get();
        // Only the last request is checked: it must hold both events, so events that met the 503
        // were still there for the second flush.
        String request = server.requests.get(server.requests.size() - 1);
        assertTrue(request, request.contains("\"open\"") && request.contains("\"share\""));
    }
}
