// Stand-in for androidx.sqlite.db.SimpleSQLiteQuery: wraps it.
package sqlite;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class SimpleSqlQuery implements SupportSQLiteQuery {
    private final SimpleSQLiteQuery real;

    public SimpleSqlQuery(String query, Object[] bindArgs) {
        real = new SimpleSQLiteQuery(query, bindArgs);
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
