/*
 * Maps toolbar menu resource ids to enum entries, so a menu callback can turn a clicked item's id
 * into a ToolbarMenuItem through fromId.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar

import com.selnobex.odonata.app.R

enum class ToolbarMenuItem(val itemId: Int) {
    TOGGLE_VIEW_MODE(R.id.menu_toggle_view_mode),
    SELECTION_NEW_FOLDER(R.id.menu_selection_new_folder),
    SELECTION_MODE_ENABLE(R.id.menu_selection_mode),
    NEW_FOLDER(R.id.menu_new_folder),
    SELECT_TOGGLE_VIEW_MODE(R.id.menu_select_toggle_view_mode),
    SORT_BY(R.id.menu_sort_by),
    SELECT(R.id.menu_select),
    SELECT_ALL(R.id.menu_select_all),
    CLEAR_SELECTION(R.id.menu_clear_selection),
    /**
     * INGEST, CLONE, CLONE_DISABLE and UNKNOWN all carry id 0, so fromId cannot tell these entries
     * apart.
     */
    INGEST(0),
    CLONE(0),
    CLONE_DISABLE(0),
    SETTINGS_FILTER(R.id.menu_notifications_filter),
    SETTINGS_CLEAR(R.id.menu_notifications_clear),
    SETTINGS_SORT(R.id.menu_notifications_sorting),
    FIRMWARE(R.id.menu_firmware_settings),
    OVERFLOW(R.id.menu_overflow),
    UNKNOWN(0);

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose itemId equals id, so with
         * shared ids the earliest entry wins; an id that matches no entry yields UNKNOWN.
         */
        fun fromId(id: Int): ToolbarMenuItem {
            for (item in values()) {
                if (item.itemId == id) {
                    return item
                }
            }
            return UNKNOWN
        }
    }
}
