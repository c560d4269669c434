/*
 * Decides whether the panel's pending file operations can be approved and carries out approve and
 * cancel. While attached it watches the explorer path, loading state and, in upload mode, file
 * diffs, then recomputes the confirm button state through canAgree. Approval of a single operation
 * runs as a chain: upload is published directly; otherwise the current folder becomes the
 * destination, then the read-only move check, the save access check and the slow-location warning
 * run before the operation is propagated. Cancelling either finishes the activity for an upload or
 * requests cancellation of every operation and notifies the host at each stage.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import app.device.LocalFilesHelper;
import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;

import app.fenbelor.OperationEventPublisher;

import app.util.SourceChecks;

import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.manager.StorageAccessManager;

import app.image.helper.FileOperationUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

/**
 * Built with no arguments; every injected field must be set before setOperations and attachPanel
 * are called.
 */
public class AcceptDeclinePresenter {

    protected static final Logger LOG = LoggerFactory.getLogger("AcceptDeclinePresenter");

    /**
     * Key under which the delayed disable task is cached in taskScheduler, so a later enable can
     * remove it.
     */
    private static final String ACCEPT_ENABLED_TAG = "ACCEPT_ENABLED_TAG";
    private static final long BUTTON_UPDATE_TIMEOUT = 150L;

    FileExplorerAppearanceInteractor selectionModel;
    FileExplorerModel explorerModel;
    FileOperationsModel operationsModel;
    FileStateInteractor fileOperationHelper;
    LocalFilesHelper fileChecker;
    StorageAccessManager pathChecker;
    OperationEventPublisher uploader;
    RequestManager taskScheduler;
    /**
     * Owned by this presenter and cleared on detach; taskScheduler is the injected one used for
     * cancel work and the delayed disable.
     */
    private final RequestManager subscriptions = new RequestManager();
    private List<FileOperation> operations;
    /**
     * Set by attachPanel and called by the approve, cancel and button-state paths without a null
     * check.
     */
    private AcceptDeclinePanel panel;

    AcceptDeclinePresenter() {
    }

    void attachPanel(AcceptDeclinePanel panel) {
        this.panel = panel;
        // Path and loading changes only count in select-destination mode; the guards ignore their
        // arguments and check just that mode.
        subscriptions.subscribeNextOnMain(explorerModel.observePath().F(this::isPathUpdateRelevant),
                this::onPathChanged);
        subscriptions.subscribeNextOnMain(explorerModel.observeFilesLoading().F(this::isLoadingUpdateRelevant),
                this::onFilesLoadingChanged);
        if (explorerModel.isUploadMode()) {
            subscriptions.subscribeNextOnMain(
                explorerModel.observeFilesDiffs(),
                (diff) -> onFilesDiffsChanged(panel, diff));
        }
    }

    /**
     * The items argument is ignored; relevance depends only on the current mode.
     */
    private Boolean isPathUpdateRelevant(List<?> items) {
        return explorerModel.isSelectDestinationMode();
    }

    private void onPathChanged(List<?> items) {
        updateAgreeButton();
    }

    private Boolean isLoadingUpdateRelevant(Boolean item) {
        return explorerModel.isSelectDestinationMode();
    }

    private void onFilesLoadingChanged(Boolean item) {
        updateAgreeButton();
    }

    /**
     * Counts the selected items in the diff's second value, so 5 items with 2 selected set a
     * 2-item title and run the button check with size 2.
     */
    private void onFilesDiffsChanged(AcceptDeclinePanel panel, Pair diff) {
        UpdateExplorerResult item = (UpdateExplorerResult) diff.second;
        int selected = 0;
        for (ExplorerItem oldItem : item.getExplorerItemList()) {
            if (oldItem.isSelected()) {
                selected++;
            }
        }

        panel.updateSelectedTitle(selected);
        updateAgreeButtonState(selected);
    }

    void detachPanel() {
        subscriptions.clearAll();
    }

    public void setOperations(List<FileOperation> operations) {
        this.operations = operations;
    }

    /**
     * The state is set before propagating, so the model receives the operation already marked
     * READY_TO_BE_QUEUED.
     */
    void propagateOperation(FileOperation operation) {
        operation.setState(FileOperation.State.READY_TO_BE_QUEUED);
        operationsModel.propagateOperation(operation);
    }

