/*
 * Stores VirtualFile rows in one table and serves the tree lookups built on them: by id, path or
 * virtual path, by parent directory and by source. Reads go through query, which binds string
 * arguments and maps columns by name, and single lookups take the first row of that list.
 * Whole-entity writes use Room's adapters, with bindFile as the one mapping from fields to
 * placeholder indices. Targeted updates and deletes go through execute, which prepares a statement
 * per call. Every call asserts it is off the main thread, and each write runs in its own
 * transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for VirtualFile rows, keyed by id (the hash of the path). parentId links a file to
 * its directory, sourceId to its virtual source.
 */
public final class VirtualFileDaoImpl implements VirtualFileDao {
    /**
     * This column order sets the placeholder order: bindFile fills indices 1 to 10 in exactly this
     * sequence, so adding or moving a column means changing both.
     */
    private static final String COLUMNS = "`id`,`name`,`directory`,`path`,`virtualPath`,`date`,`size`,`extension`,`sourceId`,`parentId`";

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VirtualFile> __insertionAdapterOfVirtualFile;

    private final EntityDeletionOrUpdateAdapter<VirtualFile> __deletionAdapterOfVirtualFile;

    private final EntityDeletionOrUpdateAdapter<VirtualFile> __updateAdapterOfVirtualFile;

