/*
 * Drives the main file-explorer toolbar: it listens to explorer, file-operation, warning, device
 * and span-count streams and turns each change into view updates such as title, breadcrumbs,
 * navigation icon, theme and which menu options are enabled. subscribeAll must run after setUpView
 * has injected the models and interactors, since every subscription and handler reads those
 * fields. The last menu state passed to applyMenuState is kept in currentMenuState, so device-list
 * and span-count changes can rebuild the same menu with fresh clone sources, clone targets and
 * removable devices. User actions from the view (navigation icon, breadcrumbs, menu items,
 * dialogs) are routed to the browsing and appearance interactors or to the file-operations model,
 * and most menu items are also reported to analytics.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.domain.model.state.UploadModeDetails;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.domain.model.state.WarningIndicatorModel;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import app.analytics.AnalyticsHelper;
import app.di2.Injector;
import app.fenbelor.ErrorInteractor;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.injection.InjectorKey;
import app.injection.MainComponent;
import app.injection.UploadComponent;
import app.toolbar.state.ToolbarStateHolder;
import app.image.helper.FileOperationUtils;
import app.prefs.AppPreferences;
import app.presenter.BasePresenter;
import alerts.JobAlertsDelegate;
import app.util.CollectionUtils;
import app.util.SourceChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State shared across handlers lives in the three private fields below plus the injected models;
 * the toolbar itself is only written to, never read back.
 */
public class MainToolbarPresenter extends BasePresenter<ToolbarView> {

    /**
     * Used for folder navigation: opening folders, finding the parent, checking for the root
     * folder and inspecting the current file list.
     */
    FileBrowsingInteractor pathNavigator;
    /**
     * Used to switch select mode, select or unselect all items, toggle the view mode and change
     * the sort mode.
     */
    FileExplorerAppearanceInteractor selectionController;
    FileExplorerModel explorerModel;
    FileOperationsModel fileOperationsModel;
    WarningIndicatorModel warningIndicatorModel;
    HummingBirdDeviceStateModel hummingbirdDeviceState;
    /**
     * Receives posted navigation items and supplies the index stream that feeds spanCount.
     */
    ToolbarStateHolder navigationEvents;
    AnalyticsHelper analyticsTracker2;
    AppPreferences appSettings;
    /**
     * Receives the sources picked for cloning and the ingest requests for a clicked source.
     */
    JobAlertsDelegate cloneTargetController;
    ErrorInteractor fileTransferManager;

    /**
     * Chooses which injector component fills the fields in setUpView.
     */
    private boolean hummingbirdMode;
    /**
     * Set when SORT_BY is tracked so that the OVERFLOW selection that follows skips the
     * TOP_BAR_MORE_ICON event; every OVERFLOW selection resets it to false.
     */
    private boolean overflowOpened;
    /**
     * Null until the first applyMenuState call and again after clearPendingMenu; device updates
     * are ignored and span-count changes do not rebuild the menu while it is null.
     */
    private ToolbarMenuState currentMenuState;
    /**
     * Stays 0 until the span-count stream emits; it is only stored here and passed on to the view
     * in setMenuState.
     */
    private int spanCount;

    /**
     * The flag is assigned before initialize() runs so it is already set for any code that
     * initialize reaches.
     */
    MainToolbarPresenter(boolean hummingbirdMode) {
        this.hummingbirdMode = hummingbirdMode;
        initialize();
    }

    @Override
    protected void setUpView() {
        // The upload component injects this presenter as the upload toolbar, the main component as
        // the regular toolbar; the same fields are filled either way.
        if (hummingbirdMode) {
            Injector.obtainComponent(InjectorKey.UploadKey.INSTANCE).injectUploadToolbarItem(this);
        } else {
            Injector.obtainComponent(InjectorKey.MainKey.INSTANCE).injectToolbarItem(this);
        }
    }

    @Override
    protected boolean shouldSkipInit() {
        return true;
    }

    /**
     * Clearing first means calling this again replaces the earlier subscriptions instead of adding
     * a second handler for each stream.
     */
    void subscribeAll() {
        getSubscriptions().clear();
        subscribePath();
        subscribeSelectMode();
        subscribeUploadMode();
        subscribeViewMode();
        subscribeSelectDestination();
        subscribeFilesDiffs();
        subscribeWarnings();
        subscribeDevices();
        subscribeAllItemsLocked();
        subscribeMakeFolder();
        subscribeFileOperations();
        subscribeSpanCount();
    }

