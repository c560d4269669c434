/*
 * Drives the settings toolbar menu. It owns a Moxy delegate that is a child of the activity's
 * delegate. It receives right-side item configs from the presenter and sends menu clicks back to
 * it. Configs can arrive before the menu exists, so they are cached in rightItems and applied when
 * onMenuCreated supplies the menu. Each update hides every item first, then shows only the listed
 * ones. Navigation clicks and left toggle changes also go to the presenter, which turns them into
 * posted navigation items and side-mode state.
 */
package settings;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.odonata.app.R;

import app.base.ui.BaseActivity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsToolbarHolder extends BaseToolbarHolder implements SettingsToolbarView {

    protected static final Logger LOG = LoggerFactory.getLogger("SettingsToolbarHolder");

    /**
     * Package-private so that PresenterBinding.bind in SettingsToolbarModule can assign it; it is
     * unset until the delegate in init has been created.
     */
    SettingsToolbarPresenter presenter;

    /**
     * Null until onMenuCreated, so changeRightItems can only store configs until then.
     */
    private Menu menu;
    /**
     * Latest configs from the presenter, kept so that onMenuCreated can apply them if they arrived
     * before the menu; null means none have arrived yet.
     */
    private List<ToolbarConfig> rightItems;

    public SettingsToolbarHolder(BaseActivity activity, DrawerDelegate drawerDelegate) {
        super(activity, drawerDelegate);
    }

    /** The presenter comes from the holder's own Moxy delegate, a child of the activity's (SettingsToolbarModule binds it). */
    private moxy.MvpDelegate<SettingsToolbarHolder> mvpDelegate;

    /**
     * Order matters: the parent delegate and tag must be set before onCreate so this delegate is
     * registered under the activity's delegate, and onAttach then lets the view state replay
     * queued commands to this holder.
     */
    @Override
    public void init() {
        super.init();
        mvpDelegate = new moxy.MvpDelegate<>(this);
        mvpDelegate.setParentDelegate(activity.getMvpDelegate(), "SettingsToolbarHolder");
        mvpDelegate.onCreate();
        mvpDelegate.onAttach();
    }

    /**
     * Only detaches the view and ends the view-level state here; the delegate's onDestroy waits
     * for onFinishing, so the presenter is released only when the activity is really finishing.
     */
    @Override
    public void onDestroy() {
        mvpDelegate.onDetach();
        mvpDelegate.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onFinishing() {
        super.onFinishing();
        mvpDelegate.onDestroy();
    }

    /**
     * Requires menu to be non-null; loops over every item, not only the ones driven by configs.
     */
    private void hideMenuItems() {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
    }

    /**
     * Resets every item to hidden, then shows each config's item, found by its type's menu
     * resource id. config.getVisible() sets the enabled state, not visibility, so a config whose
     * getVisible is false still shows an item, but disabled. Types missing from the list stay
     * hidden.
     */
    private void updateMenuItems(List<ToolbarConfig> configs) {
        Context context = getContext();

        hideMenuItems();

        for (ToolbarConfig config : configs) {
            MenuItem menuItem = menu.findItem(config.getType().getMenuResId());
            switch (config.getType()) {
                // Clear and both sort entries sit in the overflow, so the overflow item is shown
                // too and refreshOverflowItem is used; filter, firmware and select use
                // refreshMenuItem instead.
                case NOTIFICATIONS_CLEAR:
                    menu.findItem(R.id.menu_overflow)
                            .setVisible(true);
                    menuItem.setVisible(true);
                    menuItem.setEnabled(config.getVisible());
                    refreshOverflowItem(menuItem);
                    break;
                case NOTIFICATIONS_FILTER:
                    menuItem.setVisible(true);
                    menuItem.setEnabled(config.getVisible());
                    refreshMenuItem(menuItem);
                    break;
                case NOTIFICATIONS_SORT_LATEST:
                    menu.findItem(R.id.menu_overflow)
                            .setVisible(true);
                    menuItem.setVisible(true);
                    // Fills the shared sorting format string with the "latest" label; the earliest
                    // case below uses the same format with a different label.
                    menuItem.setTitle(
                            context.getString(R.string.notifications_sorting_format,
                                    context.getString(R.string.notifications_sorting_latest)));
                    menuItem.setEnabled(config.getVisible());
                    refreshOverflowItem(menuItem);
                    break;
                case NOTIFICATIONS_SORT_EARLIEST:
                    menu.findItem(R.id.menu_overflow)
                            .setVisible(true);
                    menuItem.setVisible(true);
                    menuItem.setTitle(
                            context.getString(R.string.notifications_sorting_format,
                                    context.getString(R.string.notifications_sorting_earliest)));
                    menuItem.setEnabled(config.getVisible());
                    refreshOverflowItem(menuItem);
                    break;
                case FIRMWARE_SETTINGS:
                    menuItem.setVisible(true);
                    menuItem.setEnabled(config.getVisible());
                    refreshMenuItem(menuItem);
                    break;
                case SELECT:
                    menuItem.setVisible(true);
                    menuItem.setEnabled(config.getVisible());
                    refreshMenuItem(menuItem);
                    break;
            }
        }
    }

    /**
     * Always stores the configs, even before the menu exists, so that onMenuCreated can apply them
     * later.
     */
    @Override
    public void changeRightItems(List<ToolbarConfig> rightItems) {
        this.rightItems = rightItems;
        if (menu != null) {
            updateMenuItems(rightItems);
        }
    }

    /**
     * After the base toggle update, the presenter derives the side mode from the same icon.
     */
    @Override
    public void setLeftToggleState(ToolbarIcon toggleState) {
        super.setLeftToggleState(toggleState);
        presenter.updateSideMode(toggleState);
    }

    /**
     * CROSS and BACK close the activity first; every icon, those two included, is still passed to
     * the presenter afterwards.
     */
    @Override
    protected void onNavigationClick(ToolbarIcon toolbarIcon) {
        switch (toolbarIcon) {
            case CROSS:
            case BACK:
                finishActivity();
                break;
        }
        presenter.handleNavigationClick(toolbarIcon);
    }

    /**
     * Returns true for every id, so the click counts as handled even for unknown items, which are
     * only logged.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notifications_filter:
                presenter.openSettingsFilter();
                break;
            case R.id.menu_notifications_sorting:
                presenter.openSettingsSort();
                break;
            case R.id.menu_overflow:
                presenter.openOverflow();
                break;
            case R.id.menu_notifications_clear:
                presenter.clearSettings();
                break;
            case R.id.menu_firmware_settings:
                presenter.openFirmwareSettings();
                break;
            case R.id.menu_select:
                presenter.openSelectMode();
                break;
            default:
                LOG.debug("Unknown menu item clicked: {}", item.getTitle());
                break;
        }
        return true;
    }

    /**
     * Stores the menu before applying anything; if no configs have arrived yet, all items are
     * hidden until changeRightItems supplies some.
     */
    @Override
    public void onMenuCreated(Menu menu) {
        super.onMenuCreated(menu);
        this.menu = menu;

        if (rightItems != null) {
            updateMenuItems(rightItems);
        } else {
            hideMenuItems();
        }
    }
}
