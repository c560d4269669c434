/*
 * Drives the toolbar shown for one explorer item: it decides which menu actions the toolbar shows
 * and enables, and keeps them current. bindItem stores the item, sets the title and asks
 * sheetBuilder for that item's option states. applySheetItems then turns each state into a view
 * call, first forcing hidden any action that actionsFor lists for the item's file type.
 * Subscriptions made in the constructor re-run the same path when file operations emit or the
 * bound item's lock state changes, and pass toolbar appearance changes straight to the view.
 */
package toolbar.supportedfile;

import app.device.BottomSheetItemFactory;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.BottomSheetOptionState;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetAction;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SupportedFileComponent;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;
import app.util.CallUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExplorerSheetPresenter extends BasePresenter<SupportedFileToolbarView> {

    /**
     * Fields without private are assigned by ExplorerSheetPresenterInjector. The constructor
     * dereferences fileOperations, fileExplorer, resourceResolver and toolbarStateStore, so those
     * must be non-null before its body runs.
     */
    BottomSheetItemFactory sheetBuilder;
    FileOperationsModel fileOperations;
    FileExplorerModel fileExplorer;
    SystemResources resourceResolver;
    ToolbarStateHolder toolbarStateStore;
    /**
     * Item last passed to bindItem, and null until then. applySheetItems takes its hidden-action
     * list from this field rather than from its argument.
     */
    private ExplorerItem currentItem;
    /**
     * Read once from the is_tablet resource. When true, actionsFor adds COPY and MOVE for every
     * file type, so both are forced out of the toolbar on tablets.
     */
    private final boolean isTablet;

    /**
     * Registers the file-operation and file-change streams, reads the tablet flag once, then
     * forwards every appearance emission to applyAppearance. Errors from each stream are only
     * logged.
     */
    ExplorerSheetPresenter() {
        observeFileOperations();
        observeFileChanges();
        isTablet = resourceResolver.getBoolean(R.bool.is_tablet);
        getSubscriptions().subscribe(toolbarStateStore.getAppearance(), this::applyAppearance,
                (e)-> onToolbarStateError(e));
    }

    /**
     * Builds the set of actions that applySheetItems forces hidden for this item. IMAGE, RAW and
     * RAW_GOPRO get SHARE, INFO, ROTATE and DELETE; VIDEO swaps ROTATE for OPEN_IN; PROOF_SHEET
     * swaps it for PROOF_SHEET_EDIT; any other type starts empty. On a tablet COPY and MOVE are
     * appended, so a VIDEO yields six entries. Only membership is used, so order does not matter.
     * item must be non-null.
     */
    private List<ExplorerSheetAction> actionsFor(ExplorerItem item) {
        final List<ExplorerSheetAction> actions = new ArrayList<>();
        final ExplorerItem.FileType fileType = item.getFileType();

        if (fileType == ExplorerItem.FileType.IMAGE
                || fileType == ExplorerItem.FileType.RAW
                || fileType == ExplorerItem.FileType.RAW_GOPRO) {
            actions.addAll(Arrays.asList(
                    ExplorerSheetAction.SHARE,
                    ExplorerSheetAction.INFO,
                    ExplorerSheetAction.ROTATE,
                    ExplorerSheetAction.DELETE
            ));
        } else if (fileType == ExplorerItem.FileType.VIDEO) {
            actions.addAll(Arrays.asList(
                    ExplorerSheetAction.SHARE,
                    ExplorerSheetAction.INFO,
                    ExplorerSheetAction.OPEN_IN,
                    ExplorerSheetAction.DELETE
            ));
        } else if (fileType == ExplorerItem.FileType.PROOF_SHEET) {
            actions.addAll(Arrays.asList(
                    ExplorerSheetAction.SHARE,
                    ExplorerSheetAction.INFO,
                    ExplorerSheetAction.PROOF_SHEET_EDIT,
                    ExplorerSheetAction.DELETE
            ));
        }
        if (isTablet) {
            actions.addAll(Arrays.asList(
                    ExplorerSheetAction.COPY,
                    ExplorerSheetAction.MOVE
            ));
        }
        return actions;
    }

    /**
     * Visibility starts from each state's own flag but becomes false for anything actionsFor
     * returns; enabled flags pass through untouched. Example: on a phone with an IMAGE bound, a
     * visible OPEN_IN state stays visible, while a visible SHARE state is hidden. currentItem must
     * be set before this runs.
     */
    private void applySheetItems(List<BottomSheetOptionState> items) {
        List<ExplorerSheetAction> actions = actionsFor(currentItem);
        for (BottomSheetOptionState event : items) {
            boolean isVisible = event.isVisible();
            // Actions listed for the current file type are not shown in the toolbar
            if(actions.contains(event.getOptionName())) {
                isVisible = false;
            }
            // RENAME updates only the enabled flag, while SHARE, OPEN_IN, PROOF_SHEET_EDIT, DELETE
            // and INFO update only visibility. Options with no case here, such as ROTATE, are
            // ignored.
            switch (event.getOptionName()) {
                case OPEN_IN:
                    updateOpenInVisible(isVisible);
                    break;
                case SHARE:
                    updateShareVisible(isVisible);
                    break;
                case SOCIAL_MEDIA:
                    updateSocialMediaVisible(isVisible);
                    updateSocialMediaEnabled(event.isEnabled());
                    break;
                case MAKE_FOR_OFFLINE:
                    updateSaveEnabled(event.isEnabled());
                    updateSaveVisible(isVisible);
                    break;
                case COPY:
                    updateCopyEnabled(event.isEnabled());
                    updateCopyVisible(isVisible);
                    break;
                case MOVE:
                    updateMoveEnabled(event.isEnabled());
                    updateMoveVisible(isVisible);
                    break;
                case PROOF_SHEET_EDIT:
                    updateCybeRexEditVisible(isVisible);
                    break;
                case RENAME:
                    updateRenameEnabled(event.isEnabled());
                    break;
                case DELETE:
                    updateDeleteVisible(isVisible);
                    break;
                case INFO:
                    updateInfoVisible(isVisible);
                    break;
                // MORE's visibility is expressed as the overflow item's enabled state.
                case MORE:
                    updateOverflow(isVisible);
                    break;
            }
        }
    }

    /**
     * Each helper calls the view method with the opposite name. SupportedFileToolbarHolder
     * implements disableCopy by setting COPY enabled to true, so with that view the net effect
     * matches this helper's name. The same crosswise pairing holds for every helper below except
     * showDelete and hideDelete.
     */
    private void enableCopy() throws Exception {
        l().disableCopy();
    }

    private void disableCopy() throws Exception {
        l().enableCopy();
    }

    private void showCopy() throws Exception {
        l().hideCopy();
    }

    private void hideCopy() throws Exception {
        l().showCopy();
    }

    /**
     * The delete pair calls view methods of the same meaning; the holder's showDeleteButton sets
     * DELETE visible.
     */
    private void showDelete() throws Exception {
        l().showDeleteButton();
    }

    private void hideDelete() throws Exception {
        l().hideDeleteButton();
    }

    private void showInfo() throws Exception {
        l().hideInfo();
    }

    private void hideInfo() throws Exception {
        l().showInfo();
    }

    /**
     * Overflow has no visibility pair in the view: the holder's hideMore enables the OVERFLOW
     * item, and showMore disables it.
     */
    private void enableOverflow() throws Exception {
        l().hideMore();
    }

    private void disableOverflow() throws Exception {
        l().showMore();
    }

    private void enableMove() throws Exception {
        l().disableMove();
    }

    private void disableMove() throws Exception {
        l().enableMove();
    }

    private void showMove() throws Exception {
        l().hideMove();
    }

    private void hideMove() throws Exception {
        l().showMove();
    }

    private void showOpenIn() throws Exception {
        l().hideOpenIn();
    }

    private void hideOpenIn() throws Exception {
        l().showOpenIn();
    }

    private void showCybeRexEdit() throws Exception {
        l().hideCybeRexEdit();
    }

    private void hideCybeRexEdit() throws Exception {
        l().showCybeRexEdit();
    }

    private void enableRename() throws Exception {
        l().disableRename();
    }

    private void disableRename() throws Exception {
        l().enableRename();
    }

    private void enableSave() throws Exception {
        l().disableSave();
    }

    private void disableSave() throws Exception {
        l().enableSave();
    }

    private void showSave() throws Exception {
        l().hideSave();
    }

    private void hideSave() throws Exception {
        l().showSave();
    }

    private void showShare() throws Exception {
        l().hideShare();
    }

    private void hideShare() throws Exception {
        l().showShare();
    }

    private void enableSocialMedia() throws Exception {
        l().disableSocialMedia();
    }

    private void disableSocialMedia() throws Exception {
        l().enableSocialMedia();
    }

    private void showSocialMedia() throws Exception {
        l().hideSocialMedia();
    }

    private void hideSocialMedia() throws Exception {
        l().showSocialMedia();
    }

    /**
     * Appearance failures are only logged, so the toolbar keeps whatever colours it last received.
     */
    private void onToolbarStateError(Throwable throwable) {
        logger.warn("Error while observing toolbar state:", throwable);
    }

    /**
     * Only LOCK_STATE changes for the bound item are handled. equals decides the match, so the
     * emitted object may be a different instance. Its locked flag and used reason are therefore
     * copied onto currentItem, which actionsFor and later refreshes read, and the sheet is rebuilt
     * from that item. Other change types are ignored.
     */
    private void onFileChanged(FileChangeDto fileChanged) {
        ExplorerItem file = fileChanged.getChangedFile();
        if (fileChanged.getType() == FileChangeDto.Type.LOCK_STATE ) {
            if(file.equals(currentItem)) {
                currentItem.setLocked(file.isLocked());
                currentItem.setUsedReason(file.getUsedReason());
                applySheetItems(sheetBuilder.buildBottomSheetItems(Collections.singletonList(currentItem), false));
            }
        }
    }

    private void onFileChangeError(Throwable throwable) {
        logger.error("Error occurred while observe changing file: ", throwable);
    }

    private void updateCopyEnabled(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::enableCopy, this::disableCopy);
    }

    /**
     * Builds the states from item, but applySheetItems still takes the hidden list from
     * currentItem. The only caller passes currentItem, so the two agree.
     */
    private void refreshItem(ExplorerItem item) throws Exception {
        applySheetItems(sheetBuilder.buildBottomSheetItems(Collections.singletonList(item), false));
    }

    private void updateCopyVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showCopy, this::hideCopy);
    }

    /**
     * The emitted list is not inspected; any emission re-runs refreshItem for the bound item.
     */
    private void onFileOperationsChanged(List<?> operations) {
        CallUtils.ifPresent(currentItem, this::refreshItem);
    }

    private void updateDeleteVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showDelete, this::hideDelete);
    }

    private void onFileOperationsError(Throwable throwable) {
        logger.warn("Error occurred while observing of file operations: ", throwable);
    }

    private void updateInfoVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showInfo, this::hideInfo);
    }

    private void observeFileChanges() {
        getSubscriptions().subscribe(
                fileExplorer.observeFileChanged(),
                dto -> onFileChanged(dto),
                e -> onFileChangeError(e));
    }

    /**
     * A visible MORE leads, through the holder's hideMore, to the OVERFLOW item being enabled; a
     * hidden MORE disables it.
     */
    private void updateOverflow(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::enableOverflow, this::disableOverflow);
    }

    /**
     * Any file-operation emission triggers a refresh of the bound item, and errors are logged at
     * warn level.
     */
    private void observeFileOperations() {
        getSubscriptions().subscribe(
                fileOperations.getFileOperationsObservable().u(),
                files -> onFileOperationsChanged(files),
                e -> onFileOperationsError(e));
    }

    private void updateMoveEnabled(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::enableMove, this::disableMove);
    }

    private void updateMoveVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showMove, this::hideMove);
    }

    private void updateOpenInVisible(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::showOpenIn, this::hideOpenIn);
    }

    private void updateCybeRexEditVisible(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::showCybeRexEdit, this::hideCybeRexEdit);
    }

    private void updateRenameEnabled(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::enableRename, this::disableRename);
    }

    private void updateSaveEnabled(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::enableSave, this::disableSave);
    }

    private void updateSaveVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showSave, this::hideSave);
    }

    private void updateShareVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showShare, this::hideShare);
    }

    private void updateSocialMediaEnabled(boolean isEnabled) {
        CallUtils.runIfElse(isEnabled, this::enableSocialMedia, this::disableSocialMedia);
    }

    private void updateSocialMediaVisible(boolean isVisible) {
        CallUtils.runIfElse(isVisible, this::showSocialMedia, this::hideSocialMedia);
    }

    /**
     * Called from SupportedFileToolbarHolder.showItem. currentItem is assigned before
     * applySheetItems because that method reads it. The title comes from the item's file entity
     * name, so neither may be null.
     */
    void bindItem(ExplorerItem item) {
        currentItem = item;
        l().setTitle(item.getFileEntity().getName());
        applySheetItems(sheetBuilder.buildBottomSheetItems(Collections.singletonList(item), false));
    }

    /**
     * Public so it can serve as the appearance subscriber. The holder skips the app bar background
     * when the id is -1.
     */
    public void applyAppearance(ToolbarAppearance appearance) {
        l().animateToolbarBackground(appearance.getBackgroundId());
        l().setAppBarBackground(appearance.getAppBarBackgroundId());
    }

    /**
     * Requests injection from the activity component found under SupportedViewerKey.
     */
    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.SupportedViewerKey.INSTANCE).injectViewer(this);
    }
}
