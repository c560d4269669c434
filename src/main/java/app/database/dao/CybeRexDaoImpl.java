/*
 * Reads and writes a proof sheet row and its per-sheet settings tables through two generic
 * helpers. write binds its varargs by runtime type into an INSERT OR REPLACE and returns the row
 * id. readFirst binds one key, maps the first row with a lambda, and gives null when none matches.
 * Each SELECT names its columns, so the lambdas read them by position, and enum columns are turned
 * back into constants through ordinal. Both helpers assert they are off the main thread.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.qualeren.CybeRexBorderDb;
import app.qualeren.CybeRexDb;
import app.qualeren.CybeRexEventNameDb;
import app.qualeren.CybeRexPhotoNameDb;
import app.qualeren.CybeRexTemplateDb;
import app.qualeren.CybeRexWatermarkDb;

/**
 * Data access for a proof sheet row and its one-per-sheet parts (template, border, watermark
 * link, photo names, event name). Parts are read by the sheet's id; writes replace by row id, and
 * id 0 makes a new row. Enums are stored by ordinal.
 */
public final class CybeRexDaoImpl implements EntityDao {
    private final RoomDatabase __db;

    public CybeRexDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Maps the cursor's current row to one entity; readFirst calls it at most once per query.
     */
    private interface Row<T> {
        T read(Cursor cursor);
    }

