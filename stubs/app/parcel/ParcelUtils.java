// Stand-in for org.parceler.Parcels (Parceler), as the callers name it.
package app.parcel;

import android.os.Parcelable;
import org.parceler.Parcels;

public final class ParcelUtils {
    public static <T> Parcelable wrap(T input) {
        return Parcels.wrap(input);
    }

    public static <T> T unwrap(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
