// Stand-in for com.bumptech.glide.RequestBuilder (Glide 4.12): extends it.
package a2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Extends Glide's RequestBuilder with short-named methods that forward to its own methods and cast
 * the results back to this type.
 */
public class k_2<TranscodeType> extends GlideRequestBuilder<TranscodeType> {

    protected k_2(e_2 glide, l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide.real, requestManager, transcodeClass, context);
    }

    /** apply */
    public k_2<TranscodeType> b(x2.g_2 requestOptions) {
        return (k_2<TranscodeType>) apply(requestOptions);
    }

    @Override
    public k_2<TranscodeType> clone() {
        return (k_2<TranscodeType>) super.clone();
    }

    /** listener */
    public k_2<TranscodeType> p(x2.f_2<TranscodeType> listener) {
        return (k_2<TranscodeType>) listener(listener);
    }

    /** listener */
    @Override
    public k_2<TranscodeType> p(x2.ThumbnailListener<TranscodeType> listener) {
        return (k_2<TranscodeType>) listener(listener);
    }

    /** listener */
    public k_2<TranscodeType> p(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (k_2<TranscodeType>) listener(listener);
    }

    /** addListener */
    public k_2<TranscodeType> a(x2.f_2<TranscodeType> listener) {
        return (k_2<TranscodeType>) addListener(listener);
    }

    /** load(Uri) */
    public k_2<TranscodeType> q(Uri uri) {
        return (k_2<TranscodeType>) load(uri);
    }

    /** load(Integer) */
    public k_2<TranscodeType> r(Integer resourceId) {
        return (k_2<TranscodeType>) load(resourceId);
    }

    /** load(Object) */
    public k_2<TranscodeType> s(Object model) {
        return (k_2<TranscodeType>) load(model);
    }

    /** load(String) */
    public k_2<TranscodeType> t(String string) {
        return (k_2<TranscodeType>) load(string);
    }

    /** submit */
    public x2.b_2<TranscodeType> w() {
        // Unlike RequestBuilder.submit, which returns the FutureTarget itself, this wraps it in
        // x2.b_2.
        return new x2.b_2<>(submit());
    }

    /** into(ImageView) */
    public void n(ImageView view) {
        into(view);
    }

    /** into(Target) */
    public <Y extends Target<TranscodeType>> Y k(Y target) {
        return into(target);
    }
}
