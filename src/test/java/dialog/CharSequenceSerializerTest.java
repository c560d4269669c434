/*
 * Writes a string to an Android Parcel with CharSequenceSerializer and reads it back as equal
 * text.
 */
package dialog;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

@RunWith(AppRunner.class)
public class CharSequenceSerializerTest {

    @Test
    public void textWrittenToAParcelIsReadBack() {
        CharSequenceSerializer serializer = new CharSequenceSerializer();
        Parcel parcel = Parcel.obtain();
        serializer.toParcel("Format the drive?", parcel);
        // Reading starts at the parcel's current position, which is past the written data, so the
        // position is rewound to 0 first.
        parcel.setDataPosition(0);

        assertEquals("Format the drive?", serializer.fromParcel(parcel).toString());
        parcel.recycle();
    }
}
