/*
 * Declares the four panel operations that TelreRoPresenter queues and forwards and that
 * TelreRoViewsHolder carries out on actual views.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import com.selnobex.eagle_eye.app.domain.model.entities.Panel;
import moxy.MvpView;


interface TelreRoView extends MvpView {

    void initializePanelView(Panel panel);

    void hideAndRemovePanelView(Panel panel);

    void showPanelView(Panel panel);

    void hidePanelView(Panel panel);
}
