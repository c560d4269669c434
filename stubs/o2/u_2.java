// Stand-in for com.bumptech.glide.load.resource.bitmap.TransformationUtils (Glide 4.12).
package o2;

import android.graphics.Bitmap;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class u_2 {
    /** rotateImage */
    public static Bitmap k(Bitmap imageToOrient, int degreesToRotate) {
        return TransformationUtils.rotateImage(imageToOrient, degreesToRotate);
    }
}
