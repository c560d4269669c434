// The name a Kotlin caller uses for com.bumptech.glide.Glide.
package a2

typealias Glide = com.bumptech.glide.Glide
