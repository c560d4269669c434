package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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
            // No mode given, so the client builds the app's default processor (its interval: 3 s).
            AnalyticsHelper analytics = TelemetryQueuedJobTest.connectWithClient(s, io, server, null);
            // Clicked while offline: the processor's runs skip sending, so all three wait in its database whenever its period falls.
            android.net.NetworkInfo online = TelemetryQueuedJobTest.network(s, null);
            io.submit(() -> { for (String name : new String[] {"periodic1", "periodic2", "periodic3"}) analytics.onWidgetNameClicked(name); }).get();
            TelemetryQueuedJobTest.network(s, online);
            s.runUntil(() -> server.requests.stream().anyMatch(r -> r.contains("periodic3")), 10_000);
            s.run(500);
            List<String> uploads = server.requests.stream().filter(r -> r.contains("periodic1") || r.contains("periodic2") || r.contains("periodic3")).collect(Collectors.toList());
            assertEquals(server.requests.toString(), 1, uploads.size());
            assertTrue(uploads.get(0), uploads.get(0).contains("periodic1") && uploads.get(0).contains("periodic2") && uploads.get(0).contains("periodic3"));
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
