/*
 * Implements the telemetry DAO as SQL against the TelemetryEvent table, with every argument bound
 * to a placeholder and never spliced into the SQL text. Read methods build a statement, get a
 * Cursor from the database's Q method, turn each row into a TelemetryRecord, and close the cursor
 * (and release the statement, where one was acquired) in finally blocks. The two write methods
 * generate an IN list sized to the id array, bind the values, and run executeUpdateDelete between
 * the database's y and C calls, with S reached only on success. The fixed-query readers look up
 * columns strictly, while the caller-query readers go through mapCursorToEvent.
 */
package telemetry.dao;

import android.database.Cursor;

import androidx.room.h0_2;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.ArrayList;
import java.util.List;

import query.PreparedStatement;

import telemetry.TelemetryRecord;

import sqlite.SimpleSqlQuery;
import sqlite.WriteStatement;

public class TelemetryEventDaoImpl implements TelemetryEventDao {

    /**
     * Every method in the class reads or writes through this one instance.
     */
    private final h0_2 database;

    public TelemetryEventDaoImpl(h0_2 database) {
        this.database = database;
    }

    // Columns absent from the cursor are left unset.
    private TelemetryRecord mapCursorToEvent(Cursor cursor) {
        // getColumnIndex gives -1 instead of throwing, so queries with partial projections map
        // without error, unlike the fixed queries, which use getColumnIndexOrThrow.
        int idIndex = cursor.getColumnIndex("id");
        int requestTypeIndex = cursor.getColumnIndex("request_type");
        int jsonIndex = cursor.getColumnIndex("json");
        int optionalHeadersIndex = cursor.getColumnIndex("optional_headers");
        int statusIndex = cursor.getColumnIndex("status");
        int kinesisEventIndex = cursor.getColumnIndex("is_kinesis_event");

        TelemetryRecord event = new TelemetryRecord();
        
        if (idIndex != -1) {
            // isNull is checked first, so a NULL id maps to null instead of whatever getInt yields
            // for NULL.
            event.setId(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex));
        }
        
        if (requestTypeIndex != -1) {
            event.setRequestType(cursor.getString(requestTypeIndex));
        }
        
        if (jsonIndex != -1) {
            event.setJson(cursor.getString(jsonIndex));
        }
        
        if (optionalHeadersIndex != -1) {
            event.setOptionalHeaders(cursor.getString(optionalHeadersIndex));
        }
        
        if (statusIndex != -1) {
            event.setStatus(cursor.getString(statusIndex));
        }
        
        if (kinesisEventIndex != -1) {
            // The integer column becomes a three-state Boolean: NULL gives null, 0 gives false,
            // and any other value, such as 1 or 2, gives true.
            Integer value = cursor.isNull(kinesisEventIndex) ? null : cursor.getInt(kinesisEventIndex);
            event.setKinesisEvent(value == null ? null : value != 0);
        }
        
