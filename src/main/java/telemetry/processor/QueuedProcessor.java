package telemetry.processor;

import app.telemetry2.TelemetryLogger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import telemetry.TelemetryEvent;
import telemetry2.SendEventTask;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps events in a bounded queue and sends them while the network is available.
 */
public final class QueuedProcessor extends BaseProcessor implements TelemetryListener {
    /**
     * instance is volatile so the double-checked getInstance never hands out a half-built
     * processor.
     */
    private static final Object lock = new Object();
    private static volatile EventProcessor instance;
    private final String logTag = QueuedProcessor.class.getSimpleName();
    private LinkedBlockingQueue<TelemetryEvent> queue;

    private QueuedProcessor() {
        super();
        int queueSize;
        try {
            // parseInt(null) throws NumberFormatException, so a missing property also takes the
            // default. Non-positive values are rejected too, because LinkedBlockingQueue refuses a
            // capacity below 1.
            queueSize = Integer.parseInt(properties.getProperty(
                                    "com.selnobex.telemetry.client..ascapable.processor.queue.size"));
            if (queueSize <= 0) {
                throw new NumberFormatException("Invalid queue size provided.");
            }
        } catch (NumberFormatException e) {
            TelemetryLogger.debug(logTag, "Unable to parse queue size value, using default instead");
            queueSize = Integer.parseInt("500");
        }
        // The bound is what lets enqueue drop the oldest event instead of growing without limit.
        this.queue = new LinkedBlockingQueue<>(queueSize);
    }

    public static EventProcessor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new QueuedProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    public int process(TelemetryEvent event) {

        enqueue(event);
        if (NetworkChangeReceiver.isNetworkAvailable()) {
            // Network is rechecked on each poll, so a drop mid-drain leaves the remaining events
            // queued.
            while (!queue.isEmpty() && NetworkChangeReceiver.isNetworkAvailable()) {
                TelemetryEvent next = queue.poll();
                if (next == null) {
                    break;
                }
                // A task runs once: each event has its own, with this processor as its callback; see onMessage.
                SendEventTask task = new SendEventTask();
                task.callback = this;
                task.execute(next.toJson(clientId, requestType));
            }
        } else {
            TelemetryLogger.info(logTag, "Network unavailable, pending messages queued.");
            return 1;
        }

        return 0;
    }

    @Override
    public void onMessage(String response) {

    }

    /**
     * Adds the event to the queue without blocking: if the queue is full, the oldest event is
     * dropped and the offer is attempted once more.
     */
    protected final void enqueue(TelemetryEvent event) {
        if (!queue.offer(event)) {
            queue.poll();
            queue.offer(event);
        }
    }
}
