/*
 * Declares three callbacks, for a tap, a long tap and a dismissal, each handed the affected
 * LeftMenuItem.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;

public interface LeftMenuItemListener {
    void onItemTapped(LeftMenuItem item);

    void onItemLongTapped(LeftMenuItem item);

    void onItemDismissed(LeftMenuItem item);
}
