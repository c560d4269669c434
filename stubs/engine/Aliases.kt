// The names AnimatedImageViewerDelegate and ImageListenerAdapter use for Glide's engine classes:
// DiskCacheStrategy is the app's g2.i_2 (it wraps com.bumptech.glide.load.engine.DiskCacheStrategy),
// GlideException is com.bumptech.glide.load.engine.GlideException.
package engine

typealias DiskCacheStrategy = g2.i_2
