/*
 * Room-style data access for VirtualRootFile rows. The constructor builds one insertion adapter
 * whose INSERT OR REPLACE statement replaceAll reuses to write every given row inside a single
 * transaction. findBySourceId binds one argument, maps at most the first matching row into a new
 * entity, and closes the cursor and releases the pooled statement in a finally block. Both methods
 * call assertNotMainThread before touching the database.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualRootFile;

import java.util.Collections;
import java.util.List;

/**
 * Data access for VirtualRootFile rows: the root directory of each virtual source.
 */
public final class VirtualRootFileDaoImpl implements VirtualRootFileDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VirtualRootFile> __insertionAdapterOfVirtualRootFile;

    public VirtualRootFileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // OR REPLACE: a new root for a source replaces the old one (sourceId is unique).
        this.__insertionAdapterOfVirtualRootFile = new EntityInsertionAdapter<VirtualRootFile>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, which for an integer primary key lets
                // SQLite pick a fresh one: id 0 inserts a new row, while id 7 rewrites row 7.
                return "INSERT OR REPLACE INTO `VirtualRootFile` (`id`,`sourceId`,`fileId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VirtualRootFile entity) {
                statement.bindLong(1, entity.getId());
                // Null ids go through bindNull so the column receives SQL NULL; the same check
                // guards the file id below.
                if (entity.getSourceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceId());
                }
                if (entity.getFileId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileId());
                }
            }
        };
    }

    @Override
    public VirtualRootFile findBySourceId(final String sourceId) {
        // The statement comes from Room's shared pool sized for one argument and must go back to
        // it, which the finally block does.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire("SELECT * FROM VirtualRootFile WHERE sourceId = ?", 1);
        // A null sourceId binds NULL, and sourceId = NULL is never true in SQL, so such a lookup
        // returns null.
        if (sourceId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, sourceId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Column positions are resolved by name, so the mapping does not depend on the column
            // order of SELECT *; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            // No matching row gives null; if several rows match, only the first is read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final VirtualRootFile _result = new VirtualRootFile();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setSourceId(_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId));
            _result.setFileId(_cursor.isNull(_cursorIndexOfFileId) ? null : _cursor.getString(_cursorIndexOfFileId));
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public void replaceAll(final VirtualRootFile... rootFiles) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Rows are inserted in array order; an exception skips setTransactionSuccessful, so
            // endTransaction rolls back every row written so far. An empty array commits an empty
            // transaction.
            __insertionAdapterOfVirtualRootFile.insert(rootFiles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No type converters are needed because every column maps to a long or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
