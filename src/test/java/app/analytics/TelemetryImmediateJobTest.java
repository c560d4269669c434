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

/** The immediate processor (AsReceived): each event goes up at once. Its own class: the telemetry client is one per JVM. */
@RunWith(AppRunner.class)
public class TelemetryImmediateJobTest {

    @Test
    public void eachEventIsUploadedAtOnce() throws Exception {
        TelemetryStandIn server = TelemetryStandIn.start();
        ExecutorService io = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each upload is made before the next event
        try (AppSession s = AppSession.start(null)) {
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            preferences.setSendTelemetry(false);
            s.connect(30_000);
            preferences.setSendTelemetry(true);
            AnalyticsHelper analytics = (AnalyticsHelper) AppSession.appScopeObject("analyticsHelper");
            Map<String, String> configs = new HashMap<>();
            configs.put("com.selnobex.telemetry.client.server.url", server.baseUrl());
            configs.put("com.selnobex.telemetry.client.processorMode", "AsReceived");
            Context context = s.app;
            io.submit(() -> TelemetryClient.initialize(context, DeviceHelper.getDeviceUuid(context), "boss", configs)).get();
            server.requests.clear();
            io.submit(() -> analytics.onWidgetNameClicked("immediate1")).get();
            assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.contains("immediate1")).count());
            io.submit(() -> analytics.onWidgetNameClicked("immediate2")).get();
            assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.contains("immediate2")).count());
            assertEquals(server.requests.toString(), 0, server.requests.stream().filter(r -> r.contains("immediate1") && r.contains("immediate2")).count());
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
