/*
 * Stores one orientation int per file path in RawOrientationDb and reads it back by exact path.
 * Inserts go through an INSERT OR REPLACE adapter, and clearing goes through a prepared DELETE of
 * the whole table. Both writes run between the y() call and the S()/C() pair on the shared handle.
 * The lookup calls x(), queries through DBUtil.query, and closes the cursor and the statement in
 * finally.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.h0_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.selnobex.eagle_eye.app.domain.model.database.RawOrientationDb;

import java.util.Collections;
import java.util.List;

public final class RawOrientationDaoImpl implements RawOrientationDao {
    private final h0_2 database;
    private final r0.g_2<RawOrientationDb> insertionAdapter;
    /**
     * Built once in the constructor; each deleteAll takes a statement from it with a() and hands
     * it back with f().
     */
    private final r0.l_2 clearStatement;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public RawOrientationDaoImpl(h0_2 __db) {
        this.database = __db;
        this.insertionAdapter = new r0.g_2<RawOrientationDb>(__db) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `RawOrientationDb` (`fullPath`,`orientation`) VALUES (?,?)";
            }

            @Override
            public void g(u0.f_2 statement, RawOrientationDb value) {
                // A null path is bound through c0 and any other path through n, while the
                // orientation is always bound through H.
                if (value.getFullPath() == null) {
                    statement.c0(1);
                } else {
                    statement.n(1, value.getFullPath());
                }
                statement.H(2, value.getOrientation());
            }
        };
        this.clearStatement = new r0.l_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM RawOrientationDb";
            }
        };
    }

    @Override
    public void insert(RawOrientationDb... raw) {
        // S() is reached only when the adapter call returns normally, and C() runs on every exit.
        this.database.x();
        this.database.y();
        try {
            this.insertionAdapter.i(raw);
            this.database.S();
        } finally {
            this.database.C();
        }
    }

    @Override
    public void deleteAll() {
        this.database.x();
        // The statement is taken before y() and returned through f() after C() in finally, so it
        // is handed back even when q() or S() throws.
        u0.f_2 _stmt = this.clearStatement.a();
        this.database.y();
        try {
            _stmt.q();
            this.database.S();
        } finally {
            this.database.C();
            this.clearStatement.f(_stmt);
        }
    }

    @Override
    public RawOrientationDb findByFullPath(String fullPath) {
        RawOrientationDb _result;
        r0.k_2 _statement = r0.k_2.z("SELECT * FROM RawOrientationDb WHERE fullPath = ?", 1);
        // A null path is bound as NULL, and since fullPath = NULL is never true in SQL, such a
        // lookup finds no row and returns null.
        if (fullPath == null) {
            _statement.c0(1);
        } else {
            _statement.n(1, fullPath);
        }
        this.database.x();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullPath");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            if (_cursor.moveToFirst()) {
                _result = new RawOrientationDb(_cursor.isNull(_cursorIndexOfFullPath) ? null : _cursor.getString(_cursorIndexOfFullPath), _cursor.getInt(_cursorIndexOfOrientation));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.P();
        }
    }
}
