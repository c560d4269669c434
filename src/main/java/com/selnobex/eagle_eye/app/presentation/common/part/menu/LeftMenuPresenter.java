/*
 * Drives the side navigation menu. It builds the menu's storage items from the device-list stream
 * and keeps the drawer's open, closed and locked state in a shared screen-state controller. It
 * also reacts to select, destination-select and upload modes by filtering items and opening,
 * closing or locking the drawer. Side-mode requests go out through sideMenuController, and the
 * resulting changes come back through onScreenStateChanged, where onSideModeChanged turns them
 * into view calls. Menu clicks either pass through a storage-permission request or go straight to
 * category navigation. Eject and disconnect actions cancel running file operations before the
 * device is ejected or disconnected.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import android.graphics.Rect;
import android.text.TextUtils;

import bo.a_2;

import app.explorer.FileBrowsingInteractor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceName;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.converter.CategoryConverter;
import com.selnobex.eagle_eye.app.domain.model.converter.LeftMenuItemConverter;
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.dto.EjectDeviceDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.factory.LeftMenuItemFactory;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.UploadModeDetails;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.domain.model.state.WarningIndicatorModel;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenStateDiffHelper;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.SideMode;

import app.delegates.ScreenStateDispatcher;

import app.image.helper.FileMetaUtils;
import app.image.helper.FileOperationUtils;

import app.fenbelor.HintController;
import app.fenbelor.MediaScannerInteractor;
import app.fenbelor.ScreenStateInteractor;

import media.scan.MediaStoreManager;

import app.prefs.AppPreferences;

import app.presenter.BasePresenter;
import app.presenter.ScreenStateListener;
import app.presenter.ScreenStateProducer;

import app.snap.DelayedTask;

import app.util.SourceChecks;

import app.manager.StorageAccessManager;

import app.toolbar.state.ToolbarStateHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;

import rx.functions.Action1;
import xn.e_2;

/**
 * Presenter that both listens to and produces screen state, so its own side-mode requests return
 * to it as state changes.
 */
public class LeftMenuPresenter extends BasePresenter<LeftMenuView> implements ScreenStateListener, ScreenStateProducer {

    /**
     * Runs hideHint after the delay set by showLongTapHintDelayed. It is created before the
     * initializer callback so it is never null when later code cancels or schedules it.
     */
    private final DelayedTask delayedRunner;
    /**
     * These package-private collaborators are not assigned here. The initializer callback given to
     * the constructor must set every one the subscribe methods read before those methods run.
     */
    AppPreferences settings;
    FileExplorerModel explorerModel;
    LocalDeviceStateModel localDeviceState;
    HummingBirdDeviceStateModel hummingBirdDeviceState;
    FileOperationsModel fileOperations;
    WarningIndicatorModel warningIndicator;
    SystemResources systemInfo;
    HintController hintController;
    MediaScannerInteractor taskQueue;
    MediaStoreManager pendingTask;
    FileBrowsingInteractor categoryNavigator;
    ScreenStateInteractor sideMenuController;
    StorageAccessManager permissionHelper;
    ToolbarStateHolder toolbarNavigation;
    /**
     * Set by onDrawerInitialize. When true the drawer is a persistent tablet panel: slides move
     * the tablet content, and closeMenuIfNeeded(false) leaves the menu open.
     */
    private boolean tableModeEnabled;
    /**
     * Latest device list from the devices-update stream. It is null until the first emission, and
     * scheduleLongTapHint defers while it is null or empty.
     */
    private List<FileSource> fileSources;
    /**
     * Last category that had a non-null source. Eject handling uses it to tell whether the ejected
     * device is the one on screen.
     */
    private CategoryDto currentCategory;
    /**
     * Mirrors whether the SWIPE hint is SHOWN. While true, onDrawerInitialize does not auto-open
     * the drawer.
     */
    private boolean swipeHintShown;
    /**
     * One-shot deferred action. refreshMenu calls it after the next device list is shown and then
     * clears it.
     */
    private a_2 pendingAction;
    /**
     * Set before sending the user to the app settings screen. The next attachView clears it and
     * re-requests storage access once.
     */
    private boolean virtualPermissionPending = false;
    /**
     * Slide offset captured at drawer initialization. It is passed with every new offset to
     * slideTabletContent.
     */
    private float drawerOffset;
    private final CategoryConverter categoryConverter = new CategoryConverter();

    /**
     * Remembers whether the menu was open outside select modes, so the open state can be restored
     * when selection ends. closeMenu and openMenu change it only when no select mode is active.
     */
    private boolean wasMenuOpened;

    /**
     * Injection must happen before any subscription, because each observe/subscribe method reads
     * the injected models immediately.
     */
    LeftMenuPresenter(Action1<LeftMenuPresenter> initializer) {
        this.delayedRunner = new DelayedTask(this::hideHint);
        initializer.call(this);

        initialize();
        subscribeDevicesUpdates();
        observeSelectMode();
        observeUploadMode();
        observeSelectDestinationMode();
        observeCategoryChanged();
        observeEjectDevices();
        observeHintVisibility();
        observeNavigationItems();
        observeHintDismiss();

        // Registers this presenter with the controller for both listening and producing. The
        // subscription is tracked by the lifecycle helper like the other streams.
        ScreenStateDispatcher dispatcher = new ScreenStateDispatcher(this, sideMenuController);
        getLifecycleHelper().trackSubscription(dispatcher.subscribe());
    }

