/*
 * Room data-access code for the VirtualSource table, reading one row by uid and inserting a batch
 * of rows. The constructor builds an insertion adapter that holds the INSERT statement and the
 * code that binds its values. replaceAll runs that adapter inside a transaction on the shared
 * RoomDatabase, while findById runs its own parameterised SELECT against the same database. Both
 * methods call assertNotMainThread, so callers must run them off the main thread.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;

import java.util.Collections;
import java.util.List;

public final class VirtualSourceDaoImpl implements VirtualSourceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VirtualSource> __insertionAdapterOfVirtualSource;

    public VirtualSourceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The statement is INSERT OR ABORT, so inserting a uid that already exists raises a
        // constraint error instead of overwriting the row. A null uid or name is bound as SQL
        // NULL, and the table schema decides whether that is accepted.
        this.__insertionAdapterOfVirtualSource = new EntityInsertionAdapter<VirtualSource>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `VirtualSource` (`uid`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VirtualSource entity) {
                if (entity.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<VirtualSource>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `VirtualSource` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VirtualSource entity) {
                if (entity.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUid());
                }
            }
        };
    }

    @Override
    public VirtualSource findById(final String uid) {
        final String _sql = "SELECT * FROM VirtualSource WHERE uid = ?";
        // acquire hands out a pooled query with one argument slot. The finally block below returns
        // it to the pool with release, which is why every exit path has to pass through that
        // block.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        __db.assertNotMainThread();
        // false means the cursor is not copied into memory up front, and null means the query has
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final VirtualSource _result;
            // Only the first matching row is mapped. When nothing matches, the method returns null
            // instead of throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result = new VirtualSource(_tmpUid,_tmpName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public void replaceAll(final VirtualSource... sources) {
        // Rows are only inserted; nothing is deleted first. If any uid conflicts, the insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole
        // batch. For example, with three sources where the third clashes, none of the three is
        // kept. An empty array commits an empty transaction.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVirtualSource.insert(sources);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns an empty list because both mapped columns are plain strings that need no type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