    /**
     * onPathChanged reads path.get(0), which would throw on an empty list, so isPathNonEmpty is
     * chained onto the path stream before the handler.
     */
    private void subscribePath() {
        getSubscriptions().observe(
                explorerModel.observePath()
                        .F(path -> isPathNonEmpty(path))
                        .u(),
                this::onPathChanged);
    }

    private void subscribeSelectMode() {
        getSubscriptions().observe(
                explorerModel.observeSelectMode(),
                this::onSelectModeChanged);
    }

    private void subscribeUploadMode() {
        getSubscriptions().subscribe(
                explorerModel.observeUploadMode(),
                this::onUploadModeChanged);
    }

    private void subscribeViewMode() {
        getSubscriptions().observe(
                explorerModel.observeViewMode(),
                this::onViewModeChanged);
    }

    private void subscribeSelectDestination() {
        getSubscriptions().observe(
                explorerModel.observeSelectDestinationMode(),
                this::onSelectDestinationChanged);
    }

    /**
     * The lambda compares the second elements of two pairs with equals; onFilesDiffs later casts
     * that second element to UpdateExplorerResult.
     */
    private void subscribeFilesDiffs() {
        getSubscriptions().subscribe(
                explorerModel.observeFilesDiffs()
                        .v((pair, xxx) -> pair.second.equals(xxx.second)),
                this::onFilesDiffs);
    }

    private void subscribeWarnings() {
        getSubscriptions().subscribeWithErrorHandler(
                warningIndicatorModel.subscribeToWarnings(),
                this::onWarningChanged,
                this::logWarningsError);
    }

    /**
     * hasMenuState is chained onto the device stream because onDevicesUpdated hands
     * currentMenuState straight to applyMenuState, which would otherwise store and send a null
     * state.
     */
    private void subscribeDevices() {
        getSubscriptions().subscribeWithErrorHandler(
                hummingbirdDeviceState.subscribeToDevicesUpdates()
                        .F(ignore -> hasMenuState()),
                this::onDevicesUpdated,
                this::logDeviceListError);
    }

    private void subscribeAllItemsLocked() {
        getSubscriptions().subscribe(
                explorerModel.observeAllItemsLocked(),
                this::applyPhotosVisibility);
    }

    /**
     * This is one step in making a folder: createNewFolder sends a request to the model, the
     * request comes back here and opens the name dialog, and onMakeFolderNameEntered then builds
     * the operation.
     */
    private void subscribeMakeFolder() {
        logger.debug("Subscribe to make folder events");
        getSubscriptions().subscribeWithTag("make_folder_subscription",
                fileOperationsModel.observeMakeFolderRequests(),
                this::onMakeFolderRequest,
                this::logMakeFolderError);
    }

    private void subscribeFileOperations() {
        getSubscriptions().observeWithErrorHandler(
                fileOperationsModel.getFileOperationsObservable(),
                this::updateOperationButtons,
                this::logFileOperationsError);
    }

    /**
     * Each index emitted by the toolbar state holder becomes the new spanCount.
     */
    private void subscribeSpanCount() {
        getSubscriptions().observeWithErrorHandler(
                navigationEvents.getIndex(),
                this::onSpanCountChanged,
                this::logSpanCountError);
    }

    private boolean hasMenuState() {
        return currentMenuState != null;
    }

    private void logFileOperationsError(Throwable throwable) {
        logger.warn("Error while observing internal operations: ", throwable);
    }

    private void logSpanCountError(Throwable throwable) {
        logger.warn("Error while observing span count: ", throwable);
    }

    private void logDeviceListError(Throwable throwable) {
        logger.error("Error occurred while listening devices: ", throwable);
    }

    private void logWarningsError(Throwable throwable) {
        logger.error("Error occurred while listening warnings: ", throwable);
    }

    private void logMakeFolderError(Throwable throwable) {
        logger.warn("Error while observing make folder requests");
    }

