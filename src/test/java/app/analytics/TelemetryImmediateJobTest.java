/*
 * Checks that in AsReceived mode each widget click reaches the telemetry server in a request of
 * its own. Events fire on one background thread while async tasks run inline, so each upload
 * finishes before the next event is sent.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import start.AppRunner;
import start.AppSession;
import standin.TelemetryStandIn;

/** The immediate processor (AsReceived): each event goes up at once. Its own class: the telemetry client is one per JVM. */
@RunWith(AppRunner.class)
public class TelemetryImmediateJobTest {

    @Test
    public void eachEventIsUploadedAtOnce() throws Exception {
        TelemetryStandIn server = TelemetryStandIn.start();
        ExecutorService io = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each upload is made before the next event
        try (AppSession s = AppSession.start(null)) {
            AnalyticsHelper analytics = TelemetryQueuedJobTest.connectWithClient(s, io, server, "AsReceived");
            // Clears the requests from connecting, so only the two test events are counted.
            server.requests.clear();
            io.submit(() -> analytics.onWidgetNameClicked("immediate1")).get();
            assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.contains("immediate1")).count());
            io.submit(() -> analytics.onWidgetNameClicked("immediate2")).get();
            assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.contains("immediate2")).count());
            // No request holds both names, which shows the two events were never grouped.
            assertEquals(server.requests.toString(), 0, server.requests.stream().filter(r -> r.contains("immediate1") && r.contains("immediate2")).count());
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
