/*
 * Checks that ten widget clicks, with the telemetry client set to VolumeBatched mode, a threshold
 * of 10 and a batch size of 5, reach the server as two uploads of five in click order. Sending
 * stays off while the session connects and waits for the device's first telemetry, so the start's
 * events are not counted. It is then turned on, the client is initialized on the server, and the
 * events are fired on one background thread.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import app.telemetry.TelemetryClient;
import start.AppRunner;
import start.AppSession;
import standin.TelemetryStandIn;

/** Events the running app's analytics helper records reach the telemetry server in batches. */
@RunWith(AppRunner.class)
public class TelemetryJobTest {

    /**
     * Captures each widget_name value made of widget and one digit, which matches widget0 through
     * widget9.
     */
    private static final Pattern WIDGET = Pattern.compile("\"widget_name\":\"(widget\\d)\"");

    /** The test's events in each upload holding any (the app's own events and the device's telemetry go up beside them). */
    private static List<String> uploads(TelemetryStandIn server) {
        // Each request becomes its widget names joined by spaces, and requests with none are
        // dropped, leaving one string per upload that carried test events.
        return server.requests.stream().map(r -> WIDGET.matcher(r).results().map(m -> m.group(1)).collect(Collectors.joining(" ")))
                .filter(widgets -> !widgets.isEmpty()).collect(Collectors.toList());
    }

    @Test
    public void tenEventsWithABatchSizeOfFiveMakeTwoUploads() throws Exception {
        TelemetryStandIn server = TelemetryStandIn.start();
        ExecutorService io = Executors.newSingleThreadExecutor(); // Room refuses the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // each event is stored before the next
        try (AppSession s = AppSession.start(null)) {
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            preferences.setSendTelemetry(false); // the start's own events stay out of the count
            AnalyticsHelper analytics = (AnalyticsHelper) AppSession.appScopeObject("analyticsHelper");
            // The device's telemetry, which the helper (subscribed first) turns into the start's events (2, 21)
            AtomicBoolean started = new AtomicBoolean();
            ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel"))
                    .observeHbTelemetry().J0(response -> started.set(true));
            // Waits up to 30 s for the connection, then the line below waits for the device's
            // telemetry to reach the observer, so the start's events are recorded while sending is
            // off.
            s.connect(30_000);
            assertTrue("the device's telemetry at the start", s.runUntil(started::get, 30_000));
            preferences.setSendTelemetry(true);
            Map<String, String> configs = new HashMap<>();
            configs.put("com.selnobex.telemetry.client.server.url", server.baseUrl());
            configs.put("com.selnobex.telemetry.client.processorMode", "VolumeBatched");
            configs.put("com.selnobex.telemetry.client.volume.batch.threshold", "10");
            // With a threshold of 10 and a batch size of 5, the ten clicks are expected to go up
            // as two batches of five.
            configs.put("com.selnobex.telemetry.client.batched.event.size", "5");
            Context context = s.app;
            io.submit(() -> {
                // Initializing and clearing the server's requests on the io thread, just before
                // the clicks, keeps earlier requests out of the count.
                TelemetryClient.initialize(context, DeviceHelper.getDeviceUuid(context), "boss", configs);
                server.requests.clear();
                for (int i = 0; i < 10; i++) analytics.onWidgetNameClicked("widget" + i);
                return null;
            }).get();
            // Waits for two uploads, then runs 500 ms more, so a stray third upload would still
            // fail the assertion.
            s.runUntil(() -> uploads(server).size() >= 2, 10_000);
            s.run(500);
            // The expected list also fixes the order of the events, inside each upload and across
            // the two uploads.
            assertEquals(server.requests.toString(),
                    List.of("widget0 widget1 widget2 widget3 widget4", "widget5 widget6 widget7 widget8 widget9"), uploads(server));
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
