// Stand-in for com.bumptech.glide.RequestManager (Glide 4.12): extends it; every typed builder
// comes from e() (as()), and options pass through x() (setRequestOptions()).
package a2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import java.io.File;

/**
 * Extends Glide's RequestManager so that as(), and the as and load calls built on it, give k_2
 * builders.
 */
public class l_2 extends ImageSize {
    protected final e_2 c;
    protected final Context e;

    public l_2(e_2 glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide.real, lifecycle, treeNode, context);
        this.c = glide;
        this.e = context;
    }

    protected void x(x2.g_2 requestOptions) {
        super.setRequestOptions(requestOptions);
    }

    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet) {
        // Options that are not already x2.g_2 are copied into a new one before they reach Glide.
        x(toSet instanceof x2.g_2 ? (x2.g_2) toSet : (x2.g_2) new x2.g_2().apply(toSet));
    }

    public <ResourceType> k_2<ResourceType> e(Class<ResourceType> resourceClass) {
        return new k_2<>(c, this, resourceClass, e);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // c is still unset while the super constructor runs.
        return c == null ? super.as(resourceClass) : e(resourceClass);
    }

    /** asBitmap */
    public k_2<Bitmap> f() {
        return (k_2<Bitmap>) asBitmap();
    }

    /** asDrawable */
    public k_2<Drawable> g() {
        return (k_2<Drawable>) asDrawable();
    }

    /** asFile */
    public k_2<File> o() {
        return (k_2<File>) asFile();
    }

    /** asGif */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public k_2<com.bumptech.glide.load.resource.gif.GifDrawable> p() {
        return (k_2) asGif();
    }

    /** load(Uri) */
    public k_2<Drawable> t(Uri uri) {
        return (k_2<Drawable>) load(uri);
    }

    /** load(Integer) */
    public k_2<Drawable> u(Integer resourceId) {
        return (k_2<Drawable>) load(resourceId);
    }
}