    /**
     * The emitted list is not used; applyMenuState reads fresh sources from hummingbirdDeviceState
     * and rebuilds the menu with the state that is already current.
     */
    private void onDevicesUpdated(List<FileSource> ignore) {
        applyMenuState(currentMenuState);
    }

    private void onUploadModeChanged(UploadModeDetails ignore) {
        updateSelectionState();
    }

    private void onViewModeChanged(ViewMode mode) {
        l().changeToggleViewModeIcon(mode);
    }

    /**
     * The title is the name of the first path item, and the breadcrumbs are the names of all items
     * in path order. The breadcrumb flag is true for a one-item path or in select mode; for
     * example, a three-item path outside select mode gives false.
     */
    private void onPathChanged(List<ExplorerItem> path) {
        String name = path.get(0).getFileEntity().getName();
        boolean selectMode = explorerModel.isSelectMode();
        List<String> names = CollectionUtils.mapAll(path, item -> getItemName(item));
        l().showBreadcrumbs(names);
        l().changeBreadCrumbsAppearing(path.size() <= 1 || selectMode);
        l().setTitle(name);
        updateNavigationIcon();
    }

    /**
     * Example: while the list is still loading, editable is false whatever the lock state, so
     * overflow items are passed to changeOverflowItemsEnabled(false) and making a folder is
     * disabled; once loading ends, editable depends only on the all-items-locked flag.
     */
    private void onFilesDiffs(Pair result) {
        UpdateExplorerResult updateResult = (UpdateExplorerResult) result.second;
        if (updateResult.isNewFileList()) {
            l().showAppBar();
        }

        boolean editable = !explorerModel.isAllItemsLocked() && !updateResult.isLoading();

        if (updateResult.isLoading()) {
            l().changeOverflowItemsEnabled(editable);
        } else {
            l().changeOverflowItemsState(editable);
        }

        ExplorerItem folderResult = explorerModel.getCurrentFolder();
        boolean canMakeFolder = !updateResult.isLoading() && isItemEditable(folderResult);
        l().changeEnabledMakeFolderOption(canMakeFolder);

        // Rebuilding the menu last lets the selection counts and list contents from this update
        // pick the menu state.
        updateMenuState();
    }

    private void onWarningChanged(WarningType warningType) {
        l().updateMainMenuIcon(warningType);
    }

    private void onMakeFolderRequest(ExplorerItem ignored) {
        logger.debug("showCreateFolderDialog()");
        l().showCreateFolderDialog();
    }

    /**
     * Called on every select-mode change; the navigation icon, breadcrumbs, toolbar theme and menu
     * are all rederived from the model rather than from the emitted value alone.
     */
    private void onSelectModeChanged(Boolean selectMode) {
        boolean atRoot = pathNavigator.isAtRootFolder();
        updateNavigationIcon();

        l().changeBreadCrumbsAppearing(selectMode || atRoot);
        updateSelectionState();
        updateMenuState();
    }

    /**
     * The tinted toolbar theme is used whenever any of the three special modes is on, and the
     * plain theme only when all three are off.
     */
    private void updateSelectionState() {
        boolean selectDestinationMode = explorerModel.isSelectDestinationMode();
        boolean selectMode = explorerModel.isSelectMode();
        boolean uploadMode = explorerModel.isUploadMode();

        l().changeToolbarTheme(selectDestinationMode || selectMode || uploadMode);
    }

    /**
     * Entering select-destination mode sets that menu directly, the same state updateMenuState
     * picks while the mode is on; leaving it falls back to the default menu even if select mode is
     * active.
     */
    private void onSelectDestinationChanged(Boolean selectMode) {
        applyMenuState(selectMode ? ToolbarMenuState.HOME_MENU_SELECT_DESTINATION : ToolbarMenuState.HOME_MENU_DEFAULT);
        updateSelectionState();

        if (selectMode) {
            l().showSelectDestinationSubtitle();
        } else {
            l().hideSelectDestinationSubtitle();
        }

        updateNavigationIcon();
    }

    /**
     * spanCount is always stored, but the menu is rebuilt only when a menu state already exists.
     */
    public void onSpanCountChanged(int count) {
        spanCount = count;
        if (currentMenuState != null) applyMenuState(currentMenuState);
    }

