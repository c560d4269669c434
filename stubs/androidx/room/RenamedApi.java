package androidx.room;

/**
 * Holds the stand-ins of Room classes that generated code in the renamed form uses by their own simple
 * names but with renamed members. They are not nested in h0_2: there they would hide Room's own classes
 * from generated code in the served form, which subclasses h0_2 too.
 */
public final class RenamedApi {
    private RenamedApi() {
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