    /**
     * Only exactly one operation is approved here; zero or several open the operations screen.
     */
    void approveOperations() {
        if (operations.size() == 1) {
            FileOperation operation = operations.get(0);
            LOG.debug("approve operation " + operation.getOperationType().name());
            if (operation.getOperationType() == FileOperation.Type.UPLOAD) {
                // Upload skips the destination, writability, access and slow-source checks.
                uploader.publishFileOperation(operation);
                return;
            }
            // The destination must be set before confirmOperation, which reads its source.
            operation.setDestination(explorerModel.getCurrentFolder());
            if (operation.getOperationType() == FileOperation.Type.MOVE && !operation.getSource()
                .isEmpty()) {
                try {
                    // Only the first source item is checked for writability; a failure offers a
                    // copy in place of the move.
                    OpenableSource source = operation.getSource().get(0).getSource();
                    SourceChecks.checkWritable(source);
                } catch (FileOperationException ex) {
                    this.panel.showReadOnlyMoveDialog(operation);
                    return;
                }
            }
            if (operation.getOperationType() == FileOperation.Type.SAVE &&
                !checkSaveAccess(operation.getSource())) {
                // Access is being requested; the grant callback runs approveOperations again from
                // the start.
                return;
            }
            confirmOperation(operation);
        } else {
            this.panel.showHelp();
        }
    }

    // Returns false when access to the parent of a local file has to be requested first.
    private boolean checkSaveAccess(List<ExplorerItem> sources) {
        // Stops at the first source whose full path is a file URL and takes that item's parent;
        // sources without a file entity are skipped.
        ExplorerItem requestedItem = null;
        for (ExplorerItem source : sources) {
            FileEntity file = source.getFileEntity();
            if (file == null) {
                continue;
            }
            String path = file.getFullPath()
                .toString();
            if (URLUtil.isFileUrl(path)) {
                requestedItem = source.getParent();
                break;
            }
        }
        List<ExplorerItem> requestedItems = Collections.singletonList(requestedItem);
        // With no local file found, requestedItem stays null and the save goes ahead without an
        // access check.
        if (requestedItem != null && !pathChecker.canModify(requestedItems)) {
            pathChecker.requestItemsAccess(
                requestedItems,
                this::approveOperations,
                AcceptDeclinePresenter::ignoreResult
            );
            return false;
        } else {
            return true;
        }
    }

    /**
     * The second callback's result is not used; only a granted request continues the approval.
     */
    private static void ignoreResult(Boolean aBoolean) {

    }

    /**
     * Runs once every cancel request has completed.
     */
    private void onCancelFinished() {
        panel.openPanelHost();
    }

    /**
     * The size is the selected-item count, and the checks are combined with &= so any failing one
     * gives false. The folder must exist; it must be outside the Photos source, or be a virtual
     * folder whose file exists on disk while the first operation has an image, or be Photos in
     * upload mode; it must not be in use by CLONE; a remote folder is refused while an ingest or
     * clone runs unless the operation is an upload; files must not be loading.
     */
    private boolean canAgree(int size) {
        ExplorerItem selectMoveItem = operationsModel.getSelectDestinationSourceParent();
        ExplorerItem currentFolder = explorerModel.getCurrentFolder();
        FileEntity selectItem = null;
        if (currentFolder != null) {
            selectItem = currentFolder.getFileEntity();
        }
        String selectSourceId = null;
        if (currentFolder != null && currentFolder.getSource() != null) {
            selectSourceId = currentFolder.getSource()
                .getId();
        }

        // Assumes at least one operation; only the first is used for the type and image checks.
        FileOperation operation = operations.get(0);
        boolean canAgree = currentFolder != null &&
            (
                !TextUtils.equals(selectSourceId, VirtualDirectory.PHOTOS.getSourceId())
                    || (
                        isVirtualFileInvalid(currentFolder.getSource(), selectItem) && containsImage(
                            operations.get(0))
                    )
                    ||
                    (
                        TextUtils.equals(selectSourceId, VirtualDirectory.PHOTOS.getSourceId())
                            && explorerModel
                            .isUploadMode()
                    )
            );
        canAgree &= currentFolder != null && currentFolder.getUsedReason() != FileOperation.Type.CLONE;
        canAgree &= currentFolder != null && (
            !SourceChecks.isRemoteSource(currentFolder.getSource()) || (
                !hasExecutingOperation() || operation
                    .getOperationType() == FileOperation.Type.UPLOAD
            )
        );
        canAgree &= !explorerModel.isFilesLoading();

        if (operationsModel.isSelectDestinationForMove()) {
            FileEntity movedItem = null;
            if (selectMoveItem != null) {
                movedItem = selectMoveItem.getFileEntity();
            }
            // When choosing a move destination, picking the move source's own parent is refused; a
            // null on either side passes.
            boolean same = movedItem == null || selectItem == null ||
                !(movedItem.getAbsolutePath()
                    .equals(selectItem.getAbsolutePath()));
            canAgree &= same;
        }

        if (explorerModel.isUploadMode()) {
            int maxCount = explorerModel.getUploadModeDetails()
                .getLimit();
            // A limit of zero or less means no upper bound, but at least one item is always
            // required: with limit 10, sizes 0 and 11 fail and 5 passes; with limit 0, size 50
            // passes.
            boolean isLimitPassed = (maxCount <= 0 || size <= maxCount) && size > 0;
            canAgree &= isLimitPassed;
        }
        return canAgree;
    }

