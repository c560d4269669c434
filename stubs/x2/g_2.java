// Stand-in for com.bumptech.glide.request.RequestOptions (Glide 4.12): extends it; each
// obfuscated name calls the real option and keeps this type.
package x2;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;

public class g_2 extends RequestOptions {

    /** apply */
    public g_2 a(g_2 o) {
        return (g_2) apply(o);
    }

    /** autoClone */
    public g_2 b() {
        return (g_2) autoClone();
    }

    /** centerCrop */
    public g_2 d() {
        return (g_2) centerCrop();
    }

    @Override
    public g_2 clone() {
        return (g_2) super.clone();
    }

    /** decode */
    public g_2 g(Class<?> resourceClass) {
        return (g_2) decode(resourceClass);
    }

    /** diskCacheStrategy */
    public g_2 i(g2.i_2 strategy) {
        return (g_2) diskCacheStrategy(strategy.real);
    }

    /** dontAnimate */
    public g_2 k() {
        return (g_2) dontAnimate();
    }

    /** dontTransform */
    public g_2 l() {
        return (g_2) dontTransform();
    }

    /** downsample */
    public g_2 m(o2.j_2 strategy) {
        return (g_2) downsample(strategy.real);
    }

    /** error(int) */
    public g_2 n(int resourceId) {
        return (g_2) error(resourceId);
    }

    /** optionalCenterCrop */
    public g_2 U() {
        return (g_2) optionalCenterCrop();
    }

    /** optionalCenterInside */
    public g_2 V() {
        return (g_2) optionalCenterInside();
    }

    /** optionalFitCenter */
    public g_2 X() {
        return (g_2) optionalFitCenter();
    }

    /** optionalCircleCrop */
    public g_2 Y() {
        return (g_2) optionalCircleCrop();
    }

    /** override(size) */
    public g_2 b0(int size) {
        return (g_2) override(size);
    }

    /** override(width, height) */
    public g_2 c0(int width, int height) {
        return (g_2) override(width, height);
    }

    /** placeholder(int) */
    public g_2 d0(int resourceId) {
        return (g_2) placeholder(resourceId);
    }

    /** priority */
    public g_2 e0(a2.i_2 priority) {
        return (g_2) priority(priority.real());
    }

    /** set(option, value) */
    public <T> g_2 h0(d2.d_2<T> option, T value) {
        return (g_2) set(option.real, value);
    }

    /** signature */
    public g_2 i0(Key key) {
        return (g_2) signature(key);
    }

    /** sizeMultiplier */
    public g_2 k0(float sizeMultiplier) {
        return (g_2) sizeMultiplier(sizeMultiplier);
    }

    /** skipMemoryCache */
    public g_2 l0(boolean skip) {
        return (g_2) skipMemoryCache(skip);
    }

    /** transform */
    public g_2 n0(d2.g_2<Bitmap> transformation) {
        return (g_2) transform(transformation);
    }

    /** useUnlimitedSourceGeneratorsPool */
    public g_2 r0(boolean flag) {
        return (g_2) useUnlimitedSourceGeneratorsPool(flag);
    }
}
