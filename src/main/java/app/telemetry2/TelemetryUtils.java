/*
 * Connects the client to the database layer: it stores new events, fetches unprocessed ones,
 * updates their status, and uses an in-memory retry count to decide when a failing event is given
 * up and deleted. Retry bookkeeping runs through shared static state. retryCounts maps event IDs
 * to attempts, and shouldRetry moves events over their limit into exceededEvents. reprocessEvents
 * then deletes those events from the database and empties the list, while removeFromCountMap drops
 * entries for events that no longer need counting. The busy and kinesisEnabled flags are static
 * too and are set by callers. File reading and Jackson-based JSON conversion complete the helpers.
 */
package app.telemetry2;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.telemetry.TelemetryClient;

import com.selnobex.telemetry.database.EventStatus;

import telemetry.TelemetryRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Collection of static methods to support common functionality for the Telemetry client.
 */
public class TelemetryUtils {

  /**
   * Keyed by record ID and held only in memory, so all counts restart from zero when the process
   * restarts.
   */
  public static Map<Integer, Integer> retryCounts = new HashMap<>();
  /**
   * Filled by shouldRetry and emptied only at the end of reprocessEvents, right after those events
   * are deleted from the database.
   */
  private static List<TelemetryRecord> exceededEvents = new ArrayList<>();
  public static boolean kinesisEnabled = false;
  /**
   * The accessors are synchronized, but the field is public and can also be set directly.
   */
  public static boolean busy = false;

  /**
   * IDs that are not in the map are skipped, so passing events that were never retried does
   * nothing.
   */
  public static void removeFromCountMap(List<TelemetryRecord> eventList) {
    if (eventList == null || eventList.isEmpty()) {
      TelemetryLogger.debug("TelemetryUtils", "EventList is empty, no data to delete from countMap");
    } else {
      for (TelemetryRecord event : eventList) {
        if (retryCounts.containsKey(event.getId())) {
          retryCounts.remove(event.getId());
        }
      }
    }
  }

