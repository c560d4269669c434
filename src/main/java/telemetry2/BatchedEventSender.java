/*
 * Runnable that flushes unprocessed telemetry events from the database in batches through
 * ProcessorUtils. Without a threshold, every run attempts a flush. With a threshold, run first
 * counts NOT_PROCESSED events and flushes only when that count reaches it. Both constructors
 * initialise RoomDatabaseUtils with the telemetry client's context before any run.
 */
package telemetry2;

import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

import java.util.Properties;
import java.util.UUID;

import app.telemetry.TelemetryClient;
import app.telemetry2.RoomDatabaseUtils;
import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryUtils;
import telemetry.processor.ProcessorUtils;

public class BatchedEventSender extends NetworkRetryTask {
    private final String logTag2 = BatchedEventSender.class.getSimpleName();

    /**
     * Properties captured at construction; the client id and the batch size are read from it on
     * each flush.
     */
    private Properties properties2 = TelemetryClient.getInstance2().getProperties();
    private Integer threshold;


    public BatchedEventSender() {
        init();
    }

    public BatchedEventSender(Integer threshold) {
        this.threshold = threshold;
        RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
    }

    private void init() {
        RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
        threshold = null;
    }

    private void sendBatch() {
        try {
            // A missing or malformed client id makes UUID.fromString throw. The outer catch logs
            // it, and nothing is flushed in that run.
            UUID clientId = UUID.fromString(properties2.getProperty("com.selnobex.telemetry.client.client_id"));

            // only process events if there is network available
            if (NetworkChangeReceiver.isNetworkAvailable()) {
                Integer batchSize;
                try {
                    batchSize = Integer.parseInt(properties2.getProperty("com.selnobex.telemetry.client.batched.event.size"));
                    // A missing value, unparsable text, zero and negative numbers all end in the
                    // same fallback. For example, "0" and "abc" both give a batch size of 100.
                    if (batchSize < 1) {
                        throw new NumberFormatException("Invalid event batch size provided");
                    }
                } catch (NumberFormatException e){
                    TelemetryLogger.debug(logTag2, "Unable to parse message batch size value, using default instead");
                    batchSize = Integer.parseInt("100");
                }
                ProcessorUtils pu = new ProcessorUtils();
                pu.flushEvents(batchSize, clientId);
            } else {
                TelemetryLogger.debug(logTag2, "Network is not available, skipping this run - no message processed.");
            }
        } catch (Exception e) {
            TelemetryLogger.error(logTag2, "Error processing message: " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void run() {

        if(threshold == null) {
            sendBatch();
        } else {
            Integer count = RoomDatabaseUtils.getEventCount(EventStatus.NOT_PROCESSED.getValue(), TelemetryUtils.isKinesisEnabled());
            // A null count is treated as below the threshold. With threshold 50, 49 pending events
            // wait and 50 trigger a flush.
            if(count != null && count >= threshold) {
                sendBatch();
            } else {
                TelemetryLogger.debug(logTag2, "VolumeBatched|Number of unprocessed events " + count +
                        " does not meet threshold " + threshold + ", waiting until next execution.");
            }
        }
    }
}
