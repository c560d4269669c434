/*
 * Drives the home file-explorer page. The constructor subscribes to streams from the explorer,
 * file-operation, save-files, device-connection, proof-sheet and operation-event models, and most
 * emissions turn into HomeView calls. View events arrive through the package-private methods.
 * These change selection and view mode, move between folders, and submit delete, rename and save
 * operations through fileOperationsModel.propagateOperation. Opening, sharing and uploading all go
 * through cacheFilesForAction, which shows a cancellable dialog, caches the files and hands the
 * resulting URIs to a callback. Folders on local or Photos sources that cannot yet be modified go
 * through a storage-access request before navigation.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.EventStatus;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.FileActionType;
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.ItemPosition;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel;
import com.selnobex.eagle_eye.app.domain.model.state.UploadModeDetails;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.FabMenuMode;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ListContentState;
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.odonata.app.R;

import media.scan.MediaStoreManager;

import app.fenbelor.MediaScannerInteractor;
import app.fenbelor.OperationEventPublisher;
import app.fenbelor.OperationEventPublisher.OperationEvent;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.ScreenStateInteractor;
import app.fenbelor.VirtualLoaderInteractor;

import app.util.CallUtils;
import app.util.CollectionUtils;
import app.util.FileUtils;
import app.util.SourceChecks;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;

import app.manager.CacheManager;
import app.manager.StorageAccessManager;

import app.prefs.AppPreferences;

import app.presenter.BasePresenter;

import app.di2.Injector;

import app.injection.InjectorKey;
import app.injection.MainComponent;
import app.injection.UploadComponent;

import app.image.helper.FileOperationUtils;

import app.dalrenia.CybeRexShareDialog;

import app.storage.StorageProvider;

import app.toolbar.state.ToolbarStateHolder;

import rx.functions.Action1;
import ui.explorer.empty.ExplorerEmptyState;

import cloud.CloudClientRegistry;
import cloud.SignInClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Extends BasePresenter for HomeView. The logger, analyticsTracker and lifecycleHelper used below
 * are not declared here, so they come from the base class.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Saved scroll positions, keyed by the current folder's absolute path. Each path holds one
     * entry, and a later save for the same folder overwrites the earlier one. saveItemPosition
     * writes entries, removeItemPosition drops them, and getCurrentFolderPosition reads them back
     * when the view attaches or a new file list arrives.
     */
    private final Map<String, ItemPosition> itemPositions = new HashMap<>();

    /**
     * These fields are set by component.injectHomePresenter in setUpView. The observe* methods
     * called from the constructor dereference several of them, so they must be populated before
     * those subscriptions are made.
     */
    SaveFilesModel saveFilesModel;
    FileExplorerModel explorerModel;
    FileExplorerAppearanceInteractor selectionController;
    FileBrowsingInteractor navigationController;
    FileOperationsModel fileOperationsModel;
    FileStateInteractor jobCanceller;
    MediaStoreManager homeRouteTarget;
    MediaScannerInteractor pageRouter;
    CacheManager cacheRepository;
    SystemResources resourceProvider;
    ScreenStateInteractor fabMenuController;
    StorageAccessManager storagePermissionChecker;
    OperationEventPublisher jobOperations;
    HummingBirdDeviceStateModel hummingBirdDeviceState;
    LocalDeviceStateModel localDeviceState;
    CybeRexInteractor cybeRexService;
    CybeRexBackupInteractor deleteHelper;
    AppPreferences cybeRexBackupSettings;
    VirtualLoaderInteractor cybeRexBackupRepository;
    ToolbarStateHolder columnSpanController;

    /**
     * Column count, starting at 1 and replaced by setColumnCount. With more than one column,
     * applyExplorerUpdate animates even when the list holds only folders.
     */
    private int spanCount = 1;
    /**
     * Set by requestRefreshView and consumed by the next attachView. That call clears it only when
     * the current folder needs no storage-access request.
     */
    private boolean pendingRefresh;
    /**
     * Picks which injection component setUpView uses. It is boxed from a primitive boolean in the
     * constructor, so it is never null.
     */
    private final Boolean isTabletLayout;

    @Override
    protected boolean shouldSkipInit() {
        return true;
    }

    @Override
    public void attachView(HomeView view) {
        // The base class attaches the view first, so getViewState() calls below reach the new
        // view.
        super.attachView(view);
        // Restores the last saved scroll offset for the current folder. Nothing happens if none
        // was saved for its path.
        final ItemPosition position = getCurrentFolderPosition();
        if (position != ItemPosition.Companion.getUNDEFINED()) {
            getViewState().scrollToPosition(position);
        }
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        // isLocalOrPhotosItem is true only when the folder's source is local or Photos and its
        // items cannot be modified yet. In that case the permission flow runs, and pendingRefresh
        // is left set for a later attach.
        if (currentFolder != null && isLocalOrPhotosItem(currentFolder)) {
            checkStoragePermission(currentFolder, () -> navigateToHome());
        } else if (pendingRefresh) {
            pendingRefresh = false;
            if (currentFolder != null && isLocalOrPhotosItem(currentFolder)) {
                checkStoragePermission(currentFolder, () -> navigateToHome());
            } else {
                navigateToHome();
            }
        }
    }

    HomePresenter(boolean isTabletLayout) {
        this.isTabletLayout = isTabletLayout;
        // initialize() runs before any subscription is made. Each following observe* call
        // registers one subscription with the lifecycle helper. observeCybeRexBackup is not among
        // them; it starts only after a storage grant.
        initialize();
        observeFileDiffs();
        observePath();
        observeFilesLoading();
        observeViewMode();
        observeSelectMode();
        observeUploadMode();
        observeBottomSheetRequests();
        observeRemoveConfirmation();
        observeFileChanges();
        observeFilesToSave();
        observeAllFilesSelected();
        observeRenameRequests();
        observeFileOperations();
        observeConnectionState();
        observeProofSheets();
        observeCategoryChanged();
        observeOperationEvents();
    }

    // Injects dependencies from the component that matches this screen variant
    @Override
    protected void setUpView() {
        if (isTabletLayout) {
            // The tablet layout injects from the UploadComponent, and every other layout from the
            // MainComponent. Both expose injectHomePresenter for this class.
            InjectorKey.UploadKey key = InjectorKey.UploadKey.INSTANCE;
            UploadComponent component = Injector.getComponent(key);
            component.injectHomePresenter(this);
        } else {
            InjectorKey.MainKey key = InjectorKey.MainKey.INSTANCE;
            MainComponent component = Injector.getComponent(key);
            component.injectHomePresenter(this);
        }
    }

    /**
     * EMPTY is checked last, so it wins over ONLY_FOLDERS. For example, isFileListEmpty true and
     * containsOnlyFolders true give EMPTY, while false and true give ONLY_FOLDERS.
     */
    private ListContentState computeToolbarMode() {
        final boolean isEmpty = navigationController.isFileListEmpty();
        final boolean onlyDirectories = navigationController.containsOnlyFolders();
        ListContentState state = ListContentState.NORMAL;
        if (onlyDirectories) {
            state = ListContentState.ONLY_FOLDERS;
        }
        if (isEmpty) {
            state = ListContentState.EMPTY;
        }
        return state;
    }

    private void observeFileDiffs() {
        getLifecycleHelper().subscribe(explorerModel.observeFilesDiffs(), v -> applyExplorerUpdate(v));
    }

    /**
     * Hands the diff and the new list to the view, then handles scroll restore and the retry
     * prompt. update.first is the DiffUtil result and update.second carries the list and its
     * flags.
     */
    private void applyExplorerUpdate(Pair<androidx.recyclerview.widget.DiffUtil.DiffResult, UpdateExplorerResult> update) {
        final List<ExplorerItem> fileList = update.second.getExplorerItemList();
        final ListContentState isToolbarMode = computeToolbarMode();
        // Animation rule: animate when the list is NORMAL or uses more than one column, but not
        // when it is EMPTY or still loading. Example: an ONLY_FOLDERS list with spanCount 1 is not
        // animated, and the same list with spanCount 3 is animated once loading is false.
        boolean isAnimated = (isToolbarMode == ListContentState.NORMAL
                || spanCount > 1);
        isAnimated &= isToolbarMode != ListContentState.EMPTY;
        isAnimated &= !update.second.isLoading();
        getViewState().showItemsAt(update.first, fileList,
                update.second.isNewFileList(), null, isAnimated);
        final ItemPosition position = getCurrentFolderPosition();
        // The saved position is applied only to a fresh list. A list made of a single LOADING
        // placeholder is skipped, so the offset is not spent before the real items arrive.
        if (update.second.isNewFileList() && position != ItemPosition.Companion.getUNDEFINED()) {
            if (fileList.size() != 1 || fileList.get(0).getType() != ExplorerItem.Type.LOADING) {
                getViewState().scrollToPosition(position);
            }
        }
        // A trimmed list makes the view show a retry prompt alongside the partial items.
        if (update.second.isFileListTrimmed()) {
            getViewState().showRetry();
        }
    }

    private void observePath() {
        // The emitted path list is not used by onPathChanged, which rereads the current folder
        // from explorerModel.
        getLifecycleHelper().subscribeToEvents(explorerModel.observePath().u(), paths -> onPathChanged(paths));
    }

    private void observeFilesLoading() {
        getLifecycleHelper().subscribeToState(explorerModel.observeFilesLoading(), loading -> applyLoading(loading));
    }

    private void observeViewMode() {
        getLifecycleHelper().subscribeToState(explorerModel.observeViewMode(), mode -> applyViewMode(mode));
    }

    private void observeSelectMode() {
        getLifecycleHelper().subscribeToState(explorerModel.observeSelectMode(), selectMode -> applySelectMode(selectMode));
    }

    private void observeUploadMode() {
        getLifecycleHelper().subscribeToState(explorerModel.observeUploadMode(), modeInfo -> applyUploadMode(modeInfo));
    }

    private void observeBottomSheetRequests() {
        getLifecycleHelper().subscribeToEvents(explorerModel.observeBottomSheetRequests(), request -> showSelectedItemsMenu(request));
    }

    private void observeRemoveConfirmation() {
        // Each confirmation request goes to confirmDeleteItems. Stream errors are only logged.
        getLifecycleHelper().subscribeToRequests(explorerModel.observeRemoveConfirmation(), item -> confirmDeleteItems(item),
                error -> onRemoveConfirmationError(error));
    }

    private void observeFileChanges() {
        lifecycleHelper.subscribeToState(explorerModel.observeFileChanged(), state -> handleFileChange(state));
    }

    private void observeRenameRequests() {
        getLifecycleHelper().subscribeToStream(fileOperationsModel.observeRenameRequests(), item -> onRenameRequest(item),
                error -> onRenameError(error));
    }

    private void observeFilesToSave() {
        // Each emitted list of FileEntity objects is converted to ExplorerItems by
        // mapToExplorerItems before onFilesToSave receives it.
        getLifecycleHelper().subscribeToResult(saveFilesModel.subscribeToFilesForSave()
                .I(files -> mapToExplorerItems(files)), item -> onFilesToSave(item),
                throwable -> onSaveFilesError(throwable));
    }

    private void observeAllFilesSelected() {
        getLifecycleHelper().subscribe(explorerModel.observeAllFilesSelected(), enabled -> applyAllFilesSelected(enabled));
    }

    private void observeFileOperations() {
        // Operation lists pass through mapFileOperations, which hands
        // FileOperationUtils::isIngestOrClone to the chain. onFileOperationsChanged then checks
        // only whether the result is empty.
        getLifecycleHelper().subscribeToStream(fileOperationsModel.getFileOperationsObservable()
                        .I(operations -> mapFileOperations(operations)),
                operations -> onFileOperationsChanged(operations), error -> onJobOperationError(error));
    }

    private void observeOperationEvents() {
        lifecycleHelper.subscribeToStream(jobOperations.observeOperationEvents(),
                event -> onOperationEvent(event), error -> onOperationEventError(error));
    }

    private void observeConnectionState() {
        lifecycleHelper.subscribe(hummingBirdDeviceState.subscribeToConnectionState(), state -> onConnectionStateChanged(state));
    }

    private void observeProofSheets() {
        lifecycleHelper.subscribeToResult(cybeRexService.observeSavedProofSheets().n(100L, TimeUnit.MILLISECONDS),
                cybeRex -> onCybeRexSaved(cybeRex), error -> onSaveCybeRexError(error));
    }

    private void observeCybeRexBackup() {
        // Started from onStoragePermissionResult, not the constructor. Each granted storage
        // request starts a new clearPhotosAsync call, and on completion onPhotosCleared reloads
        // the files.
        lifecycleHelper.subscribeToCompletion(cybeRexBackupRepository.clearPhotosAsync(),
                () -> onPhotosCleared(), error -> onClearPhotosError(error));
    }

    private void observeCategoryChanged() {
        lifecycleHelper.subscribeToState(explorerModel.observeCategoryChanged(), info -> onCategoryChanged(info));
    }

    private void onJobOperationError(Throwable error) {
        // The stream error handlers here only log. onCybeRexImageError additionally calls
        // showProgress, the same view call that hideLoading and shareUris make.
        logger.warn("Error while observing job operations: ", error);
    }

    private void onOperationEventError(Throwable error) {
        logger.warn("Error while observing operation event: ", error);
    }

    private void onSaveFilesError(Throwable error) {
        logger.warn("Error occurred while save files: ", error);
    }

    private void onSaveCybeRexError(Throwable error) {
        logger.warn("Error while observing of save proof sheet: ", error);
    }

    private void onCybeRexImageError(Throwable error) {
        logger.warn("Error while generating of proof sheet images: ", error);
        getViewState().showProgress();
    }

    private void onClearPhotosError(Throwable error) {
        logger.warn("Error while clearing of photos: ", error);
    }

    private void onRemoveConfirmationError(Throwable error) {
        logger.warn("Error while getting remove confirmation", error);
    }

    private void onRenameError(Throwable error) {
        // The throwable is not passed to the logger here, unlike in the other handlers.
        logger.warn("Error while observing rename requests");
    }

    private void onPathChanged(List<ExplorerItem> items) {
        // Uses the model's current folder rather than the emitted list. Without a current folder
        // or source, neither the empty-state texts nor the FAB menu are updated.
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        if (currentFolder == null) {
            return;
        }
        final OpenableSource source = currentFolder.getSource();
        if (source != null) {
            updateToolbarForFolder(source, currentFolder);
            updateFabMenu(source);
        }
    }

    private void onCybeRexSaved(CybeRex cybeRex) {
        // Reacts only when no backup type is configured and the backup offer has not been hidden
        // through setBackupEnabled.
        if (cybeRexBackupSettings.getCybeRexBackupType() == CybeRexBackupType.NONE
                && !cybeRexBackupSettings.isCybeRexOfferHidden()) {
            getViewState().finishActionMode();
        }
    }

    private void onCategoryChanged(CategoryDto info) {
        // Refreshes the configured cloud client on every category change. The backup status check
        // runs only when the new category's source is the proof-sheets directory.
        syncCybeRexBackup();
        if (isCybeRexCategory(info)) {
            handleBackupError(cybeRexBackupSettings.getCybeRexBackupType());
        }
    }

    private void onPhotosCleared() {
        logger.debug("Photos cleared");
        disableFolderMode();
    }

    private void shareUrisWithMime(List<Uri> uris) {
        String commonMime = null;
        for (Uri uri : uris) {
            if (commonMime == null) {
                commonMime = FileUtils.getMimeType(uri);
            }
            boolean sameMime = TextUtils.equals(commonMime, FileUtils.getMimeType(uri));
            if (!sameMime) {
                commonMime = "*/*";
                break;
            }
        }
        // Select mode is turned off before the view starts the share.
        selectionController.setSelectMode(false);
        getViewState().startUpload(uris, commonMime);
    }

    private void syncCybeRexBackup() {
        final CybeRexBackupType type = cybeRexBackupSettings.getCybeRexBackupType();
        final StorageProvider provider;
        // Only the three cloud backup types map to a provider. Any other type, such as LOCAL or
        // NONE, leaves provider null and no client is refreshed.
        switch (type) {
            case GOOGLE_DRIVE:
                provider = StorageProvider.GOOGLE_DRIVE;
                break;
            case DROPBOX:
                provider = StorageProvider.DROPBOX;
                break;
            case ONEDRIVE:
                provider = StorageProvider.ONEDRIVE;
                break;
            default:
                provider = null;
                break;
        }
        if (provider != null) {
            final SignInClient client = CloudClientRegistry.Companion.getClient(provider);
            // The registry's client is handed to CallUtils.ifPresent together with the refresh
            // call.
            CallUtils.ifPresent(client, cl -> cl.refresh());
        }
    }

    private void handleBackupError(CybeRexBackupType type) {
        CybeRexBackupStatus status = cybeRexBackupSettings.getCybeRexBackupStatus();
        // Two combinations produce a view call: a LOCAL backup that failed on storage access, and
        // an external backup that failed on credentials. Every other type and status pair does
        // nothing.
        if (type == CybeRexBackupType.LOCAL
                && status == CybeRexBackupStatus.FAILED_STORAGE_ACCESS) {
            getViewState().showSelectionCleared();
        } else if (type.getExternal() && status == CybeRexBackupStatus.FAILED_CREDENTIALS) {
            getViewState().hideRefreshing();
        }
    }

    /**
     * Runs when caching for open, share or upload fails. Highlighting is cleared in every case.
     * The caller's onError, which shows the action's error dialog, is skipped for errors that
     * isInsufficientSpaceError matches.
     */
    private void onCachingError(bo.a_2 onError, Throwable error) {
        logger.warn("Error occurred while cache files: ", error);
        jobCanceller.clearFilesHighlighting2();
        if (!isInsufficientSpaceError(error)) {
            onError.call();
        }
    }

    void onItemClicked(ExplorerItem item) {
        logger.debug("Item clicked: {}", item);
        final ExplorerItem.FileType fileType = item.getFileType();
        // In select mode a click toggles selection whatever the file type. Outside it, a null file
        // type does nothing.
        if (item.isInSelectMode()) {
            selectionController.toggleFileSelection(item);
        } else if (fileType != null) {
            switch (fileType) {
                case FOLDER:
                    // Folders whose items can't be modified yet on local or Photos sources go
                    // through the storage-access request, with the folder-opening action passed
                    // along. Other folders open directly.
                    if (isLocalOrPhotosItem(item)) {
                        checkStoragePermission(
                                item,
                                () -> navigateIntoFolder(item)
                        );
                    } else {
                        navigationController.openFolder(item);
                    }
                    break;
                case IMAGE:
                case RAW:
                case VIDEO:
                case RAW_GOPRO:
                case PROOF_SHEET:
                    getViewState().openItem(item);
                    break;
                default:
                    getViewState().showItemInfo(item);
                    break;
            }
        }
    }

    void onItemLongClicked(ExplorerItem item) {
        logger.debug("Item long clicked: {}", item);
        // The FAB is hidden on every long click, even when selection is not started.
        getViewState().hideFab();
        final boolean isPhotosFolder =
                item.getFileType() == ExplorerItem.FileType.FOLDER
                        && item.getSource() != null
                        && TextUtils.equals(item.getSource().getId(), VirtualDirectory.PHOTOS.getSourceId());
        // Selection starts with just this item only when no select, select-destination or upload
        // mode is active and the item is not the Photos virtual folder.
        if (!explorerModel.isSelectMode()
                && !explorerModel.isSelectDestinationMode()
                && !explorerModel.isUploadMode()
                && !isPhotosFolder) {
            selectionController.applySelectMode(true, Collections.singletonList(item));
        }
    }

    void onItemMoreClicked(ExplorerItem item) {
        logger.debug("Item more clicked: {}", item);
        final boolean isSelectDestinationOperationOnScreen =
                fileOperationsModel.isSelectDestinationOperationShowed();
        // Outside select mode, a one-item list goes to showItemsAdded. In select mode the tap acts
        // like a click, toggling selection, unless the select-destination operation is on screen,
        // in which case nothing happens.
        if (!explorerModel.isSelectMode()) {
            final List<ExplorerItem> items = new ArrayList<>();
            items.add(item);
            getViewState().showItemsAdded(items);
        } else if (!isSelectDestinationOperationOnScreen) {
            onItemClicked(item);
        }
    }

    void reloadProofSheets() {
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        // The source id is null when there is no current folder or it has no source, and that null
        // never matches the proof-sheets id.
        final String sourceId = currentFolder != null
                ? (currentFolder.getSource() != null ? currentFolder.getSource().getId() : null)
                : null;
        if (currentFolder != null && TextUtils.equals(sourceId, VirtualDirectory.PROOF_SHEETS.getSourceId())) {
            // The silent refresh runs only while the proof-sheets virtual directory is open.
            // onConnectionStateChanged calls this when a device connection is initiated or
            // dropped.
            navigationController.refreshSilently();
        }
    }

    void resetUploadMode() {
        selectionController.setUploadMode(UploadModeDetails.Companion.disabled());
    }

    void onDismissSelection() {
        jobCanceller.clearFilesHighlighting2();
        selectionController.setSelectMode(false);
    }

    void requestRefreshView() {
        // The flag is set before the view refresh so that the next attachView can act on it.
        pendingRefresh = true;
        getViewState().refreshItems();
    }

    /**
     * Handles going back. In select mode it only leaves select mode. Otherwise it walks
     * getPreviousExistingFolder until it gets a folder different from the current one, then opens
     * it and switches source if needed. If no previous folder exists, it calls hideProgress and
     * stops.
     */
    void observeBackupStatus() {
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        final boolean isSelectMode = explorerModel.isSelectMode();
        final boolean isSelectDestinationMode = explorerModel.isSelectDestinationMode();

        if (isSelectMode) {
            selectionController.setSelectMode(false);
        } else {
            ExplorerItem parent;
            do {
                parent = explorerModel.getPreviousExistingFolder();
                logger.debug("Get previous folder: {}", parent);
                if (parent == null) {
                    getViewState().hideProgress();
                    return;
                }
                // During a select-destination operation, each candidate folder from a different
                // source ends that operation. needReturn is cleared first, then the operation is
                // passed to requestCancelOperation.
                if (isSelectDestinationMode
                        && !FileOperationUtils.isSameSource(currentFolder, parent)) {
                    logger.debug("Sources aren't compatible. Disable SELECT_DESTINATION mode");
                    final FileOperation operation = fileOperationsModel.getSelectDestinationOperation();
                    operation.setNeedReturn(false);
                    fileOperationsModel.requestCancelOperation(operation);
                }
            }
            while (parent.equals(explorerModel.getCurrentFolder()));

            navigationController.openParentFolder(parent);
            navigationController.openSourceIfChanged(parent.getSource(), false);
        }
    }

    void refreshView() {
        getViewState().showLoading();
    }

    void toggleSelectAll() {
        // Inverts the current all-selected state. The analytics event matches the new state:
        // MAIN_SELECT_ALL when selecting, MAIN_CLEAR_SELECTION when clearing.
        final boolean isAllItemsSelected = !explorerModel.isAllFilesSelected();
        selectionController.setAllItemsSelected(isAllItemsSelected);
        if (isAllItemsSelected) {
            analyticsTracker.trackEvent(AnalyticsEvent.MAIN_SELECT_ALL);
        } else {
            analyticsTracker.trackEvent(AnalyticsEvent.MAIN_CLEAR_SELECTION);
        }
    }

    private void setFabMode(FabMenuMode mode) {
        fabMenuController.setFabMenuMode(mode);
    }

    void setBackupEnabled(boolean enabled) {
        // The enabled flag is stored as the backup-offer-hidden setting, which onCybeRexSaved
        // reads. This variant also calls showLoading; setBackupEnabledSilently stores the same
        // setting without touching the view.
        getViewState().showLoading();
        cybeRexBackupSettings.setCybeRexOfferHidden(enabled);
    }

    void setBackupEnabledSilently(boolean enabled) {
        cybeRexBackupSettings.setCybeRexOfferHidden(enabled);
    }

    /**
     * Maps each item to its file id and exports the images at the chosen resolution. The files are
     * shared as file URIs, and errors go to onCybeRexImageError.
     */
    void shareProofSheets(CybeRexShareDialog.Resolution resolution, List<ExplorerItem> items) {
        logger.debug("handleCybeRexShareConfirmed: {} : {}", resolution, items);
        // Search is closed before the export chain is subscribed.
        getViewState().closeSearch();

        lifecycleHelper.subscribeToResult(xn.e_2.P(items)
                .b0(item -> getFileId(item))
                .c1()
                .N(files -> createCybeRexShare(resolution, files))
                .I(files -> xn.e_2.P(files))
                .b0(file -> Uri.fromFile(file))
                .c1(),
                files -> shareUris(files),
                error -> onCybeRexImageError(error));
    }

    void showCybeRexActions(List<ExplorerItem> items) {
        HomeView view = getViewState();
        view.showSelectedItems(items);
    }

    /**
     * Exports the images for the given file ids at the width and height carried by the chosen
     * resolution.
     */
    private xn.i_2<List<File>> createCybeRexShare(CybeRexShareDialog.Resolution resolution,
                                                      List<String> ids) {
        return cybeRexService.exportCybeRexImages(ids,
                resolution.getWidth(), resolution.getHeight());
    }

    void onDeleteClicked(List<ExplorerItem> items) {
        // Exactly one item takes the single-item path, which also clears highlighting. Zero or
        // several items become one batched DELETE operation.
        if (items.size() == 1) {
            deleteSingleItem(items.get(0));
        } else {
            deleteItems(items);
        }
    }

    void onRemoveClicked(List<ExplorerItem> items) {
        // Only a single item is removed. With zero or several items the confirmation is just
        // dismissed.
        if (items.size() == 1) {
            onItemRemoveRequested(items.get(0));
        } else {
            onDeleteCancel();
        }
    }

    void onItemDeleteRequested(ExplorerItem item) {
        confirmDeleteItem(item);
    }

    void cancelPendingOperations() {
        jobCanceller.clearFilesHighlighting2();
    }

    /**
     * Splits the new name at its last dot and rebuilds it for a RENAME operation. Only the base
     * name has no-break spaces turned into spaces and is trimmed; the extension, dot included, is
     * kept as typed.
     */
    void renameItem(ExplorerItem item, String newName) {
        selectionController.setSelectMode(false);
        jobCanceller.clearFilesHighlighting2();
        final int endIndex = newName.lastIndexOf(".") == -1 ? newName.length()
                : newName.lastIndexOf(".");
        final String name = newName
                .substring(0, endIndex)
                .replace('\u00a0', ' ')
                .trim();
        final String extension = newName.substring(endIndex);
        final FileOperation operation = new FileOperation.Builder()
                .operationType(FileOperation.Type.RENAME)
                .addSource(item).newName(name + extension).build();
        fileOperationsModel.propagateOperation(operation);
    }

    void onViewModeGesture(int deltaY) {
        // A positive delta toggles unless the mode is already LIST, and a negative one unless it
        // is already GRID. A zero delta does nothing.
        if (deltaY > 0
                && explorerModel.getViewMode() != ViewMode.LIST) {
            selectionController.toggleViewMode();
        } else if (deltaY < 0
                && explorerModel.getViewMode() != ViewMode.GRID) {
            selectionController.toggleViewMode();
        }
    }

    void cancelActiveOperations() {
        jobCanceller.clearFilesHighlighting2();
    }

    void setColumnCount(int spanCount) {
        // Kept for the animation rule in applyExplorerUpdate, and also passed as the index to the
        // toolbar's selectIndex.
        this.spanCount = spanCount;
        columnSpanController.selectIndex(spanCount);
    }

    void disableFolderMode() {
        navigationController.requestFilesWithoutLoader(false);
    }

    /**
     * Forgets the saved scroll offset of the current folder, so the next list for that path is not
     * scrolled. With no current folder there is nothing to remove.
     */
    void removeItemPosition() {
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        if (currentFolder != null) {
            final String folderPath = currentFolder.getFileEntity().getAbsolutePath();
            itemPositions.remove(folderPath);
        }
    }

    /**
     * Stores the offset under the current folder's absolute path. With no current folder the
     * position is discarded.
     */
    void saveItemPosition(ItemPosition position) {
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        if (currentFolder != null) {
            final String folderPath = currentFolder.getFileEntity().getAbsolutePath();
            itemPositions.put(folderPath, position);
        }
    }

    private void checkStoragePermission(ExplorerItem item, bo.a_2 action) {
        logger.debug("triggerStoragePermissionCheck: {}", item.getFileEntity().getAbsolutePath());

        // The item is wrapped in a single-element list. The action and a result callback go to
        // requestItemsAccess, and that callback leads to onStoragePermissionResult.
        storagePermissionChecker.requestItemsAccess(
                Collections.singletonList(item),
                action,
                granted -> onStoragePermissionResult(granted)
        );
    }

    /**
     * granted is unboxed, so the manager must report a non-null value. A grant starts the photo
     * clearing and reload; a denial clears the selection.
     */
    private void onStoragePermissionResult(Boolean granted) {
        if (granted) {
            observeCybeRexBackup();
        } else {
            onPermissionDenied();
        }
    }

    private void onPermissionDenied() {
        getViewState().clearSelection();
    }

    /**
     * Chooses the empty-state texts for the folder in priority order. An offline directory gives
     * SAVED_FILES, the root of a remote source gives EXTERNAL, the proof-sheets virtual directory
     * gives PROOF_SHEETS, and anything else gives LOCAL.
     */
    private void updateToolbarForFolder(OpenableSource source, ExplorerItem folder) {
        final FileEntity currentFolder = folder.getFileEntity();
        final boolean isChangedSource = currentFolder != null
                && TextUtils.equals(source.getAbsolutePath(), currentFolder.getAbsolutePath());
        final ExplorerEmptyState emptyState;
        if (currentFolder != null && localDeviceState.isForOfflineDirectory(
                currentFolder.getAbsolutePath())) {
            emptyState = ExplorerEmptyState.SAVED_FILES;
        } else if (SourceChecks.isRemoteSource(source) && folder.getParent() == null) {
            emptyState = ExplorerEmptyState.EXTERNAL;
        } else if (source.getType() == OpenableSource.Type.VIRTUAL
                && source.getId().equals(VirtualDirectory.PROOF_SHEETS.getSourceId())) {
            emptyState = ExplorerEmptyState.PROOF_SHEETS;
        } else {
            emptyState = ExplorerEmptyState.LOCAL;
        }
        // When the source path equals the folder's path, the generic no-items title replaces the
        // state's own title, except for proof sheets. Proof sheets get an empty title string.
        // Example: the root of a local source shows explorer_no_items with the LOCAL message and
        // image.
        final int titleRes = isChangedSource && emptyState != ExplorerEmptyState.PROOF_SHEETS
                ? R.string.explorer_no_items : emptyState.getTitleRes();
        getViewState().showErrorDialog(
                emptyState != ExplorerEmptyState.PROOF_SHEETS
                        ? resourceProvider.getString(titleRes) : "",
                resourceProvider.getString(emptyState.getMessageRes()),
                emptyState.getImageRes());
    }

    private void updateFabMenu(OpenableSource source) {
        // The FAB menu gets its PROOF_SHEETS mode only for the proof-sheets virtual directory.
        // Every other source resets it to NONE.
        if (source.getType() == OpenableSource.Type.VIRTUAL
                && source.getId().equals(VirtualDirectory.PROOF_SHEETS.getSourceId())) {
            setFabMode(FabMenuMode.PROOF_SHEETS);
        } else {
            setFabMode(FabMenuMode.NONE);
        }
    }

    /**
     * Returns UNDEFINED when there is no current folder or no saved entry for its path. Callers
     * compare against UNDEFINED before scrolling.
     */
    private ItemPosition getCurrentFolderPosition() {
        ItemPosition position = ItemPosition.Companion.getUNDEFINED();
        final ExplorerItem item = explorerModel.getCurrentFolder();
        if (item != null) {
            final String key = item.getFileEntity().getAbsolutePath();
            if (itemPositions.containsKey(key)) {
                position = itemPositions.get(key);
            }
        }
        return position;
    }

    private void onFileOperationsChanged(List<FileOperation> operations) {
        final ExplorerItem folder = explorerModel.getCurrentFolder();
        // A remote current folder with at least one operation in the emitted list gets
        // showPermissionDenied. A local folder or an empty list gets showEmptyState.
        if (folder != null && SourceChecks.isRemoteSource(folder.getSource()) && !operations.isEmpty()) {
            getViewState().showPermissionDenied();
        } else {
            getViewState().showEmptyState();
        }
    }

    private void applyLoading(Boolean loading) {
        getViewState().setRefreshing(loading);
    }

    private void applyViewMode(ViewMode mode) {
        getViewState().setViewMode(mode);
    }

    private void applySelectMode(Boolean enabled) {
        // The view flag is the inverse of the mode: true only when neither select mode nor upload
        // mode is on. Example: when select mode turns on, the view receives false.
        getViewState().setSelectMode(!enabled && !explorerModel.isUploadMode());
    }

    private void applyUploadMode(UploadModeDetails modeInfo) {
        // Uses the same rule as applySelectMode, but takes the upload state from the emitted
        // details rather than the model.
        getViewState().setSelectMode(!explorerModel.isSelectMode() && !modeInfo.isEnabled());
        // A positive upload limit opens the limit dialog. Zero or a negative limit just refreshes
        // the list.
        if (modeInfo.getLimit() > 0) {
            getViewState().showUploadLimitDialog();
        } else {
            getViewState().refreshList();
        }
    }

    private void handleFileChange(FileChangeDto state) {
        // Only rotate, rename and lock-state changes reach the view. Other change types are
        // ignored.
        switch (state.getType()) {
            case ROTATE:
                getViewState().replaceItem(state.getSourceFile(), state.getChangedFile());
                break;
            case RENAME:
                getViewState().swapItems(state.getSourceFile(), state.getChangedFile());
                break;
            case LOCK_STATE:
                // For a lock change the view receives the source file and the changed file's lock
                // flag and reason.
                getViewState().showOperationResult(state.getSourceFile(),
                        state.getChangedFile().isLocked(),
                        state.getChangedFile().getUsedReason());
                break;
            default:
                break;
        }
    }

    private void onConnectionStateChanged(HbConnectionStateDto state) {
        // Only the INITIATED and DISCONNECTED states reload the proof sheets. Other connection
        // states are ignored.
        if (state.getState() == HbConnectionStateDto.State.INITIATED
                || state.getState() == HbConnectionStateDto.State.DISCONNECTED) {
            reloadProofSheets();
        }
    }

    /**
     * These callbacks report the caching stages to analytics under the action type passed to
     * cacheFilesForAction. onCachingFailed does not use the throwable.
     */
    private void onCachingStarted(FileActionType actionType) {
        analyticsTracker.sendOperation(actionType, EventStatus.STARTED);
    }

    private void onCachingFailed(FileActionType actionType, Throwable e) {
        analyticsTracker.sendOperation(actionType, EventStatus.FAILED);
    }

    private void onCachingCompleted(FileActionType actionType) {
        analyticsTracker.sendOperation(actionType, EventStatus.COMPLETED);
    }

    /**
     * Runs when the caching dialog is cancelled. Pending caching for the items' full paths is
     * cancelled unless the list is empty, then CANCELLED is recorded, highlighting cleared and the
     * view's showProgress called.
     */
    private void onCachingCancelled(List<ExplorerItem> items, FileActionType actionType) {
        if (!items.isEmpty()) {
            cacheRepository.cancelOperationForUris(toFullPaths(items));
        }
        analyticsTracker.sendOperation(actionType, EventStatus.CANCELLED);
        jobCanceller.clearFilesHighlighting2();
        getViewState().showProgress();
    }

    private void updateProgress(Integer progress) {
        // The caching progress value goes straight to setTitle. cacheFilesForAction starts it at 0
        // before subscribing.
        getViewState().setTitle(progress);
    }

    private void hideLoading() {
        getViewState().showProgress();
    }

    /**
     * Leaves select mode, clears highlighting, submits a one-source DELETE operation in the
     * builder's default state, then dismisses the confirmation.
     */
    private void deleteSingleItem(ExplorerItem file) {
        selectionController.setSelectMode(false);
        jobCanceller.clearFilesHighlighting2();
        final FileOperation operation = new FileOperation.Builder()
                .operationType(FileOperation.Type.DELETE)
                .addSource(file).build();
        fileOperationsModel.propagateOperation(operation);
        hideRemoveConfirmation();
    }

    /**
     * Unlike the single-item path, the batch operation is marked READY_TO_BE_QUEUED and
     * highlighting is not cleared here.
     */
    private void deleteItems(List<ExplorerItem> items) {
        selectionController.setSelectMode(false);
        fileOperationsModel.propagateOperation(new FileOperation.Builder()
                .addSources(items)
                .operationType(FileOperation.Type.DELETE)
                .state(FileOperation.State.READY_TO_BE_QUEUED).build());
        selectionController.setSelectMode(false);
        hideRemoveConfirmation();
    }

    /**
     * Clears highlighting and the confirmation before calling showItemRenamed on the view with the
     * item.
     */
    private void onItemRemoveRequested(ExplorerItem file) {
        jobCanceller.clearFilesHighlighting2();
        hideRemoveConfirmation();
        getViewState().showItemRenamed(file);
    }

    private void onDeleteCancel() {
        hideRemoveConfirmation();
    }

    private void hideRemoveConfirmation() {
        explorerModel.dismissRemoveConfirmation();
    }

    /**
     * Called after caching succeeds. The cached URIs go to the view with the raw-URI flag from the
     * upload details, and the triggering operation is then passed to requestCancelOperation.
     */
    private void uploadFiles(UploadModeDetails modeInfo, UploadSource source,
                             FileOperation operation, List<Uri> uris) {
        getViewState().startUploadFiles(uris, modeInfo.isRawUris(), source);
        fileOperationsModel.requestCancelOperation(operation);
    }

    /**
     * Collects each item's full-path URI, keeping list order. onCachingCancelled uses the result
     * to cancel caching.
     */
    private List<Uri> toFullPaths(List<ExplorerItem> items) {
        final List<Uri> paths = new ArrayList<>();
        for (ExplorerItem item : items) {
            paths.add(item.getFileEntity().getFullPath());
        }
        return paths;
    }

    private void shareUris(List<Uri> uris) {
        final String mimeType = uris.size() > 0 ? FileUtils.getMimeType(uris.get(0)) : "*/*";
        getViewState().showProgress();
        getViewState().startUpload(uris, mimeType);
    }

    private List<FileEntity> toFileEntities(List<ExplorerItem> items) {
        final List<FileEntity> entities = new ArrayList<>();
        for (ExplorerItem item : items) {
            entities.add(item.getFileEntity());
        }
        return entities;
    }

    /**
     * Opens only the first URI, so the list must not be empty. openItem caches exactly one item
     * before this runs.
     */
    private void onSingleUriPicked(List<Uri> uris) {
        getViewState().openFile(uris.get(0));
        selectionController.setSelectMode(false);
    }

    private void uploadOperation(FileOperation operation) {
        final List<ExplorerItem> selectedItems;
        final OpenableSource.Type sourceType;
        final UploadSource uploadSource;
        // Nothing happens with no view attached or an empty selection. In both cases the operation
        // is left untouched.
        if (getAttachedViews().isEmpty()) {
            return;
        }
        selectedItems = selectionController.getSelectedItems();
        if (selectedItems.isEmpty()) {
            return;
        }
        final UploadModeDetails modeInfo = explorerModel.getUploadModeDetails();
        sourceType = selectedItems.get(0).getSource().getType();
        // The upload source comes from the first selected item. HUMMINGBIRD type gives
        // HUMMINGBIRD. A LOCAL FileSource gives LOCAL. Another LOCAL source whose id contains the
        // saved-files marker gives SAVED_FILES. The Photos virtual directory gives PHOTOS.
        // Anything else falls back to HUMMINGBIRD. A FileSource is classed LOCAL even when its id
        // contains the marker, because that check comes first.
        if (selectedItems.get(0).getSource().getType() == OpenableSource.Type.HUMMINGBIRD) {
            uploadSource = UploadSource.HUMMINGBIRD;
        } else if (sourceType == OpenableSource.Type.LOCAL
                && selectedItems.get(0).getSource() instanceof FileSource) {
            uploadSource = UploadSource.LOCAL;
        } else if (sourceType == OpenableSource.Type.LOCAL
                && selectedItems.get(0).getSource().getId().contains("local_saved_files_id")) {
            uploadSource = UploadSource.SAVED_FILES;
        } else if (selectedItems.get(0).getSource().getType() == OpenableSource.Type.VIRTUAL
                && selectedItems.get(0).getSource().getId().equals(VirtualDirectory.PHOTOS.getSourceId())) {
            uploadSource = UploadSource.PHOTOS;
        } else {
            uploadSource = UploadSource.HUMMINGBIRD;
        }
        // When caching is required, a copy of the selection is cached and then uploaded through
        // uploadFiles. Otherwise the items' full paths are sent directly. Both paths end by
        // passing the operation to requestCancelOperation.
        if (modeInfo.getUseCaching()) {
            cacheFilesForAction(new ArrayList<>(selectedItems),
                    FileActionType.UPLOAD,
                    uris -> uploadFiles(modeInfo, uploadSource, operation, uris),
                    () -> showUploadError());
        } else {
            final List<Uri> paths = CollectionUtils.mapAll(selectedItems, item -> getFullPath2(item));
            getViewState().startUploadFiles(paths, modeInfo.isRawUris(), uploadSource);
            fileOperationsModel.requestCancelOperation(operation);
        }
    }

    private void shareItems(List<ExplorerItem> items) {
        if (getAttachedViews().isEmpty()) {
            return;
        }
        final boolean isProofSheets;
        // An empty argument falls back to the current selection. That is itself empty when there
        // is no current folder, and then nothing is shared.
        if (items.isEmpty()) {
            items = getSelectedItems();
        }
        if (items.isEmpty()) {
            return;
        }
        // The first item's type decides the branch for the whole list. Proof sheets are not
        // cached: any invalid image leads to showItemsRemoved, otherwise showSelectedItems.
        isProofSheets = items.size() > 0 && items.get(0).getFileType() == ExplorerItem.FileType.PROOF_SHEET;
        if (isProofSheets) {
            if (hasInvalidImages(items)) {
                getViewState().showItemsRemoved(items);
            } else {
                getViewState().showSelectedItems(items);
            }
        } else {
            // Other files are cached first. The resulting URIs are shared with one MIME type
            // chosen by shareUrisWithMime.
            cacheFilesForAction(items,
                    FileActionType.SHARE,
                    uris -> shareUrisWithMime(uris),
                    () -> showShareError());
        }
    }

    /**
     * Only CybeRexExplorerItem entries are inspected. One invalid image in any of them gives
     * true, and an empty list gives false.
     */
    private boolean hasInvalidImages(List<ExplorerItem> items) {
        for (ExplorerItem item : items) {
            if (item instanceof CybeRexExplorerItem) {
                final CybeRexExplorerItem cybeRex = (CybeRexExplorerItem) item;
                if (cybeRex.getImages().size() > 0) {
                    for (CybeRexExplorerItem.ImageItem image : cybeRex.getImages()) {
                        if (!image.getValid()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void onOperationEvent(OperationEvent event) {
        // ItemsEvent opens only its first item, ItemsOperationEvent shares its items, and
        // FileOperationEvent uploads the current selection for its operation. Any other event type
        // is ignored.
        if (event instanceof OperationEvent.ItemsEvent) {
            OperationEvent.ItemsEvent e = (OperationEvent.ItemsEvent) event;
            openItem(e.getItems().get(0));
        } else if (event instanceof OperationEvent.ItemsOperationEvent) {
            OperationEvent.ItemsOperationEvent e = (OperationEvent.ItemsOperationEvent) event;
            shareItems(e.getItems());
        } else if (event instanceof OperationEvent.FileOperationEvent) {
            OperationEvent.FileOperationEvent e = (OperationEvent.FileOperationEvent) event;
            uploadOperation(e.getFileOperation());
        }
    }

    private void showUploadError() {
        // The upload error title and message resource ids go to notifyItemMoved. showShareError
        // and showOpenInError follow the same pattern with their own strings.
        final int upload0 = R.string.error_upload_title;
        final int upload1 = R.string.error_upload_message;
        getViewState().notifyItemMoved(upload0, upload1);
    }

    private void openItem(ExplorerItem item) {
        final List<ExplorerItem> items;
        if (getAttachedViews().isEmpty()) {
            return;
        }
        items = Collections.singletonList(item);
        // Videos skip caching: the view gets the file's full path to offer a player choice. Every
        // other type is cached and then opened through onSingleUriPicked.
        if (items.get(0).getFileType() == ExplorerItem.FileType.VIDEO) {
            final FileEntity file = items.get(0).getFileEntity();
            getViewState().showVideoPlayersDialog(file.getFullPath());
        } else {
            cacheFilesForAction(items,
                    FileActionType.OPEN_IN,
                    uris -> onSingleUriPicked(uris),
                    () -> showOpenInError());
        }
    }

    /**
     * Shared path for open, share and upload. A dialog is shown whose cancel action runs
     * onCachingCancelled, progress starts at 0, and the files are cached. The list must not be
     * empty, and all items are cached under the first item's source.
     */
    private void cacheFilesForAction(List<ExplorerItem> items,
                                     FileActionType actionType,
                                     Action1<List<Uri>> onSuccess,
                                     bo.a_2 onError) {
        getViewState().showDialog(() -> onCachingCancelled(items, actionType));
        getViewState().setTitle(0);
        // hideLoading and the three analytics callbacks are attached to the caching stream.
        // Results go to onSuccess, and errors go to onCachingError, which decides whether onError
        // runs.
        lifecycleHelper.subscribeToResult(cacheRepository.getCachedUris(items.get(0).getSource(),
                toFileEntities(items),
                progress -> updateProgress(progress))
                .w(() -> hideLoading())
                .A(() -> onCachingStarted(actionType))
                .y(error -> onCachingFailed(actionType, error))
                .C(() -> onCachingCompleted(actionType)),
                onSuccess,
                error -> onCachingError(onError, error));
    }

    private void showShareError() {
        final int share0 = R.string.error_share_title;
        final int share1 = R.string.error_share_message;
        getViewState().notifyItemMoved(share0, share1);
    }

    private void showOpenInError() {
        final int openIn0 = R.string.error_open_in_title;
        final int openIn1 = R.string.error_open_in_message;
        getViewState().notifyItemMoved(openIn0, openIn1);
    }

    private void onRenameRequest(ExplorerItem item) {
        getViewState().showItemDeleted(item);
    }

    private boolean isInsufficientSpaceError(Throwable error) {
        // Matches only a FileOperationException whose error code is 7. Any other throwable, or
        // another code, returns false, and the caller's error dialog is shown.
        return error instanceof FileOperationException
                && ((FileOperationException) error).getErrorCode()
                == 7;
    }

    private static Uri getFullPath2(ExplorerItem item) {
        return item.getFileEntity().getFullPath();
    }

    private void showSelectedItemsMenu(Void v) {
        // The menu opens only when at least one item is selected.
        final List<ExplorerItem> items = selectionController.getSelectedItems();
        if (items.size() > 0) {
            getViewState().showItemsAdded(items);
        }
    }

    private void confirmDeleteItem(ExplorerItem item) {
        confirmDeleteItems(Collections.singletonList(item));
    }

    /**
     * Builds the delete dialog for the items. The title's plural form follows the item count, and
     * the first item's source decides the message. The list must not be empty.
     */
    private void confirmDeleteItems(List<ExplorerItem> items) {
        final String message;
        final ExplorerItem item = items.get(0);
        final boolean isProofSheets = item.getSource() != null
                && VirtualDirectory.PROOF_SHEETS.getSourceId().equals(item.getSource().getId());
        final String title = resourceProvider.getQuantityString(R.plurals.dialog_delete_title, items.size());
        if (isProofSheets) {
            // Without a configured backup, proof sheets get the plain proof-sheet message. With
            // one, the ids are checked asynchronously and showDeleteMessage builds the dialog once
            // checkFilesBackedUp answers.
            if (cybeRexBackupSettings.getCybeRexBackupType() == CybeRexBackupType.NONE) {
                message = resourceProvider.getQuantityString(R.plurals.dialog_proof_sheet_delete_message, items.size());
                getViewState().showDirectoryContents(title, message, items);
            } else {
                deleteHelper.checkFilesBackedUp(
                        CollectionUtils.mapAll(items, HomePresenter::getIdOfItem),
                        backedUp -> { showDeleteMessage(items, title, backedUp); return kotlin.Unit.INSTANCE; }
                );
            }
        } else {
            // Other sources put the device name of the first item's source into the message. An
            // item without a source uses an empty name.
            final String deviceName = item.getSource() != null
                    ? hummingBirdDeviceState.getDeviceName(item.getSource()) : "";
            message = resourceProvider.getQuantityStringFormatted(
                    R.plurals.dialog_delete_message, items.size(), deviceName);
            getViewState().showDirectoryContents(title, message, items);
        }
    }

    /**
     * Backed-up files get a plural message matching the count. Otherwise one fixed warning string
     * is used whatever the count. backedUp is unboxed, so it must not be null, and Unit is
     * returned for the Kotlin callback.
     */
    private Unit showDeleteMessage(List<ExplorerItem> items, String title, Boolean backedUp) {
        final String message = backedUp ? resourceProvider.getQuantityString(
                R.plurals.dialog_backed_up_proof_sheet_delete_message, items.size())
                : resourceProvider.getString(R.string.dialog_proof_sheet_backup_remove_without_backup_message);
        getViewState().showDirectoryContents(title, message, items);

        return Unit.INSTANCE;
    }

    private void navigateToHome() {
        // Loads from the media-store target first, then reloads the file list without the loader.
        pageRouter.loadFrom(homeRouteTarget);
        disableFolderMode();
    }

    private void navigateIntoFolder(ExplorerItem item) {
        navigationController.openFolder(item);
    }

    /**
     * Each FileEntity becomes a FILE item through createExplorerItem, tied to the local file
     * storage.
     */
    private xn.e_2<List<ExplorerItem>> mapToExplorerItems(List<FileEntity> files) {
        return xn.e_2.P(files)
                .b0(this::createExplorerItem)
                .c1()
                ;
    }

    /**
     * Returns the file entity's id. getIdOfItem does the same for the delete backup check.
     */
    private static String getFileId(ExplorerItem item) {
        return item.getFileEntity().getId();
    }

    private ExplorerItem createExplorerItem(FileEntity file) {
        return new ExplorerItem(ExplorerItem.Type.FILE, file, localDeviceState.getLocalFileStorage());
    }

    private void saveFiles(List<ExplorerItem> container) {
        logger.debug("Started saving files");
        // Any pending select-destination operation is cancelled first, so the new SAVE operation
        // replaces it rather than running alongside.
        final FileOperation operation = fileOperationsModel.getSelectDestinationOperation();
        if (operation != null) {
            fileOperationsModel.requestCancelOperation(operation);
        }
        // The SAVE operation starts in SELECT_DESTINATION state with needReturn false. The save
        // model is reset afterwards.
        fileOperationsModel.propagateOperation(new FileOperation.Builder()
                .addSources(container)
                .operationType(FileOperation.Type.SAVE)
                .state(FileOperation.State.SELECT_DESTINATION)
                .needReturn(false).build());
        saveFilesModel.reset();
        final ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        // From a virtual folder, the browser switches to the first file's source so a destination
        // can be picked there. The true flag is passed to openSourceIfChanged. onFilesToSave has
        // already rejected an empty container.
        if (currentFolder != null && currentFolder.getSource() != null
                && currentFolder.getSource().getType() == OpenableSource.Type.VIRTUAL) {
            final OpenableSource source = container.get(0).getSource();
            navigationController.openSourceIfChanged(source, true);
        }
    }

    private static xn.e_2<List<FileOperation>> mapFileOperations(List<FileOperation> operations) {
        return xn.e_2.P(operations)
                .F(FileOperationUtils::isIngestOrClone)
                .c1()
                ;
    }

    /**
     * Returns true when access must be requested: the source is local or the Photos directory, and
     * canModifyItems reports the item as not modifiable. A new AtomicBoolean is created per call
     * and its value is not read back.
     */
    private boolean isLocalOrPhotosItem(ExplorerItem item) {
        final OpenableSource source = item.getSource();
        return source != null
                && (source.getType() == OpenableSource.Type.LOCAL
                || TextUtils.equals(source.getId(), VirtualDirectory.PHOTOS.getSourceId()))
                && !storagePermissionChecker.canModifyItems(
                Collections.singletonList(item), new AtomicBoolean(false));
    }

    private List<ExplorerItem> getSelectedItems() {
        final ExplorerItem folder = explorerModel.getCurrentFolder();
        final List<ExplorerItem> items = selectionController.getSelectedItems();
        // With no current folder this logs an error and returns an empty list, even if items are
        // selected.
        if (folder == null) {
            logger.error("Current folder is not available");
            return new ArrayList<>();
        }
        return items;
    }

    private void onFilesToSave(List<ExplorerItem> container) {
        logger.debug("Checking storage permission for saving files");
        // An empty list stops here and makes the view call showOffline, so saveFiles always gets
        // at least one item.
        if (container.isEmpty()) {
            logger.warn("Cannot share files because share list is empty");
            getViewState().showOffline();
            return;
        }
        saveFiles(container);
    }

    private boolean isCybeRexCategory(CategoryDto info) {
        // True only when the category has a source whose id is the proof-sheets directory.
        return info.getSource() != null
                && VirtualDirectory.PROOF_SHEETS.getSourceId().equals(info.getSource().getId());
    }

    private static String getIdOfItem(ExplorerItem item) {
        return item.getFileEntity().getId();
    }

    private void applyAllFilesSelected(Boolean enabled) {
        // The all-files-selected flag is passed to setSearchEnabled.
        getViewState().setSearchEnabled(enabled);
    }
}
