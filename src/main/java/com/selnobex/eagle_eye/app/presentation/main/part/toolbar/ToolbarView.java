/*
 * Declares the toolbar calls that a view implements; ToolbarPresenter implements them too,
 * queueing each one and forwarding it to attached views.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;

import java.util.List;

/**
 * setTitle, setLeftToggleState, updateMainMenuIcon and setBackground are not declared here;
 * ToolbarPresenter overrides them from the parent interface's hierarchy.
 */
interface ToolbarView extends com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView {
    void showDisableCloneMultipleDialog(List<FileSource> files);

    void showCreateFolderDialog();

    void changeEnabledMakeFolderOption(boolean enabled);

    void changeOverflowItemsEnabled(boolean enabled);

    void changeEnabledIngestOptions(boolean enabled);

    void showDisableCloneSingleDialog(FileSource source);

    void changeEnabledSelectOption(boolean enabled);

    /**
     * Three of the parameters are lists and one is an int, and none of them is checked on the way
     * from ToolbarPresenter to the view.
     */
    void setMenuState(ToolbarMenuState s, boolean isSelectionMode, List<FileSource> selectedFiles, ListContentState state, boolean isCloneEnabled, int cloneFile, List<FileSource> allFiles, List<FileSource> allFolder, boolean isCloudState, boolean isDestinationClone);

    void changeToggleViewModeIcon(ViewMode mode);

    void changeEnabledCloneOptions(boolean enabled);

    void showSelectDestinationSubtitle();

    void changeOverflowItemsState(boolean enabled);

    void showPinchHint();

    void showAppBar();

    /**
     * The parameter is named type here and mode in ToolbarPresenter's override; both are
     * SortMode.Type.
     */
    void showSortDialog(SortMode.Type type);

    void showBreadcrumbs(List<String> items);

    void changeBreadCrumbsAppearing(boolean appearing);

    void changeToolbarTheme(boolean appearing);

    void hideSelectDestinationSubtitle();
}
