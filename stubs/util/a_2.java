// Stand-in for com.google.gson.internal.$Gson$Preconditions (Gson 2.8): checkNotNull goes by b.
package util;

import com.google.gson.internal.$Gson$Preconditions;

public final class a_2 {
    private a_2() {
    }

    /** checkNotNull */
    public static <T> T b(T obj) {
        return $Gson$Preconditions.checkNotNull(obj);
    }
}
