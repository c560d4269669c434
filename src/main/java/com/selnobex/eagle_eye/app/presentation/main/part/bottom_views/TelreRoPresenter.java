package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import com.selnobex.eagle_eye.app.domain.model.entities.Panel;

import y1.a_2;
import y1.b_2;
import z1.c_2;

/**
 * Every view operation first passes its command to c.b, then stops if S5() is true. Otherwise it
 * calls each view in e and finally passes the command to c.a.
 */
public class TelreRoPresenter extends a_2<TelreRoView> implements TelreRoView {

    @Override
    public void initializePanelView(Panel panel) {
        InitializePanelViewCommand command = new InitializePanelViewCommand(panel);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelreRoView v : e) {
            v.initializePanelView(panel);
        }

        c.a(command);
    }

    @Override
    public void hideAndRemovePanelView(Panel panel) {
        HideAndRemovePanelViewCommand command = new HideAndRemovePanelViewCommand(panel);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelreRoView v : e) {
            v.hideAndRemovePanelView(panel);
        }

        c.a(command);
    }

    @Override
    public void showPanelView(Panel panel) {
        ShowPanelViewCommand command = new ShowPanelViewCommand(panel);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelreRoView v : e) {
            v.showPanelView(panel);
        }

        c.a(command);
    }

    @Override
    public void hidePanelView(Panel panel) {
        HidePanelViewCommand command = new HidePanelViewCommand(panel);
        c.b(command);

        if (S5()) {
            return;
        }

        for (TelreRoView v : e) {
            v.hidePanelView(panel);
        }

        c.a(command);
    }
    /**
     * Each command carries its method name and c_2.class, and replays the same call on the view
     * given to a().
     */
    public class ShowPanelViewCommand extends b_2<TelreRoView> {
        public final Panel panel;

        ShowPanelViewCommand(Panel panel) {
            super("showPanelView", c_2.class);
            this.panel = panel;
        }

        @Override
        public void a(TelreRoView view) {
            view.showPanelView(panel);
        }
    }

    public class InitializePanelViewCommand extends b_2<TelreRoView> {
        public final Panel panel;

        InitializePanelViewCommand(Panel panel) {
            super("initializePanelView", c_2.class);
            this.panel = panel;
        }

        @Override
        public void a(TelreRoView view) {
            view.initializePanelView(panel);
        }
    }

    public class HideAndRemovePanelViewCommand extends b_2<TelreRoView> {
        public final Panel panel;

        HideAndRemovePanelViewCommand(Panel panel) {
            super("hideAndRemovePanelView", c_2.class);
            this.panel = panel;
        }

        @Override
        public void a(TelreRoView view) {
            view.hideAndRemovePanelView(panel);
        }
    }

    public class HidePanelViewCommand extends b_2<TelreRoView> {
        public final Panel panel;

        HidePanelViewCommand(Panel panel) {
            super("hidePanelView", c_2.class);
            this.panel = panel;
        }

        @Override
        public void a(TelreRoView view) {
            view.hidePanelView(panel);
        }
    }
}
