// Stand-in for com.bumptech.glide.RequestManager (Glide 4.12), as ThumbnailManager names it: the
// base of a2.l_2.
package a2;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public abstract class ImageSize extends RequestManager {

    protected ImageSize(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /** asBitmap */
    public abstract GlideRequestBuilder<Bitmap> f();
}
