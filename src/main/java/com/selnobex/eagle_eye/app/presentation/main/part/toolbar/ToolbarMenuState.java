/*
 * Lists the menu modes passed as the first argument of setMenuState.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

enum ToolbarMenuState {
    HOME_MENU_DEFAULT,
    HOME_MENU_SELECTION,
    HOME_MENU_SELECTION_ALL,
    HOME_MENU_SELECTION_NO_ONE,
    HOME_MENU_SELECT_DESTINATION,
    NO_MENU;
}
