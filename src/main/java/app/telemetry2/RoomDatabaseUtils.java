/*
 * Wraps one shared static DAO, obtained through init, in helpers that count, fetch, insert, update
 * and delete stored telemetry events. Every helper except init and toIdArray catches its own
 * exceptions and logs them through TelemetryLogger. Callers see a failure only as -1, null or no
 * effect, never as a thrown exception. init must run before any other call, because each helper
 * goes straight to the dao field, and TelemetryUtils calls it before every database operation.
 * Deletes and status updates both use toIdArray to turn a list of records into the ID array the
 * DAO methods take.
 */
package app.telemetry2;

import android.content.Context;

import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.database.TelemetryClientRoomDatabase;

import telemetry.TelemetryRecord;
import telemetry.dao.TelemetryEventDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDatabaseUtils {

  /**
   * Kept across init calls so one database instance is reused; it is replaced only when it is null
   * or when its N() returns false.
   */
  private static TelemetryClientRoomDatabase database;

  /**
   * Reassigned from database on every init call; until the first init it is null, and each
   * helper's DAO call then fails inside its own try block.
   */
  private static TelemetryEventDao dao;


  /**
   * Returns the DAO's row count for the status and flag pair, or -1 when the query throws;
   * insertEvent relies on that -1 to skip inserting.
   */
  public static Integer getEventCount(String status, boolean isKinesisEvent) {
    Integer totalNumberOfEvent;
    try {
      totalNumberOfEvent = dao.countByStatusAndKinesisEvent(status, isKinesisEvent);
      TelemetryLogger.debug("RoomDatabaseUtils", "Found " + totalNumberOfEvent + " rows in with status = " + status);
      return totalNumberOfEvent;
    } catch (Exception e) {
      TelemetryLogger.error("RoomDatabaseUtils", "Error Occurred while fetching count of telemetry events Exception:" +
          e.getMessage(), e);
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * A null or empty list returns before any DAO work; otherwise all records are deleted in one
   * call by their IDs, and a failure is only logged.
   */
  public static void deleteEvents(List<TelemetryRecord> eventList, boolean isKinesisEvent) {
    if (eventList == null || eventList.isEmpty()) {
    } else {
      TelemetryLogger.debug("RoomDatabaseUtils", "Deleting " + eventList.size() + " events");
      try {
        Integer[] deleteIds = toIdArray(eventList);
        dao.deleteByIds(deleteIds, isKinesisEvent);
      } catch (Exception e) {
        TelemetryLogger.error("RoomDatabaseUtils", "Error occurred, can't delete events. Exception - " +
            e.getMessage(), e);
      }
    }
  }

  /**
   * numberOfEvents is handed to the DAO as the row limit. Null comes back both when the DAO yields
   * null and when the query throws, so callers cannot tell the two apart.
   */
  public static List<TelemetryRecord> fetchEvents(String status, Integer numberOfEvents, boolean isKinesisEvent) {
    TelemetryLogger.debug("RoomDatabaseUtils", "Fetching " + numberOfEvents + " telemetry events from db");
    List<TelemetryRecord> eventList;
    try {
      eventList = dao.findByStatusAndKinesisEventWithLimit(status, numberOfEvents, isKinesisEvent);
      if (eventList != null) {
        return eventList;
      } else {
        TelemetryLogger.debug("RoomDatabaseUtils", "No telemetry events found");
      }
    } catch (Exception e) {
      TelemetryLogger.error("RoomDatabaseUtils", "Error occurred in fetching telemetry events. Exception - " +
          e.getMessage(), e);
    }

    return null;
  }

  /**
   * Same contract as fetchEvents, null on no result and null on error, but filtered by request
   * type instead of limited.
   */
  public static List<TelemetryRecord> fetchEventsByRequestType(String requestType, String status, boolean isKinesisEvent) {
    TelemetryLogger.debug("RoomDatabaseUtils", "Fetching events with request Type = " + requestType);
    try {
      List<TelemetryRecord> eventList =
          dao.findByRequestTypeAndStatusAndKinesisEvent(requestType, status, isKinesisEvent);
      if (eventList != null) {
        return eventList;
      } else {
        TelemetryLogger.debug("RoomDatabaseUtils", "No telemetry events with requestType = " + requestType + "Found");
      }
    } catch (Exception e) {
      TelemetryLogger.error("RoomDatabaseUtils", "Error occurred while fetching telemetry events with " +
          "requestType = " + requestType + ". Exception - " + e.getMessage(), e);
    }
    return null;
  }

  public static List<TelemetryRecord> fetchEventsByRequestTypeAndHeaders(String requestType, String headers, String status, boolean isKinesisEvent) {
    TelemetryLogger.debug("RoomDatabaseUtils", "Fetching events with request type and optional headers");
    try {
      List<TelemetryRecord> eventList = dao.findByRequestTypeHeadersStatusAndKinesisEvent(requestType, headers, status, isKinesisEvent);
      // Unlike the other fetch helpers, this one also turns an empty result into null, so a caller
      // sees either a non-empty list or null.
      if (eventList != null && !eventList.isEmpty()) {
        return eventList;
      } else {
        TelemetryLogger.debug("RoomDatabaseUtils", "No events with given requestType and optional headers found " +
            "in db");
      }
    } catch (Exception e) {
      TelemetryLogger.error("RoomDatabaseUtils", "Error occured while fetching events with request type and " +
          "optional headers Exception - " + e.getMessage(), e);
    }
    return null;
  }

  public static List<String> fetchDistinctRequestTypes() {
    TelemetryLogger.debug("RoomDatabaseUtils", "Fetching distinct request type from db");
    List<String> requestTypeList;
    try {
      // The DAO receives a fixed true here; no status or flag from the caller narrows the query.
      requestTypeList = dao.findDistinctRequestTypes(true);
      if (requestTypeList != null) {
        return requestTypeList;
      } else {
        TelemetryLogger.debug("RoomDatabaseUtils", "No data found");
      }
    } catch (Exception e) {
      TelemetryLogger.error("RoomDatabaseUtils", "Error occurred while fetching distinct request type from " +
          "db. Exception - " + e.getMessage(), e);
    }

    return null;
  }

  /**
   * Builds two parallel lists from one grouped query, so index i in both lists comes from the same
   * row; the returned map holds exactly the keys requestType and optionalHeader.
   */
  public static Map<String, List<String>> fetchRequestTypeHeaderCombos() {
    TelemetryLogger.debug("RoomDatabaseUtils", "Fetching distinct request type and optional header " +
        "combination from db");
    Map<String, List<String>> map = new HashMap<String, List<String>>();

    try {
      // The bound argument false limits the grouping to rows whose is_kinesis_event column is
      // false; GROUP BY on both columns yields one row per distinct pair.
      final u0.a_2 query = new u0.a_2(
          "SELECT request_type, optional_headers FROM TelemetryEvent " +
              "WHERE is_kinesis_event = ? GROUP BY request_type, optional_headers", new Object[]{false});
      List<TelemetryRecord> eventList = dao.queryEvents(query);
      List<String> requestTypeList = new ArrayList<>();
      List<String> jsonList = new ArrayList<>();
      // Each row's getJson value goes into jsonList and its getOptionalHeaders value into
      // requestTypeList; the lists are then stored under optionalHeader and requestType
      // respectively.
      for (TelemetryRecord telemetryEvent : eventList) {
        jsonList.add(telemetryEvent.getJson());
        requestTypeList.add(telemetryEvent.getOptionalHeaders());
      }

      map.put("requestType", requestTypeList);
      map.put("optionalHeader", jsonList);
      return map;
    } catch (Exception e) {
      TelemetryLogger.error("RoomDatabaseUtils", "Error occured while fetching distinct request type and " +
          "optional headers combo. Exception - " + e.getMessage(), e);
      // On failure the caller gets null, not the partly built map.
      return null;
    }
  }

  /**
   * Keeps list order, so ints[k] is the ID of eventList.get(k): records with IDs 4, 9 and 2 give
   * [4, 9, 2].
   */
  private static Integer[] toIdArray(List<TelemetryRecord> eventList) {
    Integer[] ints = new Integer[eventList.size()];
    int i = 0;
    for (TelemetryRecord tr : eventList) {
      ints[i++] = tr.getId();
    }
    return ints;
  }

  public static void insertEvent(String requestType, String json, String optionalHeaders, boolean isKinesisEvent) {
    final EventStatus notProcessed = EventStatus.NOT_PROCESSED;
    // The count itself matters only for its sign: a query that answers gives 0 or more, while -1
    // from a failed query stops the insert.
    int totalNumOfEvents = getEventCount(notProcessed.getValue(), isKinesisEvent);
    if (totalNumOfEvents >= 0) {
      try {
        String insertQuery = "INSERT INTO TelemetryEvent (request_type, json, optional_headers, status, " +
            "is_kinesis_event) VALUES (? , ? , ?, ?, ?)";
        // New rows always start with the NOT_PROCESSED status value, which is the status
        // TelemetryUtils later fetches by.
        final u0.a_2 query = new u0.a_2(insertQuery, new Object[]{requestType, json, optionalHeaders, notProcessed.getValue(), isKinesisEvent});
        dao.queryFirstEvent(query);


      } catch (Exception e) {
        TelemetryLogger.error("RoomDatabaseUtils", "Error occurred in the insertion of telemetry events. " +
            "Exception - " + e.getMessage(), e);
      }
    } else {
      TelemetryLogger.debug("RoomDatabaseUtils", "No Records found");
    }
  }

  public static void init(Context context) {
    // A new instance is taken from getInstance when there is none yet or when N() on the current
    // one returns false; otherwise the existing instance is kept.
    if (database == null || (database != null && !database.N())) {
      database = TelemetryClientRoomDatabase.getInstance(context);
    }
    dao = database.eventDao();
  }

  /**
   * TelemetryUtils.updateEventsStatus filters null and empty lists before calling; any exception
   * here is logged at debug level only.
   */
  public static void updateEventStatus(List<TelemetryRecord> eventList, String status, boolean isKinesisEvent) {
    TelemetryLogger.debug("RoomDatabaseUtils", "Begin updating all telemetryEvents status to " + status);
    try {
      Integer[] updatedIds = toIdArray(eventList);
      dao.updateStatusByIds(status, updatedIds, isKinesisEvent);

    } catch (Exception e) {
      TelemetryLogger.debug("RoomDatabaseUtils", "Error occurred while updating telemetryEvents Status. " +
          "Exception - " + e.getMessage(), e);
    }
  }
}
