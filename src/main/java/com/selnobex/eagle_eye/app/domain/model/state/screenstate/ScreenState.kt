/*
 * Immutable bundle of a screen's title, icon and modes, which ScreenStateDiffHelper compares field
 * by field against an earlier snapshot.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

data class ScreenState(
    val title: String,
    val toggleIcon: ToggleIcon,
    val rightItemsMode: RightItemsMode,
    val pageMode: PageMode,
    val sideMode: SideMode,
    val fabMenuMode: FabMenuMode
)