    private boolean containsImage(FileOperation operation) {
        for (ExplorerItem source : operation.getSource()) {
            // Raw image types count as images here along with IMAGE.
            if (source.getFileType() == ExplorerItem.FileType.IMAGE || source.getFileType()
                .isRawImage()) return true;
        }
        return false;
    }

    private boolean hasExecutingOperation() {
        for (FileOperation executingOperation : operationsModel.getExecutingOperations()) {
            if (FileOperationUtils.isIngestOrClone(executingOperation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a VIRTUAL source whose entity has a non-empty absolute path that exists as a
     * local file.
     */
    private boolean isVirtualFileInvalid(OpenableSource source, FileEntity entity) {
        String filePath = entity != null ? entity.getAbsolutePath() : null;
        return source.getType() == OpenableSource.Type.VIRTUAL && !TextUtils.isEmpty(filePath) && fileChecker
            .exists(new File(filePath));
    }

    void cancelOperations() {
        // A single upload is cancelled locally, by clearing the selection and finishing the
        // activity, without any model request.
        if (operations.size() == 1 && operations.get(0)
            .getOperationType() == FileOperation.Type.UPLOAD) {
            selectionModel.setAllItemsSelected(false);
            panel.finishActivity();
        } else {
            panel.notifyPanelDismissed();
            // logCancel and requestCancel are applied to each operation in the chain; logCanceled,
            // logCancelError and onCancelFinished are passed to taskScheduler as the next, error
            // and completion callbacks.
            taskScheduler.subscribeWithErrorAndComplete(
                e_2.P(operations)
                    .z(AcceptDeclinePresenter::logCancel)
                    .I(this::requestCancel),
                AcceptDeclinePresenter::logCanceled,
                AcceptDeclinePresenter::logCancelError,
                this::onCancelFinished
            );
        }
    }

    private static void logCancel(FileOperation fileOperation) {
        LOG.debug("cancel operation " + fileOperation.getOperationType()
            .name());
    }

    private e_2 requestCancel(FileOperation fileOperation) {
        return operationsModel.requestCancelOperationObservable(fileOperation);
    }

    private static void logCanceled(FileOperation fileOperation) {
        LOG.debug("Operation canceled: {}", fileOperation);
    }

    private static void logCancelError(Throwable error) {
        LOG.warn("Error while canceling operations: ", error);
    }

    void onCancelClicked() {
        cancelOperations();
    }

    /**
     * The files' lock and used state and the destination parents' used reason are reset under the
     * original type; this must come before the type is changed to COPY.
     */
    void copyAndApprove(FileOperation operation) {
        fileOperationHelper.changeFilesLockAndUsedState2(
            operation.getSource(),
            false,
            operation.getOperationType(),
            true
        );
        fileOperationHelper.changeParentDirectoriesUsedReason2(
            operation.getDestination(),
            false,
            operation.getOperationType()
        );
        operation.setOperationType(FileOperation.Type.COPY);
        confirmOperation(operation);
    }

    // Warns before queueing when the destination or the first source is slow.
    private void confirmOperation(FileOperation operation) {
        // The destination is checked before the first source, so a slow destination's name is the
        // one shown when both are slow.
        String fallbackLocation = null;
        if (SourceChecks.isSlowSource(operation.getDestination()
            .getSource())) {
            fallbackLocation = operation.getDestination()
                .getSource()
                .getSourceName();
        } else if (SourceChecks.isSlowSource(operation.getSource()
            .get(0)
            .getSource())) {
            fallbackLocation = operation.getSource()
                .get(0)
                .getSource()
                .getSourceName();
        }
        // A null or empty name means neither side is slow, so the operation is queued at once.
        if (TextUtils.isEmpty(fallbackLocation)) {
            propagateOperation(operation);
        } else {
            this.panel.showSlowOperationDialog(operation, fallbackLocation);
        }
    }

    /**
     * Uses the live selection count, while the diff path passes its own count.
     */
    private void updateAgreeButton() {
        updateAgreeButtonState(selectionModel.getSelectedItems()
            .size());
    }

    // Enables at once; disabling is delayed and dropped if the button becomes enabled meanwhile.
    private void updateAgreeButtonState(int size) {
        if (canAgree(size)) {
            // Dropping the pending task keeps an earlier false result from dimming the button
            // after it has been enabled.
            taskScheduler.removeSubscription(ACCEPT_ENABLED_TAG);
            panel.setAgreeButtonEnabled(true);
        } else {
            taskScheduler.cacheObservableNext(
                ACCEPT_ENABLED_TAG, e_2.Y0(
                    BUTTON_UPDATE_TIMEOUT,
                    TimeUnit.MILLISECONDS
                ),
                this::disableAgreeButton
            );
        }
    }

    /**
     * The emitted value is not used; it only triggers the disable.
     */
    private void disableAgreeButton(Long item) {
        panel.setAgreeButtonEnabled(false);
    }

}
