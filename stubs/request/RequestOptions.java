// Stand-in for com.bumptech.glide.request.RequestOptions (Glide 4.12), as AnimatedImageViewerDelegate
// names it: an x2.g_2 whose calls keep this type.
package request;

public class RequestOptions extends x2.g_2 {

    @Override
    public RequestOptions override(int width, int height) {
        return (RequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions n(int resourceId) {
        return (RequestOptions) super.n(resourceId);
    }

    @Override
    public RequestOptions l0(boolean skip) {
        return (RequestOptions) super.l0(skip);
    }

    /** diskCacheStrategy, given the app's g2.i_2 */
    public RequestOptions diskCacheStrategy(g2.i_2 strategy) {
        return (RequestOptions) i(strategy);
    }
}
