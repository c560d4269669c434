// The name AnimatedImageViewerDelegate and ImageListenerAdapter use for
// com.bumptech.glide.request.RequestListener.
package request

typealias RequestListener<R> = com.bumptech.glide.request.RequestListener<R>
