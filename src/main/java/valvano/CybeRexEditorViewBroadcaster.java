/*
 * Records each CybeRexView call the presenter makes as a ViewCommand and forwards it to the
 * attached views. Every interface method wraps its arguments in one nested event and passes that
 * event to viewCommands, so the queue can apply the event's strategy. It then calls the same-named
 * method on each view and reports completion. Each event's apply makes that one call again on a
 * single view, which is how a view that attaches later is brought up to date.
 * AddToEndSingleStrategy keeps only the latest event of a class, OneExecutionStateStrategy keeps
 * an event until one view has received it, and SkipStrategy keeps nothing.
 */
package valvano;

import android.net.Uri;

import com.selnobex.eagle_eye.app.presentation.upload.UploadParams;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture;

import java.util.List;

import app.fenvovio.CybeRexLoader;
import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import settings2.Tagged;
import moxy.viewstate.ViewCommand;

/**
 * View state that records each command before forwarding it
 * to every attached view.
 */
public class CybeRexEditorViewBroadcaster extends MvpViewState<CybeRexView> implements CybeRexView {
    /**
     * Every method below follows the same order. The event goes to viewCommands.beforeApply before hasNotView() is checked, so
     * it is passed there even when the views are skipped. viewCommands.afterApply runs only after every view in views has
     * been called, and not on the early return. An empty views set still reaches viewCommands.afterApply.
     */
    @Override
    public void showEmptyState() {
        // RedoEditEvent and RedoLastEditEvent, which showOfflineState builds, share the redo_state
        // tag, and both use UniqueReplaceStrategy.
        RedoEditEvent event = new RedoEditEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        // Views are called in the set's iteration order; an exception thrown by one view stops the
        // rest of the loop and skips afterApply.
        for (final CybeRexView view : views) {
            view.showEmptyState();
        }

        // afterApply must come after the loop so that a strategy which drops delivered events does
        // so only once every attached view has received this one.
        viewCommands.afterApply(event);
    }