    public VirtualFileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVirtualFile = new EntityInsertionAdapter<VirtualFile>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VirtualFile` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VirtualFile entity) {
                bindFile(statement, entity);
            }
        };
        this.__deletionAdapterOfVirtualFile = new EntityDeletionOrUpdateAdapter<VirtualFile>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `VirtualFile` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VirtualFile entity) {
                bindString(statement, 1, entity.getId());
            }
        };
        this.__updateAdapterOfVirtualFile = new EntityDeletionOrUpdateAdapter<VirtualFile>(__db) {
            @Override
            public String createQuery() {
                // Placeholder 11 selects the row by id and placeholder 1 sets id; both come from
                // getId, so this statement never changes a row's id.
                return "UPDATE OR ABORT `VirtualFile` SET `id` = ?,`name` = ?,`directory` = ?,`path` = ?,`virtualPath` = ?,`date` = ?,`size` = ?,`extension` = ?,`sourceId` = ?,`parentId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VirtualFile entity) {
                bindFile(statement, entity);
                bindString(statement, 11, entity.getId());
            }
        };
    }

    /**
     * Binds NULL for a null string, so nullable columns come back as null through query.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * The directory flag goes in as 1 or 0 and the date as the long from getMillisDate; every
     * other column is a nullable string.
     */
    private static void bindFile(SupportSQLiteStatement statement, VirtualFile entity) {
        bindString(statement, 1, entity.getId());
        bindString(statement, 2, entity.getName());
        statement.bindLong(3, entity.isDirectory() ? 1 : 0);
        bindString(statement, 4, entity.getPath());
        bindString(statement, 5, entity.getVirtualPath());
        statement.bindLong(6, entity.getMillisDate());
        statement.bindLong(7, entity.getSize());
        bindString(statement, 8, entity.getExtension());
        bindString(statement, 9, entity.getSourceId());
        bindString(statement, 10, entity.getParentId());
    }

    /**
     * Placeholders are numbered from 1, so args[i] binds to i + 1; a null argument binds NULL,
     * which matches no row under =. Columns are found by name, so the order of SELECT * does not
     * matter, and the cursor and query are released in finally.
     */
    private List<VirtualFile> query(String sql, String... args) {
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                _stmt.bindNull(i + 1);
            } else {
                _stmt.bindString(i + 1, args[i]);
            }
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _directory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
            final int _path = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _virtualPath = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualPath");
            final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _size = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _extension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _sourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _parentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final List<VirtualFile> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each row is filled field by field through setters; directory is true for any
                // nonzero value.
                final VirtualFile _item = new VirtualFile();
                _item.setId(_cursor.isNull(_id) ? null : _cursor.getString(_id));
                _item.setName(_cursor.isNull(_name) ? null : _cursor.getString(_name));
                _item.setDirectory(_cursor.getInt(_directory) != 0);
                _item.setPath(_cursor.isNull(_path) ? null : _cursor.getString(_path));
                _item.setVirtualPath(_cursor.isNull(_virtualPath) ? null : _cursor.getString(_virtualPath));
                _item.setMillisDate(_cursor.getLong(_date));
                _item.setSize(_cursor.getLong(_size));
                _item.setExtension(_cursor.isNull(_extension) ? null : _cursor.getString(_extension));
                _item.setSourceId(_cursor.isNull(_sourceId) ? null : _cursor.getString(_sourceId));
                _item.setParentId(_cursor.isNull(_parentId) ? null : _cursor.getString(_parentId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    /**
     * Returns the first row the query yields, or null when none; with no ORDER BY, SQLite decides
     * which row comes first when several match.
     */
    private VirtualFile queryFirst(String sql, String... args) {
        List<VirtualFile> files = query(sql, args);
        return files.isEmpty() ? null : files.get(0);
    }

    /**
     * The statement is created per call and never shared, so its SQL is compiled on every acquire.
     * A Long binds as an integer, a null as NULL, and any other value as its toString text.
     */
    private void execute(String sql, Object... args) {
        SharedSQLiteStatement statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = statement.acquire();
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                _stmt.bindNull(i + 1);
            } else if (args[i] instanceof Long) {
                _stmt.bindLong(i + 1, (Long) args[i]);
            } else {
                _stmt.bindString(i + 1, args[i].toString());
            }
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

    /**
     * Writes all files in one transaction through INSERT OR REPLACE, so a file whose id is already
     * stored replaces that row, and a throw rolls back the whole batch.
     */
    @Override
    public void insertFiles(final VirtualFile... files) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVirtualFile.insert(files);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each file by its id alone, all in one transaction; the other fields of the passed
     * entities play no part.
     */
    @Override
    public void deleteFiles(final VirtualFile... files) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfVirtualFile.handleMultiple(files);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateFiles(final VirtualFile... files) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Its callers write rows they have just cleared (a reload, an expanded folder): an upsert.
            __insertionAdapterOfVirtualFile.insert(files);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All rows of the table, in no set order.
     */
    @Override
    public List<VirtualFile> getAll() {
        return query("SELECT * FROM VirtualFile");
    }

    /**
     * A file with a local copy is found by its path, one that lives only in the database by its
     * virtual path; a directory also by its id.
     */
    @Override
    public VirtualFile findFileByKey(String path) {
        // One string fills all three placeholders; when it matches more than one row, queryFirst
        // returns whichever SQLite yields first.
        return queryFirst("SELECT * FROM VirtualFile WHERE id = ? OR path = ? OR (path IS NULL AND virtualPath = ?)", path, path, path);
    }

    @Override
    public List<VirtualFile> getFilesInDirectory(String sourceId) {
        // Returns every row whose sourceId matches, whatever its parent.
        return query("SELECT * FROM VirtualFile WHERE sourceId = ?", sourceId);
    }

    @Override
    public void updateTimestamp(String id, long timestamp) {
        // The timestamp is boxed to a Long, so execute binds it as an integer; an unknown id
        // changes no row.
        execute("UPDATE VirtualFile SET date = ? WHERE id = ?", timestamp, id);
    }

    @Override
    public void deleteFile(String id) {
        // Deletes the one row with this id; an unknown id changes nothing.
        execute("DELETE FROM VirtualFile WHERE id = ?", id);
    }

    @Override
    public List<VirtualFile> listChildren(String parentId) {
        // Only direct children whose parentId is this id; deeper descendants are not in the list.
        return query("SELECT * FROM VirtualFile WHERE parentId = ?", parentId);
    }

    @Override
    public VirtualFile findFile(String id) {
        return queryFirst("SELECT * FROM VirtualFile WHERE id = ?", id);
    }

    /**
     * Removes the children of a directory (their subtrees cascade).
     */
    @Override
    public void deleteByPath(String parentId) {
        // Matches on parentId, so the directory row itself stays.
        execute("DELETE FROM VirtualFile WHERE parentId = ?", parentId);
    }

    /**
     * Removes the file at a path, as findFileByKey finds it.
     */
    @Override
    public void deleteByParent(String path) {
        // Binds the path to both placeholders; unlike findFileByKey, this does not match on id.
        execute("DELETE FROM VirtualFile WHERE path = ? OR (path IS NULL AND virtualPath = ?)", path, path);
    }

    /**
     * Removes every file of a source but its root directory.
     */
    @Override
    public void clearChildren(String sourceId) {
        // A row counts as the root by its NULL parentId; every other row of the source, file or
        // directory, is deleted.
        execute("DELETE FROM VirtualFile WHERE sourceId = ? AND parentId IS NOT NULL", sourceId);
    }

    @Override
    public VirtualFile findOrCreate(String parentId, String name) {
        // Finds the child named name in directory parentId, or null when there is none; no row is
        // written.
        return queryFirst("SELECT * FROM VirtualFile WHERE parentId = ? AND name = ?", parentId, name);
    }

    /**
     * Removes the empty directories of a source, the root directory excepted.
     */
    @Override
    public void removeFolder(String sourceId) {
        // The subquery drops NULL parentIds because NOT IN against a set holding a NULL is never
        // true, which would keep every directory. A directory counts as empty when no row of any
        // source names it as parent.
        execute("DELETE FROM VirtualFile WHERE sourceId = ? AND directory = 1 AND parentId IS NOT NULL"
                + " AND id NOT IN (SELECT parentId FROM VirtualFile WHERE parentId IS NOT NULL)", sourceId);
    }

    /**
     * No type converters are needed; every column is a string, a long, or a boolean stored as 0 or
     * 1.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
