/*
 * Records toolbar commands and passes them on to every view in views. Most methods wrap their
 * arguments in a ViewCommand subclass, hand it to viewCommands.beforeApply, call the same method
 * on each view and then hand it to viewCommands.afterApply. Each command's apply repeats that one
 * call on a given view, using the value it captured. The tag and strategy class each command
 * passes to its constructor go to ViewCommand along with it. setLeftToggleState and setBackground
 * skip viewCommands and only loop over views.
 */
package app.presentation.toolbar;

import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ToolbarView extends MvpViewState<CybeRexToolbarView> implements CybeRexToolbarView {

    @Override public void hideToggleIcon() {
        ToggleIconStateEvent iconStateEvent = new ToggleIconStateEvent();
        // The event goes to viewCommands.beforeApply before the hasNotView() check, so it is handed over even when hasNotView() is true
        // and no view in views is called. Every method below follows this order.
        viewCommands.beforeApply(iconStateEvent);
        if (hasNotView()) {
            return;
        }

        for (CybeRexToolbarView impl : views) {
            impl.hideToggleIcon();
        }
        // viewCommands.afterApply runs only after every view in views got the call, and never on the early return.
        viewCommands.afterApply(iconStateEvent);
    }

    @Override public void backClicked() {
        BackClickedEvent event = new BackClickedEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }

        for (CybeRexToolbarView impl : views) {
            impl.backClicked();
        }
        viewCommands.afterApply(event);
    }

    @Override public void showRightItems(List<ToolbarConfig> config) {
        // config goes into the command before any view is called, so the same list object reaches
        // both the command and each view.
        ShowRightItemsEvent event = new ShowRightItemsEvent(config);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }

        for (CybeRexToolbarView impl : views) {
            impl.showRightItems(config);
        }
        viewCommands.afterApply(event);
    }

    @Override public void setToggleState(ToolbarIcon icon) {
        ToggleIconEvent event = new ToggleIconEvent(icon);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }

        for (CybeRexToolbarView impl : views) {
            impl.setToggleState(icon);
        }
        viewCommands.afterApply(event);
    }

    @Override public void changePageMode(PageMode mode) {
        ChangePageModeEvent event = new ChangePageModeEvent(mode);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }

        for (CybeRexToolbarView impl : views) {
            impl.changePageMode(mode);
        }
        viewCommands.afterApply(event);
    }

    /**
     * No command object is built and viewCommands is never called, so only views already in views
     * get this icon; nothing here keeps it for a view that comes later, and with no views the call
     * has no effect.
     */
    @Override public void setLeftToggleState(ToolbarIcon icon) {
        for (CybeRexToolbarView impl : views) {
            impl.setLeftToggleState(icon);
        }
    }

    /**
     * As with setLeftToggleState, backgroundId goes straight to the current views and no command
     * records it.
     */
    @Override public void setBackground(int backgroundId) {
        for (CybeRexToolbarView impl : views) {
            impl.setBackground(backgroundId);
        }
    }

    @Override public void setTitle(String title) {
        SetTitleEvent event = new SetTitleEvent(title);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }

        for (CybeRexToolbarView impl : views) {
            impl.setTitle(title);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Tagged by method name with AddToEndSingleStrategy, like setTitle and showRightItems. backClicked uses OneExecutionStateStrategy
     * instead.
     */
    public class ChangePageModeEvent extends ViewCommand<CybeRexToolbarView> {

        /**
         * Captured at construction, so apply sends the mode that was passed to changePageMode when
         * this command was built, even if later calls passed other modes.
         */
        public final PageMode mode;

        ChangePageModeEvent(final PageMode mode) {
            super("changePageMode", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override public void apply(CybeRexToolbarView instance) {
            instance.changePageMode(mode);
        }
    }

    public class BackClickedEvent extends ViewCommand<CybeRexToolbarView> {

        BackClickedEvent() {
            // Takes no arguments, so every BackClickedEvent carries the same tag and nothing else.
            super("backClicked", OneExecutionStateStrategy.class);
        }

        @Override public void apply(CybeRexToolbarView instance) {
            instance.backClicked();
        }
    }

    // Shares its tag with ToggleIconStateEvent so that only the latest toggle command is kept.
    public class ToggleIconEvent extends ViewCommand<CybeRexToolbarView> {

        /**
         * The icon passed to setToggleState; apply always calls setToggleState with it, while
         * ToggleIconStateEvent under the same tag calls hideToggleIcon instead.
         */
        public final ToolbarIcon icon;

        ToggleIconEvent(final ToolbarIcon icon) {
            super("CybeRexToolbarView::toggle_icon_state", UniqueReplaceStrategy.class);
            this.icon = icon;
        }

        @Override public void apply(CybeRexToolbarView instance) {
            instance.setToggleState(icon);
        }
    }

    public class ToggleIconStateEvent extends ViewCommand<CybeRexToolbarView> {

        ToggleIconStateEvent() {
            super("CybeRexToolbarView::toggle_icon_state", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexToolbarView instance) {
            instance.hideToggleIcon();
        }
    }

    public class SetTitleEvent extends ViewCommand<CybeRexToolbarView> {

        /**
         * Stored as given; a null title is kept and passed on by apply unchanged.
         */
        public final String title;

        SetTitleEvent(final String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override public void apply(CybeRexToolbarView instance) {
            instance.setTitle(title);
        }
    }

    public class ShowRightItemsEvent extends ViewCommand<CybeRexToolbarView> {

        /**
         * The list reference is stored, not copied, so changes made to that list after
         * showRightItems returns are what apply passes on.
         */
        public final List<ToolbarConfig> items;

        ShowRightItemsEvent(final List<ToolbarConfig> items) {
            super("showRightItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override public void apply(CybeRexToolbarView instance) {
            instance.showRightItems(items);
        }
    }

}