    /**
     * CROSS is shown for select mode and for select-destination mode; if both are on, one click
     * both leaves select mode and cancels the pending destination operation.
     */
    void onNavigationClicked(ToolbarIcon icon) {
        switch (icon) {
            case MENU:
                navigationEvents.postNavigationItem(ToolbarNavigationItem.MENU);
                break;
            case BACK:
                pathNavigator.openFolder(pathNavigator.getParentFolder());
                break;
            case CROSS:
                if (explorerModel.isSelectMode()) {
                    selectionController.setSelectMode(false);
                }
                if (explorerModel.isSelectDestinationMode()) {
                    fileOperationsModel.requestCancelOperation(fileOperationsModel.getSelectDestinationOperation());
                }
                break;
        }
    }

    /**
     * The position indexes the model's path list, so an out-of-range position throws; taps are
     * ignored while select mode is on.
     */
    void onPathItemClicked(int position) {
        ExplorerItem destination = explorerModel.getPathList().get(position);

        if (destination != null && !explorerModel.isSelectMode()) {
            pathNavigator.openFolder(destination);
        }
    }

    void onBreadcrumbTouched(MotionEvent event) {
        analyticsTracker2.handleTouch(event, AnalyticsEvent.TOP_BAR_BREAD_CRUMBS);
    }

    void onSourcesSelected(List<FileSource> selectedSources) {
        cloneTargetController.onSourcesSelected(selectedSources);
    }

    /**
     * Leading and trailing spaces are stripped before the name reaches the MAKE_FOLDER operation.
     */
    void onMakeFolderNameEntered(String folderName) {
        submitMakeFolder(folderName.trim());
    }

    void onDisableCloneDevice(FileSource disabledDevice) {
        disableCloneDevices(Collections.singletonList(disabledDevice));
    }

    /**
     * Each device is disabled by its device id, one model call per entry.
     */
    void disableCloneDevices(List<FileSource> disabledDevices) {
        logger.debug("handleDisableCloneDevice: {}", disabledDevices);
        for (FileSource disabledDevice : disabledDevices) {
            hummingbirdDeviceState.disableCloneDevice(disabledDevice.getDeviceId());
        }
    }

    /**
     * Exactly one source gives the single-device dialog; any other count, including zero, gives
     * the multiple-device dialog.
     */
    void onDisableCloneClicked(List<FileSource> selectedSources) {
        logger.debug("handleDisableCloneDeviceClicked");
        if (selectedSources.size() == 1) {
            l().showDisableCloneSingleDialog(selectedSources.get(0));
        } else {
            l().showDisableCloneMultipleDialog(selectedSources);
        }
    }

    void onSourceClicked(FileSource fileSource) {
        cloneTargetController.onIngestRequested(fileSource);
    }

    /**
     * After this, device updates stop rebuilding the menu until the next applyMenuState call
     * stores a state again.
     */
    void clearPendingMenu() {
        currentMenuState = null;
    }

    /**
     * Each listed pair of items (normal and selection variants) runs the same action; the method
     * always reports the item as handled and tracks it only after the action has run.
     */
    boolean onMenuItemSelected(ToolbarMenuItem menuItem) {
        switch (menuItem) {
            case NEW_FOLDER:
            case SELECTION_NEW_FOLDER:
                createNewFolder();
                break;
            case SELECT:
            case SELECTION_MODE_ENABLE:
                enableSelectMode();
                break;
            case SORT_BY:
                showSortOptions();
                break;
            case OVERFLOW:
                updateMenuState();
                break;
            case SELECT_ALL:
                handleSelectAllClicked();
                break;
            case CLEAR_SELECTION:
                clearSelectionCommand();
                break;
            case TOGGLE_VIEW_MODE:
            case SELECT_TOGGLE_VIEW_MODE:
                // The pinch hint is shown on every view-mode toggle for as long as the preference
                // reports that it has not been shown.
                selectionController.toggleViewMode();

                if (!appSettings.isPinchHintShown()) {
                    l().showPinchHint();
                }

                break;
        }

        trackToolbarAction(menuItem);
        return true;
    }

    void onSortModeSelected(SortMode newSortMode) {
        selectionController.changeSortMode(newSortMode);
    }

    private void clearSelectionCommand() {
        selectionController.setAllItemsSelected(false);
    }

