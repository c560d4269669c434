/*
 * Room data-access code for two linked tables: WatermarkFileDb rows hold a file's path and hash,
 * and WatermarkParametersDb rows point at a file through watermarkFileId. The constructor prepares
 * one insert-or-replace adapter and one key-based delete adapter per table. Each write method
 * wraps a single adapter call in a transaction, and each read method runs a parameterised SELECT
 * and maps cursor columns back into entity objects. The position column goes through
 * WatermarkPositionConverter in both directions, isInitial is stored as 0 or 1, and every method
 * asserts that it is not on the main thread.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.watermark.WatermarkPositionConverter;
import watermark.WatermarkFileDb;
import watermark.WatermarkParametersDb;

public final class WatermarkDaoImpl implements ItemDao {
    private final RoomDatabase __db;

    /**
     * The adapters are built once in the constructor and reused by every call. Each one pairs a
     * fixed SQL statement with the code that binds one entity's fields into it.
     */
    private final EntityInsertionAdapter<WatermarkParametersDb> __insertionAdapterOfWatermarkParametersDb;

    private final EntityInsertionAdapter<WatermarkFileDb> __insertionAdapterOfWatermarkFileDb;

    private final EntityDeletionOrUpdateAdapter<WatermarkParametersDb> __deletionAdapterOfWatermarkParametersDb;

    private final EntityDeletionOrUpdateAdapter<WatermarkFileDb> __deletionAdapterOfWatermarkFileDb;

    public WatermarkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWatermarkParametersDb = new EntityInsertionAdapter<WatermarkParametersDb>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so the key column is inserted as
                // NULL rather than 0. Any other id, for example 7, is written as given, and
                // because of OR REPLACE it replaces an existing row whose paramsId is 7.
                return "INSERT OR REPLACE INTO `WatermarkParametersDb` (`paramsId`,`watermarkFileId`,`name`,`opacity`,`size`,`position`,`date`,`isInitial`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkParametersDb entity) {
                // Bind positions 1 to 8 must follow the column order in createQuery. Reordering
                // either side would store values in the wrong columns without any error.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getWatermarkFileId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, entity.getOpacity());
                statement.bindLong(5, entity.getSize());
                // The enum position is stored as the converter's string form. A null result from
                // the converter is bound as SQL NULL.
                final String _tmp = WatermarkPositionConverter.positionToString(entity.getPosition());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                statement.bindLong(7, entity.getDate());
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The read
                // methods turn any nonzero value back into true.
                final int _tmp_1 = entity.isInitial() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
            }
        };
        this.__insertionAdapterOfWatermarkFileDb = new EntityInsertionAdapter<WatermarkFileDb>(__db) {
            @Override
            public String createQuery() {
                // Same nullif pattern as the parameters table: a fileId of 0 is inserted as NULL,
                // and a nonzero fileId replaces any row that has the same key.
                return "INSERT OR REPLACE INTO `WatermarkFileDb` (`fileId`,`fullPath`,`fileHash`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkFileDb entity) {
                statement.bindLong(1, entity.getFileId());
                if (entity.getFullPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFullPath());
                }
                if (entity.getFileHash() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileHash());
                }
            }
        };
        // Both delete adapters match on the primary key alone. Every other field of the entity
        // passed in is ignored, so a stale copy with the right id still deletes the row.
        this.__deletionAdapterOfWatermarkParametersDb = new EntityDeletionOrUpdateAdapter<WatermarkParametersDb>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `WatermarkParametersDb` WHERE `paramsId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkParametersDb entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__deletionAdapterOfWatermarkFileDb = new EntityDeletionOrUpdateAdapter<WatermarkFileDb>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `WatermarkFileDb` WHERE `fileId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkFileDb entity) {
                statement.bindLong(1, entity.getFileId());
            }
        };
    }

    @Override
    public long saveItem(final WatermarkParametersDb params) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfWatermarkParametersDb.insertAndReturnId(params);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countChildren(final WatermarkParametersDb params) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle returns the affected-row count, and the total starts at 0, so a missing row
            // gives 0 rather than an error.
            int _total = 0;
            _total += __deletionAdapterOfWatermarkParametersDb.handle(params);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public WatermarkFileDb findByPath(final String path) {
        final String _sql = "SELECT * from WatermarkFileDb WHERE fullPath = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
            final WatermarkFileDb _result;
            if (_cursor.moveToFirst()) {
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpFullPath;
                if (_cursor.isNull(_cursorIndexOfFullPath)) {
                    _tmpFullPath = null;
                } else {
                    _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                }
                final String _tmpFileHash;
                if (_cursor.isNull(_cursorIndexOfFileHash)) {
                    _tmpFileHash = null;
                } else {
                    _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
                }
                _result = new WatermarkFileDb(_tmpFileId,_tmpFullPath,_tmpFileHash);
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
    public long insertFile(final WatermarkFileDb file) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfWatermarkFileDb.insertAndReturnId(file);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WatermarkParametersDb> listChildren(final long fileId) {
        final String _sql = "SELECT * from WatermarkParametersDb WHERE watermarkFileId = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result set lacks any of these columns, so a schema rename breaks this
            // method at the first query.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsId");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkFileId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "opacity");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "isInitial");
            // The row count sizes the list in advance. Each moveToNext then maps one row, until
            // the cursor is exhausted.
            final List<WatermarkParametersDb> _result = new ArrayList<WatermarkParametersDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WatermarkParametersDb _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpOpacity;
                _tmpOpacity = _cursor.getInt(_cursorIndexOfOpacity);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                final WatermarkParametersDb.WatermarkPosition _tmpPosition;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPosition);
                }
                // A NULL position column reaches the converter as null, and the converter alone
                // decides what position value results.
                _tmpPosition = WatermarkPositionConverter.positionFromString(_tmp);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final boolean _tmpIsInitial;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsInitial);
                // Any nonzero stored value counts as true, so 1 and any other nonzero integer both
                // read back as true, and only 0 reads as false.
                _tmpIsInitial = _tmp_1 != 0;
                _item = new WatermarkParametersDb(_tmpId,_tmpFileId,_tmpName,_tmpOpacity,_tmpSize,_tmpPosition,_tmpDate,_tmpIsInitial);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public WatermarkFileDb findFile(final long fileId) {
        final String _sql = "SELECT * from WatermarkFileDb WHERE fileId = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
            final WatermarkFileDb _result;
            if (_cursor.moveToFirst()) {
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpFullPath;
                if (_cursor.isNull(_cursorIndexOfFullPath)) {
                    _tmpFullPath = null;
                } else {
                    _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                }
                final String _tmpFileHash;
                if (_cursor.isNull(_cursorIndexOfFileHash)) {
                    _tmpFileHash = null;
                } else {
                    _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
                }
                _result = new WatermarkFileDb(_tmpFileId,_tmpFullPath,_tmpFileHash);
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
    public int removeFile(final WatermarkFileDb file) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __deletionAdapterOfWatermarkFileDb.handle(file);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WatermarkParametersDb> listAll() {
        final String _sql = "SELECT * FROM WatermarkParametersDb ORDER BY date";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsId");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkFileId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "opacity");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "isInitial");
            // The column mapping below is identical to listChildren, so any change to the entity's
            // columns has to be made in both places and in findItem.
            final List<WatermarkParametersDb> _result = new ArrayList<WatermarkParametersDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WatermarkParametersDb _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpOpacity;
                _tmpOpacity = _cursor.getInt(_cursorIndexOfOpacity);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                final WatermarkParametersDb.WatermarkPosition _tmpPosition;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPosition);
                }
                _tmpPosition = WatermarkPositionConverter.positionFromString(_tmp);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final boolean _tmpIsInitial;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsInitial);
                _tmpIsInitial = _tmp_1 != 0;
                _item = new WatermarkParametersDb(_tmpId,_tmpFileId,_tmpName,_tmpOpacity,_tmpSize,_tmpPosition,_tmpDate,_tmpIsInitial);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public WatermarkParametersDb findItem(final long id) {
        final String _sql = "SELECT * from WatermarkParametersDb WHERE paramsId = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsId");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkFileId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "opacity");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "isInitial");
            final WatermarkParametersDb _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpOpacity;
                _tmpOpacity = _cursor.getInt(_cursorIndexOfOpacity);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                final WatermarkParametersDb.WatermarkPosition _tmpPosition;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPosition);
                }
                _tmpPosition = WatermarkPositionConverter.positionFromString(_tmp);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final boolean _tmpIsInitial;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsInitial);
                _tmpIsInitial = _tmp_1 != 0;
                _result = new WatermarkParametersDb(_tmpId,_tmpFileId,_tmpName,_tmpOpacity,_tmpSize,_tmpPosition,_tmpDate,_tmpIsInitial);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    /**
     * Returns an empty list because WatermarkPositionConverter is called directly through static
     * methods in this class instead of being listed here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
