/*
 * Connects the explorer toolbar to MainToolbarPresenter. It forwards navigation, menu, breadcrumb
 * and dialog events to the presenter, and it carries out the presenter's view calls: menu state,
 * titles, colours, app bar height and dialogs. The Menu is captured in onMenuCreated, and the
 * presenter subscribes at that point, so calls that need the menu do nothing before then. Most
 * menu clicks are posted to a main-looper Handler rather than handled inline. The app bar starts
 * at the toolbar's measured height and is later animated between that height and the toolbar
 * height plus the breadcrumb height.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;

import app.base.ui.BaseActivity;
import app.di2.Injector;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import inputdialog.InputDialog;
import hint.PinchHintHost;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisableDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.BreadCrumbsView;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.eagle_eye.app.presentation.main.part.dialogs.sort.SortDialog;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import app.util.CallUtils;
import app.util.ViewAnimations;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

/**
 * Holder of Explorer toolbar.
 *
 * @see BaseToolbarHolder
 */
public class ExplorerToolbarHolder extends BaseToolbarHolder implements ToolbarView {

    protected static final Logger log = LoggerFactory.getLogger("ExplorerToolbarHolder");

    /**
     * Pixel height of the breadcrumb strip; updateAppBarHeight adds it to the toolbar height to
     * get the taller app bar target.
     */
    @BindDimen(R.dimen.bread_crumbs_height)
    int breadCrumbsHeight;

    @BindView(R.id.toolbar_bread_crumbs)
    BreadCrumbsView breadCrumbsView;

