// Stand-in for org.parceler.Parcels (Parceler).
package qn;

import android.os.Parcelable;
import org.parceler.Parcels;

public final class f_2 {
    public static <T> T a(Parcelable input) {
        return Parcels.unwrap(input);
    }

    public static <T> Parcelable c(T input) {
        return Parcels.wrap(input);
    }
}
