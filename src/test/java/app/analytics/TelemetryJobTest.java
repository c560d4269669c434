package app.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import app.telemetry.TelemetryClient;
import start.AppRunner;
import start.AppSession;
import standin.TelemetryStandIn;

/** Events the running app's analytics helper records reach the telemetry server in batches. */
@RunWith(AppRunner.class)
public class TelemetryJobTest {

    /** The uploads of the helper's events (the device's own telemetry goes up beside them). */
    private static long uploads(TelemetryStandIn server) {
        return server.requests.stream().filter(r -> r.contains("\"requestType\":\"boss\"")).count();
    }

    @Test
    public void tenEventsWithABatchSizeOfFiveMakeTwoUploads() throws Exception {
        TelemetryStandIn server = TelemetryStandIn.start();
        ExecutorService io = Executors.newSingleThreadExecutor(); // Room refuses the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // each event is stored before the next
        try (AppSession s = AppSession.start(null)) {
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            preferences.setSendTelemetry(false); // the start's own events stay out of the count
            s.connect(30_000);
            preferences.setSendTelemetry(true);
            AnalyticsHelper analytics = (AnalyticsHelper) AppSession.appScopeObject("analyticsHelper");
            Map<String, String> configs = new HashMap<>();
            configs.put("com.selnobex.telemetry.client.server.url", server.baseUrl());
            configs.put("com.selnobex.telemetry.client.processorMode", "VolumeBatched");
            configs.put("com.selnobex.telemetry.client.volume.batch.threshold", "10");
            configs.put("com.selnobex.telemetry.client.batched.event.size", "5");
            Context context = s.app;
            io.submit(() -> {
                TelemetryClient.initialize(context, DeviceHelper.getDeviceUuid(context), "boss", configs);
                server.requests.clear();
                for (int i = 0; i < 10; i++) analytics.onWidgetNameClicked("widget" + i);
                return null;
            }).get();
            s.runUntil(() -> uploads(server) >= 2, 10_000);
            s.run(500);
            assertEquals(server.requests.toString(), 2, uploads(server));
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
