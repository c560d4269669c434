/*
 * Moxy view state for the settings toolbar. Each view method wraps its arguments in a command and
 * passes it to viewCommands.beforeApply. It then calls every attached view directly and reports
 * afterApply. With no view attached it returns right after beforeApply, so the recorded command
 * can replay when a view attaches. Every command uses AddToEndSingleStrategy, so a newer call of
 * the same kind replaces the older one in the queue.
 */
package settings;

import com.selnobex.eagle_eye.app.domain.model.state.WarningType;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class SettingsToolbarViewState extends MvpViewState<SettingsToolbarView> implements SettingsToolbarView {
    @Override
    public void changeRightItems(List<ToolbarConfig> rightItems) {
        ChangeRightItemsCommand command = new ChangeRightItemsCommand(rightItems);
        this.viewCommands.beforeApply(command);
        // The command was already recorded by beforeApply, so returning here delays it rather than
        // dropping it.
        if (hasNotView()) {
            return;
        }
        for (SettingsToolbarView view : views) {
            view.changeRightItems(rightItems);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setLeftToggleState(ToolbarIcon toggleState) {
        SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(toggleState);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SettingsToolbarView view : views) {
            view.setLeftToggleState(toggleState);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateMainMenuIcon(WarningType warningType) {
        UpdateMainMenuIconCommand command = new UpdateMainMenuIconCommand(warningType);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SettingsToolbarView view : views) {
            view.updateMainMenuIcon(warningType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setBackground(int resourceId) {
        SetBackgroundCommand command = new SetBackgroundCommand(resourceId);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SettingsToolbarView view : views) {
            view.setBackground(resourceId);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SettingsToolbarView view : views) {
            view.setTitle(title);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Keeps the warning type so that the icon update can be replayed on a view that attaches
     * later.
     */
    public class UpdateMainMenuIconCommand extends ViewCommand<SettingsToolbarView> {
        public final WarningType type;

        UpdateMainMenuIconCommand(WarningType type) {
            super("updateMainMenuIcon", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(SettingsToolbarView view) {
            view.updateMainMenuIcon(type);
        }
    }

    public class SetLeftToggleStateCommand extends ViewCommand<SettingsToolbarView> {
        public final ToolbarIcon toggleState;

        SetLeftToggleStateCommand(ToolbarIcon toggleState) {
            super("setLeftToggleState", AddToEndSingleStrategy.class);
            this.toggleState = toggleState;
        }

        @Override
        public void apply(SettingsToolbarView view) {
            view.setLeftToggleState(toggleState);
        }
    }

    public class SetBackgroundCommand extends ViewCommand<SettingsToolbarView> {
        /**
         * Holds the resource id as given; replay passes it on unchanged.
         */
        public final int backgroundId;

        SetBackgroundCommand(int backgroundId) {
            super("setBackground", AddToEndSingleStrategy.class);
            this.backgroundId = backgroundId;
        }

        @Override
        public void apply(SettingsToolbarView view) {
            view.setBackground(backgroundId);
        }
    }

    public class SetTitleCommand extends ViewCommand<SettingsToolbarView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(SettingsToolbarView view) {
            view.setTitle(title);
        }
    }

    /**
     * Keeps the list reference as given, so replay calls changeRightItems with that same list
     * object.
     */
    public class ChangeRightItemsCommand extends ViewCommand<SettingsToolbarView> {
        public final List<ToolbarConfig> items;

        ChangeRightItemsCommand(List<ToolbarConfig> items) {
            super("changeRightItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(SettingsToolbarView view) {
            view.changeRightItems(items);
        }
    }
}
