// Stand-in for androidx.sqlite.db.SimpleSQLiteQuery, the same class as sqlite.SimpleSqlQuery under its
// renamed name.
package u0;

public final class a_2 extends sqlite.SimpleSqlQuery {
    public a_2(String query, Object[] bindArgs) {
        super(query, bindArgs);
    }
}
