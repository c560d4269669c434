/*
 * The two page modes stored in ScreenState.pageMode and diffed by ifPageModeChanged.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

enum class PageMode { TOOLBAR, FULLSCREEN_MODAL }
