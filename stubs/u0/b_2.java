// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase: wraps it; execSQL goes by m.
package u0;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class b_2 {
    public final SupportSQLiteDatabase real;

    public b_2(SupportSQLiteDatabase real) {
        this.real = real;
    }

    /** execSQL */
    public void m(String sql) {
        real.execSQL(sql);
    }
}
