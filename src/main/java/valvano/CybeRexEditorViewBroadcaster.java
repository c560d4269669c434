package valvano;

import android.net.Uri;

import com.selnobex.eagle_eye.app.presentation.upload.UploadParams;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture;

import java.util.List;

import app.fenvovio.CybeRexLoader;
import listupdate.UniqueReplaceStrategy;
import settings2.Tagged;
import y1.a_2;
import y1.b_2;

/**
 * View state that records each command before forwarding it
 * to every attached view.
 */
public class CybeRexEditorViewBroadcaster extends a_2<CybeRexView> implements CybeRexView {
    /**
     * Every method below follows the same order. The event goes to c.b before S5() is checked, so
     * it is passed there even when the views are skipped. c.a runs only after every view in e has
     * been called, and not on the early return. An empty e still reaches c.a.
     */
    @Override
    public void showEmptyState() {
        RedoEditEvent event = new RedoEditEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showEmptyState();
        }

        c.a(event);
    }

    @Override
    public void showTemplates() {
        ShowCancelConfirmDialogEvent event = new ShowCancelConfirmDialogEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showTemplates();
        }

        c.a(event);
    }

    @Override
    public void showProgress() {
        SaveEditorStateEvent event = new SaveEditorStateEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showProgress();
        }

        c.a(event);
    }

    @Override
    public void showDiscardDialog() {
        ResetTagOptionsEvent event = new ResetTagOptionsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showDiscardDialog();
        }

        c.a(event);
    }

    /**
     * position is passed on unchecked. No range test happens here.
     */
    @Override
    public void notifyItemChanged(int position) {
        SelectTagOptionEvent event = new SelectTagOptionEvent(position);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.notifyItemChanged(position);
        }

        c.a(event);
    }

    @Override
    public void showLongTapMenu() {
        ClearTagOptionsEvent event = new ClearTagOptionsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showLongTapMenu();
        }

        c.a(event);
    }

    @Override
    public void hideKeyboard() {
        DisableScrollingEvent event = new DisableScrollingEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.hideKeyboard();
        }

        c.a(event);
    }

    @Override
    public void showPageNumber(int position) {
        SelectCybeRexEvent event = new SelectCybeRexEvent(position);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showPageNumber(position);
        }

        c.a(event);
    }

    @Override
    public void refreshList() {
        RefreshTagOptionsEvent event = new RefreshTagOptionsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.refreshList();
        }

        c.a(event);
    }

    @Override
    public void showOfflineState() {
        RedoLastEditEvent event = new RedoLastEditEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showOfflineState();
        }

        c.a(event);
    }

    @Override
    public void showPhotoNames() {
        ShowChooseWatermarkDialogEvent event = new ShowChooseWatermarkDialogEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showPhotoNames();
        }

        c.a(event);
    }

    @Override
    public void showPermissionDenied() {
        HideTagOptionsEvent event = new HideTagOptionsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showPermissionDenied();
        }

        c.a(event);
    }

    /**
     * All four arguments, a null uri included, are stored in the event as given and passed
     * unchanged to each view.
     */
    @Override
    public void showImageUpload(int code, Uri uri, int source, UploadParams.DefaultDirectory.Source callback) {
        OpenUploadEvent event = new OpenUploadEvent(code, uri, source, callback);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showImageUpload(code, uri, source, callback);
        }

        c.a(event);
    }

    @Override
    public void showToast(String message) {
        ShowBottomItemEvent event = new ShowBottomItemEvent(message);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showToast(message);
        }

        c.a(event);
    }

    @Override
    public void showBorders() {
        ShowTagOptionsEvent event = new ShowTagOptionsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showBorders();
        }

        c.a(event);
    }

    @Override
    public void showSaveDialog() {
        PersistEditorStateEvent event = new PersistEditorStateEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showSaveDialog();
        }

        c.a(event);
    }

    @Override
    public void showFileName(String fileName) {
        ShowCybeRexNamingDialogEvent event = new ShowCybeRexNamingDialogEvent(fileName);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showFileName(fileName);
        }

        c.a(event);
    }

    @Override
    public void navigateBack() {
        UndoLastEditEvent event = new UndoLastEditEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.navigateBack();
        }

        c.a(event);
    }

    /**
     * position and value become cellIndex and zoomLevel and are passed back in the same order.
     */
    @Override
    public void updateScaleMode(int position, int value) {
        ZoomInCybeRexCellEvent event = new ZoomInCybeRexCellEvent(position, value);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.updateScaleMode(position, value);
        }

        c.a(event);
    }

    /**
     * The sheet is stored by reference, not copied.
     */
    @Override
    public void showSheetAt(CybeRex cybeRex, int position) {
        RotateImageClockwiseEvent event = new RotateImageClockwiseEvent(cybeRex, position);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showSheetAt(cybeRex, position);
        }

        c.a(event);
    }

    @Override
    public void showLoading() {
        ShowOrientationChangedDialogEvent event = new ShowOrientationChangedDialogEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showLoading();
        }

        c.a(event);
    }

    @Override
    public void showCancelled() {
        CloseScreenEvent event = new CloseScreenEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showCancelled();
        }

        c.a(event);
    }

    /**
     * The event keeps this same list object, not a copy. Changes made to it later are seen when
     * the event is applied again.
     */
    @Override
    public void showProofSheets(List<CybeRex> proofSheets) {
        ShowProofSheetsEvent event = new ShowProofSheetsEvent(proofSheets);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showProofSheets(proofSheets);
        }

        c.a(event);
    }

    @Override
    public void hideProgress() {
        EnableScrollingEvent event = new EnableScrollingEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.hideProgress();
        }

        c.a(event);
    }

    @Override
    public void finishActivity() {
        OpenWatermarksSettingsEvent event = new OpenWatermarksSettingsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.finishActivity();
        }

        c.a(event);
    }

    @Override
    public void showSaved() {
        UndoEditEvent event = new UndoEditEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showSaved();
        }

        c.a(event);
    }

    @Override
    public void showEditableName(String name, boolean isUnique) {
        ShowTagOptionsForEvent event = new ShowTagOptionsForEvent(name, isUnique);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showEditableName(name, isUnique);
        }

        c.a(event);
    }

    /**
     * gestures is kept by reference, as proofSheets is in showProofSheets.
     */
    @Override
    public void setAllowedGestures(int position, List<? extends CybeRexGesture> gestures) {
        UpdateAllowedGesturesEvent event = new UpdateAllowedGesturesEvent(position, gestures);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.setAllowedGestures(position, gestures);
        }

        c.a(event);
    }

    @Override
    public void setImageLoader(CybeRexLoader cybeRexData) {
        ShowCybeRexDataEvent event = new ShowCybeRexDataEvent(cybeRexData);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.setImageLoader(cybeRexData);
        }

        c.a(event);
    }

    /**
     * position is stored in the event's letterboxMode field and comes back out as the scroll
     * position.
     */
    @Override
    public void scrollToPosition(final int position) {
        ApplyLetterboxEvent event = new ApplyLetterboxEvent(position);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.scrollToPosition(position);
        }

        c.a(event);
    }

    /**
     * images is kept by reference as well.
     */
    @Override
    public void showImages(List<Tagged> images) {
        ShowBottomTabsEvent event = new ShowBottomTabsEvent(images);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showImages(images);
        }

        c.a(event);
    }

    @Override
    public void showPageIndex(int position) {
        CenterSelectedCybeRexEvent event = new CenterSelectedCybeRexEvent(position);
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showPageIndex(position);
        }

        c.a(event);
    }

    @Override
    public void hideLoading() {
        ShowImportWatermarkDialogEvent event = new ShowImportWatermarkDialogEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.hideLoading();
        }

        c.a(event);
    }

    @Override
    public void showSettings() {
        DismissTagOptionsEvent event = new DismissTagOptionsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (final CybeRexView view : e) {
            view.showSettings();
        }

        c.a(event);
    }

    /**
     * Replays showProgress. It carries the same save_state tag and strategy as
     * PersistEditorStateEvent, which replays showSaveDialog. The event classes are inner, not
     * static, so each instance holds a reference to its broadcaster.
     */
    public class SaveEditorStateEvent extends b_2<CybeRexView> {

        SaveEditorStateEvent() {
            super("CybeRexEditorView::save_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showProgress();
        }
    }

    /**
     * Replays showImages with the stored list.
     */
    public class ShowBottomTabsEvent extends b_2<CybeRexView> {

        public final List<Tagged> bottomTabs;

        ShowBottomTabsEvent(List<Tagged> bottomTabs) {
            super("showBottomTabs", z1.a_2.class);
            this.bottomTabs = bottomTabs;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showImages(bottomTabs);
        }
    }

    /**
     * Replays showToast with the stored message under the bottom_item tag.
     */
    public class ShowBottomItemEvent extends b_2<CybeRexView> {

        public final String bottomItem;

        ShowBottomItemEvent(String bottomItem) {
            super("CybeRexEditorView::bottom_item", UniqueReplaceStrategy.class);
            this.bottomItem = bottomItem;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showToast(bottomItem);
        }
    }

    /**
     * Replays hideKeyboard. Its scrolling_enabled tag is the same as EnableScrollingEvent's, which
     * replays hideProgress.
     */
    public class DisableScrollingEvent extends b_2<CybeRexView> {

        DisableScrollingEvent() {
            super("CybeRexEditorView::scrolling_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.hideKeyboard();
        }
    }

    /**
     * The showProofSheets tag is also used by ShowCybeRexDataEvent, but that event uses z1.a_2
     * instead of z1.d_2.
     */
    public class ShowProofSheetsEvent extends b_2<CybeRexView> {

        public final List<CybeRex> proofSheets;

        ShowProofSheetsEvent(List<CybeRex> proofSheets) {
            super("showProofSheets", z1.d_2.class);
            this.proofSheets = proofSheets;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showProofSheets(proofSheets);
        }
    }

    public class EnableScrollingEvent extends b_2<CybeRexView> {

        EnableScrollingEvent() {
            super("CybeRexEditorView::scrolling_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.hideProgress();
        }
    }

    /**
     * Uses the same tag_options tag as the seven events built with UniqueReplaceStrategy, but its
     * strategy is z1.d_2.
     */
    public class ShowTagOptionsForEvent extends b_2<CybeRexView> {

        public final String fileName;
        public final boolean isUnique;

        ShowTagOptionsForEvent(String fileName, boolean isUnique) {
            super("CybeRexEditorView::tag_options", z1.d_2.class);
            this.fileName = fileName;
            this.isUnique = isUnique;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showEditableName(fileName, isUnique);
        }
    }

    /**
     * Replays setAllowedGestures with the given position and the same list reference.
     */
    public class UpdateAllowedGesturesEvent extends b_2<CybeRexView> {

        public final int position;
        public final List<? extends CybeRexGesture> gestures;

        UpdateAllowedGesturesEvent(int position, List<? extends CybeRexGesture> gestures) {
            super("updateAllowedCybeRexGestures", z1.a_2.class);
            this.position = position;
            this.gestures = gestures;
        }

        @Override
        public void a(final CybeRexView view) {
            view.setAllowedGestures(position, gestures);
        }
    }

    /**
     * One of seven events that share the tag_options tag with UniqueReplaceStrategy. This one
     * replays showRetry.
     */
    public class ShowTagOptionsEvent extends b_2<CybeRexView> {
        ShowTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showBorders();
        }
    }

    /**
     * Replays showPermissionDenied under tag_options.
     */
    public class HideTagOptionsEvent extends b_2<CybeRexView> {

        HideTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showPermissionDenied();
        }
    }

    /**
     * Replays showSettings under tag_options.
     */
    public class DismissTagOptionsEvent extends b_2<CybeRexView> {

        DismissTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showSettings();
        }
    }

    /**
     * Replays refreshList under tag_options.
     */
    public class RefreshTagOptionsEvent extends b_2<CybeRexView> {

        RefreshTagOptionsEvent() {
           super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.refreshList();
        }
    }

    /**
     * Replays showDiscardDialog under tag_options.
     */
    public class ResetTagOptionsEvent extends b_2<CybeRexView> {

        ResetTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showDiscardDialog();
        }
    }

    public class PersistEditorStateEvent extends b_2<CybeRexView> {

        PersistEditorStateEvent() {
            super("CybeRexEditorView::save_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showSaveDialog();
        }
    }

    /**
     * Replays notifyItemChanged under tag_options. The position is fixed when the event is made.
     */
    public class SelectTagOptionEvent extends b_2<CybeRexView> {

        public final int position;

        SelectTagOptionEvent(int position) {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
            this.position = position;
        }

        @Override
        public void a(final CybeRexView view) {
            view.notifyItemChanged(position);
        }
    }

    /**
     * Replays hideLoading.
     */
    public class ShowImportWatermarkDialogEvent extends b_2<CybeRexView> {

        ShowImportWatermarkDialogEvent() {
            super("showImportWatermarkDialog", z1.d_2.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.hideLoading();
        }
    }

    /**
     * Replays showImageUpload with the arguments in their original order.
     */
    public class OpenUploadEvent extends b_2<CybeRexView> {

        public final int code;
        public final Uri uri;
        public final int source;
        public final UploadParams.DefaultDirectory.Source callback;

        OpenUploadEvent(int code, Uri uri, int source, UploadParams.DefaultDirectory.Source callback) {
            super("openUpload", z1.d_2.class);
            this.code = code;
            this.uri = uri;
            this.source = source;
            this.callback = callback;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showImageUpload(code, uri, source, callback);
        }
    }

    /**
     * Replays setImageLoader. Its tag, showProofSheets, is shared with ShowProofSheetsEvent.
     */
    public class ShowCybeRexDataEvent extends b_2<CybeRexView> {

        public final CybeRexLoader cybeRexData;

        ShowCybeRexDataEvent(CybeRexLoader cybeRexData) {
            super("showProofSheets", z1.a_2.class);
            this.cybeRexData = cybeRexData;
        }

        @Override
        public void a(final CybeRexView view) {
            view.setImageLoader(cybeRexData);
        }
    }

    /**
     * Replays showCancelDialog.
     */
    public class ShowChooseWatermarkDialogEvent extends b_2<CybeRexView> {

        ShowChooseWatermarkDialogEvent() {
            super("showChooseWatermarkDialog", z1.d_2.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showPhotoNames();
        }
    }

    /**
     * Replays showLoading.
     */
    public class ShowOrientationChangedDialogEvent extends b_2<CybeRexView> {

        ShowOrientationChangedDialogEvent() {
            super("showOrientationChangedDialog", z1.d_2.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showLoading();
        }
    }

    /**
     * Replays showFileName with the stored name.
     */
    public class ShowCybeRexNamingDialogEvent extends b_2<CybeRexView> {

        public final String cybeRexName;

        ShowCybeRexNamingDialogEvent(String cybeRexName) {
            super("showCybeRexNamingDialog", z1.d_2.class);
            this.cybeRexName = cybeRexName;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showFileName(cybeRexName);
        }
    }

    /**
     * The only event here that uses z1.e_2. It replays showPageIndex.
     */
    public class CenterSelectedCybeRexEvent extends b_2<CybeRexView> {

        public final int cybeRexIndex;

        CenterSelectedCybeRexEvent(int cybeRexIndex) {
            super("centerSelectedCybeRex", z1.e_2.class);
            this.cybeRexIndex = cybeRexIndex;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showPageIndex(cybeRexIndex);
        }
    }

    /**
     * Replays showEmptyState. It shares the redo_state tag with RedoLastEditEvent, which replays
     * showOfflineState.
     */
    public class RedoEditEvent extends b_2<CybeRexView> {

       RedoEditEvent() {
            super("CybeRexEditorView::redo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showEmptyState();
        }
    }

    public class RedoLastEditEvent extends b_2<CybeRexView> {

        RedoLastEditEvent() {
           super("CybeRexEditorView::redo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showOfflineState();
        }
    }

    /**
     * Replays finishActivity.
     */
    public class OpenWatermarksSettingsEvent extends b_2<CybeRexView> {

        OpenWatermarksSettingsEvent() {
            super("openWatermarksSettingsScreen", z1.d_2.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.finishActivity();
        }
    }

    /**
     * Replays showSaved. It shares the undo_state tag with UndoLastEditEvent, which replays
     * navigateBack.
     */
    public class UndoEditEvent extends b_2<CybeRexView> {

        UndoEditEvent() {
            super("CybeRexEditorView::undo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showSaved();
        }
    }

    public class UndoLastEditEvent extends b_2<CybeRexView> {

        UndoLastEditEvent() {
            super("CybeRexEditorView::undo_state", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.navigateBack();
        }
    }

    /**
     * Replays updateScaleMode(cellIndex, zoomLevel). The field order must match the view method's
     * parameters.
     */
    public class ZoomInCybeRexCellEvent extends b_2<CybeRexView> {

        public final int cellIndex;
        public final int zoomLevel;

        ZoomInCybeRexCellEvent(int cellIndex, int zoomLevel) {
            super("zoomInCybeRexCell", z1.d_2.class);
            this.cellIndex = cellIndex;
            this.zoomLevel = zoomLevel;
        }

        @Override
        public void a(final CybeRexView view) {
            view.updateScaleMode(cellIndex, zoomLevel);
        }
    }

    /**
     * Replays showCancelled.
     */
    public class CloseScreenEvent extends b_2<CybeRexView> {

        CloseScreenEvent() {
            super("closeScreen", z1.d_2.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showCancelled();
        }
    }

    /**
     * Replays showLongTapMenu under tag_options.
     */
    public class ClearTagOptionsEvent extends b_2<CybeRexView> {

        ClearTagOptionsEvent() {
            super("CybeRexEditorView::tag_options", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showLongTapMenu();
        }
    }

    /**
     * Replays clearSelection.
     */
    public class ShowCancelConfirmDialogEvent extends b_2<CybeRexView> {

        ShowCancelConfirmDialogEvent() {
            super("showCancelConfirmDialog", z1.d_2.class);
        }

        @Override
        public void a(final CybeRexView view) {
            view.showTemplates();
        }
    }

    /**
     * Replays showPageNumber with the stored index.
     */
    public class SelectCybeRexEvent extends b_2<CybeRexView> {

        public final int cybeRexIndex;

        SelectCybeRexEvent(int cybeRexIndex) {
            super("selectCybeRex", z1.d_2.class);
            this.cybeRexIndex = cybeRexIndex;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showPageNumber(cybeRexIndex);
        }
    }

    /**
     * Replays showSheetAt with the sheet and index as stored.
     */
    public class RotateImageClockwiseEvent extends b_2<CybeRexView> {

        public final CybeRex sheet;
        public final int index;

        RotateImageClockwiseEvent(CybeRex sheet, int index) {
            super("rotateImageClockwise", z1.d_2.class);
            this.sheet = sheet;
            this.index = index;
        }

        @Override
        public void a(final CybeRexView view) {
            view.showSheetAt(sheet, index);
        }
    }

    /**
     * The stored letterboxMode is handed to scrollToPosition as a position.
     */
    public class ApplyLetterboxEvent extends b_2<CybeRexView> {

        public final int letterboxMode;

        ApplyLetterboxEvent(int letterboxMode) {
            super("applyLetterbox", z1.a_2.class);
            this.letterboxMode = letterboxMode;
        }

        @Override
        public void a(final CybeRexView view) {
            view.scrollToPosition(letterboxMode);
        }
    }
}