    /**
     * Receives every user action from this holder and drives the view methods below.
     */
    MainToolbarPresenter presenter;
    /**
     * Stays null until onMenuCreated; every public method that touches the menu checks it first.
     */
    private Menu menu;
    /**
     * Cached in onMenuCreated so the view-mode icon can be swapped without looking the item up
     * again; it is null if the menu has no such id.
     */
    private MenuItem toggleViewModeItem;
    private MenuItem selectToggleViewModeItem;
    /**
     * Posting to this handler runs the presenter call after the current menu click callback has
     * returned, instead of inside it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExplorerToolbarHolder(BaseActivity activity, DrawerDelegate drawerDelegate) {
        super(activity, drawerDelegate);
        // The dependency graph is chosen by activity type, so the same holder serves both the
        // upload picker and the main explorer.
        if (activity instanceof UploadActivity) {
            Injector.getUploadComponent().inject(this);
        } else {
            Injector.getMainActivityComponent().inject(this);
        }
        breadCrumbsView.setOnItemClickListener((i) -> onBreadCrumbClicked(i));
        breadCrumbsView.setOnItemTouchListener((e) -> onBreadCrumbTouched(e));
        // Locks the app bar to the toolbar's natural height from the start; later breadcrumb
        // changes animate it from there.
        adjustAppBarHeight();
    }
    

    @Override
    protected void onNavigationClick(ToolbarIcon icon) {
        presenter.onNavigationClicked(icon);
    }

    @Override
    public void onMenuCreated(Menu menu) {
        // The menu and cached items are stored before subscribeAll, so any state the presenter
        // pushes while subscribing finds a non-null menu.
        this.menu = menu;
        this.toggleViewModeItem = menu.findItem(R.id.menu_toggle_view_mode);
        this.selectToggleViewModeItem = menu.findItem(R.id.menu_select_toggle_view_mode);
        presenter.subscribeAll();
        super.onMenuCreated(menu);
    }

    @Override
    protected void onToggleStateChanged(ToolbarIcon navIcon) {
        presenter.onNavigationClicked(navIcon);
    }

    @Override
    public void setTitle(String title) {
        // The text goes into the toolbar subtitle, not its title; if the toolbar is null the call
        // is skipped.
        applyToToolbar((toolbar) -> setToolbarSubtitleView(title, toolbar));
    }

    @Override
    public void showBreadcrumbs(List<String> segments) {
        breadCrumbsView.setBreadcrumbs(segments);
    }

    @Override
    public void showPinchHint() {
        if (getActivity() instanceof PinchHintHost) {
            ((PinchHintHost) getActivity()).showPinchHint();
        }
    }

    @Override
    public void showAppBar() {
        appBarLayout.setExpanded(true, false);
    }

    @Override
    public void showSortDialog(SortMode.Type sortType) {
        SortDialog sortDialog = SortDialog.newInstance(sortType);
        sortDialog.setOnSortModeSelectAction((sortMode) -> onSortModeSelected(sortMode));
        sortDialog.showDialog(getActivity());
    }

    @Override
    public void setMenuState(ToolbarMenuState menuState, boolean showApp,
                             List<FileSource> ingestSource, ListContentState contentState,
                             boolean findUpload, int selectedMediaCount, List<FileSource> cloneSources,
                             List<FileSource> cloneDisablesSource, boolean isOneFolderSelected, boolean isAllItemsSelected) {
        // Before the menu exists the whole state is dropped; the next subscribeAll from
        // onMenuCreated pushes it again.
        if (menu != null) {
            // The lists are reduced to flags (non-empty means the entry exists), and
            // selectedMediaCount > 1 becomes isMultipleSelected; for example, a count of 1 gives
            // false.
            final List<ToolbarMenuItem> actions = buildMenuActions(menuState, showApp, contentState, findUpload, !ingestSource.isEmpty(),
                    selectedMediaCount > 1, !cloneSources.isEmpty(), !cloneDisablesSource.isEmpty(), isOneFolderSelected, isAllItemsSelected);
            // Every enum value with a real id is resolved to a MenuItem, and each one is then
            // shown only if it also appears in the list built from actions, so any item not chosen
            // is hidden.
            final List<MenuItem> enabledItems = toMenuItems(Arrays.asList(ToolbarMenuItem.values()));
            final List<MenuItem> visibleItems = toMenuItems(actions);
            for (int index = enabledItems.size(); index > 0; index--) {
                final MenuItem item = enabledItems.get(index - 1);
                final boolean visible = visibleItems.contains(item);
                item.setVisible(visible);
            }
            // The dynamic overflow entries are rebuilt after visibility is set, each one only when
            // its action was chosen.
            updateIngestItems(ingestSource, actions.contains(ToolbarMenuItem.INGEST));
            updateCloneItem(cloneSources, actions.contains(ToolbarMenuItem.CLONE));
            updateCloneDisableItem(cloneDisablesSource, actions.contains(ToolbarMenuItem.CLONE_DISABLE));
        }
    }

    @Override
    public void showDisableCloneMultipleDialog(List<FileSource> cloneDisablesSource) {
        CloneDisableDialog dialog = CloneDisableDialog.newInstance(cloneDisablesSource);
        dialog.setDevicesSupplier((devices) -> onCloneDisableConfirmed(devices));
        dialog.showDialog(getActivity());
    }

    @Override
    public void showDisableCloneSingleDialog(FileSource cloneDisableSource) {
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getActivity().getString(R.string.dialog_clone_disable_single_title))
                        .message(getActivity().getString(R.string.dialog_clone_disable_single_message))
                        .positiveText(getActivity().getString(R.string.dialog_clone_disable_positive))
                        .negativeText(getActivity().getString(R.string.cancel))
                        .build()
        );
        dialog.setSecondAction(() -> onCloneDisableSingleConfirmed(cloneDisableSource));
        dialog.showDialog(getActivity());
    }

    @Override
    public void changeToolbarTheme(final boolean selectMode) {
        // The same colour resource is used for the toolbar and the breadcrumb background, so the
        // two strips always match.
        int toolbarColor = selectMode ? R.color.toolbar_select_mode : R.color.toolbar_normal_mode;
        setToolbarColor(toolbarColor);
        breadCrumbsView.setBackgroundResource(toolbarColor);

        // The status bar colours are resolved to colour ints here because they are passed on as
        // values, not as resource ids.
        int statusBarNormalMode = ContextCompat.getColor(getActivity(), R.color.status_bar_normal_mode);
        int statusBarSelectMode = ContextCompat.getColor(getActivity(), R.color.status_bar_select_mode);
        int statusBarColor = selectMode ? statusBarSelectMode : statusBarNormalMode;
        getActivity().setStatusBarColor(statusBarColor);
    }

    @Override
    public void changeBreadCrumbsAppearing(final boolean isBreadCrumbsShowing) {
        // A detached toolbar is skipped; otherwise the resize is posted so that updateAppBarHeight
        // reads measured heights on a later UI pass.
        if (!toolbar.isAttachedToWindow()) {
            return;
        }
        appBarLayout.post(() -> updateAppBarHeight(isBreadCrumbsShowing));
    }

    @Override
    public void changeEnabledSelectOption(boolean enabled) {
        setMenuItemEnabledById(enabled, ToolbarMenuItem.SELECTION_MODE_ENABLE.getItemId());
    }

    @Override
    public void changeToggleViewModeIcon(final ViewMode viewMode) {
        if (toggleViewModeItem != null) {
            boolean listMode = viewMode == ViewMode.LIST;

            // LIST mode sets the grid icon and any other mode sets the list icon; the
            // selection-mode copy also gets a matching title.
            toggleViewModeItem.setIcon(listMode ? R.drawable.ic_nav_grid : R.drawable.ic_nav_list);

            selectToggleViewModeItem.setIcon(listMode ? R.drawable.ic_nav_grid : R.drawable.ic_nav_list);
            selectToggleViewModeItem.setTitle(listMode ? R.string.menu_grid_view_mode : R.string.menu_list_view_mode);
        }
    }

    @Override
    public void changeOverflowItemsState(final boolean select) {
        if (menu != null) {
            final MenuItem item = menu.findItem(R.id.menu_overflow);
            // This local shadows the menu field, so the loop walks the overflow submenu only.
            final SubMenu menu = item.getSubMenu();
            for (int index = 0; index < menu.size(); index++) {
                final MenuItem menuItem = menu.getItem(index);
                // The "select" entry follows the flag and every other overflow entry is enabled;
                // changeOverflowItemsEnabled below does the reverse and disables the others.
                if (menuItem.getItemId() == R.id.menu_select) {
                    menuItem.setEnabled(select);
                } else {
                    menuItem.setEnabled(true);
                }
                refreshOverflowItem(menuItem);
            }
        }
    }

    @Override
    public void changeOverflowItemsEnabled(boolean enabled) {
        if (menu != null) {
            final MenuItem item = menu.findItem(R.id.menu_overflow);
            final SubMenu menu = item.getSubMenu();
            for (int index = 0; index < menu.size(); index++) {
                final MenuItem menuItem = menu.getItem(index);
                if (menuItem.getItemId() == R.id.menu_select) {
                    menuItem.setEnabled(enabled);
                } else {
                    menuItem.setEnabled(false);
                }
                refreshOverflowItem(menuItem);
            }
        }
    }

    @Override
    public void showSelectDestinationSubtitle() {
        applyToToolbar((toolbar) -> setSelectDestinationTitleView(toolbar));
    }

    @Override
    public void hideSelectDestinationSubtitle() {
        applyToToolbar((toolbar) -> clearTitle(toolbar));
    }

    @Override
    public void changeEnabledMakeFolderOption(boolean enabled) {
        // New-folder is toggled both in the overflow and in the select-destination menu, because
        // each menu state uses its own item.
        setOverflowItemEnabled(enabled, ToolbarMenuItem.NEW_FOLDER.getItemId());
        setMenuItemEnabledById(enabled, ToolbarMenuItem.SELECTION_NEW_FOLDER.getItemId());
    }

    @Override
    public void changeEnabledIngestOptions(boolean enabled) {
        // The id matches the group that updateIngestItems gives to each ingest entry, so all
        // ingest entries are toggled together.
        setOverflowItemEnabled(enabled, R.id.menu_group_ingest);
    }

    @Override
    public void changeEnabledCloneOptions(boolean enabled) {
        setOverflowItemEnabled(enabled, R.id.menu_clone);
    }

    @Override
    public void showCreateFolderDialog() {
        String initText = getActivity().getResources()
                .getString(R.string.dialog_create_folder_default);

        final InputDialog dialog = InputDialog.FACTORY.newInstance(
                R.string.dialog_create_folder,
                getActivity().getResources().getString(R.string.dialog_create_folder_hint),
                initText,
                true,
                initText.length(),
                R.string.dialog_create_folder_positive,
                R.string.dialog_create_folder_negative);

        dialog.setListener((folderName) -> onFolderCreated(folderName));
        dialog.showDialog(getActivity());
    }

    /** The explorer page is shown again (upload picker): the toolbar follows the explorer's streams anew. */
    public void resetHomeState() {
        // If the menu is not created yet, onMenuCreated subscribes later instead.
        if (menu != null) {
            presenter.subscribeAll();
        }
    }

