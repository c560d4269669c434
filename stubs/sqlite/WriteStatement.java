// Stand-in for androidx.sqlite.db.SupportSQLiteStatement: wraps it.
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WriteStatement {
    private final SupportSQLiteStatement real;

    public WriteStatement(SupportSQLiteStatement real) {
        this.real = real;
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

    public int executeUpdateDelete() {
        return real.executeUpdateDelete();
    }
}
