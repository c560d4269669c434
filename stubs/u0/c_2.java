// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper: wraps it, with its Callback (a_2),
// Configuration (b_2) and Factory under the renamed members.
package u0;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class c_2 {
    public final SupportSQLiteOpenHelper real;

    public c_2(SupportSQLiteOpenHelper real) {
        this.real = real;
    }

    /** Stands for SupportSQLiteOpenHelper.Callback. */
    public static class a_2 {
        public final SupportSQLiteOpenHelper.Callback real;

        public a_2(SupportSQLiteOpenHelper.Callback real) {
            this.real = real;
        }
    }

    /** Stands for SupportSQLiteOpenHelper.Configuration: builder goes by a. */
    public static final class b_2 {
        public final SupportSQLiteOpenHelper.Configuration real;

        b_2(SupportSQLiteOpenHelper.Configuration real) {
            this.real = real;
        }

        /** builder */
        public static a_2 a(Context context) {
            return new a_2(SupportSQLiteOpenHelper.Configuration.builder(context));
        }

        /** Stands for Configuration.Builder: name c, callback b, build a. */
        public static final class a_2 {
            private final SupportSQLiteOpenHelper.Configuration.Builder real;

            a_2(SupportSQLiteOpenHelper.Configuration.Builder real) {
                this.real = real;
            }

            public a_2 c(String name) {
                real.name(name);
                return this;
            }

            public a_2 b(c_2.a_2 callback) {
                real.callback(callback.real);
                return this;
            }

            public b_2 a() {
                return new b_2(real.build());
            }
        }
    }

    /** Stands for SupportSQLiteOpenHelper.Factory: create goes by a. */
    public static final class Factory {
        private final SupportSQLiteOpenHelper.Factory real;

        public Factory(SupportSQLiteOpenHelper.Factory real) {
            this.real = real;
        }

        public c_2 a(b_2 configuration) {
            return new c_2(real.create(configuration.real));
        }
    }
}
