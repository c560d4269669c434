/*
 * Saves each incoming event for later sending, and on first use starts two recurring jobs on a
 * two-thread scheduler: a batched sender and a retry of failed events. process only stores events;
 * all sending happens in the scheduled jobs. The singleton is built lazily under a lock, so the
 * jobs are scheduled only once.
 */
package telemetry.processor;

import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryUtils;
import telemetry.TelemetryEvent;
import telemetry2.BatchedEventSender;
import telemetry2.FailedEventRetrySender;
import telemetry2.SaveEventTask;

import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A more complicated operation mode. Events are stored internally and sent at fixed time intervals.
 */
public class PeriodicBatchedProcessor extends BaseProcessor {

    private static final Object lock = new Object();
    private static volatile EventProcessor instance;
    private ScheduledThreadPoolExecutor scheduler;

    private PeriodicBatchedProcessor() {
        super();
        // Scheduler with enough space for two tasks.
        scheduler = new ScheduledThreadPoolExecutor(2);

        long periodicInterval;
        final String logTag = "PeriodicBatched";
        try {
            // Long.parseLong also throws NumberFormatException for a missing property, so an
            // absent value and a malformed value both fall back to 300000 ms.
            periodicInterval = Long.parseLong(properties.getProperty(
                            "com.selnobex.telemetry.client.periodic.interval.milliseconds"));
        } catch (NumberFormatException e) {
            TelemetryLogger.debug(logTag, "Unable to parse periodic interval value, using default instead");
            periodicInterval = Long.parseLong("300000");
        }

        // Schedule a task to periodically (every X milliseconds) send events.
        TelemetryLogger.verbose(logTag, "Created new PeriodicBatchedProcessor, next event in " + periodicInterval + " ms.");
        // The first run comes after 100 ms. With a fixed delay, each later run starts one interval
        // after the previous run ends, so a slow send pushes the next one back instead of
        // overlapping it.
        scheduler.scheduleWithFixedDelay(new BatchedEventSender(), 100, periodicInterval, TimeUnit.MILLISECONDS);

        long retryInterval;
        try {
            retryInterval = Long.parseLong(properties.getProperty(
                    "com.selnobex.telemetry.client.retry.failed.interval.milliseconds"));
        } catch (NumberFormatException e) {
            TelemetryLogger.debug(logTag, "Unable to parse retry failed interval value, using default instead");
            retryInterval = Long.parseLong("600000");
        }
        // Starts at once and repeats with the retry interval, 600000 ms unless configured,
        // measured from the end of each run.
        scheduler.scheduleWithFixedDelay(new FailedEventRetrySender(), 0, retryInterval, TimeUnit.MILLISECONDS);
    }

    public static EventProcessor getInstance() {
        // The volatile field lets this unlocked check see a fully built instance; the second check
        // inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PeriodicBatchedProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    public int process(TelemetryEvent event){
        // Without Kinesis, the whole event is stored as one JSON string along with its extra
        // headers. With Kinesis, each payload map is stored as its own entry with no headers.
        if (!TelemetryUtils.isKinesisEnabled()) {
            String additionalHeadersJSON = TelemetryUtils.toJson(event.getExtraHeaders());
            String eventInfo=event.toJson(clientId, requestType);
            new SaveEventTask().execute(eventInfo,additionalHeadersJSON);
        } else {
            // in case of busy api
            for (Map<String, Object> payload : event.getPayload()) {
                String payloadJson = TelemetryUtils.toJson(payload);
                new SaveEventTask().execute(payloadJson,null);
            }
        }
        TelemetryLogger.verbose("PeriodicBatched", "Saved event to db.");
        return 0;
    }
}
