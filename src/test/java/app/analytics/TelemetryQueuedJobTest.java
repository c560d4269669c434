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

/** The queued processor (AsCapable): events kept while offline go up once the network is back. Its own class: the telemetry client is one per JVM. */
@RunWith(AppRunner.class)
public class TelemetryQueuedJobTest {

    private static long uploads(TelemetryStandIn server) {
        return server.requests.stream().filter(r -> r.contains("\"requestType\":\"boss\"")).count();
    }

    /**
     * The JVM-wide telemetry client started on the stand-in in that processor mode (null: the app's default one, sending
     * every 3 s), before the app's analytics first start it, then the app connected with telemetry on.
     */
    static AnalyticsHelper connectWithClient(AppSession s, ExecutorService io, TelemetryStandIn server, String mode) throws Exception {
        AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
        preferences.setSendTelemetry(false);
        Map<String, String> configs = new HashMap<>();
        configs.put("com.selnobex.telemetry.client.server.url", server.baseUrl());
        if (mode != null) configs.put("com.selnobex.telemetry.client.processorMode", mode);
        configs.put("com.selnobex.telemetry.client.periodic.interval.milliseconds", "3000");
        Context context = s.app;
        io.submit(() -> TelemetryClient.initialize(context, DeviceHelper.getDeviceUuid(context), "boss", configs)).get();
        s.connect(30_000);
        preferences.setSendTelemetry(true);
        return (AnalyticsHelper) AppSession.appScopeObject("analyticsHelper");
    }

    /** The phone's network becomes this one (null: none), as Android tells the app; returns the one it had. */
    static android.net.NetworkInfo network(AppSession s, android.net.NetworkInfo network) throws InterruptedException {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo had = connectivity.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        s.app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        s.run(200);
        return had;
    }

    @Test
    public void eventsQueuedWhileOfflineGoUpWithTheNextOneOnceOnline() throws Exception {
        TelemetryStandIn server = TelemetryStandIn.start();
        ExecutorService io = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (AppSession s = AppSession.start(null)) {
            AnalyticsHelper analytics = connectWithClient(s, io, server, "AsCapable");
            android.net.NetworkInfo online = network(s, null);
            server.requests.clear();
            io.submit(() -> { analytics.onWidgetNameClicked("offline1"); analytics.onWidgetNameClicked("offline2"); }).get();
            assertEquals(0, uploads(server));

            network(s, online);
            io.submit(() -> analytics.onWidgetNameClicked("online")).get();
            s.runUntil(() -> uploads(server) >= 3, 10_000);
            assertEquals(server.requests.toString(), 3, uploads(server));
        } finally {
            io.shutdown();
            server.stop();
        }
    }
}
