package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * The system window insets in pixels, as handed to a WindowInsetsListener.
 */
class WindowInsetsCompat(
    val systemWindowInsetTop: Int,
    val systemWindowInsetRight: Int,
    val systemWindowInsetBottom: Int,
    val systemWindowInsetLeft: Int
)
