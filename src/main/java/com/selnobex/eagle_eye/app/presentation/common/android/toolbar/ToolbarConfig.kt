/*
 * Pairs a toolbar menu type with a visibility flag that defaults to true. JvmOverloads also gives
 * Java callers a one-argument constructor.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.toolbar

import com.selnobex.odonata.app.R

class ToolbarConfig @JvmOverloads constructor(val type: ToolbarMenuType, val visible: Boolean = true) {
    enum class ToolbarMenuType(val menuResId: Int) {
        /**
         * -1 stands for no menu item.
         */
        NONE(-1),
        SELECT(R.id.menu_select),
        NOTIFICATIONS_FILTER(R.id.menu_notifications_filter),
        NOTIFICATIONS_CLEAR(R.id.menu_notifications_clear),
        /**
         * Both sort types share one menu id.
         */
        NOTIFICATIONS_SORT_EARLIEST(R.id.menu_notifications_sorting),
        NOTIFICATIONS_SORT_LATEST(R.id.menu_notifications_sorting),
        FIRMWARE_SETTINGS(R.id.menu_firmware_settings);

        companion object {
            /**
             * find returns the first match, so the sorting id always resolves to
             * NOTIFICATIONS_SORT_EARLIEST; an unknown id gives null.
             */
            fun findByMenuResId(resId: Int) = values().find { it.menuResId == resId }
        }
    }
}
