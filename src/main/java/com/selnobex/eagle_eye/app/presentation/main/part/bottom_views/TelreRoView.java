package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import com.selnobex.eagle_eye.app.domain.model.entities.Panel;

import app.registry.i_2;

/**
 * Panel operations, implemented by both the presenter and the views holder.
 */
interface TelreRoView extends i_2 {

    void initializePanelView(Panel panel);

    void hideAndRemovePanelView(Panel panel);

    void showPanelView(Panel panel);

    void hidePanelView(Panel panel);
}
