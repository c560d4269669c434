/*
 * Stores firmware labels in the FirmwareLabelDb table, one row per id with a description and two
 * flags kept as 0 or 1. The three reads share one helper that maps columns by name and returns a
 * list, with findById taking its first entry. Inserts go through Room's insertion adapter, and
 * deleteAll goes through a prepared statement made for that call. Every call asserts it runs off
 * the main thread, and each write runs in its own transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.eagle_eye.app.domain.model.database.FirmwareLabelDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the stored firmware labels, keyed by label id.
 */
public final class FirmwareLabelDaoImpl implements FirmwareLabelDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FirmwareLabelDb> __insertionAdapterOfFirmwareLabelDb;

    public FirmwareLabelDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFirmwareLabelDb = new EntityInsertionAdapter<FirmwareLabelDb>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FirmwareLabelDb` (`id`,`description`,`mandatory`,`selected`) VALUES (?,?,?,?)";
            }

            // A null id or description is bound as SQL NULL; the flags become 1 or 0, and query
            // maps any nonzero value back to true.
            @Override
            public void bind(SupportSQLiteStatement statement, FirmwareLabelDb entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDescription());
                }
                statement.bindLong(3, entity.isMandatory() ? 1 : 0);
                statement.bindLong(4, entity.isSelected() ? 1 : 0);
            }
        };
    }

    /**
     * Reads every row into a FirmwareLabelDb, keeping NULL text columns as null. The cursor is
     * closed and the query released to Room's pool in finally, so the caller cannot reuse _stmt;
     * no rows give an empty list.
     */
    private List<FirmwareLabelDb> query(final RoomSQLiteQuery _stmt) {
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _mandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatory");
            final int _selected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final List<FirmwareLabelDb> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new FirmwareLabelDb(
                        _cursor.isNull(_id) ? null : _cursor.getString(_id),
                        _cursor.isNull(_description) ? null : _cursor.getString(_description),
                        _cursor.getInt(_mandatory) != 0,
                        _cursor.getInt(_selected) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public List<FirmwareLabelDb> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM FirmwareLabelDb", 0));
    }

    /**
     * The labels the user chose, and the mandatory ones.
     */
    @Override
    public List<FirmwareLabelDb> getSelected() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM FirmwareLabelDb WHERE selected = 1 OR mandatory = 1", 0));
    }

    @Override
    public FirmwareLabelDb findById(final String id) {
        // A null id is bound as NULL, and since id = NULL is never true in SQL, findById(null)
        // returns null.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire("SELECT * FROM FirmwareLabelDb WHERE id = ?", 1);
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        final List<FirmwareLabelDb> labels = query(_stmt);
        return labels.isEmpty() ? null : labels.get(0);
    }

    /**
     * All labels go in one transaction, so if any insert throws none of them stay; INSERT OR
     * REPLACE lets a label whose id is already stored overwrite that row.
     */
    @Override
    public void insertAll(final FirmwareLabelDb... labels) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFirmwareLabelDb.insert(labels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement exists for this call only, so it is compiled on acquire and nothing is
        // kept between calls.
        SharedSQLiteStatement statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FirmwareLabelDb";
            }
        };
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    /**
     * No type converters are needed; booleans are turned into 0 and 1 by hand.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
