/*
 * Presents a bottom sheet of actions for the explorer items it was built with, and turns each
 * chosen action into a view call, a file operation or a change of select mode. onStart builds the
 * option list from the items and the current select mode, then subscribes to file changes so that
 * a rotate of the first item rebuilds the list; a single item also gets a title and a thumbnail.
 * attachView highlights a lone item. onSheetActionSelected may set closingAfterAction and
 * deleteRequested, and detachView reads both after the sheet goes away to request delete
 * confirmation and to decide whether to clear highlighting.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ThumbnailRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device.BottomSheetItemFactory;
import app.di2.Injector;
import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.injection.InjectorKey;
import app.injection.MainComponent;
import app.lifecycle2.SimpleGlideRequestListener;
import app.manager.StorageAccessManager;
import app.manager.ThumbnailManager;
import app.prefs.AppPreferences;
import app.presenter.BasePresenter;
import app.fenbelor.OperationEventPublisher;
import app.util.SourceChecks;

public class ExplorerSheetPresenter extends BasePresenter<ExplorerSheetView> {
    SystemResources androidSystemInfo;
    /**
     * Read and written only in the ROTATE case, as a stored flag that the raw-image rotate warning
     * has already been shown.
     */
    AppPreferences rawRotateWarningStore;
    /**
     * Used only to turn select mode off after an action; the current select mode is always read
     * from fileExplorerModel instead.
     */
    FileExplorerAppearanceInteractor selectionController;
    FileStateInteractor explorerTracker;
    OperationEventPublisher fileActions;
    FileExplorerModel fileExplorerModel;
    FileOperationsModel fileOperationsModel;
    LocalDeviceStateModel localDeviceStateModel;
    BottomSheetItemFactory sheetOptionsFactory;
    /**
     * Asked for access to the offline directory item before MAKE_FOR_OFFLINE builds and propagates
     * its operation.
     */
    StorageAccessManager offlineMakeHelper;
    ThumbnailManager thumbnailLoader;

    /**
     * Set by OPEN_IN, SHARE, DELETE and RENAME; when true, detachView leaves the file highlighting
     * in place instead of clearing it.
     */
    private boolean closingAfterAction;
    /**
     * Set only by DELETE, which just dismisses; detachView then requests removal confirmation for
     * items, so the confirmation follows the sheet's dismissal.
     */
    private boolean deleteRequested;
    /**
     * The presenter's own copy of the constructor list, read by every action; OPEN_IN, RENAME and
     * INFO take index 0, so on an empty list they throw IndexOutOfBoundsException.
     */
    private final List<ExplorerItem> items = new ArrayList();

    /**
     * Copies the entries, so later changes to the caller's list don't reach the sheet; a null list
     * throws NullPointerException from addAll.
     */
    public ExplorerSheetPresenter(List<ExplorerItem> list) {
        this.items.clear();
        this.items.addAll(list);
    }

    /**
     * Hands the view a callback rather than an image; when the view calls it with its request
     * manager and image view, loadThumbnail does the work for the captured item.
     */
    private void bindThumbnailLoader(ExplorerItem explorerItem) {
        getView().showThumbnail((requestManager, imageView) -> {
            loadThumbnail(explorerItem, requestManager, imageView);
        });
    }

    /**
     * Cancels the subscription tagged "progress", so a spinner that has not appeared yet never
     * does, then hides any spinner already shown.
     */
    private void cancelProgress() {
        getLifecycleHelper().unsubscribe("progress");
        getView().hideProgress();
    }

    /**
     * True only when the change type is ROTATE; used together with isChangedFileSelected on the
     * file-change stream in observeFileChanges.
     */
    private static Boolean isRotateChange(FileChangeDto fileChangeDto) {
        return Boolean.valueOf(fileChangeDto.getType() == FileChangeDto.Type.ROTATE);
    }

    /**
     * Compares only against items.get(0) through equalsEntities, so with several items a change to
     * any other item yields false; an empty list yields false without inspecting the change.
     */
    private Boolean isChangedFileSelected(FileChangeDto fileChangeDto) {
        return Boolean.valueOf(!this.items.isEmpty() && ExplorerItem.Companion.equalsEntities(this.items.get(0), fileChangeDto.getChangedFile()));
    }

    /**
     * Items with a preview get a request through thumbnailLoader, with their file type drawable as
     * placeholder and a flag for a local source; items without one get only that drawable.
     */
    private void loadThumbnail(ExplorerItem item, a2.l_2 requestManager, ImageView imageView) {
        if (item.hasPreview()) {
            ThumbnailRequest.Builder builder = ThumbnailRequest.Companion.builder().glide(requestManager).forceReload(false).explorerItem(item).placeholder(item.getFileType().getDrawableId()).imageView(imageView).isLocal(SourceChecks.isLocalSource(item.getSource())).requestListener(new SimpleGlideRequestListener<Bitmap>() {
                @Override
                protected void onResourceReady() {
                    // Once the image is ready, rebuilds the whole option list from items and the
                    // current select mode, but only while the captured item is still in items.
                    if (ExplorerSheetPresenter.this.items.contains(item)) {
                        ExplorerSheetView sheetView = ExplorerSheetPresenter.this.getView();
                        ExplorerSheetPresenter presenter = ExplorerSheetPresenter.this;
                        sheetView.setOptions(presenter.sheetOptionsFactory.buildBottomSheetItems(presenter.items, presenter.fileExplorerModel.isSelectMode()));
                    }
                }
            });
            this.thumbnailLoader.bindRequest(builder.build());
        } else {
            requestManager.u(item.getFileType().getDrawableId()).n(imageView);
        }
    }

    private void logRotateError(Throwable th) {
        log.error("Error occurred while obtaining rotating photo: ", th);
    }

    /**
     * Passed to requestItemsAccess by MAKE_FOR_OFFLINE; builds one make-for-offline operation
     * covering all items, propagates it, which may also leave select mode, then closes the sheet.
     */
    private void makeOfflineAndDismiss() {
        propagateOperation(FileOperation.createMakeForOfflineOperation(this.items, this.localDeviceStateModel, this.androidSystemInfo));
        getView().dismiss();
    }

    private void observeFileChanges() {
        // Changes that pass isRotateChange and isChangedFileSelected lead to refreshSheetOptions,
        // and stream errors go to logRotateError.
        getLifecycleHelper().subscribeWithErrorHandler(this.fileExplorerModel.observeFileChanged().F(ExplorerSheetPresenter::isRotateChange).F(this::isChangedFileSelected), this::refreshSheetOptions, this::logRotateError);
    }

    private void onOfflineResult(Boolean bool) {
        // Only a false result is acted on, by showing the storage-denied dialog; a true result
        // does nothing here.
        if (!bool.booleanValue()) {
            showLocalStorageDenied();
        }
    }

    /**
     * The emitted value is ignored; only the firing of the delayed subscription matters.
     */
    private void onProgressTimeout(Long l) {
        getView().showProgress();
    }

    private void propagateOperation(FileOperation operation) {
        this.fileOperationsModel.propagateOperation(operation);
        // Select mode is switched off after propagating, and only when it is currently on.
        if (this.fileExplorerModel.isSelectMode()) {
            this.selectionController.setSelectMode(false);
        }
    }

    /**
     * The change itself is ignored; the whole list is rebuilt from items exactly as in onStart.
     */
    private void refreshSheetOptions(FileChangeDto fileChangeDto) {
        getView().setOptions(this.sheetOptionsFactory.buildBottomSheetItems(this.items, this.fileExplorerModel.isSelectMode()));
    }

    // Progress is shown only if it has not been cancelled within 400 ms.
    private void scheduleProgress() {
        // Tagged "progress" so that cancelProgress can cancel this exact subscription; MOVE and
        // COPY call this before waiting for a destination.
        getLifecycleHelper().subscribeTagged("progress", xn.e_2.Z0(400L, TimeUnit.MILLISECONDS, zn.a_2.c()), this::onProgressTimeout);
    }

    private void showSingleAction(ExplorerSheetAction explorerSheetAction, boolean z) {
        // Replaces the whole option list with a one-element list for the given action, which
        // ROTATE uses after starting its operation.
        getView().setOptions(Collections.singletonList(new BottomSheetOptionState(explorerSheetAction, z, true, null)));
    }

    @Override
    public void attachView(ExplorerSheetView explorerSheetView) {
        super.attachView(explorerSheetView);
        List<ExplorerItem> list = this.items;
        // Only exactly one item is highlighted; with several items, highlighting is left as it
        // was.
        if (list != null && list.size() == 1) {
            this.explorerTracker.setFileHighlighted(this.items.get(0));
        }
    }

    @Override
    public void detachView(ExplorerSheetView explorerSheetView) {
        super.detachView(explorerSheetView);
        // Confirmation is requested only after the view detaches, using the same items that DELETE
        // flagged.
        if (this.deleteRequested) {
            this.fileExplorerModel.requestRemoveConfirmation(this.items);
        }
        // SOCIAL_MEDIA, MOVE, COPY, ROTATE, INFO, PROOF_SHEET_EDIT, MAKE_FOR_OFFLINE and a plain
        // dismissal leave the flag false, so they clear the highlight.
        if (!this.closingAfterAction) {
            this.explorerTracker.clearFilesHighlighting2();
        }
    }

    /**
     * Every case returns, so nothing falls through. MOVE and COPY dismiss only when a destination
     * callback fires, MAKE_FOR_OFFLINE only through makeOfflineAndDismiss, and an unknown action
     * does nothing.
     */
    void onSheetActionSelected(ExplorerSheetAction explorerSheetAction) {
        switch (explorerSheetAction) {
            case OPEN_IN:
                this.closingAfterAction = true;
                this.fileActions.publishItem(this.items.get(0));
                getView().dismiss();
                return;
            case SHARE:
                this.closingAfterAction = true;
                this.fileActions.publishItemsOperation(this.items);
                getView().dismiss();
                return;
            case SOCIAL_MEDIA:
                getView().openSharing(this.items);
                getView().dismiss();
                return;
            case DELETE:
                this.deleteRequested = true;
                this.closingAfterAction = true;
                getView().dismiss();
                return;
            case MOVE:
                scheduleProgress();
                // Starts the delayed progress, then subscribes to the operation in its
                // SELECT_DESTINATION state; onMoveDestinationPicked ends the progress and
                // dismisses.
                getLifecycleHelper().subscribe(this.fileOperationsModel.propagateOperationObservable(new FileOperation.Builder().addSources(this.items).operationType(FileOperation.Type.MOVE).state(FileOperation.State.SELECT_DESTINATION).build()), this::onMoveDestinationPicked);
                return;
            case COPY:
                scheduleProgress();
                // Same pattern as MOVE, with the COPY type and onCopyDestinationPicked.
                getLifecycleHelper().subscribe(this.fileOperationsModel.propagateOperationObservable(new FileOperation.Builder().addSources(this.items).operationType(FileOperation.Type.COPY).state(FileOperation.State.SELECT_DESTINATION).build()), this::onCopyDestinationPicked);
                return;
            case ROTATE:
                // Rotation needs exactly one item; with zero or several, only a warning is logged,
                // yet select mode is still turned off and the sheet dismissed.
                if (this.items.size() == 1) {
                    ExplorerItem item = this.items.get(0);
                    this.fileOperationsModel.propagateOperation(new FileOperation.Builder().operationType(FileOperation.Type.ROTATE).addSource(item).build());
                    showSingleAction(ExplorerSheetAction.ROTATE, false);
                    // The raw warning shows at most once, because the stored flag is set right
                    // after showing it and later raw rotations see it as true.
                    if (item.getFileType().isRawImage() && !this.rawRotateWarningStore.isRawRotateWarning()) {
                        getView().showRawRotateWarning();
                        this.rawRotateWarningStore.setRawRotateWarning(true);
                    }
                } else {
                    log.warn("Can't rotate more than one image");
                }
                this.selectionController.setSelectMode(false);
                getView().dismiss();
                return;
            case RENAME:
                this.closingAfterAction = true;
                this.fileOperationsModel.sendRenameRequest(this.items.get(0));
                getView().dismiss();
                return;
            case INFO:
                this.selectionController.setSelectMode(false);
                // Only the first item is shown: a CybeRexExplorerItem gets its own info screen and
                // any other item gets the generic one.
                ExplorerItem item2 = this.items.get(0);
                if (item2 instanceof CybeRexExplorerItem) {
                    getView().showCybeRexInfo((CybeRexExplorerItem) item2);
                } else {
                    getView().openInfo(item2);
                }
                getView().dismiss();
                return;
            case PROOF_SHEET_EDIT:
                this.selectionController.setSelectMode(false);
                // Collects the file entity id of every item, in list order, for the editor.
                ArrayList<String> sourceIds = new ArrayList();
                for (ExplorerItem explorerItem : this.items) {
                    sourceIds.add(explorerItem.getFileEntity().getId());
                }
                getView().openCybeRexEditor(sourceIds);
                getView().dismiss();
                return;
            case MAKE_FOR_OFFLINE:
                ExplorerItem offlineDirectoryExplorerItem = this.localDeviceStateModel.getOfflineDirectoryExplorerItem();
                // Access is requested for the offline directory item, not for the selected items;
                // makeOfflineAndDismiss and onOfflineResult are the two callbacks.
                this.offlineMakeHelper.requestItemsAccess(Collections.singletonList(offlineDirectoryExplorerItem), this::makeOfflineAndDismiss, this::onOfflineResult);
                return;
            default:
                return;
        }
    }

    /**
     * The picked list is ignored; the callback only ends progress, leaves select mode and closes
     * the sheet.
     */
    private void onCopyDestinationPicked(List list) {
        cancelProgress();
        this.selectionController.setSelectMode(false);
        getView().dismiss();
    }

    private void onMoveDestinationPicked(List list) {
        cancelProgress();
        this.selectionController.setSelectMode(false);
        getView().dismiss();
    }

    void openAppSettings() {
        getView().openAndroidAppSettings();
    }

    /**
     * Also reached from onOfflineResult when the access result is false.
     */
    void showLocalStorageDenied() {
        getView().showLocalStorageDeniedDialog();
    }

    @Override
    protected void onStart() {
        getView().setOptions(this.sheetOptionsFactory.buildBottomSheetItems(this.items, this.fileExplorerModel.isSelectMode()));
        observeFileChanges();
        // Exactly one item shows its name and binds its thumbnail; zero or several items hide the
        // title and get no thumbnail.
        if (this.items.size() == 1) {
            String name = this.items.get(0).getFileEntity().getName();
            getView().showTitle(name);
            bindThumbnailLoader(this.items.get(0));
            return;
        }
        getView().hideTitle();
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.MainKey.INSTANCE).injectSheetItem(this);
    }
}
