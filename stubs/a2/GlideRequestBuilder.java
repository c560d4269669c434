// Stand-in for com.bumptech.glide.RequestBuilder (Glide 4.12), as ThumbnailManager names it: the
// base of a2.k_2.
package a2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Unlike Glide's RequestBuilder, which is concrete, this class is abstract and its methods have no
 * bodies.
 */
public abstract class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    protected GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** apply */
    public abstract GlideRequestBuilder<TranscodeType> b(x2.g_2 requestOptions);

    /** listener */
    public abstract GlideRequestBuilder<TranscodeType> p(x2.ThumbnailListener<TranscodeType> listener);

    /** load(Uri) */
    public abstract GlideRequestBuilder<TranscodeType> q(Uri uri);

    /** load(Object) */
    public abstract GlideRequestBuilder<TranscodeType> s(Object model);

    /** into(ImageView) */
    public abstract void n(ImageView view);
}
