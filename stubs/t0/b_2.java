// Stand-in for androidx.room.util.CursorUtil.
package t0;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

public final class b_2 {
    /** getColumnIndexOrThrow */
    public static int e(Cursor c, String name) {
        return CursorUtil.getColumnIndexOrThrow(c, name);
    }
}
