// Stand-in for androidx.room.SharedSQLiteStatement: extends it; d() is createQuery, a() acquire and
// f() release.
package r0;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public abstract class l_2 extends SharedSQLiteStatement {

    public l_2(RoomDatabase database) {
        super(database);
    }

    public abstract String d();

    @Override
    protected final String createQuery() {
        return d();
    }

    public u0.f_2 a() {
        return new u0.f_2(acquire());
    }

    public void f(u0.f_2 statement) {
        release(statement.real);
    }
}