  /**
   * Read a file into a string object.
   */
  public static String readFile(File filePath) {
    // Each line is re-terminated with "\n", so a file without a trailing newline gains one and
    // CRLF endings become LF; any failure returns an empty string.
    StringBuilder sb;
    try (FileInputStream fis = new FileInputStream(filePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

      sb = new StringBuilder();
      String line = null;
      while ((line = reader.readLine()) != null) {
        sb.append(line).append("\n");
      }
      reader.close();
      String content = sb.toString();
      fis.close();
      return content;
    } catch (Exception ex) {
      TelemetryLogger.error("TelemetryUtils", "Unable to read file content: " + ex.getMessage());
      return "";
    }
  }

  public static String readFile(String fileName) {
    File file = new File(fileName);
    return TelemetryUtils.readFile(file);
  }

  /**
   * init runs first so the DAO is set; only NOT_PROCESSED events are returned, and null means
   * either nothing matched or the query failed, since the database helper turns both into null.
   */
  public static List<TelemetryRecord> fetchEventByRequestTypeAndHeader(String requestType, String optionalHeaders, boolean isKinesisEvent) {
    RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
    List<TelemetryRecord> eventList = null;
    try {
      eventList = RoomDatabaseUtils.fetchEventsByRequestTypeAndHeaders(requestType, optionalHeaders,
          EventStatus.NOT_PROCESSED.getValue(), isKinesisEvent);
    } catch (Exception e) {
      TelemetryLogger.error("TelemetryUtils", "Unable to fetch event with requestType = " + requestType + " and optional header = " + optionalHeaders);
    }
    return eventList;
  }

  /**
   * Same pattern without the header filter; unlike the header variant, this one can return an
   * empty list.
   */
  public static List<TelemetryRecord> fetchEventByRequestType(String requestType, boolean isKinesisEvent) {
    RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
    List<TelemetryRecord> eventList = null;
    try {
      eventList = RoomDatabaseUtils.fetchEventsByRequestType(requestType, EventStatus.NOT_PROCESSED.getValue(), isKinesisEvent);
    } catch (Exception e) {
      TelemetryLogger.error("TelemetryUtils", "Unable to fetch event with requestType '" + requestType + "'", e);
    }
    return eventList;
  }

  public synchronized static boolean isBusy() {
    return busy;
  }

  public static boolean isKinesisEnabled() {
    return kinesisEnabled;
  }

  /**
   * This method converts the Java object into a JSON string by way of Jackson.
   */
  public static String toJson(Map<String, Object> input) {
    // Returns null when Jackson cannot serialise the map.
    ObjectMapper objectMapper = new ObjectMapper();
    String result;

    try {
      result = objectMapper.writeValueAsString(input);
    } catch (JsonProcessingException e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /**
   * The maximum comes from the file.retry.max property, and a missing, non-numeric or negative
   * value falls back to 5. With a max of 5, an event returns true on its first six calls, as its
   * count goes from 1 to 6. On the seventh call it returns false and moves to exceededEvents.
   */
  public static boolean shouldRetry(TelemetryRecord currentEvent, boolean isKinesisEvent) {
    RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
    int maxRetryCount;
    try {
      maxRetryCount = Integer.parseInt(TelemetryClient.getInstance2().getProperties().getProperty("com.selnobex.telemetry.client.file.retry.max"));
      if (maxRetryCount >= 0) {
        // do nothing
      } else {
        throw new NumberFormatException("Invalid retry max for an event provided");
      }
    } catch (NumberFormatException e) {
      TelemetryLogger.error("TelemetryUtils", "Setting the event retry max to default");
      maxRetryCount = Integer.parseInt("5");
    }

    if (retryCounts.containsKey(currentEvent.getId())) {
      Integer currentCount = retryCounts.get(currentEvent.getId());

      // remove if we've already tried it more than the max number of times
      if (currentCount > maxRetryCount) {
        // remove from the in-memory map, mark for deletion from Database
        exceededEvents.add(currentEvent);
        retryCounts.remove(currentEvent.getId());
        TelemetryLogger.debug("TelemetryUtils", "We've tried sending the event (" + currentEvent.getId() +
            ") " + maxRetryCount + " times. Limit exceeded, deleting the event");
        return false;
      }
      // otherwise, update our count by 1
      retryCounts.put(currentEvent.getId(), currentCount + 1);
    } else {
      // first attempt
      retryCounts.put(currentEvent.getId(), 1);
    }
    return true;
  }

  /**
   * Returns true only when every event is still within its limit; a null or empty list returns
   * false, yet the deletion of exceeded events still runs.
   */
  public static boolean reprocessEvents(List<TelemetryRecord> eventList, boolean isKinesisEvent) {
    boolean allSucceeded = false;
    if (eventList == null || eventList.isEmpty()) {
      TelemetryLogger.debug("TelemetryUtils", "No events to re-process");
    } else {
      allSucceeded = true;
      // once an event has exceeded its limit, the remaining events are no longer counted
      for (TelemetryRecord currentEvent : eventList) {
        if (!allSucceeded || !shouldRetry(currentEvent, isKinesisEvent)) {
          allSucceeded = false;
        }
      }
    }
    // delete events that have exceeded that tries count
    RoomDatabaseUtils.deleteEvents(exceededEvents, isKinesisEvent);
    // Cleared only after the delete call, so the same exceeded events are not sent for deletion
    // again on the next pass.
    exceededEvents.clear();

    return allSucceeded;
  }

  /**
   * Insert Telemetry event into database.
   */
  public static int insertTelemetryEvent(String json, String optionalHeaders) {
    TelemetryClient.getInstance2().getContext();
    Properties props = TelemetryClient.getInstance2().getProperties();
    String requestType = props.getProperty("com.selnobex.telemetry.client.request_type");
    // client_id must be a valid UUID string; it is parsed outside the try, so a bad value throws
    // to the caller, and it is used only in log messages.
    UUID clientId = UUID.fromString(props.getProperty("com.selnobex.telemetry.client.client_id"));

    RoomDatabaseUtils.init(TelemetryClient.getInstance2().getContext());
    try {
      TelemetryLogger.debug("TelemetryUtils", "Attempting to insert telemetry event data with clientId = '" +
          clientId + "' and requestType = '" + requestType + "'");
      // The stored flag comes from kinesisEnabled, not from a parameter of this method.
      RoomDatabaseUtils.insertEvent(requestType, json, optionalHeaders, isKinesisEnabled());
      // Returns the JSON length to the caller, or 0 when an exception reaches the catch below.
      return json.length();
    } catch (Exception e) {
      TelemetryLogger.error("TelemetryUtils", "Error occurred while insertion of telemetry" +
          " data with clientId = '" + clientId + "' and requestType = '" + requestType + "'");
      return 0;
    }
  }

  public synchronized static void setBusy(boolean isBusy) {
    busy = isBusy;
  }

  public static void setKinesisEnabled(String isKinesisEnabled) {
    // Any value other than "false", ignoring case, enables the flag: "FALSE" gives false and "no"
    // gives true; the argument must not be null.
    kinesisEnabled = !isKinesisEnabled.equalsIgnoreCase("false");
  }

  public static Map<String, Object> parseJson(String json) {
    ObjectMapper objectMapper = new ObjectMapper();
    Map<String, Object> map;
    // Convert JSON string to Map
    try {
      // Produces a raw Map from the JSON text; any parse failure yields null instead of an
      // exception.
      map = objectMapper.readValue(json, Map.class);
    } catch (Exception ex) {
      map = null;
    }
    return map;
  }

  /**
   * Update status of telemetry event
   */
  public static void updateEventsStatus(List<TelemetryRecord> eventList, String status, boolean isKinesisEvent) {
    // Null and empty lists stop here, so the database helper is never asked to update zero
    // records.
    if (eventList == null || eventList.isEmpty()) {
      TelemetryLogger.debug("TelemetryUtils", "List of Events is null/empty, no data for updation");
    } else {
      RoomDatabaseUtils.updateEventStatus(eventList, status, isKinesisEvent);
    }
  }
}
