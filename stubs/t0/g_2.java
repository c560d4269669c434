// Stand-in for androidx.room.util.TableInfo: wraps it; read goes by a, Column by a_2, ForeignKey by b_2,
// Index by d_2.
package t0;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class g_2 {
    public final TableInfo real;

    public g_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a_2> column : columns.entrySet()) {
            realColumns.put(column.getKey(), column.getValue().real);
        }
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (b_2 foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.real);
        }
        Set<TableInfo.Index> realIndices = new HashSet<>();
        for (d_2 index : indices) {
            realIndices.add(index.real);
        }
        this.real = new TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    private g_2(TableInfo real) {
        this.real = real;
    }

    /** read */
    public static g_2 a(u0.b_2 db, String tableName) {
        return new g_2(TableInfo.read(db.real, tableName));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && real.equals(((g_2) o).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }

    /** Stands for TableInfo.Column. */
    public static final class a_2 {
        final TableInfo.Column real;

        @SuppressWarnings("deprecation")
        public a_2(String name, String type, boolean notNull, int primaryKeyPosition) {
            real = new TableInfo.Column(name, type, notNull, primaryKeyPosition);
        }
    }

    /** Stands for TableInfo.ForeignKey. */
    public static final class b_2 {
        final TableInfo.ForeignKey real;

        /**
         * Package-private here, unlike Room's public ForeignKey and Index constructors, so code
         * outside t0 can pass the public constructor only empty foreign-key and index sets.
         */
        b_2(TableInfo.ForeignKey real) {
            this.real = real;
        }
    }

    /** Stands for TableInfo.Index. */
    public static final class d_2 {
        final TableInfo.Index real;

        d_2(TableInfo.Index real) {
            this.real = real;
        }
    }
}