    /** Another page than the explorer is shown (upload picker): no explorer menu is kept. */
    public void resetOtherState() {
        // The pending menu is cleared first, then every top-level item is hidden; submenu entries
        // keep their own state.
        presenter.clearPendingMenu();
        if (menu != null) {
            for (int index = 0; index < menu.size(); index++) {
                menu.getItem(index).setVisible(false);
            }
        }
    }

    MainToolbarPresenter createPresenter() {
        // The presenter is told whether it serves the upload picker.
        return new MainToolbarPresenter(getActivity() instanceof UploadActivity);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Clicks on SORT_BY and other items are queued on mainHandler, and true is returned so the
        // toolbar treats them as handled. OVERFLOW is handled inline, and the presenter hears of
        // it only when onSortClicked is not on the call stack.
        final ToolbarMenuItem action = ToolbarMenuItem.Companion.fromId(item.getItemId());

        switch (action) {
            case SORT_BY:
                mainHandler.post(() -> dispatchSortClick(action));
                return true;
            case OVERFLOW:
                if (isCalledFromSortClick()) {
                    presenter.onMenuItemSelected(action);
                }
                return true;
            default:
                mainHandler.post(() -> dispatchAction(action));
                return true;
        }
    }

    /**
     * Any old clone entry is removed before one is added at the end of the overflow submenu, so
     * repeated setMenuState calls never duplicate it; the flag is whether CLONE was chosen.
     */
    private void updateCloneItem(final List<FileSource> sources, boolean doesIngestItemExists) {
        final ToolbarMenuItem toolbarMenuItem = ToolbarMenuItem.OVERFLOW;
        final MenuItem overflowItem = menu.findItem(toolbarMenuItem.getItemId());

        overflowItem.getSubMenu().removeItem(R.id.menu_clone);

        if (doesIngestItemExists) {
            final String title = getActivity()
                    .getString(R.string.menu_clone);
            final MenuItem cloneItem = overflowItem.getSubMenu()
                    .add(toolbarMenuItem.getItemId(), R.id.menu_clone,
                            overflowItem.getSubMenu().size(), title);
            cloneItem.setIcon(R.drawable.selector_ic_clone_gray);
            cloneItem.setOnMenuItemClickListener((item) -> onCloneClicked(sources, item));
        }
    }

