// Stands for the EXIF reader the code names exif.ExifReader (an EXIF library's reader class, cut
// name): hands on to the platform's android.media.ExifInterface.
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class ExifReader {

    private final ExifInterface exif;

    public ExifReader(InputStream inputStream) throws IOException {
        this.exif = new ExifInterface(inputStream);
    }

    public int getIntAttribute(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
