/*
 * Enumerates the three navigation item kinds a toolbar may use.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

enum class ToolbarNavigationItem {
    MENU,
    BACK,
    CROSS,
}
