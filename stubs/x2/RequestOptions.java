// Stand-in for com.bumptech.glide.request.RequestOptions (Glide 4.12), as ThumbnailManager names
// it: an x2.g_2 whose calls keep this type.
package x2;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;

public class RequestOptions extends g_2 {

    @Override
    public RequestOptions d() {
        return (RequestOptions) super.d();
    }

    @Override
    public RequestOptions i(g2.i_2 strategy) {
        return (RequestOptions) super.i(strategy);
    }

    @Override
    public RequestOptions k() {
        return (RequestOptions) super.k();
    }

    @Override
    public RequestOptions b0(int size) {
        return (RequestOptions) super.b0(size);
    }

    @Override
    public RequestOptions d0(int resourceId) {
        return (RequestOptions) super.d0(resourceId);
    }

    @Override
    public RequestOptions i0(Key key) {
        return (RequestOptions) super.i0(key);
    }

    @Override
    public RequestOptions n0(d2.g_2<Bitmap> transformation) {
        return (RequestOptions) super.n0(transformation);
    }
}
