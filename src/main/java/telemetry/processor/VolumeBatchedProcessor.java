/*
 * Stores each incoming event like the periodic variant, but instead of a timer it submits a
 * BatchedEventSender, given a volume threshold, to a single-thread executor once at start-up and
 * again after every stored event. Failed events are retried on a separate one-thread scheduler.
 * The lazily created singleton sets up both executors only once.
 */
package telemetry.processor;

import app.telemetry.TelemetryClient;
import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryUtils;
import telemetry.TelemetryEvent;
import telemetry2.BatchedEventSender;
import telemetry2.FailedEventRetrySender;
import telemetry2.SaveEventTask;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A more complicated operation mode. Events are stored internally and sent when a predefined
 * number of events are stored.
 */
public class VolumeBatchedProcessor extends BaseProcessor {

    private static final Object lock = new Object();
    private final String logTag = VolumeBatchedProcessor.class.getSimpleName();
    private static volatile EventProcessor instance;
    /**
     * One worker thread with an unbounded queue: sender runs never overlap and are never rejected,
     * but wait and run in submission order.
     */
    private ThreadPoolExecutor executor;
    private ScheduledThreadPoolExecutor retryScheduler;

    private VolumeBatchedProcessor() {
        super();
        // Executor with enough space for a single event sending task.
        executor = new ThreadPoolExecutor(1,1, 1000, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Scheduler with enough space for a single event retry task.
        retryScheduler = new ScheduledThreadPoolExecutor(1);

        scheduleTasks();
        scheduleRetry();
    }

    private void scheduleTasks() {
        // Reads the threshold from the client's properties on every call rather than from the
        // cached properties field; a missing or non-numeric value gives 100.
        TelemetryClient telemetryClient = TelemetryClient.getInstance2();
        int volumeThreshold;
        try {
            String volumeThresholdStr = telemetryClient.getProperties().getProperty(
                    "com.selnobex.telemetry.client.volume.batch.threshold");
            volumeThreshold = Integer.parseInt(volumeThresholdStr);
        } catch (NumberFormatException e) {
            volumeThreshold = Integer.parseInt("100");
        }
        executor.execute(new BatchedEventSender(volumeThreshold));
    }

    private void scheduleRetry() {
        long retryInterval;
        try {
            retryInterval = Long.parseLong(properties.getProperty(
                    "com.selnobex.telemetry.client.retry.failed.interval.milliseconds"));
        } catch (NumberFormatException e) {
            TelemetryLogger.debug(logTag, "Unable to parse retry failed interval value, using default instead");
            retryInterval = Long.parseLong("600000");
        }
        // Same retry job as the periodic variant: it starts at once, then waits the configured
        // interval, 600000 ms by default, after each run ends.
        retryScheduler.scheduleWithFixedDelay(new FailedEventRetrySender(), 0, retryInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * Double-checked locking on the volatile field, so the executors and the first sender run are
     * set up only once.
     */
    public static EventProcessor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VolumeBatchedProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    public int process(TelemetryEvent event) {
        // Storage works the same as in the periodic variant; the difference is the sender run
        // queued afterwards, so after 50 processed events the executor has taken 51 runs, counting
        // the constructor's.
        if (!TelemetryUtils.isKinesisEnabled()) {
            String additionalHeadersJSON = TelemetryUtils.toJson(event.getExtraHeaders());
            String eventInfo=event.toJson(clientId, requestType);
            new SaveEventTask().execute(eventInfo,additionalHeadersJSON);
        } else {
            //for busy api
            for (Map<String, Object> payload : event.getPayload()) {
                String payloadJson = TelemetryUtils.toJson(payload);
                new SaveEventTask().execute(payloadJson,null);
            }
        }
        // Every call queues another BatchedEventSender run.
        scheduleTasks();
        return 0;
    }
}