    /**
     * Same remove-then-add cycle as updateCloneItem, for the clone-disable entry.
     */
    private void updateCloneDisableItem(final List<FileSource> sources, boolean doesCloneDisableItemExists) {
        final ToolbarMenuItem toolbarMenuItem = ToolbarMenuItem.OVERFLOW;
        final MenuItem overflowItem = menu.findItem(toolbarMenuItem.getItemId());

        overflowItem.getSubMenu().removeItem(R.id.menu_clone_disable);

        if (doesCloneDisableItemExists) {
            final String title = getActivity()
                    .getString(R.string.menu_clone_disable);
            final MenuItem ingestItem = overflowItem.getSubMenu()
                    .add(toolbarMenuItem.getItemId(), R.id.menu_clone_disable,
                            overflowItem.getSubMenu().size(), title);
            ingestItem.setIcon(R.drawable.selector_ic_clone_disable_gray);
            ingestItem.setOnMenuItemClickListener((item) -> onCloneDisableClicked(sources, item));
        }
    }

    private void updateIngestItems(final List<FileSource> sources, boolean doesIngestItemExists) {
        final ToolbarMenuItem toolbarMenuItem = ToolbarMenuItem.OVERFLOW;
        final MenuItem overflowItem = menu.findItem(toolbarMenuItem.getItemId());

        // The whole ingest group is removed and rebuilt: one entry per source, titled with its
        // name and ordered by the ordinal of its type. An empty list leaves no ingest entries.
        overflowItem.getSubMenu().removeGroup(R.id.menu_group_ingest);

        if (doesIngestItemExists) {
            for (FileSource source : sources) {
                final String title = getActivity()
                        .getString(R.string.menu_ingest, source.getSourceName());
                final MenuItem ingestItem = overflowItem.getSubMenu().add(R.id.menu_group_ingest, Menu.NONE, source.getType().ordinal(), title);
                ingestItem.setIcon(R.drawable.selector_ic_copy_gray);
                ingestItem.setOnMenuItemClickListener((item) -> onIngestClicked(source, item));
            }
        }
    }

