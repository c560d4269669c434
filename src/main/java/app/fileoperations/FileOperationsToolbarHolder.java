/*
 * Android toolbar holder that shows copy, move and save actions and keeps their visible and
 * enabled state in buttonStates, one ViewerMenuItem per ViewerMenuAction. The
 * FileOperationsToolbarView methods update the stored entry and pass its bound MenuItem on for the
 * change; onMenuCreated later binds each entry to menu.findItem and reapplies the stored state, so
 * calls made before the menu exists are kept. selectItem hands the chosen item to presenter, which
 * is assigned from outside, and the presenter answers with the enable and visibility calls.
 */
package app.fileoperations;

import android.view.Menu;
import android.view.MenuItem;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.HashMap;
import java.util.Map;

import app.base.ui.BaseActivity;

import app.util.CallUtils;

import viewer.ViewerMenuAction;
import viewer.ViewerMenuItem;

public class FileOperationsToolbarHolder extends BaseToolbarHolder implements FileOperationsToolbarView {

    /**
     * Package-private so the module's binding can assign it; selectItem throws
     * NullPointerException while it is still null.
     */
    FileOperationsPresenter presenter;

    /**
     * Entries are only put, never removed, and the constructor fills one for every
     * ViewerMenuAction, so map.get in applyEnabled and applyVisibleForOperation finds an entry for
     * any action.
     */
    private final Map<ViewerMenuAction, ViewerMenuItem> buttonStates = new HashMap<>();

    public FileOperationsToolbarHolder(BaseActivity activity, String value) {
        super(activity);
        this.setTitle(value);

        for (final ViewerMenuAction menuAction : ViewerMenuAction.values()) {
            // createDefault is called once per action, so entries do not share a returned object.
            this.buttonStates.put(menuAction, ViewerMenuItem.Companion.createDefault());
        }
    }

    public void selectItem(ExplorerItem item) {

        this.presenter.selectItem(item);
    }

    // Binds every action to its menu item and reapplies the stored visibility and enabled state.
    @Override
    public void onMenuCreated(Menu menu) {
        super.onMenuCreated(menu);

        for(Map.Entry<ViewerMenuAction, ViewerMenuItem> entry : buttonStates.entrySet()){
            // findItem returns null when the menu has no item with that id; the null is stored and
            // later passed to the CallUtils.ifPresent helpers.
            entry.getValue().setMenuItem(menu.findItem(entry.getKey().getMenuId()));
            setItemVisible(entry.getValue().getMenuItem(), entry.getValue().getVisible());
            // OVERFLOW alone is refreshed through refreshOverflowItem; every other action goes
            // through setItemEnabled and refreshMenuItem.
            if( entry.getKey() == ViewerMenuAction.OVERFLOW) {
                setOverflowEnabled(entry.getValue().getMenuItem(), entry.getValue().getEnabled());
            } else {
                setItemEnabled(entry.getValue().getMenuItem(), entry.getValue().getEnabled());
            }
        }
    }

    @Override
    protected void onToggleStateChanged(final ToolbarIcon state) {

        // The state argument is not read: a toggle change of any icon triggers back navigation.
        getActivity().onBackPressed();

    }

    @Override
    public void enableCopy() {

        this.setOperationEnabled(ViewerMenuAction.COPY, true);
    }

    @Override
    public void disableCopy() {

        this.setOperationEnabled(ViewerMenuAction.COPY, false);
    }

    /**
     * Enables or disables the item, then calls the base holder's refreshMenuItem on it.
     */
    private void setItemEnabledAndRefresh(final boolean enabled, final MenuItem menuItem) throws Exception {

        menuItem.setEnabled(enabled);

        this.refreshMenuItem(menuItem);
    }

    private void setOverflowEnabled(final MenuItem menuItem, final boolean enabled) {

        CallUtils.ifPresent(menuItem, menuItem1 -> enableItemAndUpdate(enabled, menuItem1));
    }

