// Stand-in for com.bumptech.glide.load.data.ExifOrientationStream (Glide 4.12): hands on to it.
package e2;

import com.bumptech.glide.load.data.ExifOrientationStream;
import java.io.FilterInputStream;
import java.io.InputStream;

public class g_2 extends FilterInputStream {
    public g_2(InputStream in, int orientation) {
        super(new ExifOrientationStream(in, orientation));
    }
}
