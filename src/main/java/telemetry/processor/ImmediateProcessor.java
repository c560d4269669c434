/*
 * Sends each event right away through a new SendEventTask when the network is up, and drops it
 * otherwise; nothing is stored or retried. The single instance is created lazily with
 * double-checked locking.
 */
package telemetry.processor;

import app.telemetry2.TelemetryLogger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import telemetry.TelemetryEvent;
import telemetry2.SendEventTask;

/**
 * The simplest Processor, sends the event immediately.
 */
public final class ImmediateProcessor extends BaseProcessor {
    private static final Object lock = new Object();
    private static volatile EventProcessor instance;
    private final String logTag = ImmediateProcessor.class.getSimpleName();

    private ImmediateProcessor() {
        super();
    }

    public static EventProcessor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImmediateProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    public int process(TelemetryEvent event) {

        // When offline it returns 1 and the event is discarded. A return of 0 only means the send
        // task was started, not that the server accepted the event.
        if (NetworkChangeReceiver.isNetworkAvailable()) {
            SendEventTask task = new SendEventTask();
            task.execute(event.toJson(clientId, requestType));
        } else {
            TelemetryLogger.error(logTag, "No network connection detected. Message not sent.");
            return 1;
        }

        return 0;
    }
}