    /**
     * Skips the action when the toolbar view is null.
     */
    private void applyToToolbar(java.util.function.Consumer<Toolbar> action) {
        if (toolbar != null) {
            action.accept(toolbar);
        }
    }

    private void adjustAppBarHeight() {
        // Measuring with spec 0 (UNSPECIFIED in both dimensions) gives the toolbar's natural
        // height, which becomes the fixed app bar height.
        toolbar.measure(0, 0);
        appBarLayout.getLayoutParams().height = toolbar.getMeasuredHeight();
        appBarLayout.requestLayout();
    }

    // False while onSortClicked is on the current call stack.
    private boolean isCalledFromSortClick() {
        // Scans the current thread's stack for a frame of onSortClicked in this class; renaming
        // that method silently changes this result.
        for (final StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (TextUtils.equals(element.getClassName(), getClass().getName())
                    && TextUtils.equals(element.getMethodName(), "onSortClicked")) {
                log.debug("{}.{}()", element.getClassName(), element.getMethodName());
                return false;
            }
        }
        return true;
    }

    private boolean onCloneDisableClicked(final List<FileSource> sources, MenuItem item) {
        // The click listener returns whether the post was queued.
        return mainHandler.post(() -> disableCloneFiles(sources));
    }

    private void disableCloneFiles(List<FileSource> cloneDisableSources) {
        presenter.onDisableCloneClicked(cloneDisableSources);
    }

    private boolean onCloneClicked(final List<FileSource> sources, MenuItem item) {
        return mainHandler.post(() -> cloneFiles(sources));
    }

    private void cloneFiles(List<FileSource> cloneSources) {
        presenter.onSourcesSelected(cloneSources);
    }

    private boolean onIngestClicked(final FileSource source, MenuItem item) {
        // Unlike the clone handlers, this always reports the click as consumed.
        mainHandler.post(() -> ingestSource(source));
        return true;
    }

    private void ingestSource(FileSource source) {
        presenter.onSourceClicked(source);
    }

    private void updateAppBarHeight(final boolean isBreadCrumbsShowing) {
        if (toolbar != null && appBarLayout != null) {
            final int toolbarHeight = toolbar.getMeasuredHeight();
            final int appBarHeight = appBarLayout.getMeasuredHeight();
            // A true flag targets the toolbar height alone and false targets toolbar height plus
            // breadCrumbsHeight; for example, 56 + 40 gives 96. No animation starts when the
            // measured height already equals the target.
            if (isBreadCrumbsShowing) {
                if (appBarHeight != toolbarHeight) {
                    ViewAnimations.animateHeight(appBarLayout, toolbarHeight);
                }
            } else {
                if (appBarHeight != toolbarHeight + breadCrumbsHeight) {
                    ViewAnimations.animateHeightWrapContent(appBarLayout, toolbarHeight + breadCrumbsHeight);
                }
            }
        } else {
            log.debug("Seems the toolbar and appBarLayout are unbound with Butterknife");
        }
    }

    private List<MenuItem> toMenuItems(final List<ToolbarMenuItem> actions){
      final List<MenuItem> menuItems = new ArrayList<>();
      
      // The chain is given isActionEnabled, findMenuItem and a non-null check, and its output is
      // added to menuItems; entries with id Menu.NONE or missing from the menu add nothing.
      e_2.P(actions)
          .F(action -> isActionEnabled(action))
          .b0(action -> findMenuItem(action))
          .F(CallUtils::isNotNull)
          .c1()
          .J0(menuItems::addAll);
      
      return menuItems;
    }
    