    @Override
    public void showTemplates() {
        ShowCancelConfirmDialogEvent event = new ShowCancelConfirmDialogEvent();
        viewCommands.beforeApply(event);

        // ShowCancelConfirmDialogEvent uses OneExecutionStateStrategy. When no view is attached,
        // this return skips afterApply, so the event stays in the queue, is replayed once to the
        // next view that attaches, and is then removed.
        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showTemplates();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showProgress() {
        // Shares the save_state tag with PersistEditorStateEvent, which showSaveDialog builds.
        SaveEditorStateEvent event = new SaveEditorStateEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showDiscardDialog() {
        // ResetTagOptionsEvent is a tag_options event; showBorders, showPermissionDenied,
        // showSettings, refreshList, notifyItemChanged and showLongTapMenu build the others.
        ResetTagOptionsEvent event = new ResetTagOptionsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showDiscardDialog();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void notifyItemChanged(int position) {
        // The position goes into the event unchanged, with no range check here, so a replay passes
        // the view the same number: notifyItemChanged(4) replays as notifyItemChanged(4).
        SelectTagOptionEvent event = new SelectTagOptionEvent(position);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.notifyItemChanged(position);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLongTapMenu() {
        // ClearTagOptionsEvent carries no data, so a replay calls showLongTapMenu exactly as this
        // call does.
        ClearTagOptionsEvent event = new ClearTagOptionsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showLongTapMenu();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void hideKeyboard() {
        // DisableScrollingEvent shares the scrolling_enabled tag with EnableScrollingEvent, which
        // hideProgress builds.
        DisableScrollingEvent event = new DisableScrollingEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPageNumber(int position) {
        // SelectCybeRexEvent carries the position as cybeRexIndex and, under
        // OneExecutionStateStrategy, reaches a view only once; compare showPageIndex, whose event
        // is never kept for replay.
        SelectCybeRexEvent event = new SelectCybeRexEvent(position);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showPageNumber(position);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void refreshList() {
        // RefreshTagOptionsEvent is another data-free tag_options event, and its apply calls
        // refreshList.
        RefreshTagOptionsEvent event = new RefreshTagOptionsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.refreshList();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showOfflineState() {
        // This is the second of the two redo_state events; its apply calls showOfflineState.
        RedoLastEditEvent event = new RedoLastEditEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showOfflineState();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPhotoNames() {
        // Under OneExecutionStateStrategy, a call made with no view attached waits in the queue,
        // so showPhotoNames runs once on whichever view attaches next.
        ShowChooseWatermarkDialogEvent event = new ShowChooseWatermarkDialogEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showPhotoNames();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPermissionDenied() {
        // HideTagOptionsEvent is a tag_options event whose apply calls showPermissionDenied.
        HideTagOptionsEvent event = new HideTagOptionsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showPermissionDenied();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showImageUpload(int code, Uri uri, int source, UploadParams.DefaultDirectory.Source callback) {
        // All four arguments, the callback included, are held in the event for as long as the
        // queue keeps it. A view that attaches after the early return still receives the same
        // code, uri, source and callback.
        OpenUploadEvent event = new OpenUploadEvent(code, uri, source, callback);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showImageUpload(code, uri, source, callback);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showToast(String message) {
        // The message is stored as bottomItem under the bottom_item tag, which no other event in
        // this class uses.
        ShowBottomItemEvent event = new ShowBottomItemEvent(message);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showToast(message);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showBorders() {
        // ShowTagOptionsEvent, also a tag_options event under UniqueReplaceStrategy, replays
        // showBorders.
        ShowTagOptionsEvent event = new ShowTagOptionsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showBorders();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showSaveDialog() {
        // PersistEditorStateEvent is the second save_state event, and it replays showSaveDialog.
        PersistEditorStateEvent event = new PersistEditorStateEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showSaveDialog();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showFileName(String fileName) {
        // The file name travels as cybeRexName. Under OneExecutionStateStrategy, a view that
        // attaches later sees this call at most once.
        ShowCybeRexNamingDialogEvent event = new ShowCybeRexNamingDialogEvent(fileName);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showFileName(fileName);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void navigateBack() {
        // UndoLastEditEvent shares the undo_state tag with UndoEditEvent, which showSaved builds.
        UndoLastEditEvent event = new UndoLastEditEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void updateScaleMode(int position, int value) {
        // position becomes cellIndex and value becomes zoomLevel, and apply passes them back in
        // the same order: updateScaleMode(2, 150) replays as updateScaleMode(2, 150).
        ZoomInCybeRexCellEvent event = new ZoomInCybeRexCellEvent(position, value);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.updateScaleMode(position, value);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showSheetAt(CybeRex cybeRex, int position) {
        // The event holds the CybeRex reference itself, so a replay passes the same object,
        // including any changes made to it after this call.
        RotateImageClockwiseEvent event = new RotateImageClockwiseEvent(cybeRex, position);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showSheetAt(cybeRex, position);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading() {
        // ShowOrientationChangedDialogEvent uses OneExecutionStateStrategy, so showLoading is
        // replayed at most once to a view that attaches late.
        ShowOrientationChangedDialogEvent event = new ShowOrientationChangedDialogEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showCancelled() {
        // CloseScreenEvent uses OneExecutionStateStrategy, so a call made while no view is
        // attached is delivered once to the next view instead of being lost.
        CloseScreenEvent event = new CloseScreenEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showCancelled();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showProofSheets(List<CybeRex> proofSheets) {
        // proofSheets is stored by reference, not copied, so a replay shows the list as it is at
        // replay time, not as it was at this call.
        ShowProofSheetsEvent event = new ShowProofSheetsEvent(proofSheets);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showProofSheets(proofSheets);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void hideProgress() {
        // EnableScrollingEvent pairs with DisableScrollingEvent on scrolling_enabled, and its
        // apply calls hideProgress.
        EnableScrollingEvent event = new EnableScrollingEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void finishActivity() {
        OpenWatermarksSettingsEvent event = new OpenWatermarksSettingsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.finishActivity();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showSaved() {
        // UndoEditEvent is the first undo_state event; UniqueReplaceStrategy governs what the
        // queue does with it.
        UndoEditEvent event = new UndoEditEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showSaved();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showEditableName(String name, boolean isUnique) {
        // name is stored in the event field fileName, and isUnique travels with it unchanged.
        ShowTagOptionsForEvent event = new ShowTagOptionsForEvent(name, isUnique);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showEditableName(name, isUnique);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void setAllowedGestures(int position, List<? extends CybeRexGesture> gestures) {
        // AddToEndSingleStrategy drops the earlier event of the same class, so only the latest
        // position and gesture list survive for replay. setAllowedGestures(0, a) followed by
        // setAllowedGestures(1, b) leaves only (1, b), even though the positions differ.
        UpdateAllowedGesturesEvent event = new UpdateAllowedGesturesEvent(position, gestures);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.setAllowedGestures(position, gestures);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void setImageLoader(CybeRexLoader cybeRexData) {
        // AddToEndSingleStrategy matches by class, not by tag, so sharing the showProofSheets tag
        // does not make this event replace a ShowProofSheetsEvent; it replaces only an earlier
        // ShowCybeRexDataEvent.
        ShowCybeRexDataEvent event = new ShowCybeRexDataEvent(cybeRexData);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.setImageLoader(cybeRexData);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void scrollToPosition(final int position) {
        // The position is stored as letterboxMode and replayed as the scrollToPosition argument,
        // and AddToEndSingleStrategy keeps only the most recent one.
        ApplyLetterboxEvent event = new ApplyLetterboxEvent(position);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.scrollToPosition(position);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showImages(List<Tagged> images) {
        // Worked case with no view attached: showImages(first) queues one event, then
        // showImages(second) removes it and queues its own, so a view attaching afterwards
        // receives only second.
        ShowBottomTabsEvent event = new ShowBottomTabsEvent(images);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showImages(images);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPageIndex(int position) {
        // SkipStrategy keeps nothing for replay. showPageIndex(3) with no view attached does
        // nothing beyond beforeApply, and a view that attaches later is never told about index 3.
        // Views that are attached still get the direct call below.
        CenterSelectedCybeRexEvent event = new CenterSelectedCybeRexEvent(position);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showPageIndex(position);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void hideLoading() {
        // ShowImportWatermarkDialogEvent uses OneExecutionStateStrategy under its own
        // showImportWatermarkDialog tag.
        ShowImportWatermarkDialogEvent event = new ShowImportWatermarkDialogEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showSettings() {
        // DismissTagOptionsEvent is the last tag_options event built here, and its apply calls
        // showSettings.
        DismissTagOptionsEvent event = new DismissTagOptionsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (final CybeRexView view : views) {
            view.showSettings();
        }

        viewCommands.afterApply(event);
    }

    /**
     * Carries no data, so every replay of showProgress is identical to the first call.
     */
    public class SaveEditorStateEvent extends ViewCommand<CybeRexView> {

        SaveEditorStateEvent() {
            super("CybeRexEditorView::save_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showProgress();
        }
    }

    public class ShowBottomTabsEvent extends ViewCommand<CybeRexView> {

        /**
         * This is the same list object showImages received, so later changes the caller makes to
         * it show up when the event is replayed.
         */
        public final List<Tagged> bottomTabs;

        ShowBottomTabsEvent(List<Tagged> bottomTabs) {
            super("showBottomTabs", AddToEndSingleStrategy.class);
            this.bottomTabs = bottomTabs;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showImages(bottomTabs);
        }
    }

    public class ShowBottomItemEvent extends ViewCommand<CybeRexView> {

        public final String bottomItem;

        ShowBottomItemEvent(String bottomItem) {
            super("CybeRexEditorView::bottom_item", UniqueReplaceStrategy.class);
            this.bottomItem = bottomItem;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showToast(bottomItem);
        }
    }

    public class DisableScrollingEvent extends ViewCommand<CybeRexView> {

        DisableScrollingEvent() {
            super("CybeRexEditorView::scrolling_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.hideKeyboard();
        }
    }

    /**
     * The showProofSheets tag is also used by ShowCybeRexDataEvent, but that event uses AddToEndSingleStrategy
     * instead of OneExecutionStateStrategy.
     */
    public class ShowProofSheetsEvent extends ViewCommand<CybeRexView> {

        public final List<CybeRex> proofSheets;

        ShowProofSheetsEvent(List<CybeRex> proofSheets) {
            super("showProofSheets", OneExecutionStateStrategy.class);
            this.proofSheets = proofSheets;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showProofSheets(proofSheets);
        }
    }

    public class EnableScrollingEvent extends ViewCommand<CybeRexView> {

        EnableScrollingEvent() {
            super("CybeRexEditorView::scrolling_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.hideProgress();
        }
    }

    /**
     * Uses the same tag_options tag as the seven events built with UniqueReplaceStrategy, but its
     * strategy is OneExecutionStateStrategy.
     */
    public class ShowTagOptionsForEvent extends ViewCommand<CybeRexView> {

        public final String fileName;
        public final boolean isUnique;

        ShowTagOptionsForEvent(String fileName, boolean isUnique) {
            super("CybeRexEditorView::tag_options", OneExecutionStateStrategy.class);
            this.fileName = fileName;
            this.isUnique = isUnique;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showEditableName(fileName, isUnique);
        }
    }

    public class UpdateAllowedGesturesEvent extends ViewCommand<CybeRexView> {

        public final int position;
        /**
         * The wildcard type lets a list of any CybeRexGesture subtype be stored and replayed
         * without copying.
         */
        public final List<? extends CybeRexGesture> gestures;

        UpdateAllowedGesturesEvent(int position, List<? extends CybeRexGesture> gestures) {
            // The updateAllowedCybeRexGestures tag belongs to this event alone.
            super("updateAllowedCybeRexGestures", AddToEndSingleStrategy.class);
            this.position = position;
            this.gestures = gestures;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.setAllowedGestures(position, gestures);
        }
    }

    /**
     * Carries no data, so only its class tells it apart from the other tag_options events.
     */
    public class ShowTagOptionsEvent extends ViewCommand<CybeRexView> {
        ShowTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showBorders();
        }
    }

    public class HideTagOptionsEvent extends ViewCommand<CybeRexView> {

        HideTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showPermissionDenied();
        }
    }

    public class DismissTagOptionsEvent extends ViewCommand<CybeRexView> {

        DismissTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showSettings();
        }
    }

    public class RefreshTagOptionsEvent extends ViewCommand<CybeRexView> {

        RefreshTagOptionsEvent() {
           super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.refreshList();
        }
    }

    public class ResetTagOptionsEvent extends ViewCommand<CybeRexView> {

        ResetTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showDiscardDialog();
        }
    }

    public class PersistEditorStateEvent extends ViewCommand<CybeRexView> {

        PersistEditorStateEvent() {
            super("CybeRexEditorView::save_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showSaveDialog();
        }
    }

    public class SelectTagOptionEvent extends ViewCommand<CybeRexView> {

        /**
         * SelectTagOptionEvent is the only tag_options event under UniqueReplaceStrategy that
         * carries data.
         */
        public final int position;

        SelectTagOptionEvent(int position) {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.notifyItemChanged(position);
        }
    }

    public class ShowImportWatermarkDialogEvent extends ViewCommand<CybeRexView> {

        ShowImportWatermarkDialogEvent() {
            super("showImportWatermarkDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.hideLoading();
        }
    }

    public class OpenUploadEvent extends ViewCommand<CybeRexView> {

        /**
         * code and source are ints passed through unchanged; nothing here checks their range.
         */
        public final int code;
        public final Uri uri;
        public final int source;
        /**
         * callback is held by reference until the queue drops the event, which under
         * OneExecutionStateStrategy happens after the first view receives it.
         */
        public final UploadParams.DefaultDirectory.Source callback;

        OpenUploadEvent(int code, Uri uri, int source, UploadParams.DefaultDirectory.Source callback) {
            super("openUpload", OneExecutionStateStrategy.class);
            this.code = code;
            this.uri = uri;
            this.source = source;
            this.callback = callback;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showImageUpload(code, uri, source, callback);
        }
    }

    public class ShowCybeRexDataEvent extends ViewCommand<CybeRexView> {

        /**
         * Holds the loader object itself, so a replay hands the same instance to setImageLoader.
         */
        public final CybeRexLoader cybeRexData;

        ShowCybeRexDataEvent(CybeRexLoader cybeRexData) {
            super("showProofSheets", AddToEndSingleStrategy.class);
            this.cybeRexData = cybeRexData;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.setImageLoader(cybeRexData);
        }
    }

    public class ShowChooseWatermarkDialogEvent extends ViewCommand<CybeRexView> {

        ShowChooseWatermarkDialogEvent() {
            super("showChooseWatermarkDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showPhotoNames();
        }
    }

    public class ShowOrientationChangedDialogEvent extends ViewCommand<CybeRexView> {

        ShowOrientationChangedDialogEvent() {
            super("showOrientationChangedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showLoading();
        }
    }

    public class ShowCybeRexNamingDialogEvent extends ViewCommand<CybeRexView> {

        public final String cybeRexName;

        ShowCybeRexNamingDialogEvent(String cybeRexName) {
            super("showCybeRexNamingDialog", OneExecutionStateStrategy.class);
            this.cybeRexName = cybeRexName;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showFileName(cybeRexName);
        }
    }

    /**
     * The only event here that uses SkipStrategy. It replays showPageIndex.
     */
    public class CenterSelectedCybeRexEvent extends ViewCommand<CybeRexView> {

        public final int cybeRexIndex;

        CenterSelectedCybeRexEvent(int cybeRexIndex) {
            super("centerSelectedCybeRex", SkipStrategy.class);
            this.cybeRexIndex = cybeRexIndex;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showPageIndex(cybeRexIndex);
        }
    }

    public class RedoEditEvent extends ViewCommand<CybeRexView> {

       RedoEditEvent() {
            super("CybeRexEditorView::redo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showEmptyState();
        }
    }

    public class RedoLastEditEvent extends ViewCommand<CybeRexView> {

        RedoLastEditEvent() {
           super("CybeRexEditorView::redo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showOfflineState();
        }
    }

    public class OpenWatermarksSettingsEvent extends ViewCommand<CybeRexView> {

        /**
         * A finishActivity request made while no view is attached stays queued and reaches the
         * next attached view once.
         */
        OpenWatermarksSettingsEvent() {
            super("openWatermarksSettingsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.finishActivity();
        }
    }

    /**
     * Replays showSaved; as a data-free undo_state event, it differs from UndoLastEditEvent only
     * in the method it calls.
     */
    public class UndoEditEvent extends ViewCommand<CybeRexView> {

        UndoEditEvent() {
            super("CybeRexEditorView::undo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showSaved();
        }
    }

    public class UndoLastEditEvent extends ViewCommand<CybeRexView> {

        UndoLastEditEvent() {
            super("CybeRexEditorView::undo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.navigateBack();
        }
    }

    public class ZoomInCybeRexCellEvent extends ViewCommand<CybeRexView> {

        /**
         * cellIndex and zoomLevel are passed through as given; zero or negative values are not
         * rejected here, and a replay hands them to the view unchanged.
         */
        public final int cellIndex;
        public final int zoomLevel;

        ZoomInCybeRexCellEvent(int cellIndex, int zoomLevel) {
            super("zoomInCybeRexCell", OneExecutionStateStrategy.class);
            this.cellIndex = cellIndex;
            this.zoomLevel = zoomLevel;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.updateScaleMode(cellIndex, zoomLevel);
        }
    }

    public class CloseScreenEvent extends ViewCommand<CybeRexView> {

        CloseScreenEvent() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showCancelled();
        }
    }

    public class ClearTagOptionsEvent extends ViewCommand<CybeRexView> {

        ClearTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showLongTapMenu();
        }
    }

    /**
     * Replays showTemplates under the showCancelConfirmDialog tag, which no other event here uses.
     */
    public class ShowCancelConfirmDialogEvent extends ViewCommand<CybeRexView> {

        ShowCancelConfirmDialogEvent() {
            super("showCancelConfirmDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showTemplates();
        }
    }

    public class SelectCybeRexEvent extends ViewCommand<CybeRexView> {

        /**
         * Carries the showPageNumber position; unlike CenterSelectedCybeRexEvent, it is queued
         * until a view receives it.
         */
        public final int cybeRexIndex;

        SelectCybeRexEvent(int cybeRexIndex) {
            super("selectCybeRex", OneExecutionStateStrategy.class);
            this.cybeRexIndex = cybeRexIndex;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showPageNumber(cybeRexIndex);
        }
    }

    public class RotateImageClockwiseEvent extends ViewCommand<CybeRexView> {

        /**
         * sheet and index are the two showSheetAt arguments, replayed in the same order.
         */
        public final CybeRex sheet;
        public final int index;

        RotateImageClockwiseEvent(CybeRex sheet, int index) {
            // Under OneExecutionStateStrategy, this call is not replayed again once a view has
            // received it.
            super("rotateImageClockwise", OneExecutionStateStrategy.class);
            this.sheet = sheet;
            this.index = index;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.showSheetAt(sheet, index);
        }
    }

    public class ApplyLetterboxEvent extends ViewCommand<CybeRexView> {

        /**
         * Because only the latest of these events is kept, a view that attaches late scrolls once,
         * to the last requested position.
         */
        public final int letterboxMode;

        ApplyLetterboxEvent(int letterboxMode) {
            super("applyLetterbox", AddToEndSingleStrategy.class);
            this.letterboxMode = letterboxMode;
        }

        @Override
        public void apply(final CybeRexView view) {
            view.scrollToPosition(letterboxMode);
        }
    }
}