    /**
     * Binds each argument to the placeholder one past its array index: a String as text, a Float
     * as a double, a Boolean as 1 or 0, an enum as its ordinal, and anything else as a long
     * through Number, so an Integer color and a Long id both go in as integers. Arguments must be
     * non-null, since a null reaches the Number cast. The statement is compiled per call and
     * closed in finally, and the transaction commits only once executeInsert returns.
     */
    private long write(final String sql, final Object... args) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                final Object arg = args[i];
                if (arg instanceof String) {
                    _stmt.bindString(i + 1, (String) arg);
                } else if (arg instanceof Float) {
                    _stmt.bindDouble(i + 1, (Float) arg);
                } else if (arg instanceof Boolean) {
                    _stmt.bindLong(i + 1, (Boolean) arg ? 1 : 0);
                } else if (arg instanceof Enum) {
                    _stmt.bindLong(i + 1, ((Enum<?>) arg).ordinal());
                } else {
                    _stmt.bindLong(i + 1, ((Number) arg).longValue());
                }
            }
            // executeInsert gives the row id of the written row, which insertItem hands back to
            // its caller.
            final long _result = _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            try {
                _stmt.close();
            } catch (java.io.IOException ignored) {
                // nothing to release
            }
        }
    }

    /**
     * The key is bound as text when it is a String and otherwise cast to Long, so numeric keys
     * must arrive as long values; every caller here passes a long id or a String.
     */
    private <T> T readFirst(final String sql, final Object arg, final Row<T> row) {
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(sql, 1);
        if (arg instanceof String) {
            _stmt.bindString(1, (String) arg);
        } else {
            _stmt.bindLong(1, (Long) arg);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            return _cursor.moveToFirst() ? row.read(_cursor) : null;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    /**
     * Turns a stored ordinal back into its constant, e.g. 1 gives the enum's second constant; a
     * value past the last constant throws ArrayIndexOutOfBoundsException. Because rows hold
     * ordinals, reordering or inserting constants in these enums changes what stored rows mean.
     */
    private static <E extends Enum<E>> E ordinal(Class<E> type, int value) {
        return type.getEnumConstants()[value];
    }

    @Override
    public long insertItem(final CybeRexDb cybeRexDb) {
        // nullif sends NULL in place of an id of 0; the returned value is the row id executeInsert
        // reports.
        return write("INSERT OR REPLACE INTO `CybeRexDb` (`id`,`virtualFileId`,`name`) VALUES (nullif(?, 0),?,?)",
                cybeRexDb.getId(), cybeRexDb.getVirtualFileId(), cybeRexDb.getName());
    }

    @Override
    public CybeRexDb findItemByKey(final long id) {
        return readFirst("SELECT id, virtualFileId, name FROM CybeRexDb WHERE id = ?", id,
                c -> new CybeRexDb(c.getLong(0), c.getString(1), c.getString(2)));
    }

    @Override
    public CybeRexDb findItemByName(final String virtualFileId) {
        return readFirst("SELECT id, virtualFileId, name FROM CybeRexDb WHERE virtualFileId = ?", virtualFileId,
                c -> new CybeRexDb(c.getLong(0), c.getString(1), c.getString(2)));
    }

    @Override
    public void deleteHistory(final CybeRexTemplateDb template) {
        // Upserts the sheet's template row; the orientation reaches write's enum branch and is
        // stored as its ordinal.
        write("INSERT OR REPLACE INTO `CybeRexTemplateDb` (`id`,`cybeRexId`,`template`,`orientation`) VALUES (nullif(?, 0),?,?,?)",
                template.getTemplateId(), template.getCybeRexId(), template.getTemplate(), template.getOrientation());
    }

    @Override
    public CybeRexTemplateDb findFolder(final long cybeRexId) {
        // Reads the template row of one sheet; column 3 holds the Orientation ordinal.
        return readFirst("SELECT id, cybeRexId, template, orientation FROM CybeRexTemplateDb WHERE cybeRexId = ?", cybeRexId,
                c -> new CybeRexTemplateDb(c.getLong(0), c.getLong(1), c.getString(2),
                        ordinal(CybeRexTemplateDb.Orientation.class, c.getInt(3))));
    }

    @Override
    public void deleteFolder(final CybeRexBorderDb border) {
        // Upserts the border row; a float width is bound as a double and an int color as a long,
        // matching the getFloat and getInt reads in findItem.
        write("INSERT OR REPLACE INTO `CybeRexBorderDb` (`id`,`cybeRexId`,`width`,`color`) VALUES (nullif(?, 0),?,?,?)",
                border.getId(), border.getCybeRexId(), border.getWidth(), border.getColor());
    }

    @Override
    public CybeRexBorderDb findItem(final long cybeRexId) {
        return readFirst("SELECT id, cybeRexId, width, color FROM CybeRexBorderDb WHERE cybeRexId = ?", cybeRexId,
                c -> new CybeRexBorderDb(c.getLong(0), c.getLong(1), c.getFloat(2), c.getInt(3)));
    }

    @Override
    public void saveSession(final CybeRexWatermarkDb watermark) {
        // Upserts the sheet's watermark link, whose own row id comes from getWatermarkLinkId while
        // watermarkId names the linked watermark.
        write("INSERT OR REPLACE INTO `CybeRexWatermarkDb` (`id`,`cybeRexId`,`watermarkId`) VALUES (nullif(?, 0),?,?)",
                watermark.getWatermarkLinkId(), watermark.getCybeRexId(), watermark.getWatermarkId());
    }

    @Override
    public CybeRexWatermarkDb findSession(final long cybeRexId) {
        return readFirst("SELECT id, cybeRexId, watermarkId FROM CybeRexWatermarkDb WHERE cybeRexId = ?", cybeRexId,
                c -> new CybeRexWatermarkDb(c.getLong(0), c.getLong(1), c.getLong(2)));
    }

    @Override
    public void saveTask(final CybeRexPhotoNameDb photoName) {
        // Upserts the photo-name settings: enabled goes in as 1 or 0, placement and background as
        // ordinals, in the column order that findHistory reads back.
        write("INSERT OR REPLACE INTO `CybeRexPhotoNameDb` (`id`,`cybeRexId`,`enabled`,`placement`,`size`,`opacity`,`color`,`background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)",
                photoName.getPhotoNameId(), photoName.getCybeRexId(), photoName.getEnabled(), photoName.getPlacement(),
                photoName.getSize(), photoName.getOpacity(), photoName.getColor(), photoName.getBackground());
    }

    @Override
    public CybeRexPhotoNameDb findHistory(final long cybeRexId) {
        // enabled reads as true for any nonzero value; columns 3 and 7 are the Placement and
        // Background ordinals.
        return readFirst("SELECT id, cybeRexId, enabled, placement, size, opacity, color, background FROM CybeRexPhotoNameDb WHERE cybeRexId = ?", cybeRexId,
                c -> new CybeRexPhotoNameDb(c.getLong(0), c.getLong(1), c.getInt(2) != 0,
                        ordinal(CybeRexPhotoNameDb.Placement.class, c.getInt(3)), c.getFloat(4), c.getFloat(5), c.getInt(6),
                        ordinal(CybeRexPhotoNameDb.Background.class, c.getInt(7))));
    }

    @Override
    public void deleteTask(final CybeRexEventNameDb eventName) {
        // Upserts the event-name settings, nine values for nine placeholders in column order; text
        // is bound as a string and the three enums as ordinals.
        write("INSERT OR REPLACE INTO `CybeRexEventNameDb` (`id`,`cybeRexId`,`enabled`,`text`,`placement`,`size`,`textStyle`,`color`,`background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)",
                eventName.getId(), eventName.getCybeRexId(), eventName.getEnabled(), eventName.getText(), eventName.getPlacement(),
                eventName.getSize(), eventName.getTextStyle(), eventName.getColor(), eventName.getBackground());
    }

    @Override
    public CybeRexEventNameDb findTask(final long cybeRexId) {
        // Columns 4, 6 and 8 hold the Placement, TextStyle and Background ordinals; column 5, the
        // size, is read as an int here, while photo names read their size as a float.
        return readFirst("SELECT id, cybeRexId, enabled, text, placement, size, textStyle, color, background FROM CybeRexEventNameDb WHERE cybeRexId = ?", cybeRexId,
                c -> new CybeRexEventNameDb(c.getLong(0), c.getLong(1), c.getInt(2) != 0, c.getString(3),
                        ordinal(CybeRexEventNameDb.Placement.class, c.getInt(4)), c.getInt(5),
                        ordinal(CybeRexEventNameDb.TextStyle.class, c.getInt(6)), c.getInt(7),
                        ordinal(CybeRexEventNameDb.Background.class, c.getInt(8))));
    }

    /**
     * No type converters are needed: enums, booleans and floats are converted by hand in this
     * class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
