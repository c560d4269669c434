/*
 * Acts as moxy's view state for the sharing toolbar view. Each setter records a command and also
 * forwards the call to the views attached now. MvpViewState uses the recorded commands to bring a
 * view that attaches later to the latest toolbar state by applying them again. Each command type
 * has its own tag, so title, background, toggle icon and right items are tracked apart.
 */
package app.sharing.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Each setter wraps its argument in a command and hands it to viewCommands.beforeApply. It then forwards the call to
 * every view in views unless hasNotView() holds, and calls viewCommands.afterApply only after forwarding.
 */
public class ToolbarBroadcaster extends MvpViewState<ToolbarView> implements ToolbarView {
    @Override
    public void setRightItems(List<ToolbarConfig> items) {
        final ChangeRightItemsCommand command = new ChangeRightItemsCommand(items);
        viewCommands.beforeApply(command);

        // When hasNotView() is true, no view is called and viewCommands.afterApply is skipped, but viewCommands.beforeApply has already received
        // the command.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same list reference; no copy is made.
        for (ToolbarView v : views) {
            v.setRightItems(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLeftToggleState(ToolbarIcon toggleState) {
        final SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(toggleState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ToolbarView v : views) {
            v.setLeftToggleState(toggleState);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBackground(int background) {
        final SetBackgroundCommand command = new SetBackgroundCommand(background);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ToolbarView v : views) {
            v.setBackground(background);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        final SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ToolbarView v : views) {
            v.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands keep their argument so that apply() can apply it again to any view later.
     */
    public class ChangeRightItemsCommand extends ViewCommand<ToolbarView> {
        /**
         * Holds the caller's list reference, so later changes to that list show up when the
         * command is applied again.
         */
        public final List<ToolbarConfig> rightItems;

        ChangeRightItemsCommand(List<ToolbarConfig> rightItems) {
            // AddToEndSingleStrategy removes any earlier command with this tag before adding the
            // new one at the end, so a view attaching later gets only the last right-item list,
            // not every list ever set.
            super("changeRightItems", AddToEndSingleStrategy.class);
            this.rightItems = rightItems;
        }

        @Override
        public void apply(ToolbarView mvpView) {
            mvpView.setRightItems(rightItems);
        }
    }

    public class SetLeftToggleStateCommand extends ViewCommand<ToolbarView> {
        public final ToolbarIcon toggleState;

        SetLeftToggleStateCommand(ToolbarIcon toggleState) {
            // Its own tag keeps the last toggle icon apart from title, background and right items.
            super("setLeftToggleState", AddToEndSingleStrategy.class);
            this.toggleState = toggleState;
        }

        @Override
        public void apply(ToolbarView mvpView) {
            mvpView.setLeftToggleState(toggleState);
        }
    }

    public class SetBackgroundCommand extends ViewCommand<ToolbarView> {
        public final int background;

        SetBackgroundCommand(int background) {
            // The int is copied into the command, so a replay uses the value from the time of the
            // call.
            super("setBackground", AddToEndSingleStrategy.class);
            this.background = background;
        }

        @Override
        public void apply(ToolbarView mvpView) {
            mvpView.setBackground(background);
        }
    }

    public class SetTitleCommand extends ViewCommand<ToolbarView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            // A replay calls setTitle with exactly this value, even if it is null.
            this.title = title;
        }

        @Override
        public void apply(ToolbarView mvpView) {
            mvpView.setTitle(title);
        }
    }
}