    private List<ToolbarMenuItem> buildMenuActions(final ToolbarMenuState menuState,
                                                   final boolean hasMedia,
                                                   final ListContentState contentState,
                                                   final boolean findUpload,
                                                   boolean doesIngestItemExists,
                                                   boolean isMultipleSelected,
                                                   boolean doesCloneItemExists,
                                                   boolean doesCloneDisableItemExists,
                                                   boolean isOneFolderSelected,
                                                   boolean isAllItemsSelected
    ) {
        // In every state that can offer a view-mode toggle, it is offered only when the content is
        // not EMPTY and is either NORMAL or has several items selected. For example, ONLY_FOLDERS
        // with one item selected gets no toggle, while the same state with two selected does.
        switch (menuState) {
            case HOME_MENU_DEFAULT:
                List<ToolbarMenuItem> actions = new ArrayList<>();
                if (!findUpload) {
                    actions.add(ToolbarMenuItem.NEW_FOLDER);
                }
                if (doesIngestItemExists) {
                    actions.add(ToolbarMenuItem.INGEST);
                }
                if (doesCloneItemExists) {
                    actions.add(ToolbarMenuItem.CLONE);
                }
                if (doesCloneDisableItemExists) {
                    actions.add(ToolbarMenuItem.CLONE_DISABLE);
                }
                if (contentState == ListContentState.NORMAL || isMultipleSelected) {
                    if (contentState != ListContentState.EMPTY) {
                        actions.add(ToolbarMenuItem.TOGGLE_VIEW_MODE);
                    }
                }
                // SELECTION_MODE_ENABLE is always added, so the list below is never empty and
                // OVERFLOW is always appended in this state.
                actions.add(ToolbarMenuItem.SELECTION_MODE_ENABLE);
                // Sorting is offered only for NORMAL or ONLY_FOLDERS content.
                switch (contentState) {
                    case NORMAL:
                    case ONLY_FOLDERS:
                        actions.add(ToolbarMenuItem.SORT_BY);
                        break;
                }
                if (!actions.isEmpty()) {
                    actions.add(ToolbarMenuItem.OVERFLOW);
                }
                return actions;
            case HOME_MENU_SELECTION:
                actions = new ArrayList<>(Arrays.asList(ToolbarMenuItem.OVERFLOW, ToolbarMenuItem.SORT_BY));

                if (!isAllItemsSelected) {
                    // SELECT_ALL appears when not everything is selected, unless media is present
                    // with folders-only content or with exactly one folder selected; for example,
                    // hasMedia with NORMAL content and one folder selected leaves it out.
                    if ((!hasMedia || contentState != ListContentState.ONLY_FOLDERS)
                            && !(hasMedia && isOneFolderSelected)) {
                        actions.add(ToolbarMenuItem.SELECT_ALL);
                    }
                }
                if (contentState == ListContentState.NORMAL || isMultipleSelected) {
                    if (contentState != ListContentState.EMPTY) {
                        actions.add(ToolbarMenuItem.TOGGLE_VIEW_MODE);
                    }
                }
                actions.add(ToolbarMenuItem.CLEAR_SELECTION);

                return actions;
            case HOME_MENU_SELECTION_ALL:
                actions = new ArrayList<>(Arrays.asList(ToolbarMenuItem.OVERFLOW, ToolbarMenuItem.SORT_BY));

                // CLEAR_SELECTION is left out only when media is present and the content is
                // folders-only.
                if (!hasMedia || contentState != ListContentState.ONLY_FOLDERS) {
                    actions.add(ToolbarMenuItem.CLEAR_SELECTION);
                }
                if (contentState == ListContentState.NORMAL || isMultipleSelected) {
                    if (contentState != ListContentState.EMPTY) {
                        actions.add(ToolbarMenuItem.TOGGLE_VIEW_MODE);
                    }
                }

                return actions;
            case HOME_MENU_SELECTION_NO_ONE:
                actions = new ArrayList<>(Arrays.asList(ToolbarMenuItem.OVERFLOW, ToolbarMenuItem.SORT_BY));

                if (!isAllItemsSelected) {
                    if ((!hasMedia || contentState != ListContentState.ONLY_FOLDERS)
                            && !(hasMedia && isOneFolderSelected)) {
                        actions.add(ToolbarMenuItem.SELECT_ALL);
                    }
                }
                if (contentState == ListContentState.NORMAL || isMultipleSelected) {
                    if (contentState != ListContentState.EMPTY) {
                        actions.add(ToolbarMenuItem.TOGGLE_VIEW_MODE);
                    }
                }

                return actions;
            case HOME_MENU_SELECT_DESTINATION:
                // The destination picker uses its own new-folder and toggle items, and it offers
                // OVERFLOW and SORT_BY only for non-empty content.
                actions = new ArrayList<>();
                if (!findUpload) {
                    actions.add(ToolbarMenuItem.SELECTION_NEW_FOLDER);
                }
                if (contentState == ListContentState.NORMAL || isMultipleSelected) {
                    if (contentState != ListContentState.EMPTY) {
                        actions.add(ToolbarMenuItem.SELECT_TOGGLE_VIEW_MODE);
                    }
                }
                if (contentState != ListContentState.EMPTY) {
                    actions.add(ToolbarMenuItem.OVERFLOW);
                    actions.add(ToolbarMenuItem.SORT_BY);
                }

                return actions;
            // NO_MENU and unknown states both yield no actions, so setMenuState hides every menu
            // item.
            case NO_MENU:
                return new ArrayList<>();
            default:
                return Collections.emptyList();
        }
    }