    /**
     * Only side-mode changes matter here. They are forwarded to onSideModeChanged, which maps each
     * mode to view calls.
     */
    @Override
    public void onScreenStateChanged(ScreenStateDiffHelper diffHelper) {
        diffHelper.ifSideModeChanged(this::onSideModeChanged);
    }

    /**
     * Completes a permission flow that started with markVirtualPermissionPending. The flag is
     * cleared before the request, so it fires once per trip to settings, and the failure callback
     * does nothing.
     */
    @Override
    public void attachView(LeftMenuView view) {
        super.attachView(view);

        if (virtualPermissionPending) {
            virtualPermissionPending = false;
            logger.debug("Checking storage permission for virtual files");
            permissionHelper.requestAccess(
                    Collections.singletonList(localDeviceState.getOfflineDirectoryExplorerItem()),
                    this::onStoragePermissionGranted,
                    success -> {
                    },
                    true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any scheduled hideHint so it does not run after the presenter is destroyed.
        cancelDelayedTasks();
    }

    protected void setUpView() {

    }

    protected boolean shouldSkipInit() {
        return true;
    }

    /**
     * Runs on the first attach only. It resets the side mode to ENABLED and starts the
     * device-info, storage-space and device-name streams that update indicators on the UI thread.
     */
    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        applySideMode(SideMode.ENABLED);
        subscribeDeviceInfo();
        subscribeDeviceSource();
        subscribeDeviceName();
    }

    /**
     * Intermediate offsets only move tablet content. Because of exact float comparison, only the
     * end values change the mode: for example, reaching 1 while the state says closed requests
     * OPENED_JUST, and reaching 0 while opened requests CLOSED.
     */
    void onDrawerSlide(float offset) {
        if (tableModeEnabled) {
            getViewState().slideTabletContent(drawerOffset, offset);
        }

        if (offset == 0 && sideMenuController.getCurrentState().getSideMode().isOpened()) {
            applySideMode(SideMode.CLOSED);
        } else if (offset == 1 && sideMenuController.getCurrentState().getSideMode().isClosed()) {
            applySideMode(SideMode.OPENED_JUST);
        }
    }

    /**
     * Flags a re-check of storage access for the next attachView, then leaves the app for its
     * system settings page.
     */
    void markVirtualPermissionPending() {
        virtualPermissionPending = true;
        getViewState().openAndroidAppSettings();
    }

    public void toggleMenu() {
        // Without an attached view the toggle is ignored, so no side-mode change is recorded for
        // an invisible menu.
        if (getAttachedViews().isEmpty()) {
            return;
        }

        if (sideMenuController.getCurrentState().getSideMode().isOpened()) {
            applySideMode(SideMode.CLOSED);
        } else {
            applySideMode(SideMode.OPENED_JUST);
        }
    }

    /**
     * Decides the drawer's starting state. Table mode and offset are stored first, so they are
     * kept even when a locked side mode makes the method return early.
     */
    void onDrawerInitialize(boolean tableModeEnabled, float slideOffset) {
        logger.debug("handleDrawerInitialize: table mode {} [{}]", (tableModeEnabled ? "enabled" : "disabled"), slideOffset);

        this.tableModeEnabled = tableModeEnabled;
        drawerOffset = slideOffset;

        if (tableModeEnabled) {
            getViewState().showTabletMenu();

        }

        // Detects whether the current folder is the proof-sheets virtual directory. Destination
        // selection inside it must not auto-open the menu.
        ExplorerItem item = explorerModel.getCurrentFolder();
        OpenableSource folderSource = item != null ? item.getSource() : null;
        boolean sameAsProofSheetsSource =
                TextUtils.equals(folderSource != null ? folderSource.getId() : null,
                        VirtualDirectory.PROOF_SHEETS.getSourceId());

        SideMode currentSideMode = sideMenuController.getCurrentState().getSideMode();
        if (currentSideMode.getLocked()) {
            return;
        }
        // Example: on a phone with the long-tap hint not yet shown, no swipe hint, a closed drawer
        // and no select mode, this opens the drawer without animation. Any failed condition falls
        // through to closing a drawer that is not already closed.
        if (!swipeHintShown && !currentSideMode.isOpened() && (tableModeEnabled || !settings.isLongTapHintShown())
                && !explorerModel.isSelectMode()
                && !(fileOperations.getSelectDestinationOperation() != null && sameAsProofSheetsSource)) {
            applySideMode(SideMode.OPENED_NO_ANIMATE);
        } else if (!currentSideMode.isClosed()) {
            applySideMode(SideMode.CLOSED);
            // closeMenu may also schedule the delayed hint task and reset wasMenuOpened.
            closeMenu();
        }

        // Starts each layout with the menu counted as opened on tablets and closed on phones. It
        // is not reached when the side mode was locked.
        wasMenuOpened = tableModeEnabled;
    }

    /**
     * HUMMINGBIRD sources open the disconnect dialog. Other devices are checked for an eject
     * already running, and then get either a busy dialog or a plain eject dialog.
     */
    void handleEjectClick2(LeftMenuItem item) {
        logger.debug("handleEjectClick({})", item);

        FileSource source = (FileSource) item.getSource();
        String deviceId = source.getId();

        // This key must match the one built in observeEjectCancellation. The in-progress check
        // below relies on that keyed subscription.
        String operationName = "left_menu_device_eject_" + deviceId;
        if (source.getType() == OpenableSource.Type.HUMMINGBIRD) {
            disconnectHummingBird();
        } else {

            boolean inProgress = hummingBirdDeviceState.ejectionInProgress(source)
                    || getLifecycleHelper().isSubscribed(operationName);

            if (inProgress) {
                getViewState().showEjectProgressToast();
                logger.warn("Eject '{}' in progress...", deviceId);
                return;
            }

            FileOperation deviceOperation = null;
            List<FileOperation> operations = fileOperations.getOperationsByDeviceId(source.getDeviceId(), FileOperation.State.EXECUTING);
            // A single executing operation is named in the busy dialog. With two executing
            // operations deviceOperation stays null, and showEjectDialog receives true for the
            // multiple-operations flag.
            if (operations.size() == 1) {
                deviceOperation = operations.get(0);
            }

            if (deviceOperation != null) {
                getViewState().showEjectBusyDialog(source, deviceOperation.getOperationType(), () -> this.onEjectConfirmed(source));
            } else {
                getViewState().showEjectDialog(source, operations.size() > 1, () -> this.onEjectCancelled(source));
            }
        }
    }

    void cancelExternalOperations(String deviceName) {
        disconnectExternal(deviceName);
    }

    /**
     * Schedules the delayed hint task when canOpenSideMenu allows it, and requests CLOSED only if
     * the mode is not already closed.
     */
    void closeMenu() {
        if (canOpenSideMenu()) {
            showLongTapHintDelayed();
        }

        // Closing because a select mode started keeps wasMenuOpened, so the menu can reopen when
        // the mode ends.
        if (!isInSelectMode()) {
            wasMenuOpened = false;
        }

        if (!sideMenuController.getCurrentState().getSideMode().isClosed()) {
            applySideMode(SideMode.CLOSED);
        }
    }

    /**
     * Items needing a storage-permission request go through requestStoragePermission, which then
     * calls handleItemClick. All others are handled at once.
     */
    void onMenuItemClicked(LeftMenuItem item) {
        logger.debug("handleMenuItemClicked({})", item);
        if (canOpenDirectly(item)) {
            requestStoragePermission(item);
        } else {
            handleItemClick(item);
        }
    }

    /**
     * Returns true when permission must be requested first. That is the case for an openable local
     * source that is neither SETTINGS nor proof sheets, whose own path is not writable, and which
     * is not a photos source with writable local storage. Local storage is read only when the
     * source is a photos source, because of short-circuit evaluation.
     */
    private boolean canOpenDirectly(LeftMenuItem item) {
        OpenableSource source = item.getSource();
        FileSource local = localDeviceState.getLocalFileStorage();
        boolean otherOpenableSource = item.isOpenable() && source != null &&
                SourceChecks.isLocalSource(source) && !"SETTINGS".equals(source.getSourceName())
                && !SourceChecks.isProofSheetsSource(source);
        boolean sourceCanBeWritten = source != null && source.getType() == OpenableSource.Type.LOCAL && permissionHelper.canWriteFile(new File(source.getAbsolutePath()));
        boolean photosSourceCanBeWritten = SourceChecks.isPhotosSource(source) && permissionHelper.canWriteFile(new File(local.getAbsolutePath()));
        return otherOpenableSource && !sourceCanBeWritten && !photosSourceCanBeWritten;
    }

    /**
     * Cancels the pending hint task first. It then schedules the long-tap hint only when the hint
     * was never shown, the device connection is INITIATED and no operation is selecting a target.
     */
    void openMenu() {
        cancelDelayedTasks();

        if (!settings.isLongTapHintShown() && isHummingBirdConnecting() && buildOperationState().getSelectionType() == SelectionState.SelectionType.NONE) {
            scheduleLongTapHint();
        }

        if (!isInSelectMode()) {
            wasMenuOpened = true;
        }

        // Skips the request when already opened, so no redundant side-mode change is dispatched.
        if (!sideMenuController.getCurrentState().getSideMode().isOpened()) {
            applySideMode(SideMode.OPENED_JUST);
        }
    }


    /**
     * Keyed subscription. Each emission replaces fileSources and rebuilds the whole menu.
     */
    private void subscribeDevicesUpdates() {
        logger.debug("Subscribe to devices updates");

        getLifecycleHelper()
                .subscribeKeyed("left_menu_update_devices",
                        hummingBirdDeviceState.subscribeToDevicesUpdates(),
                        this::onDeviceList,
                        this::logDevicesError);
    }

    private void observeEjectDevices() {
        getLifecycleHelper()
                .subscribeWithError(hummingBirdDeviceState.observeEjectDevice(),
                        this::onEjectStates,
                        this::logEjectError);
    }

    private void subscribeDeviceName() {
        getLifecycleHelper()
                .subscribe(hummingBirdDeviceState.subscribeToDeviceName(), this::onDeviceName);
    }

    /**
     * Matches a device against a source by the device's own path, or by any of its volume paths.
     * For example, a source whose path equals the second volume's path matches. Null on either
     * side or missing volumes give false.
     */
    private boolean isSameSourcePath(FileSource d, OpenableSource s) {
        if (d == null || s == null) {
            return false;
        }
        if (TextUtils.equals(d.getAbsolutePath(), s.getAbsolutePath())) {
            return true;
        }
        if (d.getVolumes() == null) {
            return false;
        }

        for (VolumeDto volume : d.getVolumes()) {
            if (TextUtils.equals(volume.getAbsolutePath(), s.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private void observeHintVisibility() {
        getLifecycleHelper().subscribeOnUi(hintController.hintStream(), this::onHintVisibility);
    }

    /**
     * True only for the INITIATED connection state. A null state counts as not connecting.
     */
    private boolean isHummingBirdConnecting() {
        HbConnectionStateDto hbState = hummingBirdDeviceState.getConnectionState();
        return hbState != null && hbState.getState() == HbConnectionStateDto.State.INITIATED;
    }

    private void observeSelectDestinationMode() {
        getLifecycleHelper()
                .subscribeOnUi(
                        explorerModel.observeSelectDestinationMode().F0(1),
                        this::onSelectDestinationMode);
    }

    private void observeSelectMode() {
        getLifecycleHelper()
                .subscribeOnUi(explorerModel.observeSelectMode().F0(1), this::onSelectMode);
    }

    /**
     * Either selection mode counts. Both closeMenu and openMenu use this to decide whether to
     * touch wasMenuOpened.
     */
    private boolean isInSelectMode() {
        return explorerModel.isSelectMode() || explorerModel.isSelectDestinationMode();
    }

    private void observeUploadMode() {
        getLifecycleHelper()
                .subscribe(explorerModel.observeUploadMode(),
                        this::onUploadMode);
    }

    /**
     * Only MENU navigation items pass the filter, and each one toggles the drawer.
     */
    private void observeNavigationItems() {
        getLifecycleHelper()
                .subscribeWithError(toolbarNavigation.getNavigationItems().F(LeftMenuPresenter::isMenuNavigation),
                        this::onMenuNavigation,
                        this::logNavigationError);
    }

    /**
     * Rebuilds items and operation state from the current models. The deferred action runs after
     * the view has the new list and is cleared so it fires once.
     */
    private void refreshMenu() {
        OpenableSource currentSource = explorerModel.getCurrentCategory() != null ? explorerModel.getCurrentCategory().getSource() :
                null;
        updateConnectionState();
        getViewState().updateLeftMenu(buildMenuItems(), currentSource);
        getViewState().setDestinationMode(buildOperationState());

        if (pendingAction != null) {
            pendingAction.call();
            pendingAction = null;
        }
    }

    private static Boolean isMenuNavigation(ToolbarNavigationItem item) {
        return item == ToolbarNavigationItem.MENU;
    }

    /**
     * Items without a source are decided by type code: codes 2 and 3 follow the external flag, and
     * every other code is visible. For items with a source, USB and SD follow the external flag,
     * HUMMINGBIRD follows the HB flag, and other types are visible. For example, an upload with
     * external storage disallowed hides SD items but keeps local ones.
     */
    private static Boolean isItemVisibleForOperation(SelectionState state, LeftMenuItem item) {
        if (item.getSource() == null) {
            switch (item.getType()) {
                case 2:
                case 3:
                    return state.isExternalAllowed();
                default:
                    return Boolean.TRUE;
            }
        }

        switch (item.getSource().getType()) {
            case USB:
            case SD:
                return state.isExternalAllowed();
            case HUMMINGBIRD:
                return state.isHbAllowed();
            default:
                return Boolean.TRUE;
        }
    }

    private void updateConnectionState() {
        getViewState().setHBConnected(isHummingBirdConnecting());
    }

    /**
     * Hides the progress shown by handleItemClick when it requested the destination operation's
     * cancellation.
     */
    private void onCancelOperation(FileOperation operation) {
        getViewState().hideProgress();
    }

    private void showLongTapHint() {
        getViewState().handleLongTapHint();
    }

    /**
     * Cancels first so only one run is pending. The runner executes hideHint after a delay of 500.
     */
    private void showLongTapHintDelayed() {
        cancelDelayedTasks();
        delayedRunner.schedule(500L);
    }

    /**
     * With no device list yet, the hint is stored as pendingAction and shown by refreshMenu after
     * the next device emission.
     */
    private void scheduleLongTapHint() {
        if (fileSources == null || fileSources.isEmpty()) {
            logger.debug("showLongTapHint with delay");
            pendingAction = this::showLongTapHint;
            return;
        }

        logger.debug("showLongTapHint immediately");
        showLongTapHint();
    }

    private void onNavigationHint(Object action) {
        getViewState().showInfoForFirstSource();
    }

    private void logHintError(Throwable e) {
        logger.warn("Error while observing hint long tap: ", e);
    }

    /**
     * Collects the device names touched by executing operations into three sets, so each name
     * appears once. It passes them to the disconnect dialog as lists and records the analytics
     * event.
     */
    private void disconnectHummingBird() {
        List<FileOperation> operations = fileOperations.getExecutingOperations();
        Set<String> filesDevice = new HashSet<>();
        Set<String> copyingDevice = new HashSet<>();
        Set<String> backupDevice = new HashSet<>();
        String hbName = hummingBirdDeviceState.getDeviceName();
        FileOperationUtils.collectDeviceNames(operations, filesDevice, copyingDevice, backupDevice);

        getViewState().showDisconnectDialog(hbName,
                new ArrayList<>(filesDevice),
                new ArrayList<>(copyingDevice),
                new ArrayList<>(backupDevice));

        analyticsTracker.trackEvent(AnalyticsEvent.MENU_DISCONNECT);
    }

    private static Boolean hasCategorySource(CategoryDto item) {
        return item.getSource() != null;
    }

    /**
     * Remembers the category and highlights its source in the menu. requireNonNull throws on a
     * missing source, which the hasCategorySource filter in observeCategoryChanged excludes.
     */
    private void applyCategory(CategoryDto categoryDto) {
        currentCategory = categoryDto;
        OpenableSource source = categoryDto.getSource();
        Objects.requireNonNull(source);
        getViewState().selectLeftItemBySource(source);
    }

    /**
     * The warning level is derived from battery level and charging state. The view then gets both
     * the raw level and the warning.
     */
    private void onDeviceInfo(DeviceInfo info) {
        int batteryLevel = info.getBatteryLevel();
        logger.debug("got device info update. battery: {}", batteryLevel);

        WarningType warning = warningIndicator.checkBatteryWarning(batteryLevel, info.getCharging());
        getViewState().setBatteryLevel(batteryLevel);
        getViewState().showBatteryIndicator(warning);
    }

    private void logDeviceInfoError(Throwable e) {
        logger.error("Error occurred while loading device info: ", e);
    }

    private static Boolean isHummingBirdSource(FileSource source) {
        return source.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    /**
     * The warning is derived from the free-space percentage. The view receives total, used and
     * free sizes plus that warning.
     */
    private void updateStorageSpace(FileSource source) {
        WarningType warning = warningIndicator.checkSpaceWarning(source.getFreeSpacePercent());
        getViewState().setFreeSpace(source.getTotalSize(), source.getTotalUsed(), source.getFreeSpace());
        getViewState().showFreeSpaceIndicator(warning);
    }

    private void logFileSourceError(Throwable e) {
        logger.error("Error occurred while loading file source: ", e);
    }

    private void onDeviceList(List<FileSource> deviceList) {
        this.fileSources = deviceList;
        refreshMenu();
    }

    private void logDevicesError(Throwable throwable) {
        logger.warn("Error while getting devices update", throwable);
    }

    /**
     * Each DONE state opens the ejected dialog. It is reset to NONE in the shared map entry only
     * while a view is attached, so with no view a later emission still finds it DONE.
     */
    private void onEjectStates(Map<String, EjectDeviceDto> states) {
        for (EjectDeviceDto dto : states.values()) {
            if (dto.getState() == EjectDeviceDto.State.DONE) {
                getViewState().showEjectedDialog(dto.getType());
                if (!getAttachedViews().isEmpty()) {
                    dto.setState(EjectDeviceDto.State.NONE);
                }
            } else if (dto.getState() == EjectDeviceDto.State.IN_PROGRESS) {
                logger.debug("Eject in progress: {}", dto);
                getViewState().showEjectProgressToast();
            }
        }
    }

    /**
     * Passes the source of the category on screen, so handleEjectResult can leave it before the
     * device goes away.
     */
    private void onEjectConfirmed(FileSource source) {
        handleEjectResult(source, currentCategory != null ? currentCategory.getSource() : null);
    }

    private void onEjectCancelled(FileSource source) {
        handleEjectResult(source, currentCategory != null ? currentCategory.getSource() : null);
    }

    private void logEjectError(Throwable e) {
        logger.error("Error occurred while observer eject devices: ", e);
    }

    private void onDeviceName(DeviceName deviceName) {
        getViewState().changeHBDeviceName(deviceName.getDeviceName());
    }

    /**
     * A SHOWN long-tap hint locks the side mode as is, and any other state re-enables it. The
     * swipe hint only updates swipeHintShown.
     */
    private void onHintVisibility(HintVisibility hintVisibility) {
        switch (hintVisibility.getType()) {
            case LONG_TAP:
                if (hintVisibility.getState() == HintVisibility.State.SHOWN) {
                    applySideMode(SideMode.LOCK_AS_IS);
                } else {
                    applySideMode(SideMode.ENABLED);
                }
                break;

            case SWIPE:
                swipeHintShown = hintVisibility.getState() == HintVisibility.State.SHOWN;
                break;
        }
    }

    /**
     * Refreshes operation state and items before choosing a side mode. Inside the proof-sheets
     * folder, destination selection disables the menu; elsewhere it opens it.
     */
    private void onSelectDestinationMode(Boolean selectDestinationMode) {
        logger.debug("react on SelectDestinationMode, {}", selectDestinationMode);

        ExplorerItem folder = explorerModel.getCurrentFolder();
        OpenableSource folderSource = folder != null ? folder.getSource() : null;
        boolean proofSheetsFolder = TextUtils.equals(folderSource != null ?
                        folderSource.getId() : null,
                VirtualDirectory.PROOF_SHEETS.getSourceId());

        OpenableSource currentSource = explorerModel.getCurrentCategory() != null ? explorerModel.getCurrentCategory().getSource() :
                null;
        getViewState().setDestinationMode(buildOperationState());
        getViewState().updateLeftMenu(buildMenuItems(), currentSource);

        if (selectDestinationMode && proofSheetsFolder) {
            applySideMode(SideMode.DISABLED);
        } else if (selectDestinationMode) {
            applySideMode(SideMode.OPENED_JUST);
        } else {
            if (tableModeEnabled && wasMenuOpened && !explorerModel.isSelectMode()) {
                applySideMode(SideMode.OPENED_JUST);
            } else if (tableModeEnabled) {
                applySideMode(SideMode.CLOSED);
            } else {
                if (wasMenuOpened) {
                    applySideMode(SideMode.OPENED_JUST);
                } else {
                    applySideMode(SideMode.CLOSED);
                }
            }
        }
        getViewState().setDarkened(selectDestinationMode);
    }

    /**
     * Select mode disables the menu. When it ends outside destination mode the menu is enabled,
     * and tablets then also restore the open or closed state from wasMenuOpened.
     */
    private void onSelectMode(Boolean selectMode) {
        logger.debug("react on select mode, {}", selectMode);

        if (selectMode) {
            applySideMode(SideMode.DISABLED);
        } else if (!explorerModel.isSelectDestinationMode()) {
            applySideMode(SideMode.ENABLED);

            if (tableModeEnabled) {
                if (wasMenuOpened) {
                    applySideMode(SideMode.OPENED_JUST);
                } else {
                    applySideMode(SideMode.CLOSED);
                }
            }
        }
    }

    /**
     * The full list copies userStorage before the cancel item is appended to userStorage. So the
     * cancel item appears only in the filtered result. The converter must return a mutable list
     * for that add to succeed.
     */
    private List<LeftMenuItem> buildMenuItems() {
        List<LeftMenuItem> userStorage = convertItems(fileSources);

        List<LeftMenuItem> items = new ArrayList<>(userStorage);

        SelectionState state = buildOperationState();
        items.add(LeftMenuItemFactory.Companion.createDividerItem());
        items.add(LeftMenuItemFactory.Companion.createSettingsItem());
        items.add(LeftMenuItemFactory.Companion.createDividerItem());
        items.add(LeftMenuItemFactory.Companion.createProofSheetsItem(localDeviceState.getProofSheetsSource()));
        userStorage.add(LeftMenuItemFactory.Companion.createCancelItem());
        items.add(LeftMenuItemFactory.Companion.createBottomSpace());
        if (state.getSelectionType() == SelectionState.SelectionType.NONE) {
            return items;
        }

        // During an operation only the storages allowed for it and the cancel item are listed
        return e_2.P(userStorage)
                .F(item -> isItemVisibleForOperation(state, item))
                .c1()
                .a1()
                .b();
    }

    /**
     * Destination mode takes priority over upload mode. A missing destination operation, or a type
     * other than COPY, MOVE or SAVE, leaves the state at NONE.
     */
    private SelectionState buildOperationState() {
        SelectionState selectionState = new SelectionState(SelectionState.SelectionType.NONE);
        if (explorerModel.isSelectDestinationMode()) {
            FileOperation operation = fileOperations.getSelectDestinationOperation();
            if (operation != null) {
                switch (operation.getOperationType()) {
                    case COPY: {
                        selectionState = new SelectionState(SelectionState.SelectionType.COPY);
                        break;
                    }

                    case MOVE: {
                        selectionState = new SelectionState(SelectionState.SelectionType.MOVE);
                        break;
                    }
                    case SAVE: {
                        selectionState = new SelectionState(SelectionState.SelectionType.SAVE);
                        break;
                    }
                }
            }
        } else if (explorerModel.isUploadMode()) {
            UploadModeDetails uploadModeDetails = explorerModel.getUploadModeDetails();

            // Upload state carries the per-upload HB and external permissions and the hint text,
            // which isItemVisibleForOperation and the view read.
            selectionState = new SelectionState(SelectionState.SelectionType.UPLOAD,
                    uploadModeDetails.isHbAllowed(),
                    uploadModeDetails.isExternalAllowed(),
                    uploadModeDetails.getHint());
        }
        return selectionState;
    }

    /**
     * Each upload-mode change rebuilds items and operation state and darkens the view while upload
     * is enabled.
     */
    private void onUploadMode(UploadModeDetails uploadModeDetails) {
        OpenableSource currentSource = explorerModel.getCurrentCategory() != null ? explorerModel.getCurrentCategory().getSource() :
                null;
        getViewState().updateLeftMenu(buildMenuItems(), currentSource);
        getViewState().setDestinationMode(buildOperationState());
        getViewState().setDarkened(uploadModeDetails.isEnabled());
    }

    /**
     * The delayed hint is allowed only while the swipe hint was never shown and no selection or
     * upload mode is active.
     */
    private boolean canOpenSideMenu() {
        return !settings.isSwipeHintShown() && !isInSelectMode() && !explorerModel.isUploadMode();
    }

    private void onMenuNavigation(ToolbarNavigationItem item) {
        toggleMenu();
    }

    /**
     * If the device being ejected is the one on screen, matched by path or volume, the view
     * switches to the main category first. Cancellation and the eject then follow.
     */
    private void handleEjectResult(FileSource source, OpenableSource currentSource) {
        if (isSameSourcePath(source, currentSource)) {
            getViewState().selectMainCategory();
        }
        observeEjectCancellation(source);
    }

    /**
     * A converter is built per call with the current connecting flag, so items reflect the
     * connection state at build time.
     */
    private List<LeftMenuItem> convertItems(List<FileSource> sources) {
        return new LeftMenuItemConverter(systemInfo, hummingBirdDeviceState, isHummingBirdConnecting()).convertToLeftMenuItems(sources);
    }

    /**
     * Local sources are checked through an explorer item for their own path. Any other source uses
     * the offline-directory item. A null source is logged and ignored.
     */
    private void requestStoragePermission(LeftMenuItem item) {
        OpenableSource source = item.getSource();
        if (source == null) {
            logger.warn("Can't request permission for nulls source!");
            return;
        }

        ExplorerItem explorerItem;
        if (source.getType() == OpenableSource.Type.LOCAL) {
            File fileItem = new File(source.getAbsolutePath());
            explorerItem = FileMetaUtils.createExplorerItem(source, fileItem, true);
        } else {
            explorerItem = localDeviceState.getOfflineDirectoryExplorerItem();
        }

        permissionHelper.requestItemsAccess(Collections.singletonList(explorerItem),
                () -> openItemAfterPermission(item),
                this::handlePermissionResult);
    }

    /**
     * After access is granted, the media-scan work is reloaded and the click is replayed through
     * handleItemClick.
     */
    private void openItemAfterPermission(LeftMenuItem item) {
        taskQueue.loadFrom(pendingTask);
        handleItemClick(item);
    }

    /**
     * The stored flag is the inverse of the last result. A first denial sets it without a dialog,
     * and a second consecutive denial finds it set and shows the denied dialog.
     */
    private void handlePermissionResult(Boolean granted) {
        if (settings.isLocalStoragePermissionRequested()) {
            getViewState().showLocalStorageDeniedDialog();
        }
        settings.setLocalStoragePermissionRequested(!granted);
    }

    /**
     * Branches on the item's type code. Codes 1, 2, 3 and 7 open the explorer, 4 opens settings,
     * and 6 also cancels a destination operation. Other codes skip the switch, but the eject
     * cancellation below still applies.
     */
    private void handleItemClick(LeftMenuItem menuItem) {
        CategoryDto category = this.categoryConverter.fromBusiness(menuItem);
        switch (menuItem.getType()) {
            case 1:
            case 2:
            case 3:
            case 7:
                if (!explorerModel.isUploadMode()) {
                    getViewState().openExplorer();
                }
                applySideMode(SideMode.ENABLED);

                // Passing false closes the menu on phones and keeps the tablet panel open.
                closeMenuIfNeeded(false);
                categoryNavigator.openCategory(category, true);
                break;

            case 4:
                getViewState().openSettings();
                closeMenuIfNeeded(false);
                categoryNavigator.openCategory(category, true);
                break;

            case 6:
                if (explorerModel.isUploadMode()) {
                    getViewState().closeActivity();
                }
                closeMenuIfNeeded(false);
                categoryNavigator.openCategory(category, true);

                // Progress stays visible until onCancelOperation receives the cancellation result.
                FileOperation operation = fileOperations.getSelectDestinationOperation();
                if (operation != null) {
                    getViewState().showProgress();

                    getLifecycleHelper()
                            .subscribe(fileOperations.requestCancelOperationObservable(operation),
                                    this::onCancelOperation);
                }
                break;
        }

        // Clicking an ejectable device cancels its pending eject in the device state.
        if (menuItem.isEjectable() && menuItem.getSource() instanceof FileSource) {
            hummingBirdDeviceState.cancelEjectingDevice((FileSource) menuItem.getSource());
        }
    }

    /**
     * Keyed with the same string that handleEjectClick2 checks, so taps during cancellation are
     * reported as an eject in progress. Each emitted value triggers the eject.
     */
    private void observeEjectCancellation(FileSource source) {
        String deviceId = source.getId();
        String key = "left_menu_device_eject_" + deviceId;

        getLifecycleHelper().subscribeKeyed(key,
                fileOperations.cancelDeviceOperations(source).U0(Boolean::valueOf).F(Boolean::valueOf),
                cancellationSucceed -> ejectDeviceNow(source, cancellationSucceed),
                this::logEjectCancelError);
    }

    private void ejectDeviceNow(FileSource device, Boolean cancellationSucceed) {
        hummingBirdDeviceState.ejectDevice(device);
    }

    private void logEjectCancelError(Throwable error) {
        logger.error("Error occurred while cancel operations: ", error);
    }

    /**
     * All calls shown pass false, so the result depends on table mode. True would close
     * regardless.
     */
    private void closeMenuIfNeeded(boolean afterGesture) {
        if (afterGesture || !tableModeEnabled) {
            applySideMode(SideMode.CLOSED);
        }
    }

    /**
     * The view is not touched here. The change reaches it through onScreenStateChanged and
     * onSideModeChanged.
     */
    private void applySideMode(SideMode sideMode) {
        sideMenuController.setSideMode(sideMode);
    }

    /**
     * Locked checks come first, so a locked opened or closed mode pins the drawer. NOT_INFLUENCE
     * modes change only the lock, never the open state. Returning Unit satisfies the Kotlin
     * function type that ifSideModeChanged expects.
     */
    private Unit onSideModeChanged(SideMode sideMode) {
        logger.debug("Side menu changed: {}", sideMode);

        if (sideMode.getLocked() && sideMode.isOpened()) {
            getViewState().lockOpened();
        } else if (sideMode.getLocked() && sideMode.isClosed()) {
            getViewState().lockClosed();
        } else if (sideMode.isOpened()) {
            getViewState().open(sideMode == SideMode.OPENED_JUST);
            getViewState().unlock();
        } else if (sideMode.getMenuState() == SideMode.MenuState.NOT_INFLUENCE) {
            if (sideMode.getLocked()) {
                getViewState().lock();
            } else {
                getViewState().unlock();
            }
        } else {
            getViewState().close();
            getViewState().unlock();
        }
        return Unit.INSTANCE;
    }

    /**
     * In IP mode the device is disconnected at once and its fake IP is cleared. Otherwise external
     * operations are cancelled first, and the disconnect waits for that keyed subscription.
     */
    private void disconnectExternal(String deviceName) {
        if (settings.isIpMode()) {
            hummingBirdDeviceState.disconnect();
            hummingBirdDeviceState.clearFakeIp();
        } else {
            hummingBirdDeviceState.setSafeToDisconnect(true);
            getLifecycleHelper().subscribeWithKey("left_menu_file_operations_cancelled",
                    fileOperations.cancelExternalOperations().U0(Boolean::valueOf).F(Boolean::valueOf),
                    cancellationSucceed -> disconnectAfterCancel(deviceName, cancellationSucceed));
        }
    }

    /**
     * Unsubscribes its own key after the first result, so later emissions do not repeat the
     * disconnect or the done dialog.
     */
    private void disconnectAfterCancel(String disconnectTr, Boolean cancellationSucceed) {
        hummingBirdDeviceState.setSafeToDisconnect(true);
        hummingBirdDeviceState.disconnect();

        getViewState().showDisconnectDoneDialog(disconnectTr);
        getLifecycleHelper().unsubscribe("left_menu_file_operations_cancelled");
    }

    private void logNavigationError(Throwable throwable) {
        logger.warn("Error while observing navigation item: ", throwable);
    }

    private void hideHint() {
        hintController.showSwipeHint();
    }

    /**
     * Reloads the pending media-scan work and requests the file list again, passing false to
     * requestFilesWithoutLoader.
     */
    void onStoragePermissionGranted() {
        taskQueue.loadFrom(pendingTask);
        categoryNavigator.requestFilesWithoutLoader(false);
    }

    public void cancelDelayedTasks() {
        delayedRunner.cancel();
    }

    /**
     * Copies the item's bounds into the hint model, so the controller can show the long-tap hint
     * over that item.
     */
    public void reportLongTapRect(Rect itemRect) {
        hintController.showLongTapHint(new HintVisibility.LongTapRect(
                itemRect.left,
                itemRect.top,
                itemRect.right,
                itemRect.bottom));
    }

    /**
     * Every trigger from the hint controller shows the info view for the first source.
     */
    private void observeHintDismiss() {
        getLifecycleHelper().subscribeWithError(hintController.triggerStream(),
                this::onNavigationHint,
                this::logHintError);
    }

    /**
     * Categories without a source are filtered out before applyCategory, whose requireNonNull
     * depends on that.
     */
    private void observeCategoryChanged() {
        getLifecycleHelper().subscribe(explorerModel.observeCategoryChanged()
                        .u()
                        .F(LeftMenuPresenter::hasCategorySource),
                this::applyCategory);
    }

    private void subscribeDeviceInfo() {
        getLifecycleHelper().subscribeOnUiWithError(
                hummingBirdDeviceState.subscribeToDeviceInfo(),
                this::onDeviceInfo,
                this::logDeviceInfoError);
    }

    /**
     * Uses the same device stream as the menu, narrowed to HUMMINGBIRD sources. Each such source
     * updates the storage-space indicators on the UI thread.
     */
    private void subscribeDeviceSource() {
        getLifecycleHelper()
                .subscribeOnUiWithError(hummingBirdDeviceState.subscribeToDevicesUpdates()
                                .I(e_2::P)
                                .F(LeftMenuPresenter::isHummingBirdSource),
                        this::updateStorageSpace,
                        this::logFileSourceError);
    }
}
