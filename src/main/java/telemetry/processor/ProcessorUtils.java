/*
 * Sends stored telemetry records to the server in batches and updates the stored records according
 * to the response code. flushEvents runs two passes: first the non-busy records, grouped by
 * request type and optional header, then the busy records, grouped by request type. Before each
 * pass it sets the shared busy flag in TelemetryUtils, so every isBusy() call in that pass returns
 * that pass's value. For each group, batchPayloads splits the records into events plus a map from
 * batch index to source records. Each event is then sent, and handleResponse deletes, fails or
 * requeues exactly the records behind it.
 */
package telemetry.processor;

import app.telemetry2.RoomDatabaseUtils;
import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryServerUtils;
import app.telemetry2.TelemetryUtils;
import com.selnobex.telemetry.database.EventStatus;
import telemetry.TelemetryEvent;
import telemetry.TelemetryRecord;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProcessorUtils {

    /**
     * @param batchSize       maximum number of payloads per batch
     * @param recordList      -event records to be sent to server
     * @param recordListMap-  empty recordListMap which stores batch of records corresponding
     *                        to batch_id
     * @param isKinesis       whether the records belong to the busy api
     * @return list of batched events
     */
    public List<TelemetryEvent> batchPayloads(Integer batchSize, List<TelemetryRecord> recordList,
                                              Map<Integer, List<TelemetryRecord>> recordListMap,
                                              boolean isKinesis) {
        // Fills recordListMap as a side effect: each record is filed under the number of events
        // completed when its payloads were added, so key k lists the records behind the k-th
        // returned event. Example with batchSize 2 and three records of one payload each: r1 and
        // r2 go in under key 0; r3 finds the batch full, closes event 0 and goes in under key 1;
        // the leftover batch becomes event 1, giving two events and {0:[r1,r2], 1:[r3]}.
        List<TelemetryRecord> telemetryRecords;
        List<TelemetryEvent> events = new ArrayList<>();
        List<Map<String, Object>> payload = new ArrayList<>();
        // Non-busy records hold a whole serialized event in their request-type field, so its
        // payload list is unpacked and all of its entries are added together.
        if(!isKinesis) {
            try {
                for (TelemetryRecord record : recordList) {
                    // Records whose field is null or empty are skipped and filed under no key.
                    if (null != record.getRequestType() && !record.getRequestType().isEmpty()) {
                        List<Map<String, Object>> payloads = TelemetryEvent.fromJson(record.getRequestType()).getPayload();

                        // The full check happens before adding, and a record's payloads are never
                        // split, so a batch can grow past batchSize when one record brings several
                        // payloads.
                        if (payload.size() < batchSize) {
                            for (Map<String, Object> event : payloads) {
                                payload.add(event);
                            }
                        } else {
                            events.add(new TelemetryEvent(payload));
                            payload.clear();
                            for (Map<String, Object> event : payloads) {
                                payload.add(event);
                            }
                        }
                        //group records having same batch_id using HashMap
                        Integer batchId = events.size();
                        if (recordListMap.containsKey(batchId)) {
                            telemetryRecords = recordListMap.get(batchId);
                            telemetryRecords.add(record);
                        } else {
                            telemetryRecords = new ArrayList<>();
                            telemetryRecords.add(record);
                            recordListMap.put(batchId, telemetryRecords);
                        }
                    }
                }
                //add last batch to the events
                if (payload.size() != 0) {
                    events.add(new TelemetryEvent(payload));
                }
            } catch (Exception e) {
                // On any exception the events built so far are returned and the error is only
                // logged.
                TelemetryLogger.error("ProcessorUtils", "Error occurred in batching payloads. Exception - " + e.getMessage());
            }
        }else{
            try{
                for (TelemetryRecord record : recordList) {
                    String requestType = record.getRequestType();
                    if (null != requestType && !requestType.isEmpty()) {
                        // Busy records hold a single payload map, so each adds exactly one entry;
                        // a batch is closed when it reaches exactly batchSize, before the new
                        // entry goes in.
                        Map<String, Object> event_map = TelemetryUtils.parseJson(requestType);
                        if (payload.size() == batchSize) {
                            events.add(new TelemetryEvent(payload));
                            payload.clear();
                        }
                        payload.add(event_map);
                        Integer batchId = events.size();
                        telemetryRecords = new ArrayList<>();
                        if (recordListMap.containsKey(batchId)) {
                            telemetryRecords = recordListMap.get(batchId);
                            telemetryRecords.add(record);
                            recordListMap.put(batchId, telemetryRecords);
                        } else {
                            telemetryRecords.add(record);
                            recordListMap.put(batchId, telemetryRecords);
                        }
                    }
                }
                if (payload.size() != 0) {
                    events.add(new TelemetryEvent(payload));
                }
            }catch (Exception e) {
                TelemetryLogger.error("ProcessorUtils", "Error occurred in batching the kinesis Payload. Exception - " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Empty when recordList is empty, when every record is skipped, or when the first record
        // fails to parse.
        return events;
    }

    /**
     * Load all events from the database
     *
     * @param numberOfEventsPerSerializer number of events to be processed in single http request
     * @param clientId                    unique id associated with telemetry client
     */
    public void flushEvents(int numberOfEventsPerSerializer, UUID clientId) {
        // The busy flag is shared state in TelemetryUtils; every isBusy() call below reads the
        // value set here, so this pass and the busy pass further down each see their own value.
        boolean isBusyApi = false;//process non -busy call first
        TelemetryUtils.setBusy(isBusyApi);
        String requestType;
        String optionalHeader;
        int i;
        // Both lists are read with the shared index i, so entry i of each list forms one
        // request-type and header combination.
        Map<String, List<String>> resultMaps = RoomDatabaseUtils.fetchRequestTypeHeaderCombos();
        if (resultMaps != null && !resultMaps.isEmpty()) {
            List<String> telemetryRequestTypes = resultMaps.get("requestType");
            List<String> telemetryOptionalHeaders = resultMaps.get("optionalHeader");
            if (telemetryRequestTypes != null && !telemetryRequestTypes.isEmpty()) {
                for (i = 0; i < telemetryRequestTypes.size(); i++) {
                    requestType = telemetryRequestTypes.get(i);
                    optionalHeader = telemetryOptionalHeaders.get(i);
                    List<TelemetryRecord> recordList = TelemetryUtils.fetchEventByRequestTypeAndHeader(requestType, optionalHeader, TelemetryUtils.isBusy());
                    if (recordList != null && !recordList.isEmpty()) {
                        // LinkedHashMap keeps the keys in batch order; batchPayloads fills it.
                        Map<Integer, List<TelemetryRecord>> recordListMap = new LinkedHashMap<>();
                        List<TelemetryEvent> events = batchPayloads(numberOfEventsPerSerializer, recordList, recordListMap, TelemetryUtils.isBusy());
                        List<TelemetryRecord> partialRecords;
                        // Event j is sent with the records filed under key j, so a response only
                        // touches the records whose payloads it carried.
                        for (int j = 0; j < events.size(); j++) {
                            partialRecords = recordListMap.get(j);
                            String json = events.get(j).toJson(clientId, requestType);
                            int result = TelemetryServerUtils.sendMessage(json, TelemetryUtils.isBusy());
                            handleResponse(result, partialRecords, json, TelemetryUtils.isBusy());
                        }
                    } else {
                        TelemetryLogger.debug("ProcessorUtils", "No events present with status '" + EventStatus.NOT_PROCESSED.getValue() + "' in db");
                    }
                }
            } else {
                TelemetryLogger.debug("ProcessorUtils", "No Request Type found in db");
            }
        } else {
            TelemetryLogger.debug("ProcessorUtils", "No Request Type found in db");
        }
        //now processing for busy api
        isBusyApi = true;
        TelemetryUtils.setBusy(isBusyApi);
        // The busy pass groups by request type alone, with no optional header.
        List<String> requestTypesForKinesis = RoomDatabaseUtils.fetchDistinctRequestTypes();
        if (requestTypesForKinesis != null && !requestTypesForKinesis.isEmpty()) {
            for (String request_type : requestTypesForKinesis) {
                List<TelemetryRecord> recordsKinesis = TelemetryUtils.fetchEventByRequestType(request_type, TelemetryUtils.isBusy());
                if (recordsKinesis.size() > 0) {
                    //group them in batch of numberOfEventsPerSerializer
                    Map<Integer, List<TelemetryRecord>> recordListMap = new LinkedHashMap<>();
                    List<TelemetryEvent> events = batchPayloads(numberOfEventsPerSerializer, recordsKinesis, recordListMap, TelemetryUtils.isBusy());
                    // Events can be empty even when records exist, if every record is skipped or
                    // the first one fails to parse.
                    if (events == null || events.isEmpty()) {
                        TelemetryLogger.debug("ProcessorUtils", "No Kinesis events present with status '" + EventStatus.NOT_PROCESSED.getValue() + "' in db");
                    } else {
                        List<TelemetryRecord> partialRecords;
                        for (i = 0; i < events.size(); i++) {
                            partialRecords = recordListMap.get(i);
                            String json = events.get(i).toJson(clientId, request_type);
                            int result = TelemetryServerUtils.sendMessage(json, TelemetryUtils.isBusy());
                            handleResponse(result, partialRecords, json, TelemetryUtils.isBusy());
                        }
                    }
                }else {
                    TelemetryLogger.debug("ProcessorUtils", "No Request Type found in db");
                }
            }
        }
    }

    /**
     * Handles the response by deleting the events got processed successfully if status code is 200/204
     * marking as failed events if status code is 400-500
     * 503,504 - retry later
     *
     * @param result      status code of http request
     * @param recordList  list of events sent to the server
     * @param json        the message that was sent
     * @param isBusyCheck - param indicating whether request is a busy call
     */

    public void handleResponse(int result, List<TelemetryRecord> recordList, String json, boolean isBusyCheck) {
        // Only 200 and 204 count as success. Any code outside the three handled cases, such as 502
        // or a 3xx, leaves the records as they are.
        if (result == HttpURLConnection.HTTP_NO_CONTENT || result == HttpURLConnection.HTTP_OK) {
            TelemetryLogger.debug("ProcessorUtils", "Event Processed Successfully, deleting it");
            RoomDatabaseUtils.deleteEvents(recordList, isBusyCheck);
            TelemetryUtils.removeFromCountMap(recordList);
        } else {
            // The range includes 500 itself, so a 500 marks the records FAILED instead of retrying
            // them the way 503 and 504 are retried.
            if (result >= 400 && result <= 500) {
                TelemetryLogger.debug("ProcessorUtils", "Unable to send message - bad request. JSON = " + json);
                //mark the failed events & need to remove them from database by some cleanup operation
                TelemetryUtils.updateEventsStatus(recordList, EventStatus.FAILED.getValue(), isBusyCheck);
            } else if (result == HttpURLConnection.HTTP_UNAVAILABLE || result == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                TelemetryLogger.debug("ProcessorUtils", "Not able to send events successfully, will retry later.");
                TelemetryUtils.reprocessEvents(recordList, isBusyCheck);
            }
        }
    }
}
