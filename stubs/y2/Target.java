// Stand-in for com.bumptech.glide.request.target.Target (Glide 4.12), as ThumbnailManager names it:
// extends it. y2.h_2 builds on it.
package y2;

public interface Target<R> extends com.bumptech.glide.request.target.Target<R> {
}