    /**
     * Overflow counterpart of setItemEnabledAndRefresh, using refreshOverflowItem instead of
     * refreshMenuItem.
     */
    private void enableItemAndUpdate(final boolean enabled, final MenuItem menuItem1) throws Exception {

        menuItem1.setEnabled(enabled);

        this.refreshOverflowItem(menuItem1);
    }

    @Override
    public void enableMove() {

        this.setOperationEnabled(ViewerMenuAction.MOVE, true);
    }

    @Override
    public void disableMove() {

        this.setOperationEnabled(ViewerMenuAction.MOVE, false);
    }

    @Override
    public void showSave() {

        this.setOperationVisible(ViewerMenuAction.SAVE, true);
    }

    @Override
    public void hideSave() {

        this.setOperationVisible(ViewerMenuAction.SAVE, false);
    }

    @Override
    public void enableSave() {

        this.setOperationEnabled(ViewerMenuAction.SAVE, true);
    }

    @Override
    public void disableSave() {

        this.setOperationEnabled(ViewerMenuAction.SAVE, false);
    }

    /**
     * Reached only for COPY, MOVE and SAVE, so the refreshOverflowItem path is taken only from
     * onMenuCreated.
     */
    private void setOperationEnabled(final ViewerMenuAction operation, final boolean enabled) {

        CallUtils.ifPresent(this.buttonStates, map -> applyEnabled(operation, enabled, map)
        );
    }

    private void applyEnabled(final ViewerMenuAction operation, final boolean enabled, final Map map) throws Exception {

        CallUtils.ifPresent(
                (ViewerMenuItem) map.get(operation),
                viewerMenuItem -> updateButtonState(operation, enabled, viewerMenuItem)
        );
    }

    private void updateButtonState(final ViewerMenuAction operation, final boolean enabled, final ViewerMenuItem viewerMenuItem) throws Exception {

        // Enabled state is changed by putting a new ViewerMenuItem that copies the menu item and
        // visibility, whereas visibility is changed in place by applyVisible. Example: disableMove
        // replaces the MOVE entry with (same MenuItem, same visibility, false), then passes that
        // MenuItem to setItemEnabled.
        this.buttonStates.put(operation, new ViewerMenuItem(viewerMenuItem.getMenuItem(), viewerMenuItem.getVisible(), enabled));

        this.setItemEnabled(viewerMenuItem.getMenuItem(), enabled);
    }

    private void setItemEnabled(final MenuItem menuItem, final boolean enabled) {

        CallUtils.ifPresent(menuItem, menuItem1 -> this.setItemEnabledAndRefresh(enabled, menuItem1));
    }

    private void setOperationVisible(final ViewerMenuAction operation, final boolean visible) {

        CallUtils.ifPresent(this.buttonStates, map -> applyVisibleForOperation(operation, visible, map));

    }

    private void applyVisibleForOperation(final ViewerMenuAction operation, final boolean visible, final Map map) throws
            Exception {

        CallUtils.ifPresent(
                (ViewerMenuItem) map.get(operation),
                viewerMenuItem -> applyVisible(visible, viewerMenuItem)
        );
    }

    private void applyVisible(final boolean visible, final ViewerMenuItem viewerMenuItem) throws Exception {

        // Mutates the stored entry rather than replacing it, then reads getVisible back for the
        // MenuItem.
        viewerMenuItem.setVisible(visible);

        setItemVisible(viewerMenuItem.getMenuItem(), viewerMenuItem.getVisible());
    }

    private void setItemVisible(final MenuItem menuItem, final boolean visible) {

        CallUtils.ifPresent(menuItem, menuItem1 -> setVisibleOn(visible, menuItem1));

    }

    /**
     * No refresh call follows a visibility change, unlike the enabled path.
     */
    private static void setVisibleOn(final boolean visible, final MenuItem menuItem) throws Exception {

        menuItem.setVisible(visible);
    }
}
