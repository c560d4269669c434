// Stand-in for androidx.room.RoomSQLiteQuery: wraps it.
package r0;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class k_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery real;

    private k_2(RoomSQLiteQuery real) {
        this.real = real;
    }

    /** acquire */
    public static k_2 z(String query, int argumentCount) {
        return new k_2(RoomSQLiteQuery.acquire(query, argumentCount));
    }

    /** bindNull */
    public void c0(int index) {
        real.bindNull(index);
    }

    /** bindString */
    public void n(int index, String value) {
        real.bindString(index, value);
    }

    /** bindLong */
    public void H(int index, long value) {
        real.bindLong(index, value);
    }

    /** release */
    public void P() {
        real.release();
    }

    @Override
    public String getSql() {
        return real.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        real.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return real.getArgCount();
    }
}
