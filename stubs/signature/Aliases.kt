// The name AnimatedImageViewerDelegate uses for com.bumptech.glide.signature.ObjectKey.
package signature

typealias ObjectKey = com.bumptech.glide.signature.ObjectKey
