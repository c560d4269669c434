/*
 * Declares operations on telemetry records stored in the TelemetryEvent table: a count, filtered
 * selects, bulk status updates and deletes by id list, and caller-built queries. Every method
 * except queryEvents and queryFirstEvent takes a boolean that TelemetryEventDaoImpl binds against
 * the is_kinesis_event column.
 */
package telemetry.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.List;

import sqlite.SimpleSqlQuery;
import telemetry.TelemetryRecord;

public interface TelemetryEventDao {

    Integer countByStatusAndKinesisEvent(String status, boolean kinesisFlag);

    List<TelemetryRecord> findByStatusAndKinesisEventWithLimit(String status, Integer limit,
                                                               boolean kinesisFlag);

    List<TelemetryRecord> findByRequestTypeHeadersStatusAndKinesisEvent(String requestType,
                                                                        String optionalHeaders,
                                                                        String status,
                                                                        boolean kinesisFlag);

    /**
     * The length of ids sets how many placeholders the generated IN list gets, so its length
     * shapes the SQL text and its values are bound separately.
     */
    void updateStatusByIds(String status, Integer[] ids,
                           boolean kinesisFlag);

    List<TelemetryRecord> findByRequestTypeAndStatusAndKinesisEvent(String requestType,
                                                                    String status,
                                                                    boolean kinesisFlag);

    List<TelemetryRecord> queryEvents(SimpleSqlQuery query);

    TelemetryRecord queryFirstEvent(SupportSQLiteQuery query);

    void deleteByIds(Integer[] ids, boolean kinesisFlag);

    List<String> findDistinctRequestTypes(boolean kinesisFlag);
}