    private void handleSelectAllClicked() {
        selectionController.setAllItemsSelected(true);
    }

    private void showSortOptions() {
        l().showSortDialog(explorerModel.getCurrentSortingMode().getType());
    }

    private void enableSelectMode() {
        selectionController.setSelectMode(true);
    }

    private void createNewFolder() {
        ExplorerItem parent = explorerModel.getCurrentFolder();
        fileOperationsModel.sendMakeFolderRequest(parent);
    }

    /**
     * The cross icon appears in select mode, or in select-destination mode when the current folder
     * belongs to the PROOF_SHEETS source and is the root folder; otherwise the root folder gets
     * MENU and any other folder gets BACK. Example: select-destination mode at the root of another
     * source gives MENU.
     */
    private void updateNavigationIcon() {
        ExplorerItem curFolder = explorerModel.getCurrentFolder();
        boolean destinationFolder = TextUtils.equals(
                curFolder != null && curFolder.getSource() != null ? curFolder.getSource().getId() : null,
                VirtualDirectory.PROOF_SHEETS.getSourceId());
        boolean selectMode = explorerModel.isSelectMode();
        boolean selectDest = explorerModel.isSelectDestinationMode();
        boolean rootFolder = pathNavigator.isAtRootFolder();

        boolean notCrossIcon = !selectMode && (!selectDest || !destinationFolder || !rootFolder);

        l().setLeftToggleState(notCrossIcon ? rootFolder ? ToolbarIcon.MENU : ToolbarIcon.BACK : ToolbarIcon.CROSS);
    }

