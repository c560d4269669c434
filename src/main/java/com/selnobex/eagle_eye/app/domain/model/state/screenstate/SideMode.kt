/*
 * Pairs a menu state with a lock flag for each side mode. ENABLED and LOCK_AS_IS use
 * NOT_INFLUENCE, so isClosed and isOpened both return false for them.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

enum class SideMode(val menuState: MenuState, val locked: Boolean) {
    OPENED_LOCKED(MenuState.OPENED, true),
    OPENED_JUST(MenuState.OPENED, false),
    OPENED_NO_ANIMATE(MenuState.OPENED, false),
    ENABLED(MenuState.NOT_INFLUENCE, false),
    DISABLED(MenuState.CLOSED, true),
    CLOSED(MenuState.CLOSED, false),
    LOCK_AS_IS(MenuState.NOT_INFLUENCE, true);

    enum class MenuState {
        OPENED,
        CLOSED,
        NOT_INFLUENCE,
    }

    fun isClosed() : Boolean = menuState == MenuState.CLOSED

    fun isOpened() : Boolean = menuState == MenuState.OPENED
}
