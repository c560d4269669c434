/*
 * Runnable that resends telemetry events stored with FAILED status and then deletes them from the
 * database. run reads a threshold passed to fetchEvents, waits for the network using the inherited
 * retry check, and then processes the non-Kinesis and Kinesis passes in that order. A stored
 * record is sent as-is when its payload holds one entry; otherwise it is split into one message
 * per entry.
 */
package telemetry2;

import com.selnobex.telemetry.database.EventStatus;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import app.telemetry.TelemetryClient;
import app.telemetry2.RoomDatabaseUtils;
import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryServerUtils;
import app.telemetry2.TelemetryUtils;
import telemetry.TelemetryEvent;
import telemetry.TelemetryRecord;

public class FailedEventRetrySender extends NetworkRetryTask {
    private final String logTag3 = FailedEventRetrySender.class.getSimpleName();

    private Properties properties3 = TelemetryClient.getInstance2().getProperties();;



    private void sendFailedEvents(Integer failedThreshold, boolean kinesis) {

        // get the client id
        UUID clientId = UUID.fromString(properties3.getProperty("com.selnobex.telemetry.client.client_id"));

        // query the database to get any events with a status FAILED
        try {
            List<TelemetryRecord> telemetryEventList = RoomDatabaseUtils.fetchEvents(EventStatus.FAILED.getValue(), failedThreshold, kinesis);
            if (telemetryEventList != null && telemetryEventList.size() > 0){
                int batchEventcount = 0;
                // send messages that are returned from the query
                for (TelemetryRecord telemetryRecordEvent : telemetryEventList) {
                    try {
                        // getRequestType() holds the stored event JSON here: it is parsed for its
                        // payload and, for single events, sent unchanged.
                        TelemetryEvent telemetryEvent = TelemetryEvent.fromJson(telemetryRecordEvent.getRequestType());
                        List<Map<String, Object>> payload = telemetryEvent.getPayload();
                        // For example, a record whose payload has three maps is sent as three
                        // separate messages, each rebuilt with the client id and the record's
                        // optional headers. An empty payload sends nothing.
                        batchEventcount = payload.size();
                        if (batchEventcount == 1) { // detected a single event - do not reformat
                            TelemetryServerUtils.sendMessage(telemetryRecordEvent.getRequestType(), kinesis);
                        } else { // detected a batch event - reformat event for each and then push to the server
                            for (Map<String, Object> p : payload) {
                                TelemetryEvent temporaryEvent = new TelemetryEvent(p);
                                String json = temporaryEvent.toJson(clientId, telemetryRecordEvent.getOptionalHeaders());
                                TelemetryServerUtils.sendMessage(json, kinesis);
                            }
                        }
                    } catch (Exception e) {
                        // A failing record is only logged. The loop continues, and that record is
                        // still deleted below along with the rest.
                        TelemetryLogger.error(logTag3,
                                "Unable to Send event '" + telemetryRecordEvent.getId() + "'", e);
                    }
                }
                // delete the fetched events from the database
                RoomDatabaseUtils.deleteEvents(telemetryEventList, TelemetryUtils.isBusy());

            } else {
                TelemetryLogger.debug(logTag3, "No Events to fetch with status FAILED from db");
            }
        } catch (Exception ex) {
            TelemetryLogger.error(logTag3, "Error occurred in fetching FAILED events");
        }
    }

    @Override
    public void run() {
        // init the database
        RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
        Integer failedThreshold;
        try {
            // A missing, unparsable or negative value falls back to 100; zero is accepted.
            failedThreshold = Integer.parseInt(properties3.getProperty("com.selnobex.telemetry.client.retry.failed.threshold"));
            if (failedThreshold < 0) {
                throw new NumberFormatException("Invalid retry failed threshold provided.");
            }
        } catch (NumberFormatException nfe) {
            TelemetryLogger.debug(logTag3, "Unable to parse retry failed threshold value, using default instead");
            failedThreshold = Integer.parseInt("100");
        }

        // Both passes use the same threshold and run only when the network becomes available
        // within the allowed retries.
        if(this.isNetworkAvailableWithRetry()){
            sendFailedEvents(failedThreshold, false);
            sendFailedEvents(failedThreshold, true);
        } else {
            TelemetryLogger.debug(logTag3, "Unable to send content due to extended network unavailability.  Events will be " +
                    "processed at the next interval.");
        }
    }
}