        return event;
    }

    @Override
    public Integer countByStatusAndKinesisEvent(String status, boolean kinesisFlag) {
        // In every acquire call in this class, the second argument equals the number of ?
        // placeholders in the SQL, here status and the flag.
        PreparedStatement statement = PreparedStatement.acquire("SELECT COUNT(*) FROM TelemetryEvent "
                + "WHERE status = ? AND is_kinesis_event = ?", 2);
        
        // A null status binds SQL NULL; status = NULL is never true in SQL, so such a call counts
        // no rows.
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        
        // True binds 1 and false binds 0, which the readers turn back into true and false.
        statement.bindLong(2, kinesisFlag ? 1 : 0);

        Cursor cursor = this.database.Q(statement);
        try {
            // The result is null rather than 0 when there is no first row or the value is NULL, so
            // callers must check before unboxing.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            } else {
                return null;
            }
        } finally {
            // Runs on every exit, including when moveToFirst or getInt throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TelemetryRecord> findByStatusAndKinesisEventWithLimit(String status, Integer limit, boolean kinesisFlag) {
        PreparedStatement statement = PreparedStatement.acquire("SELECT * FROM TelemetryEvent "
                + "WHERE status = ? AND is_kinesis_event = ? LIMIT ?", 3);
        
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        
        statement.bindLong(2, kinesisFlag ? 1 : 0);
        
        // A null limit binds NULL; the LIMIT clause itself stays in the SQL either way.
        if (limit == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, limit);
        }

        Cursor cursor = this.database.Q(statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
            // schema mismatch fails before any row is read; indices are resolved once, outside the
            // loop.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("request_type");
            int jsonIndex = cursor.getColumnIndexOrThrow("json");
            int optionalHeadersIndex = cursor.getColumnIndexOrThrow("optional_headers");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int kinesisEventIndex = cursor.getColumnIndexOrThrow("is_kinesis_event");

            // The list is presized to the row count; the cursor starts before the first row, so
            // moveToNext visits each row, and an empty result yields an empty list, not null.
            List<TelemetryRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TelemetryRecord event = new TelemetryRecord();
                event.setId(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex));
                event.setRequestType(cursor.getString(requestTypeIndex));
                event.setJson(cursor.getString(jsonIndex));
                event.setOptionalHeaders(cursor.getString(optionalHeadersIndex));
                event.setStatus(cursor.getString(statusIndex));
                
                Integer value = cursor.isNull(kinesisEventIndex) ? null : cursor.getInt(kinesisEventIndex);
                event.setKinesisEvent(value == null ? null : value != 0);
                
                result.add(event);
            }
            
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TelemetryRecord> findByRequestTypeHeadersStatusAndKinesisEvent(
            String requestType, String optionalHeaders, String status, boolean kinesisFlag) {
        // All four conditions must hold; a null requestType, optionalHeaders or status binds NULL,
        // and equality with NULL is never true, so the list is then empty.
        PreparedStatement statement = PreparedStatement.acquire(
                "SELECT * FROM TelemetryEvent WHERE request_type = ? AND "
                        + "optional_headers = ? AND status = ? AND is_kinesis_event = ?;", 4);
        
        if (requestType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, requestType);
        }
        
        if (optionalHeaders == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, optionalHeaders);
        }
        
        if (status == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, status);
        }
        
        statement.bindLong(4, kinesisFlag ? 1 : 0);

        Cursor cursor = this.database.Q(statement);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("request_type");
            int jsonIndex = cursor.getColumnIndexOrThrow("json");
            int optionalHeadersIndex = cursor.getColumnIndexOrThrow("optional_headers");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int kinesisEventIndex = cursor.getColumnIndexOrThrow("is_kinesis_event");

            List<TelemetryRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TelemetryRecord event = new TelemetryRecord();
                event.setId(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex));
                event.setRequestType(cursor.getString(requestTypeIndex));
                event.setJson(cursor.getString(jsonIndex));
                event.setOptionalHeaders(cursor.getString(optionalHeadersIndex));
                event.setStatus(cursor.getString(statusIndex));
                
                Integer value = cursor.isNull(kinesisEventIndex) ? null : cursor.getInt(kinesisEventIndex);
                event.setKinesisEvent(value == null ? null : value != 0);
                
                result.add(event);
            }
            
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateStatusByIds(String status, Integer[] ids, boolean kinesisFlag) {
        // The SQL is generated per call so the IN list has one placeholder per id; for three ids
        // it reads UPDATE TelemetryEvent SET status = ? WHERE is_kinesis_event = ? AND id IN
        // (?,?,?).
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("UPDATE TelemetryEvent SET status = ");
        stringBuilder.append("?");
        stringBuilder.append(" WHERE is_kinesis_event = ");
        stringBuilder.append("?");
        stringBuilder.append(" AND id IN (");
        StringUtil.appendPlaceholders(stringBuilder, ids.length);
        stringBuilder.append(")");
        
        String sql = stringBuilder.toString();
        WriteStatement writeStatement = this.database.z(sql);
        
        if (status == null) {
            writeStatement.bindNull(1);
        } else {
            writeStatement.bindString(1, status);
        }
        
        writeStatement.bindLong(2, kinesisFlag ? 1 : 0);
        
        // Ids start at index 3 because status and the flag hold 1 and 2; ids {7, null, 9} bind 7
        // at 3, NULL at 4 and 9 at 5, and the NULL entry matches no row.
        int index = 3;
        for (Integer id : ids) {
            if (id == null) {
                writeStatement.bindNull(index);
            } else {
                writeStatement.bindLong(index, id);
            }
            index++;
        }
        
        // executeUpdateDelete runs between y and C; S is reached only if it returns normally, and
        // C runs in finally whether or not the update throws.
        this.database.y();
        try {
            writeStatement.executeUpdateDelete();
            this.database.S();
        } finally {
            this.database.C();
        }
    }

    @Override
    public List<TelemetryRecord> findByRequestTypeAndStatusAndKinesisEvent(
            String requestType, String status, boolean kinesisFlag) {
        PreparedStatement statement = PreparedStatement.acquire("SELECT * FROM TelemetryEvent WHERE "
                + "request_type = ? AND status = ? AND is_kinesis_event = ?;", 3);
        
        // A null requestType or status binds NULL, which makes its equality test false for every
        // row.
        if (requestType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, requestType);
        }
        
        if (status == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, status);
        }
        
        statement.bindLong(3, kinesisFlag ? 1 : 0);

        Cursor cursor = this.database.Q(statement);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("request_type");
            int jsonIndex = cursor.getColumnIndexOrThrow("json");
            int optionalHeadersIndex = cursor.getColumnIndexOrThrow("optional_headers");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int kinesisEventIndex = cursor.getColumnIndexOrThrow("is_kinesis_event");

            List<TelemetryRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TelemetryRecord event = new TelemetryRecord();
                event.setId(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex));
                event.setRequestType(cursor.getString(requestTypeIndex));
                event.setJson(cursor.getString(jsonIndex));
                event.setOptionalHeaders(cursor.getString(optionalHeadersIndex));
                event.setStatus(cursor.getString(statusIndex));
                
                Integer value = cursor.isNull(kinesisEventIndex) ? null : cursor.getInt(kinesisEventIndex);
                event.setKinesisEvent(value == null ? null : value != 0);
                
                result.add(event);
            }
            
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TelemetryRecord> queryEvents(SimpleSqlQuery query) {
        // The caller supplies the whole query, so the column set is unknown and rows go through
        // mapCursorToEvent; only the cursor needs closing, as no statement was acquired here.
        Cursor cursor = this.database.Q(query);
        try {
            List<TelemetryRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(mapCursorToEvent(cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public TelemetryRecord queryFirstEvent(SupportSQLiteQuery query) {
        Cursor cursor = this.database.Q(query);
        try {
            // Only the first row is mapped and later rows are ignored; an empty result gives null.
            if (cursor.moveToFirst()) {
                return mapCursorToEvent(cursor);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void deleteByIds(Integer[] ids, boolean kinesisFlag) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // Built like updateStatusByIds but without a status placeholder, so the flag binds at 1
        // and ids start at 2; for two ids the SQL ends with id IN (?,?).
        stringBuilder.append("DELETE FROM TelemetryEvent WHERE is_kinesis_event = ");
        stringBuilder.append("?");
        stringBuilder.append(" AND id IN (");
        StringUtil.appendPlaceholders(stringBuilder, ids.length);
        stringBuilder.append(")");
        
        String sql = stringBuilder.toString();
        WriteStatement writeStatement = this.database.z(sql);
        
        writeStatement.bindLong(1, kinesisFlag ? 1 : 0);
        
        int index = 2;
        for (Integer id : ids) {
            if (id == null) {
                writeStatement.bindNull(index);
            } else {
                writeStatement.bindLong(index, id);
            }
            index++;
        }
        
        // Same y, S, C sequence as updateStatusByIds: S only after a delete that returns normally,
        // C always.
        this.database.y();
        try {
            writeStatement.executeUpdateDelete();
            this.database.S();
        } finally {
            this.database.C();
        }
    }

    @Override
    public List<String> findDistinctRequestTypes(boolean kinesisFlag) {
        // DISTINCT collapses repeated request types, so each value appears once, in the order the
        // query returns them.
        PreparedStatement statement = PreparedStatement.acquire("SELECT DISTINCT request_type FROM TelemetryEvent "
                + "WHERE is_kinesis_event = ?", 1);
        
        statement.bindLong(1, kinesisFlag ? 1 : 0);

        Cursor cursor = this.database.Q(statement);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