    private static void setToolbarSubtitleView(final String subtitle, final Toolbar toolbar) {
        toolbar.setSubtitle(subtitle);
    }

    private static void setSelectDestinationTitleView(final Toolbar toolbar) {
        toolbar.setTitle(R.string.explorer_select_destination_subtitle);
    }

    private static void clearTitle(final Toolbar toolbar) {
        // Clearing with null removes the text set by showSelectDestinationSubtitle.
        toolbar.setTitle(null);
    }

    private void onFolderCreated(String folderName) {
        presenter.onMakeFolderNameEntered(folderName);
    }

    private void onSortModeSelected(final SortMode sortMode) {
        presenter.onSortModeSelected(sortMode);
    }

    private void onCloneDisableSingleConfirmed(FileSource source) {
        presenter.onDisableCloneDevice(source);
    }

    private void onCloneDisableConfirmed(List<FileSource> sources) {
        presenter.disableCloneDevices(sources);
    }

    /**
     * isCalledFromSortClick looks up this method by its name in the stack trace, so the name must
     * not change.
     */
    private void onSortClicked(final ToolbarMenuItem item) {
        presenter.onMenuItemSelected(item);
    }

    private void onBreadCrumbClicked(final int position) {
        presenter.onPathItemClicked(position);
    }

    private void onBreadCrumbTouched(final MotionEvent event) {
        presenter.onBreadcrumbTouched(event);
    }

    private void dispatchAction(final ToolbarMenuItem action) {
        presenter.onMenuItemSelected(action);
    }

    private void dispatchSortClick(final ToolbarMenuItem action) {
        onSortClicked(action);
    }

    private MenuItem findMenuItem(final ToolbarMenuItem action) {
        return menu.findItem(action.getItemId());
    }

    /**
     * Menu.NONE (0) marks an enum value that has no menu item.
     */
    private static Boolean isActionEnabled(final ToolbarMenuItem action) {
        return action.getItemId() != Menu.NONE;
    }

    private void setOverflowItemEnabled(boolean enabled, int id) {
        if (menu != null) {
            final MenuItem item = menu.findItem(R.id.menu_overflow);
            final SubMenu menu = item.getSubMenu();
            for (int index = 0; index < menu.size(); index++) {
                final MenuItem menuItem = menu.getItem(index);
                // Both the item id and the group id are compared, so a group id toggles every
                // entry in that group; every entry is refreshed, matched or not.
                if (menuItem.getItemId() == id || menuItem.getGroupId() == id) {
                    menuItem.setEnabled(enabled);
                }
                refreshOverflowItem(menuItem);
            }
        }
    }

    private void setMenuItemEnabledById(boolean enabled, int id) {
        if (menu != null) {
            // Only top-level items are searched, and each one is refreshed whether or not it
            // matched.
            for (int index = 0; index < menu.size(); index++) {
                final MenuItem menuItem = menu.getItem(index);
                if (menuItem.getItemId() == id) {
                    menuItem.setEnabled(enabled);
                }
                refreshMenuItem(menuItem);
            }
        }
    }
  
}
