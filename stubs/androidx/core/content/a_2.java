package androidx.core.content;

import android.content.Context;

/** Stands for androidx.core.content.ContextCompat (androidx.core 1.6.0). */
public final class a_2 {
    private a_2() {
    }

    /** getColor. */
    public static int d(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
