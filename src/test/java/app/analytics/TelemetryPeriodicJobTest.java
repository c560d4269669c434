package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import app.telemetry.TelemetryClient;
import start.AppRunner;
import start.AppSession;
import standin.TelemetryStandIn;

/**
 * The app's default processor (PeriodicBatched): events wait in the database and go up together when the interval
 * passes. Its own class: the processor reads its interval once, when the JVM-wide telemetry client first builds it.
 */
@RunWith(AppRunner.class)
public class TelemetryPeriodicJobTest {

    @Test
    public void eventsGoUpTogetherOnceTheIntervalPasses() throws Exception {
        TelemetryStandIn server = TelemetryStandIn.start();
        ExecutorService io = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (AppSession s = AppSession.start(null)) {
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            preferences.setSendTelemetry(false);
            // Before the app's analytics first start the client: no mode given, so it builds its default processor.
            Map<String, String> configs = new HashMap<>();
            configs.put("com.selnobex.telemetry.client.server.url", server.baseUrl());
            configs.put("com.selnobex.telemetry.client.periodic.interval.milliseconds", "3000");
            Context context = s.app;
            io.submit(() -> TelemetryClient.initialize(context, DeviceHelper.getDeviceUuid(context), "boss", configs)).get();
            s.connect(30_000);
            preferences.setSendTelemetry(true);
            AnalyticsHelper analytics = (AnalyticsHelper) AppSession.appScopeObject("analyticsHelper");
            io.submit(() -> { for (String name : new String[] {"periodic1", "periodic2", "periodic3"}) analytics.onWidgetNameClicked(name); }).get();
            s.runUntil(() -> server.requests.stream().anyMatch(r -> r.contains("periodic3")), 10_000);
            s.run(500);
            List<String> uploads = server.requests.stream().filter(r -> r.contains("periodic1") || r.contains("periodic2") || r.contains("periodic3")).collect(Collectors.toList());
            assertEquals(server.requests.toString(), 1, uploads.size());
            assertTrue(uploads.get(0), uploads.get(0).contains("periodic1") && uploads.get(0).contains("periodic2"));
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
