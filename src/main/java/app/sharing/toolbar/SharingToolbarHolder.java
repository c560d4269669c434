/*
 * Shows the sharing screen's toolbar menu and turns clicks into presenter calls. The menu and the
 * right-item list may arrive in either order: setRightItems only stores the list until a menu
 * exists, and setMenu applies any stored list. Each apply hides every item and then shows only
 * SELECT entries. Navigation and menu clicks are forwarded to the presenter, which
 * SharingToolbarModule's binding assigns.
 */
package app.sharing.toolbar;

import android.view.Menu;
import android.view.MenuItem;

import app.base.ui.BaseActivity;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharingToolbarHolder extends BaseToolbarHolder implements ToolbarView {
    private static final Logger LOG = LoggerFactory.getLogger("SharingToolbarHolder");

    /**
     * Set by SharingToolbarModule's binding; both click handlers call it directly, so it must be
     * set before clicks arrive.
     */
    SharingToolbarPresenter presenter;

    private Menu menu;
    private List<ToolbarConfig> rightItems;

    public SharingToolbarHolder(BaseActivity activity) {
        super(activity);
    }

    private void hideAllMenuItems() {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
    }

    /**
     * Hiding everything first means entries absent from the latest list stay hidden. For SELECT
     * the item is always made visible, and the config's getVisible value sets only whether it is
     * enabled.
     */
    private void showMenuItems(List<ToolbarConfig> items) {
        hideAllMenuItems();
        for (ToolbarConfig item : items) {
            MenuItem menuItem = menu.findItem(item.getType().getMenuResId());
            switch (item.getType()) {
                case SELECT:
                    menuItem.setVisible(true);
                    menuItem.setEnabled(item.getVisible());
                    refreshMenuItem(menuItem);

                default:
            }
        }
    }

    @Override
    public void setRightItems(List<ToolbarConfig> items) {
        this.rightItems = items;

        if (menu != null) {
            showMenuItems(rightItems);
        }
    }

    @Override
    protected void onNavigationClick(ToolbarIcon toolbarIcon) {
        // CROSS and BACK close the activity, but the presenter below is still notified for every
        // icon, including those that close nothing.
        switch(toolbarIcon) {
            case CROSS:
            case BACK:
                finishActivity();
                break;
            default:
        }
        presenter.onNavigationClicked(toolbarIcon);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.menu_select) {
            LOG.warn("Unknown menu item clicked: {}", item.getTitle());
            // Returns true for unknown ids as well, so the click counts as handled after logging.
            return true;
        }
        presenter.onSelectClicked();
        return true;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;

        // Right items set before the menu existed are applied now; with none, every menu item
        // starts hidden.
        if (rightItems != null) {
            showMenuItems(rightItems);
        } else {
            hideAllMenuItems();
        }
    }
}
