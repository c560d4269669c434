/*
 * Persists images and their placement parameters with Room, in two tables linked by the params
 * row's cybeRexImageId pointing at an image id. The constructor builds one INSERT OR REPLACE
 * adapter per table. The two write methods hand their varargs arrays to those adapters between the
 * y() call and the S()/C() pair on the shared database handle. The three read methods each bind a
 * query, run it through DBUtil.query after calling x(), and map columns found by name into entity
 * objects. They close the cursor and call P() on the statement in finally; key lookups yield the
 * first matching row or null, while listSessions returns one joined pair per result row.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.h0_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.qualeren.CybeRexImageDb;
import app.qualeren.CybeRexImageParamsDb;
import app.qualeren.CybeRexImageWithParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the CybeRexImageDb and CybeRexImageParamsDb tables. The method names come
 * from SessionDao, so check each method's SQL to see which table it touches.
 */
public final class CybeRexImageDaoImpl implements SessionDao {
    /**
     * Shared by every method here and passed to both adapters when they are built.
     */
    private final h0_2 database;
    /**
     * Writes CybeRexImageDb rows; it is built once in the constructor and used only by
     * insertSessions.
     */
    private final r0.g_2<CybeRexImageDb> cybeRexImageDbInsertionAdapter;
    /**
     * Writes CybeRexImageParamsDb rows; it is built once in the constructor and used only by
     * deleteSessions.
     */
    private final r0.g_2<CybeRexImageParamsDb> cybeRexImageParamsDbInsertionAdapter;

    @Override
    public void deleteSessions(CybeRexImageParamsDb... cybeRexImageParamsDbArr) {
        // This writes the given params rows through the params adapter, whose statement is INSERT
        // OR REPLACE into CybeRexImageParamsDb. The C() call in finally runs on every exit, and
        // S() is reached only when the write returns normally.
        this.database.x();
        this.database.y();
        try {
            this.cybeRexImageParamsDbInsertionAdapter.i(cybeRexImageParamsDbArr);
            this.database.S();
        } finally {
            this.database.C();
        }
    }

    /**
     * Returns an empty list; every value this DAO binds or reads is a long, int, float or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Both adapters are created against the same handle that the read methods query, so all writes
     * and reads here go through one database.
     */
    public CybeRexImageDaoImpl(h0_2 __db) {
        this.database = __db;
        // For this adapter d() returns the image insert, and g() fills its five placeholders in
        // column order: id, cybeRexId, name, url, cellId. The id placeholder sits inside nullif(?,
        // 0), so an entity with id 0 is written with a NULL id while id 7 is written as 7. Because
        // of OR REPLACE, a row that conflicts with an existing row on a unique or primary key
        // replaces that row.
        this.cybeRexImageDbInsertionAdapter = new r0.g_2<CybeRexImageDb>(__db) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `CybeRexImageDb` (`id`,`cybeRexId`,`name`,`url`,`cellId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(u0.f_2 statement, CybeRexImageDb value) {
                statement.H(1, value.getId());
                statement.H(2, value.getCybeRexId());
                // name and url are nullable strings, so positions 3 and 4 take the c0 branch for
                // null and the n branch otherwise. For an image with a null name and a set url,
                // position 3 goes through c0(3) and position 4 through n(4, url).
                if (value.getName() == null) {
                    statement.c0(3);
                } else {
                    statement.n(3, value.getName());
                }
                if (value.getUrl() == null) {
                    statement.c0(4);
                } else {
                    statement.n(4, value.getUrl());
                }
                statement.H(5, value.getCellId());
            }
        };
        // The params adapter has the same shape with nine placeholders; only position 1, the
        // params id, is wrapped in nullif, so a params id of 0 is stored as NULL.
        this.cybeRexImageParamsDbInsertionAdapter = new r0.g_2<CybeRexImageParamsDb>(__db) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `CybeRexImageParamsDb` (`id`,`cybeRexImageId`,`x`,`y`,`angle`,`imageWidth`,`imageHeight`,`visibleImageWidth`,`visibleImageHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(u0.f_2 statement, CybeRexImageParamsDb value) {
                // The entity's offsetX and offsetY go into the x and y columns, and every value
                // from position 3 on is a float bound through u, with no null branch for any
                // params field.
                statement.H(1, value.getParamsId());
                statement.H(2, value.getCybeRexImageId());
                statement.u(3, value.getOffsetX());
                statement.u(4, value.getOffsetY());
                statement.u(5, value.getAngle());
                statement.u(6, value.getImageWidth());
                statement.u(7, value.getImageHeight());
                statement.u(8, value.getVisibleImageWidth());
                statement.u(9, value.getVisibleImageHeight());
            }
        };
    }