    /**
     * SELECTION_NEW_FOLDER and SELECT_TOGGLE_VIEW_MODE fall to default and are not tracked; CLONE
     * is tracked here although onMenuItemSelected performs no action for it.
     */
    private void trackToolbarAction(ToolbarMenuItem menuItem) {
        switch (menuItem) {
            case SELECT:
            case SELECTION_MODE_ENABLE:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_SELECT);
                break;
            case SELECT_ALL:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_SELECT_ALL);
                break;
            case CLEAR_SELECTION:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_CLEAR_SELECTION);
                break;
            case NEW_FOLDER:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_CREATE_FOLDER);
                break;
            case SORT_BY:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_CONTEXT_MENU_SORT_BY);
                overflowOpened = true;
                break;
            case OVERFLOW:
                if (!overflowOpened) {
                    analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_MORE_ICON);
                }
                overflowOpened = false;
                break;
            case TOGGLE_VIEW_MODE:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_CHANGE_VIEW_MODE);
                break;
            case CLONE:
                analyticsTracker2.trackEvent(AnalyticsEvent.TOP_BAR_BACKUP);
                break;
            default:
                break;
        }
    }

    /**
     * Priority: select-destination mode wins over select or upload mode, which wins over the
     * default menu. Within selection, all-selected is checked before none-selected, so a state
     * that reports both gives HOME_MENU_SELECTION_ALL.
     */
    private void updateMenuState() {
        boolean selectionMode = explorerModel.isSelectMode() || explorerModel.isUploadMode();
        if (explorerModel.isSelectDestinationMode()) {
            applyMenuState(ToolbarMenuState.HOME_MENU_SELECT_DESTINATION);
        } else if (selectionMode) {
            boolean allSelected = explorerModel.isAllFilesSelected();
            boolean noneSelected = selectionController.areAllItemsUnselected();
            if (allSelected) {
                applyMenuState(ToolbarMenuState.HOME_MENU_SELECTION_ALL);
            } else if (noneSelected) {
                applyMenuState(ToolbarMenuState.HOME_MENU_SELECTION_NO_ONE);
            } else {
                applyMenuState(ToolbarMenuState.HOME_MENU_SELECTION);
            }
        } else {
            applyMenuState(ToolbarMenuState.HOME_MENU_DEFAULT);
        }
    }

    /**
     * The state is stored before anything else so later device or span-count updates can replay
     * it; the view then receives the state together with the device lists, list contents, photos
     * flag and span count computed here.
     */
    private void applyMenuState(ToolbarMenuState menuState) {
        currentMenuState = menuState;

        List<FileSource> disableableSources = getDisableableDevices();
        ListContentState mode = computeToolbarMode();
        ExplorerItem folder = explorerModel.getCurrentFolder();
        // Photos mode needs a folder whose source is of the VIRTUAL type and whose id matches the
        // PHOTOS virtual directory.
        boolean photosMode = folder != null && folder.getSource().getType() == OpenableSource.Type.VIRTUAL
                && VirtualDirectory.PHOTOS.getSourceId().equals(folder.getSource().getId());
        boolean locked = explorerModel.isAllFilesLocked();
        // True only for a positive upload limit; a limit of 0 or below gives false.
        boolean uploadUnlimited = explorerModel.getUploadModeDetails().getLimit() > 0;
        List<FileSource> cloneSources = getCloneSources();
        List<FileSource> cloneTargets = getCloneTargets();
        updateToolbarVisibility(photosMode, mode, explorerModel.isAllItemsLocked());
        l().setMenuState(menuState,
                explorerModel.isUploadMode(),
                disableableSources,
                mode,
                photosMode,
                spanCount,
                cloneSources,
                cloneTargets,
                locked,
                uploadUnlimited);
        // Operation buttons are refreshed after setMenuState so the enabled states of ingest,
        // clone and new folder follow the executing operations.
        updateOperationButtons(fileOperationsModel.getExecutingOperations());
    }

    /**
     * Only the select option is recalculated here, using the lock flag carried by the event rather
     * than reading it from the model.
     */
    private void applyPhotosVisibility(Boolean locked) {
        ExplorerItem folder = explorerModel.getCurrentFolder();
        boolean photosMode = folder != null && folder.getSource().getType() == OpenableSource.Type.VIRTUAL
                && VirtualDirectory.PHOTOS.getSourceId().equals(folder.getSource().getId());
        updateToolbarVisibility(photosMode, computeToolbarMode(), locked);
    }

    /**
     * Sources offered for cloning: none when the backup feature is off or no HUMMINGBIRD-type
     * source exists. A candidate must pass hasLargeUsbVolume against that source, report a
     * total-used value other than -1, and have no active CLONE operation.
     */
    private List<FileSource> getCloneSources() {
        List<FileSource> result = new ArrayList<>();
        List<FileSource> fileSources = hummingbirdDeviceState.getFileSources();
        if (!appSettings.isBackupFeature()) {
            return result;
        }

        FileSource ourHbSource = CollectionUtils.findFirst(fileSources,
                MainToolbarPresenter::isHummingbirdSource);

        if (ourHbSource != null) {
            for (FileSource fileSource : fileSources) {
                if (FileOperationUtils.hasLargeUsbVolume(fileSource, ourHbSource)
                        && fileSource.getTotalUsed() != -1
                        && !FileOperationUtils.hasActiveOperation(fileOperationsModel,
                        fileSource, FileOperation.Type.CLONE)) {
                    result.add(fileSource);
                }
            }
        }

        return result;
    }

    /**
     * Clone targets need a HUMMINGBIRD-type source to exist; each target must be a USB source
     * flagged as a clone target with no active CLONE operation.
     */
    private List<FileSource> getCloneTargets() {
        List<FileSource> result = new ArrayList<>();
        List<FileSource> fileSources = hummingbirdDeviceState.getFileSources();
        if (!appSettings.isBackupFeature()) {
            return result;
        }

        FileSource ourHbSource = CollectionUtils.findFirst(fileSources,
                MainToolbarPresenter::isHummingbirdCloneSource);

        if (ourHbSource != null) {
            for (FileSource fileSource : fileSources) {
                if (fileSource.getType() == OpenableSource.Type.USB
                        && fileSource.isCloneTarget()
                        && !FileOperationUtils.hasActiveOperation(fileOperationsModel,
                        fileSource, FileOperation.Type.CLONE)) {
                    result.add(fileSource);
                }
            }
        }

        return result;
    }

    /**
     * A device is offered for disabling only if it is removable, is not a clone target, has no
     * active INGEST operation and has no ingest job state showing for its device id.
     */
    private List<FileSource> getDisableableDevices() {
        List<FileSource> result = new ArrayList<>();
        xn.e_2.P(hummingbirdDeviceState.getFileSources())
                .F(SourceChecks::isRemovableSource)
                .F(MainToolbarPresenter::isNotCloneTarget)
                .F(this::isNotBeingIngested)
                .F(this::isNotActivelyIngesting)
                .c1()
                .J0(result::addAll);
        return result;
    }

    private Boolean isNotBeingIngested(FileSource fileSource) {
        return !FileOperationUtils.hasActiveOperation(fileOperationsModel, fileSource, FileOperation.Type.INGEST);
    }

    /**
     * Any job state whose device id matches and whose state is SHOW blocks the device;
     * TextUtils.equals also treats two null ids as a match.
     */
    private Boolean isNotActivelyIngesting(FileSource fileSource) {
        for (JobState jobState : hummingbirdDeviceState.getCurrentActiveIngestStates()) {
            if (TextUtils.equals(jobState.getDeviceId(), fileSource.getDeviceId())) {
                if (jobState.getState() == JobState.State.SHOW) {
                    return false;
                }
            }
        }

        return true;
    }

    private static Boolean isHummingbirdSource(FileSource fileSource) {
        return fileSource.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    private static Boolean isHummingbirdCloneSource(FileSource fileSource) {
        return fileSource.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    /**
     * The select option is disabled for an empty list, for locked items, and for a photos folder
     * that holds only folders. Example: photos mode with ONLY_FOLDERS gives false, while photos
     * mode with NORMAL content and no lock gives true.
     */
    private void updateToolbarVisibility(boolean photosMode, ListContentState mode, boolean locked) {
        boolean shouldShow = (mode != ListContentState.ONLY_FOLDERS || !photosMode)
                && mode != ListContentState.EMPTY && !locked;
        l().changeEnabledSelectOption(shouldShow);
    }

    /**
     * Update properties of ingest, clone and new folder options
     */
    private void updateOperationButtons(List<FileOperation> operations) {
        // Ingest and clone options are switched together, so one blocking operation disables both.
        if (FileOperationUtils.hasBlockingOperation(operations)) {
            l().changeEnabledIngestOptions(false);
            l().changeEnabledCloneOptions(false);
        } else {
            l().changeEnabledIngestOptions(true);
            l().changeEnabledCloneOptions(true);
        }
        // The make-folder option is rechecked on every operation change because isItemEditable
        // depends on running ingest or clone operations.
        l().changeEnabledMakeFolderOption(isItemEditable(explorerModel.getCurrentFolder()));
    }

    /**
     * Emptiness is checked first, so an empty list is EMPTY even if the folders-only check would
     * also return true.
     */
    private ListContentState computeToolbarMode() {
        boolean emptyList = pathNavigator.isFileListEmpty();
        boolean onlyFolders = pathNavigator.containsOnlyFolders();

        return emptyList ? ListContentState.EMPTY
                : onlyFolders
                ? ListContentState.ONLY_FOLDERS
                : ListContentState.NORMAL;
    }

    /**
     * The current folder is the only source of the operation, and the trimmed name becomes its new
     * name.
     */
    private void submitMakeFolder(String makeFolderName) {
        FileOperation operation = new FileOperation.Builder()
                .operationType(FileOperation.Type.MAKE_FOLDER)
                .addSource(explorerModel.getCurrentFolder())
                .newName(makeFolderName)
                .build();

        fileOperationsModel.propagateOperation(operation);
    }

    private static String getItemName(ExplorerItem item) {
        return item.getFileEntity().getName();
    }

    private static boolean isPathNonEmpty(List<ExplorerItem> items) {
        return !items.isEmpty();
    }

    private static Boolean isNotCloneTarget(FileSource fileSource) {
        return !fileSource.isCloneTarget();
    }

    /**
     * @return true if user can edit the given folder, false otherwise
     */
    private boolean isItemEditable(ExplorerItem folder) {
        return folder != null && folder.getUsedReason() != FileOperation.Type.CLONE
                && (!SourceChecks.isRemoteSource(folder.getSource())
                || !hasRunningOperation());
    }

    /**
     * Scans the executing operations and stops at the first one that is an ingest or a clone.
     */
    private boolean hasRunningOperation() {
        List<FileOperation> operations = fileOperationsModel.getExecutingOperations();
        for (FileOperation operation : operations) {
            if (FileOperationUtils.isIngestOrClone(operation)) {
                return true;
            }
        }

        return false;
    }

}
