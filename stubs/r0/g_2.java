// Stand-in for androidx.room.EntityInsertionAdapter: extends it; d() is createQuery, g() bind and
// i() insert, k() insertAndReturnIdsList.
package r0;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class g_2<T> extends EntityInsertionAdapter<T> {

    public g_2(RoomDatabase database) {
        super(database);
    }

    public abstract String d();

    public abstract void g(u0.f_2 statement, T entity);

    @Override
    protected final String createQuery() {
        return d();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        g(new u0.f_2(statement), entity);
    }

    public final void i(T[] entities) {
        insert(entities);
    }

    /** insertAndReturnIdsList */
    public final java.util.List<Long> k(T[] entities) {
        return insertAndReturnIdsList(entities);
    }
}
