package app.presentation.toolbar;

import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

public class ToolbarView extends y1.a_2<CybeRexToolbarView> implements CybeRexToolbarView {

    @Override public void hideToggleIcon() {
        ToggleIconStateEvent iconStateEvent = new ToggleIconStateEvent();
        // The event goes to c.b before the S5() check, so it is handed over even when S5() is true
        // and no view in e is called. Every method below follows this order.
        c.b(iconStateEvent);
        if (S5()) {
            return;
        }

        for (CybeRexToolbarView impl : e) {
            impl.hideToggleIcon();
        }
        // c.a runs only after every view in e got the call, and never on the early return.
        c.a(iconStateEvent);
    }

    @Override public void backClicked() {
        BackClickedEvent event = new BackClickedEvent();
        c.b(event);
        if (S5()) {
            return;
        }

        for (CybeRexToolbarView impl : e) {
            impl.backClicked();
        }
        c.a(event);
    }

    @Override public void showRightItems(List<ToolbarConfig> config) {
        // config is stored as passed, not copied, so later changes to the list show up whenever
        // this event is applied.
        ShowRightItemsEvent event = new ShowRightItemsEvent(config);
        c.b(event);
        if (S5()) {
            return;
        }

        for (CybeRexToolbarView impl : e) {
            impl.showRightItems(config);
        }
        c.a(event);
    }

    @Override public void setToggleState(ToolbarIcon icon) {
        ToggleIconEvent event = new ToggleIconEvent(icon);
        c.b(event);
        if (S5()) {
            return;
        }

        for (CybeRexToolbarView impl : e) {
            impl.setToggleState(icon);
        }
        c.a(event);
    }

    @Override public void changePageMode(PageMode mode) {
        ChangePageModeEvent event = new ChangePageModeEvent(mode);
        c.b(event);
        if (S5()) {
            return;
        }

        for (CybeRexToolbarView impl : e) {
            impl.changePageMode(mode);
        }
        c.a(event);
    }

    @Override public void setLeftToggleState(ToolbarIcon icon) {
        for (CybeRexToolbarView impl : e) {
            impl.setLeftToggleState(icon);
        }
    }

    @Override public void setBackground(int backgroundId) {
        for (CybeRexToolbarView impl : e) {
            impl.setBackground(backgroundId);
        }
    }

    @Override public void setTitle(String title) {
        SetTitleEvent event = new SetTitleEvent(title);
        c.b(event);
        if (S5()) {
            return;
        }

        for (CybeRexToolbarView impl : e) {
            impl.setTitle(title);
        }
        c.a(event);
    }

    /**
     * Tagged by method name with z1.a_2, like setTitle and showRightItems. backClicked uses z1.d_2
     * instead.
     */
    public class ChangePageModeEvent extends y1.b_2<CybeRexToolbarView> {

        public final PageMode mode;

        ChangePageModeEvent(final PageMode mode) {
            super("changePageMode", z1.a_2.class);
            this.mode = mode;
        }

        /**
         * Replays the stored mode on the given view.
         */
        @Override public void a(CybeRexToolbarView instance) {
            instance.changePageMode(mode);
        }
    }

    public class BackClickedEvent extends y1.b_2<CybeRexToolbarView> {

        BackClickedEvent() {
            super("backClicked", z1.d_2.class);
        }

        @Override public void a(CybeRexToolbarView instance) {
            instance.backClicked();
        }
    }

    // Shares its tag with ToggleIconStateEvent so that only the latest toggle command is kept.
    public class ToggleIconEvent extends y1.b_2<CybeRexToolbarView> {

        public final ToolbarIcon icon;

        ToggleIconEvent(final ToolbarIcon icon) {
            super("CybeRexToolbarView::toggle_icon_state", UniqueReplaceStrategy.class);
            this.icon = icon;
        }

        @Override public void a(CybeRexToolbarView instance) {
            instance.setToggleState(icon);
        }
    }

    /**
     * Uses the same tag and strategy as ToggleIconEvent, so the two strings must stay identical if
     * either is renamed.
     */
    public class ToggleIconStateEvent extends y1.b_2<CybeRexToolbarView> {

        ToggleIconStateEvent() {
            super("CybeRexToolbarView::toggle_icon_state", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexToolbarView instance) {
            instance.hideToggleIcon();
        }
    }

    public class SetTitleEvent extends y1.b_2<CybeRexToolbarView> {

        public final String title;

        SetTitleEvent(final String title) {
            super("setTitle", z1.a_2.class);
            this.title = title;
        }

        @Override public void a(CybeRexToolbarView instance) {
            instance.setTitle(title);
        }
    }

    public class ShowRightItemsEvent extends y1.b_2<CybeRexToolbarView> {

        public final List<ToolbarConfig> items;

        ShowRightItemsEvent(final List<ToolbarConfig> items) {
            super("showRightItems", z1.a_2.class);
            this.items = items;
        }

        @Override public void a(CybeRexToolbarView instance) {
            instance.showRightItems(items);
        }
    }

}
