/*
 * The four values held in ScreenState.toggleIcon and diffed by ifToggleIconChanged.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

enum class ToggleIcon { NONE, BURGER, BACK, CROSS }
