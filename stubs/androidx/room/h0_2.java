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
        return B(new DatabaseConfiguration(config)).real;
    }

    /** createOpenHelper, in the renamed form. */
    protected u0.c_2 B(DatabaseConfiguration config) {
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

    /** Stands for androidx.room.DatabaseConfiguration: sqliteOpenHelperFactory, context and name go by a, b, c. */
    public static final class DatabaseConfiguration {
        public final androidx.room.DatabaseConfiguration real;
        public final u0.c_2.Factory a;
        public final android.content.Context b;
        public final String c;

        DatabaseConfiguration(androidx.room.DatabaseConfiguration real) {
            this.real = real;
            this.a = new u0.c_2.Factory(real.sqliteOpenHelperFactory);
            this.b = real.context;
            this.c = real.name;
        }
    }

    /** Stands for androidx.room.RoomOpenHelper, whose Delegate goes by the renamed members. */
    public static class RoomOpenHelper extends u0.c_2.a_2 {
        public RoomOpenHelper(DatabaseConfiguration config, Delegate delegate, String identityHash,
                String legacyHash) {
            super(new androidx.room.RoomOpenHelper(config.real, delegate.real(), identityHash, legacyHash));
        }

        /**
         * Stands for RoomOpenHelper.Delegate: createAllTables a, dropAllTables b, onCreate c, onOpen d,
         * validateMigration h.
         */
        public abstract static class Delegate {
            public final int version;

            public Delegate(int version) {
                this.version = version;
            }

            protected abstract void a(u0.b_2 db);

            protected abstract void b(u0.b_2 db);

            protected abstract void c(u0.b_2 db);

            protected abstract void d(u0.b_2 db);

            protected void h(u0.b_2 db) {
            }

            androidx.room.RoomOpenHelper.Delegate real() {
                return new androidx.room.RoomOpenHelper.Delegate(version) {
                    @Override
                    protected void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                        a(new u0.b_2(db));
                    }

                    @Override
                    protected void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                        b(new u0.b_2(db));
                    }

                    @Override
                    protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                        c(new u0.b_2(db));
                    }

                    @Override
                    protected void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                        d(new u0.b_2(db));
                    }

                    @Override
                    @SuppressWarnings("deprecation")
                    protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase db) {
                        h(new u0.b_2(db));
                    }
                };
            }
        }
    }
}
