// Stand-in for androidx.sqlite.db.SupportSQLiteStatement: wraps it.
package u0;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 {
    public final SupportSQLiteStatement real;

    public f_2(SupportSQLiteStatement real) {
        this.real = real;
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

    /** bindDouble */
    public void u(int index, double value) {
        real.bindDouble(index, value);
    }

    /** executeUpdateDelete */
    public int q() {
        return real.executeUpdateDelete();
    }
}
