/*
 * Stores and reads proof sheet backup records in the CybeRexBackupInfoDb table, each a
 * VirtualFileRef of file id, path and modification time. Reads go through one cursor-mapping
 * helper that returns a list, and findBackup takes that list's first entry. Deletes go through one
 * helper that runs a shared prepared statement in a transaction, and the single insert uses Room's
 * insertion adapter. Every public call asserts it is off the main thread, so callers must run it
 * on a background thread.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.qualeren.VirtualFileRef;

/**
 * Data access for CybeRexBackupInfoDb: which proof sheets are backed up, where, and when.
 */
public final class CybeRexBackupInfoDaoImpl implements FolderDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VirtualFileRef> __insertionAdapterOfVirtualFileRef;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

    /**
     * The insert, clear and delete-by-path statements are built once here and reused; each
     * SharedSQLiteStatement compiles its SQL on first acquire and hands back the same compiled
     * statement until it is released.
     */
    public CybeRexBackupInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVirtualFileRef = new EntityInsertionAdapter<VirtualFileRef>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CybeRexBackupInfoDb` (`virtualFileId`,`path`,`modificationDate`) VALUES (?,?,?)";
            }

            // Binds in the column order of createQuery: id, path, then the ref's timestamp as the
            // modificationDate column.
            @Override
            public void bind(SupportSQLiteStatement statement, VirtualFileRef entity) {
                statement.bindString(1, entity.getVirtualFileId());
                statement.bindString(2, entity.getPath());
                statement.bindLong(3, entity.getTimestamp());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CybeRexBackupInfoDb";
            }
        };
        this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CybeRexBackupInfoDb WHERE path = ?";
            }
        };
    }

    /**
     * Maps every row to a VirtualFileRef, finding columns by name so the column order of SELECT *
     * does not matter; a missing column throws. The finally block closes the cursor and releases
     * the query back to Room's pool, so _stmt must not be used after this call. No rows give an
     * empty list.
     */
    private List<VirtualFileRef> query(final RoomSQLiteQuery _stmt) {
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _virtualFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualFileId");
            final int _path = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _modificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
            final List<VirtualFileRef> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new VirtualFileRef(_cursor.getString(_virtualFileId), _cursor.getString(_path),
                        _cursor.getLong(_modificationDate)));
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    /**
     * Runs a write statement with at most one string argument; a null arg leaves the statement
     * unbound, which suits the clear statement that has no placeholder. Releasing in finally lets
     * the shared statement serve the next call even when the update throws.
     */
    private void execute(final SharedSQLiteStatement statement, final String arg) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (arg != null) {
            _stmt.bindString(1, arg);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public void clear() {
        execute(__preparedStmtOfClear, null);
    }

    @Override
    public List<VirtualFileRef> listBackups() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM CybeRexBackupInfoDb", 0));
    }

    @Override
    public void deleteByPath(final String path) {
        execute(__preparedStmtOfDeleteByPath, path);
    }

    /**
     * Returns the row id SQLite reports for the written row; if the adapter throws,
     * setTransactionSuccessful is never reached and endTransaction rolls the insert back.
     */
    @Override
    public long insertBackup(final VirtualFileRef virtualFileRef) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfVirtualFileRef.insertAndReturnId(virtualFileRef);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Gives the first matching backup, or null when no row has this virtualFileId.
     */
    @Override
    public VirtualFileRef findBackup(final String virtualFileId) {
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire("SELECT * FROM CybeRexBackupInfoDb WHERE virtualFileId = ?", 1);
        _stmt.bindString(1, virtualFileId);
        final List<VirtualFileRef> refs = query(_stmt);
        return refs.isEmpty() ? null : refs.get(0);
    }

    /**
     * No type converters are needed: the entity's columns are plain strings and a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
