// Stand-in for com.bumptech.glide.load.resource.bitmap.BitmapTransformation (Glide 4.12), as
// ThumbnailManager names it: the base of o2.e_2.
package o2;

import android.graphics.Bitmap;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class ScaleTypeTransformation extends BitmapTransformation implements d2.g_2<Bitmap> {
}
