/*
 * Drives the file actions panel from explorer state. Once bound, it turns each file-diff emission
 * into the list of selected items and pushes the count and the per-action states to the panel.
 * Copy and move ask the host to open, then build a FileOperation in the destination-selection
 * state from the current selection and propagate it. When that emits, the panel closes and select
 * mode is turned off. Delete and the more menu are forwarded to the explorer model.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions;

import android.util.Pair;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.BottomSheetOptionState;

import app.explorer.FileExplorerAppearanceInteractor;
import app.device.BottomSheetItemFactory;
import app.device.RequestManager;
import app.fenbelor.OperationEventPublisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileActionsPresenter {

    FileExplorerModel explorerModel;

    FileOperationsModel operationsModel;

    FileExplorerAppearanceInteractor selection;

    OperationEventPublisher selector;

    BottomSheetItemFactory itemMapper;

    RequestManager subscriptions;

    /**
     * Set by bindPanel. The diff callback, startCopy and startMove dereference it, so bindPanel
     * must run first.
     */
    private FileActionsPanel panel;

    FileActionsPresenter() {
    }

    /**
     * The Pair's second element is cast to UpdateExplorerResult, and only items flagged as
     * selected are kept, in list order. For example, [a(selected), b, c(selected)] gives [a, c].
     * The result is never null; a list with nothing selected gives an empty list.
     */
    private static List<ExplorerItem> selectedItems(Pair result) {
        final List<ExplorerItem> selected = new ArrayList<>();
        final List<ExplorerItem> items = ((UpdateExplorerResult) result.second).getExplorerItemList();
        for (final ExplorerItem i : items) {
            if (i.isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }



    private void updatePanelActions(List<ExplorerItem> explorerItems) {
        final List<ExplorerItem> source = explorerItems;
        // A null list counts as 0, and panel.updateActions ignores a zero count.
        final int size = (source == null) ? 0 : source.size();
        // The option states come from the selected items together with the current select-mode
        // flag.
        final List<BottomSheetOptionState> bottomSheetItems = itemMapper.buildBottomSheetItems(source, explorerModel.isSelectMode());
        panel.updateActions(size, bottomSheetItems);
    }

    /**
     * The emitted list is not read; every emission runs the same two steps.
     */
    private void onCopyResult(List result) {
        // the operation has been handed over: close the panel and leave select mode
        panel.requestHostClose();
        selection.setSelectMode(false);
    }

    private void onMoveResult(List result) {
        // the operation has been handed over: close the panel and leave select mode
        panel.requestHostClose();
        selection.setSelectMode(false);
    }

    /**
     * Publishes an empty item list through the operation publisher; the panel's share tap calls
     * this method.
     */
    void clearSelection() {
        selector.publishItemsOperation(Collections.emptyList());
    }

    void bindPanel(final FileActionsPanel panel) {
        this.panel = panel;
        // b0 receives selectedItems as its argument, and the resulting stream is subscribed with
        // updatePanelActions through the same manager that detach clears.
        subscriptions.subscribeNext(explorerModel.observeFilesDiffs().b0(FileActionsPresenter::selectedItems),
                this::updatePanelActions);
    }

    void startCopy() {
        // The host is asked to open before the operation is built and propagated.
        panel.requestHostOpen();
        // The sources are the selection as read at the moment of the tap, and the operation starts
        // in SELECT_DESTINATION.
        final FileOperation operation = new FileOperation.Builder()
                .operationType(FileOperation.Type.COPY)
                .addSources(selection.getSelectedItems())
                .state(FileOperation.State.SELECT_DESTINATION)
                .build();

        subscriptions.subscribeNext(operationsModel.propagateOperationObservable(operation),
                this::onCopyResult);
    }

    /**
     * Nothing is removed here; the explorer model is asked for a confirmation for the current
     * selection.
     */
    void requestDelete() {
        explorerModel.requestRemoveConfirmation(selection.getSelectedItems());
    }

    void detach() {
        subscriptions.clearAll();
    }

    void openMoreMenu() {
        explorerModel.requestOpenBottomSheet();
    }

    void startMove() {
        // The same steps as startCopy, but with the MOVE type; the result goes to onMoveResult.
        panel.requestHostOpen();
        final FileOperation operation = new FileOperation.Builder()
                .operationType(FileOperation.Type.MOVE)
                .addSources(selection.getSelectedItems())
                .state(FileOperation.State.SELECT_DESTINATION)
                .build();

        subscriptions.subscribeNext(operationsModel.propagateOperationObservable(operation),
                this::onMoveResult);

    }
}
