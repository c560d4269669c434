/*
 * Acts as the Moxy view state for TelreRoView. Each of the four panel calls is wrapped in a
 * command that holds its Panel, recorded in the viewCommands queue, and then delivered directly to
 * every attached view. The commands use AddToEndStrategy, so each is appended to the queue, and
 * views attached later can receive the same sequence through apply.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import com.selnobex.eagle_eye.app.domain.model.entities.Panel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Every view operation first passes its command to viewCommands.beforeApply, then stops if hasNotView() is true. Otherwise it
 * calls each view in views and finally passes the command to viewCommands.afterApply.
 */
public class TelreRoPresenter extends MvpViewState<TelreRoView> implements TelreRoView {

    @Override
    public void initializePanelView(Panel panel) {
        InitializePanelViewCommand command = new InitializePanelViewCommand(panel);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Attached views get the direct call here; the command's apply is not used on this path.
        for (TelreRoView v : views) {
            v.initializePanelView(panel);
        }

        // afterApply is reached only when at least one view is attached.
        viewCommands.afterApply(command);
    }

    @Override
    public void hideAndRemovePanelView(Panel panel) {
        HideAndRemovePanelViewCommand command = new HideAndRemovePanelViewCommand(panel);
        // Same order as initializePanelView: queue, check for views, deliver, then afterApply.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelreRoView v : views) {
            v.hideAndRemovePanelView(panel);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPanelView(Panel panel) {
        ShowPanelViewCommand command = new ShowPanelViewCommand(panel);
        // Follows the same queue-then-deliver order.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelreRoView v : views) {
            v.showPanelView(panel);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hidePanelView(Panel panel) {
        HidePanelViewCommand command = new HidePanelViewCommand(panel);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TelreRoView v : views) {
            v.hidePanelView(panel);
        }

        viewCommands.afterApply(command);
    }
    /**
     * Each command carries its method name and AddToEndStrategy.class, and replays the same call on the view
     * given to apply().
     */
    public class ShowPanelViewCommand extends ViewCommand<TelreRoView> {
        /**
         * The Panel argument is kept so that apply can repeat the original call.
         */
        public final Panel panel;

        ShowPanelViewCommand(Panel panel) {
            super("showPanelView", AddToEndStrategy.class);
            this.panel = panel;
        }

        @Override
        public void apply(TelreRoView view) {
            view.showPanelView(panel);
        }
    }

    /**
     * Same shape as ShowPanelViewCommand, for initializePanelView.
     */
    public class InitializePanelViewCommand extends ViewCommand<TelreRoView> {
        public final Panel panel;

        InitializePanelViewCommand(Panel panel) {
            super("initializePanelView", AddToEndStrategy.class);
            this.panel = panel;
        }

        @Override
        public void apply(TelreRoView view) {
            view.initializePanelView(panel);
        }
    }

    /**
     * Same shape, for hideAndRemovePanelView.
     */
    public class HideAndRemovePanelViewCommand extends ViewCommand<TelreRoView> {
        public final Panel panel;

        HideAndRemovePanelViewCommand(Panel panel) {
            super("hideAndRemovePanelView", AddToEndStrategy.class);
            this.panel = panel;
        }

        @Override
        public void apply(TelreRoView view) {
            view.hideAndRemovePanelView(panel);
        }
    }

    /**
     * Same shape, for hidePanelView.
     */
    public class HidePanelViewCommand extends ViewCommand<TelreRoView> {
        public final Panel panel;

        HidePanelViewCommand(Panel panel) {
            super("hidePanelView", AddToEndStrategy.class);
            this.panel = panel;
        }

        @Override
        public void apply(TelreRoView view) {
            view.hidePanelView(panel);
        }
    }
}
