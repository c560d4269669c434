// The names AnimatedImageViewerDelegate and ImageListenerAdapter use for Glide's targets.
package target

typealias Target<R> = com.bumptech.glide.request.target.Target<R>
typealias ImageViewTarget<Z> = com.bumptech.glide.request.target.ImageViewTarget<Z>
