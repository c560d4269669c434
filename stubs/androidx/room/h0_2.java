package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for androidx.room.RoomDatabase (Room 2.3.0) under a renamed name: x() is
 * assertNotMainThread, y() beginTransaction, S() setTransactionSuccessful, C() endTransaction,
 * Q query, z compileStatement, N isOpen. A generated database in the renamed form overrides B
 * (createOpenHelper) and A (createInvalidationTracker), and reads g (mCallbacks), a (mDatabase)
 * and L (internalInitInvalidationTracker).
 */
public abstract class h0_2 extends RoomDatabase {

    /** mDatabase, as set by the renamed generated code on open. */
    protected volatile u0.b_2 a;

    /** mCallbacks */
    protected List<b_2> g;

    public void x() {
        assertNotMainThread();
    }

    public void y() {
        beginTransaction();
    }

    public void S() {
        setTransactionSuccessful();
    }

    public void C() {
        endTransaction();
    }

    /** query */
    public Cursor Q(SupportSQLiteQuery query) {
        return query(query);
    }

    /** compileStatement */
    public sqlite.WriteStatement z(String sql) {
        return new sqlite.WriteStatement(compileStatement(sql));
    }

    /** isOpen */
    public boolean N() {
        return isOpen();
    }

    @Override
    public void init(androidx.room.DatabaseConfiguration configuration) {
        super.init(configuration);
        if (mCallbacks != null) {
            g = new ArrayList<>();
            for (Callback callback : mCallbacks) {
                g.add(new b_2(callback));
            }
        }
    }

    /** internalInitInvalidationTracker; Room's own field mDatabase is set too, as a is just before. */
    protected void L(u0.b_2 db) {
        mDatabase = db.real;
        internalInitInvalidationTracker(db.real);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        return B(new RenamedApi.DatabaseConfiguration(config)).real;
    }

    /** createOpenHelper, in the renamed form. */
    protected u0.c_2 B(RenamedApi.DatabaseConfiguration config) {
        throw new UnsupportedOperationException("createOpenHelper");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return A();
    }

    /** createInvalidationTracker, in the renamed form. */
    protected InvalidationTracker A() {
        throw new UnsupportedOperationException("createInvalidationTracker");
    }

    /** The renamed generated code has no clearAllTables. */
    @Override
    public void clearAllTables() {
        throw new UnsupportedOperationException("clearAllTables");
    }

    /** Stands for RoomDatabase.Callback: onCreate goes by a, onOpen by c. */
    public static final class b_2 {
        private final Callback real;

        b_2(Callback real) {
            this.real = real;
        }

        public void a(u0.b_2 db) {
            real.onCreate(db.real);
        }

        public void c(u0.b_2 db) {
            real.onOpen(db.real);
        }
    }
}
