/*
 * Single-method callback that receives a panel's slide offset.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views

interface PanelSlideListener {
    fun onPanelSlide(slideOffset: Float)
}
