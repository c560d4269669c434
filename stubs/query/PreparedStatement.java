// Stand-in for androidx.room.RoomSQLiteQuery: wraps it.
package query;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;


public final class PreparedStatement implements SupportSQLiteQuery {
    private final RoomSQLiteQuery real;

    private PreparedStatement(RoomSQLiteQuery real) {
        this.real = real;
    }

    public static PreparedStatement acquire(String query, int argumentCount) {
        return new PreparedStatement(RoomSQLiteQuery.acquire(query, argumentCount));
    }

    public void bindNull(int index) {
        real.bindNull(index);
    }

    public void bindString(int index, String value) {
        real.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        real.bindLong(index, value);
    }

    public void release() {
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