    /**
     * Uses the same call order as deleteSessions, but over the image adapter's k(), whose
     * List<Long> is returned only after S() has run. If k() throws, S() is skipped, C() still runs
     * and nothing is returned.
     */
    @Override
    public List insertSessions(CybeRexImageDb... cybeRexImageDbArr) {
        this.database.x();
        this.database.y();
        try {
            List<Long> __result = this.cybeRexImageDbInsertionAdapter.k(cybeRexImageDbArr);
            this.database.S();
            return __result;
        } finally {
            this.database.C();
        }
    }

    /**
     * Reads CybeRexImageParamsDb filtered by cybeRexImageId, so sessionId is matched against an
     * image id. The query has no ORDER BY, so when several params rows share that image id the SQL
     * does not fix which one moveToFirst lands on. When no row matches, the result is null.
     */
    @Override
    public CybeRexImageParamsDb getSessionById(long sessionId) {
        CybeRexImageParamsDb _result;
        r0.k_2 _statement = r0.k_2.z("SELECT * FROM CybeRexImageParamsDb WHERE cybeRexImageId = ?", 1);
        _statement.H(1, sessionId);
        this.database.x();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name before any row is read, so a missing column
            // throws here instead of reading the wrong value. The x and y columns feed the offsetX
            // and offsetY constructor arguments.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCybeRexImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "cybeRexImageId");
            int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
            int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
            int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "angle");
            int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
            int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
            int _cursorIndexOfVisibleImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleImageWidth");
            int _cursorIndexOfVisibleImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleImageHeight");
            if (_cursor.moveToFirst()) {
                _result = new CybeRexImageParamsDb(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfCybeRexImageId), _cursor.getFloat(_cursorIndexOfOffsetX), _cursor.getFloat(_cursorIndexOfOffsetY), _cursor.getFloat(_cursorIndexOfAngle), _cursor.getFloat(_cursorIndexOfImageWidth), _cursor.getFloat(_cursorIndexOfImageHeight), _cursor.getFloat(_cursorIndexOfVisibleImageWidth), _cursor.getFloat(_cursorIndexOfVisibleImageHeight));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs after the return and after any exception, closing the cursor first and then
            // calling P() on the statement.
            _cursor.close();
            _statement.P();
        }
    }

    /**
     * Looks up the image for one cybeRexId and one cellId, with cellSortedOnIndex bound as the
     * cellId; for example, (12, 3) matches a row with cybeRexId 12 and cellId 3. The first
     * matching row is returned, or null when none matches.
     */
    @Override
    public CybeRexImageDb getSession(long cybeRexId, int cellSortedOnIndex) {
        CybeRexImageDb _result;
        r0.k_2 _statement = r0.k_2.z("SELECT * FROM CybeRexImageDb WHERE cybeRexId=? AND cellId = ?", 2);
        _statement.H(1, cybeRexId);
        _statement.H(2, cellSortedOnIndex);
        this.database.x();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCybeRexId = CursorUtil.getColumnIndexOrThrow(_cursor, "cybeRexId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellId");
            if (_cursor.moveToFirst()) {
                // name and url are checked with isNull and passed as null when the column is NULL,
                // while the numeric columns are read directly.
                _result = new CybeRexImageDb(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfCybeRexId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl), _cursor.getInt(_cursorIndexOfCellId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.P();
        }
    }

    /**
     * Returns the images of one cybeRexId, each paired with its params, with one list item per
     * joined row. Suppose image 5 has two params rows and image 6 has none: the list then holds
     * three items, image 5 with each of its params rows and image 6 with null params. Without
     * ORDER BY, the row order is left to SQLite.
     */
    @Override
    public List<CybeRexImageWithParams> listSessions(long cybeRexId) {
        List<CybeRexImageWithParams> _result;
        // The params columns are renamed with a params_ prefix so their id does not collide with
        // image.id. cybeRexId exists only on the image table, so the unprefixed WHERE is
        // unambiguous. Each image row joins every params row whose cybeRexImageId equals its
        // id. An image with two params rows therefore appears twice, and an image with none
        // appears once with null params columns.
        r0.k_2 _statement = r0.k_2.z("\n        SELECT image.*, \n        params.id AS params_id, \n        params.cybeRexImageId AS params_cybeRexImageId, \n        params.x AS params_x, \n        params.y AS params_y, \n        params.angle AS params_angle,\n        params.imageWidth AS params_imageWidth, \n        params.imageHeight AS params_imageHeight,\n        params.visibleImageWidth AS params_visibleImageWidth, \n        params.visibleImageHeight AS params_visibleImageHeight\n        FROM CybeRexImageDb AS image LEFT JOIN CybeRexImageParamsDb AS params ON params.cybeRexImageId = image.id\n        WHERE cybeRexId=?\n    ", 1);
        _statement.H(1, cybeRexId);
        this.database.x();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Because the params columns carry the params_ prefix, id, cybeRexId, name, url and
            // cellId resolve to the image columns, and the nine prefixed names resolve to the
            // params columns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCybeRexId = CursorUtil.getColumnIndexOrThrow(_cursor, "cybeRexId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellId");
            int _cursorIndexOfParamsId = CursorUtil.getColumnIndexOrThrow(_cursor, "params_id");
            int _cursorIndexOfParamsCybeRexImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "params_cybeRexImageId");
            int _cursorIndexOfParamsX = CursorUtil.getColumnIndexOrThrow(_cursor, "params_x");
            int _cursorIndexOfParamsY = CursorUtil.getColumnIndexOrThrow(_cursor, "params_y");
            int _cursorIndexOfParamsAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "params_angle");
            int _cursorIndexOfParamsImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "params_imageWidth");
            int _cursorIndexOfParamsImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "params_imageHeight");
            int _cursorIndexOfParamsVisibleImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "params_visibleImageWidth");
            int _cursorIndexOfParamsVisibleImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "params_visibleImageHeight");
            // The list is presized to the cursor's row count, which matches the number of items
            // added, one per row.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The LEFT JOIN may leave either side of a row entirely null
                CybeRexImageDb _tmpImage = null;
                if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfCybeRexId) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfUrl) || !_cursor.isNull(_cursorIndexOfCellId)) {
                    _tmpImage = new CybeRexImageDb(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfCybeRexId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl), _cursor.getInt(_cursorIndexOfCellId));
                }
                CybeRexImageParamsDb _tmpParams = null;
                // When an image has no params row, all nine params_ columns are NULL, this test
                // fails and the item gets null params.
                if (!_cursor.isNull(_cursorIndexOfParamsId) || !_cursor.isNull(_cursorIndexOfParamsCybeRexImageId) || !_cursor.isNull(_cursorIndexOfParamsX) || !_cursor.isNull(_cursorIndexOfParamsY) || !_cursor.isNull(_cursorIndexOfParamsAngle) || !_cursor.isNull(_cursorIndexOfParamsImageWidth) || !_cursor.isNull(_cursorIndexOfParamsImageHeight) || !_cursor.isNull(_cursorIndexOfParamsVisibleImageWidth) || !_cursor.isNull(_cursorIndexOfParamsVisibleImageHeight)) {
                    _tmpParams = new CybeRexImageParamsDb(_cursor.getLong(_cursorIndexOfParamsId), _cursor.getLong(_cursorIndexOfParamsCybeRexImageId), _cursor.getFloat(_cursorIndexOfParamsX), _cursor.getFloat(_cursorIndexOfParamsY), _cursor.getFloat(_cursorIndexOfParamsAngle), _cursor.getFloat(_cursorIndexOfParamsImageWidth), _cursor.getFloat(_cursorIndexOfParamsImageHeight), _cursor.getFloat(_cursorIndexOfParamsVisibleImageWidth), _cursor.getFloat(_cursorIndexOfParamsVisibleImageHeight));
                }
                CybeRexImageWithParams _item = new CybeRexImageWithParams(_tmpImage, _tmpParams);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.P();
        }
    }
}
