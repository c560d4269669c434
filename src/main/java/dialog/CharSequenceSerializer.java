/*
 * Parceler converter that writes and reads CharSequence values through TextUtils, so supported
 * spans are kept. toParcel casts its argument and throws ClassCastException for anything that is
 * not a CharSequence.
 */
package dialog;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import org.parceler.ParcelConverter;

public class CharSequenceSerializer implements ParcelConverter {
    @Override
    public CharSequence fromParcel(Parcel parcel) {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    public void writeCharSequence(CharSequence charSequence, Parcel dest) {
        TextUtils.writeToParcel(charSequence, dest, 0);
    }

    @Override
    public void toParcel(@NonNull Object object, @NonNull Parcel dest) {
        writeCharSequence((CharSequence) object, dest);
    }
}
