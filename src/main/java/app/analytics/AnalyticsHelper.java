/*
 * Sends analytics maps to a TelemetryClient and turns single taps on watched views into click
 * events. The base constructor calls initialize, which sets up the client and a gesture detector.
 * Touches reach the detector through dispatchTouch, which first stores the AnalyticsEvent of the
 * touched view so that onSingleTapUp can label the click. Built event maps arrive through
 * sendEvent and sendEvents, each wrapped in a TelemetryEvent before it is processed.
 */
package app.analytics;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import app.telemetry.Environment;
import app.telemetry.TelemetryClient;
import telemetry.TelemetryEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsHelper extends BaseAnalyticsHelper {
    /**
     * Both fields are set inside initialize, which the base constructor calls before this class's
     * own field setup runs; they must keep having no initializer, or that setup would reset them
     * to null after initialize has assigned them.
     */
    private TelemetryClient telemetryClient;
    private TouchEventDispatcher touchDispatcher;

    private static final Logger logger = LoggerFactory.getLogger("AnalyticsHelper");

    public AnalyticsHelper(Context context,
                           HummingBirdDeviceStateModel deviceState,
                           AppPreferences settings,
                           DeviceHelper deviceInfoHelper) {

        super(context, deviceState, settings, deviceInfoHelper);
    }

    @Override
    protected void initialize() {
        UUID myUUID = DeviceHelper.getDeviceUuid(context);
        Map<String, String> additionalProperties = new HashMap<>();
        additionalProperties.put("com.selnobex.telemetry.client.environment",
                Environment.PRODUCTION.name().toUpperCase());
        additionalProperties.put("com.selnobex.telemetry.client.kinesis", Boolean.TRUE.toString());

        TelemetryClient.initialize(context, myUUID, "boss", additionalProperties);
        telemetryClient = TelemetryClient.getInstance2();
        touchDispatcher = new TouchEventDispatcher();
        touchDispatcher.setListener(new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tap coordinates are floats, so rounding gives whole pixels: 10.6 becomes 11 and
                // 10.4 becomes 10.
                int x = Math.round(e.getX());
                int y = Math.round(e.getY());
                // The target read here was stored by dispatchTouch just before this event was fed
                // to the detector, so it names the view being tapped.
                logClick(x, y, touchDispatcher.getCurrentTarget().getLabel());
                return false;
            }
        }));
    }

    @Override
    protected void dispatchTouch(MotionEvent event, AnalyticsEvent target) {
        touchDispatcher.setCurrentTarget(target);
        touchDispatcher.dispatchTouchEvent(event);
    }

    @Override
    protected void sendEvent(Map<String, Object> event) {
        telemetryClient.process(new TelemetryEvent(event));
        logger.debug("Send telemetry event: {}", event);
    }

    @Override
    protected void sendEvents(List<Map<String, Object>> events) {
        if (events.size() <= 0) {
            return;
        }
        // A whole batch goes out as one TelemetryEvent; the base class calls this only with a
        // non-empty list, and the guard above covers other callers.
        telemetryClient.process(new TelemetryEvent(events));
        logger.debug("Send telemetry events: {}", events);
    }

}
