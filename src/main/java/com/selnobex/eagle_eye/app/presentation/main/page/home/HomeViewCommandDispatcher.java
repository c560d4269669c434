package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.ItemPosition;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource;

import java.util.List;

// Each call is recorded as a command and then forwarded to every attached view.
public class HomeViewCommandDispatcher extends y1.a_2<HomeView> implements HomeView {

    public class ShowVideoPlayersDialogCommand extends y1.b_2<HomeView> {

        public final Uri uri;

        ShowVideoPlayersDialogCommand(Uri uri) {
            super("showVideoPlayersDialog", z1.d_2.class);
            this.uri = uri;
        }

        @Override
        public void a(HomeView view) {
            view.showVideoPlayersDialog(uri);
        }
    }

    @Override
    public void showVideoPlayersDialog(Uri uri) {
        ShowVideoPlayersDialogCommand command = new ShowVideoPlayersDialogCommand(uri);

        // c.b receives the command before the S5() check, so it sees every call, including calls
        // that reach no view because S5() returned true. The methods below all follow this same
        // order.
        c.b(command);

        // When S5() is true the method stops here. No view in e is called, and c.a never receives
        // this command.
        if (S5()) {
            return;
        }

        // Each view gets the same Uri the command stored, so a live call and a later replay
        // through a(...) hand the view the same argument.
        for (HomeView homeView : e) {
            homeView.showVideoPlayersDialog(uri);
        }

        // c.a runs only after every view in e has been called. If a view throws, the loop is left
        // and c.a is skipped for this command.
        c.a(command);
    }

    /**
     * This command replays hideProgress, not a back action. hideProgress below is where it is
     * built.
     */
    public class PerformBackCommand extends y1.b_2<HomeView> {

        PerformBackCommand() {
            super("performBack", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        PerformBackCommand command = new PerformBackCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.hideProgress();
        }

        c.a(command);
    }

    /**
     * Shares the tag "HomeView::upload_limit" and vg.a_2 with UploadLimitDialogCommand, so
     * refreshList and showUploadLimitDialog carry matching tags. Changing the tag on one class
     * alone breaks that match.
     */
    public class UploadLimitCommand extends y1.b_2<HomeView> {

        UploadLimitCommand() {
            super("HomeView::upload_limit", vg.a_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.refreshList();
        }
    }

    /**
     * Replays showUploadLimitDialog under the same tag and class as UploadLimitCommand.
     */
    public class UploadLimitDialogCommand extends y1.b_2<HomeView> {

        UploadLimitDialogCommand() {
            super("HomeView::upload_limit", vg.a_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showUploadLimitDialog();
        }
    }

    @Override
    public void refreshList() {
        UploadLimitCommand command = new UploadLimitCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.refreshList();
        }

        c.a(command);
    }

    @Override
    public void showUploadLimitDialog() {
        UploadLimitDialogCommand command = new UploadLimitDialogCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showUploadLimitDialog();
        }

        c.a(command);
    }

    /**
     * Replays showSelectionCleared and carries no arguments. showSelectionCleared builds it.
     */
    public class ShowBackupLocalStorageFailedDialogCommand extends y1.b_2<HomeView> {

        ShowBackupLocalStorageFailedDialogCommand() {
            super("showBackupLocalStorageFailedDialog", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showSelectionCleared();
        }
    }

    @Override
    public void showSelectionCleared() {
        ShowBackupLocalStorageFailedDialogCommand command = new ShowBackupLocalStorageFailedDialogCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showSelectionCleared();
        }

        c.a(command);
    }

    /**
     * Replays hideRefreshing. hideRefreshing builds it.
     */
    public class ShowCloudCredentialFailedDialogCommand extends y1.b_2<HomeView> {

        ShowCloudCredentialFailedDialogCommand() {
            super("showCloudCredentialFailedDialog", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.hideRefreshing();
        }
    }

    @Override
    public void hideRefreshing() {
        ShowCloudCredentialFailedDialogCommand command = new ShowCloudCredentialFailedDialogCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.hideRefreshing();
        }

        c.a(command);
    }

    /**
     * Replays showLoading. showLoading builds this class, not ShowLoadingCommand.
     */
    public class OpenCybeRexBackupSettingsCommand extends y1.b_2<HomeView> {

        OpenCybeRexBackupSettingsCommand() {
            super("openCybeRexBackupSettings", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showLoading();
        }
    }

    /**
     * Replays finishActionMode. finishActionMode builds it.
     */
    public class ShowCybeRexBackupOfferCommand extends y1.b_2<HomeView> {

        ShowCybeRexBackupOfferCommand() {
            super("showCybeRexBackupOffer", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.finishActionMode();
        }
    }

    @Override
    public void finishActionMode() {
        ShowCybeRexBackupOfferCommand command = new ShowCybeRexBackupOfferCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.finishActionMode();
        }

        c.a(command);
    }

    /**
     * Replays refreshItems. refreshItems builds it.
     */
    public class OpenAndroidAppSettingsCommand extends y1.b_2<HomeView> {

        OpenAndroidAppSettingsCommand() {
            super("openAndroidAppSettings", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.refreshItems();
        }
    }

    /**
     * SwipeToDeleteCommand and ConfirmSwipeToDeleteCommand share the tag
     * "HomeView::swipe_to_delete" and vg.a_2. This one replays showEmptyState.
     */
    public class SwipeToDeleteCommand extends y1.b_2<HomeView> {

        SwipeToDeleteCommand() {
            super("HomeView::swipe_to_delete", vg.a_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showEmptyState();
        }
    }

    /**
     * Replays showPermissionDenied under the swipe-to-delete tag it shares with
     * SwipeToDeleteCommand.
     */
    public class ConfirmSwipeToDeleteCommand extends y1.b_2<HomeView> {

        ConfirmSwipeToDeleteCommand() {
            super("HomeView::swipe_to_delete", vg.a_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showPermissionDenied();
        }
    }

    /**
     * Replays clearSelection. clearSelection builds it.
     */
    public class ShowLocalStorageDeniedDialogCommand extends y1.b_2<HomeView> {

        ShowLocalStorageDeniedDialogCommand() {
            super("showLocalStorageDeniedDialog", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.clearSelection();
        }
    }

    /**
     * Replays showItemDeleted with the stored item. It and ShowEmptyFileListToastCommand are the
     * only commands here that pass z1.e_2.
     */
    public class ShowRenameDialogCommand extends y1.b_2<HomeView> {

        public final ExplorerItem item;

        ShowRenameDialogCommand(ExplorerItem item) {
            super("showRenameDialog", z1.e_2.class);
            this.item = item;
        }

        @Override
        public void a(HomeView view) {
            view.showItemDeleted(item);
        }
    }

    /**
     * Replays showRetry. showRetry builds it.
     */
    public class ShowFileListTrimmedMessageCommand extends y1.b_2<HomeView> {

        ShowFileListTrimmedMessageCommand() {
            super("showFileListTrimmedMessage", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showRetry();
        }
    }

    /**
     * The fields go to notifyItemMoved in declared order. A command built from (2, 5) replays
     * notifyItemMoved(2, 5); swapping the assignments would replay (5, 2).
     */
    public class ShowDismissDialogCommand extends y1.b_2<HomeView> {

        public final int firstCode;
        public final int secondCode;

        ShowDismissDialogCommand(int firstCode, int secondCode) {
            super("showDismissDialog", z1.d_2.class);
            this.firstCode = firstCode;
            this.secondCode = secondCode;
        }

        @Override
        public void a(HomeView view) {
            view.notifyItemMoved(firstCode, secondCode);
        }
    }

    /**
     * The uris list is stored by reference, not copied. Any change to that list after the call
     * shows up when the command is replayed.
     */
    public class UploadFilesCommand extends y1.b_2<HomeView> {

        public final List<Uri> uris;
        public final boolean overwrite;
        public final UploadSource source;

        UploadFilesCommand(List<Uri> uris, boolean overwrite, UploadSource source) {
            super("uploadFiles", z1.d_2.class);
            this.uris = uris;
            this.overwrite = overwrite;
            this.source = source;
        }

        @Override
        public void a(HomeView view) {
            view.startUploadFiles(uris, overwrite, source);
        }
    }

    /**
     * Replays showItemsRemoved. The items list is held by reference.
     */
    public class ShowCybeRexShareWarningCommand extends y1.b_2<HomeView> {

        public final List<ExplorerItem> items;

        ShowCybeRexShareWarningCommand(List<ExplorerItem> items) {
            super("showCybeRexShareWarning", z1.d_2.class);
            this.items = items;
        }

        @Override
        public void a(HomeView view) {
            view.showItemsRemoved(items);
        }
    }

    /**
     * Replays showSelectedItems. The items list is held by reference.
     */
    public class ShowCybeRexShareDialogCommand extends y1.b_2<HomeView> {

        public final List<ExplorerItem> items;

        ShowCybeRexShareDialogCommand(List<ExplorerItem> items) {
            super("showCybeRexShareDialog", z1.d_2.class);
            this.items = items;
        }

        @Override
        public void a(HomeView view) {
            view.showSelectedItems(items);
        }
    }

    /**
     * hideFab uses PreventPullRequestCommand, declared further down, which replays hideFab.
     */
    @Override
    public void hideFab() {
        PreventPullRequestCommand command = new PreventPullRequestCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.hideFab();
        }

        c.a(command);
    }

    /**
     * clearSelection uses ShowLocalStorageDeniedDialogCommand, which replays clearSelection.
     */
    @Override
    public void clearSelection() {
        ShowLocalStorageDeniedDialogCommand command = new ShowLocalStorageDeniedDialogCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.clearSelection();
        }

        c.a(command);
    }

    @Override
    public void refreshItems() {
        OpenAndroidAppSettingsCommand command = new OpenAndroidAppSettingsCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.refreshItems();
        }

        c.a(command);
    }

    @Override
    public void showEmptyState() {
        SwipeToDeleteCommand command = new SwipeToDeleteCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showEmptyState();
        }

        c.a(command);
    }

    @Override
    public void showRetry() {
        ShowFileListTrimmedMessageCommand command = new ShowFileListTrimmedMessageCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showRetry();
        }

        c.a(command);
    }

    @Override
    public void notifyItemMoved(int firstCode, int secondCode) {
        ShowDismissDialogCommand command = new ShowDismissDialogCommand(firstCode, secondCode);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.notifyItemMoved(firstCode, secondCode);
        }

        c.a(command);
    }

    @Override
    public void startUploadFiles(List<Uri> uris, boolean overwrite, UploadSource source) {
        UploadFilesCommand command = new UploadFilesCommand(uris, overwrite, source);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.startUploadFiles(uris, overwrite, source);
        }

        c.a(command);
    }

    @Override
    public void showItemsRemoved(List<ExplorerItem> items) {
        ShowCybeRexShareWarningCommand command = new ShowCybeRexShareWarningCommand(items);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showItemsRemoved(items);
        }

        c.a(command);
    }

    @Override
    public void showSelectedItems(List<ExplorerItem> items) {
        ShowCybeRexShareDialogCommand command = new ShowCybeRexShareDialogCommand(items);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showSelectedItems(items);
        }

        c.a(command);
    }

    @Override
    public void showItemDeleted(ExplorerItem item) {
        ShowRenameDialogCommand command = new ShowRenameDialogCommand(item);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showItemDeleted(item);
        }

        c.a(command);
    }

    /**
     * Replays setTitle with the int unchanged. z1.a_2 is also passed by the commands for
     * setSearchEnabled, setRefreshing, setSelectMode, setViewMode and showErrorDialog.
     */
    public class UpdateProgressCommand extends y1.b_2<HomeView> {

        public final int progress;

        UpdateProgressCommand(int progress) {
            super("updateProgress", z1.a_2.class);
            this.progress = progress;
        }

        @Override
        public void a(HomeView view) {
            view.setTitle(progress);
        }
    }

    @Override
    public void setTitle(int progress) {
        UpdateProgressCommand command = new UpdateProgressCommand(progress);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.setTitle(progress);
        }

        c.a(command);
    }

    /**
     * Replays setSearchEnabled with the stored flag. setSearchEnabled builds it.
     */
    public class UpdateSelectedAllFilesCommand extends y1.b_2<HomeView> {

        public final boolean selected;

        UpdateSelectedAllFilesCommand(boolean selected) {
            super("updateSelectedAllFiles", z1.a_2.class);
            this.selected = selected;
        }

        @Override
        public void a(HomeView view) {
            view.setSearchEnabled(selected);
        }
    }

    /**
     * Replays showOperationResult with item, locked and operationType in that order, so all three
     * must be captured together.
     */
    public class UpdateLockStateFileCommand extends y1.b_2<HomeView> {
        public final ExplorerItem item;
        public final boolean locked;
        public final FileOperation.Type operationType;

        UpdateLockStateFileCommand(ExplorerItem item, boolean locked, FileOperation.Type operationType) {
            super("updateLockStateFile", z1.d_2.class);
            this.item = item;
            this.locked = locked;
            this.operationType = operationType;
        }

        @Override
        public void a(HomeView view) {
            view.showOperationResult(item, locked, operationType);
        }
    }

    @Override
    public void showOperationResult(ExplorerItem item, boolean locked, FileOperation.Type operationType) {
        UpdateLockStateFileCommand command = new UpdateLockStateFileCommand(item, locked, operationType);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showOperationResult(item, locked, operationType);
        }

        c.a(command);
    }

    /**
     * Replays replaceItem(oldItem, newItem). Swapping the two fields would replay with the items
     * reversed, and both have the same type, so the compiler would not catch it.
     */
    public class UpdateRotatedFileCommand extends y1.b_2<HomeView> {

        public final ExplorerItem oldItem;
        public final ExplorerItem newItem;

        UpdateRotatedFileCommand(ExplorerItem oldItem, ExplorerItem newItem) {
            super("updateRotatedFile", z1.d_2.class);
            this.oldItem = oldItem;
            this.newItem = newItem;
        }

        @Override
        public void a(HomeView view) {
            view.replaceItem(oldItem, newItem);
        }
    }

    /**
     * Holds the same two fields as UpdateRotatedFileCommand but replays swapItems, not
     * replaceItem. The two classes are not interchangeable.
     */
    public class UpdateRenamedFileCommand extends y1.b_2<HomeView> {

        public final ExplorerItem oldItem;
        public final ExplorerItem newItem;

        UpdateRenamedFileCommand(ExplorerItem oldItem, ExplorerItem newItem) {
            super("updateRenamedFile", z1.d_2.class);
            this.oldItem = oldItem;
            this.newItem = newItem;
        }

        @Override
        public void a(HomeView view) {
            view.swapItems(oldItem, newItem);
        }
    }

    /**
     * Replays showItemInfo with the stored item. showItemInfo builds it.
     */
    public class OpenNotSupportedFileViewerCommand extends y1.b_2<HomeView> {

        public final ExplorerItem item;

        OpenNotSupportedFileViewerCommand(ExplorerItem item) {
            super("openNotSupportedFileViewer", z1.d_2.class);
            this.item = item;
        }

        @Override
        public void a(HomeView view) {
            view.showItemInfo(item);
        }
    }

    @Override
    public void showItemInfo(ExplorerItem explorerItem) {
        OpenNotSupportedFileViewerCommand command = new OpenNotSupportedFileViewerCommand(explorerItem);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showItemInfo(explorerItem);
        }

        c.a(command);
    }

    @Override
    public void replaceItem(ExplorerItem oldItem, ExplorerItem newItem) {
        UpdateRotatedFileCommand command = new UpdateRotatedFileCommand(oldItem, newItem);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.replaceItem(oldItem, newItem);
        }

        c.a(command);
    }

    /**
     * ScrollToItemPositionCommand, declared near the end, replays scrollToPosition with the same
     * ItemPosition.
     */
    @Override
    public void scrollToPosition(ItemPosition itemPosition) {
        ScrollToItemPositionCommand command = new ScrollToItemPositionCommand(itemPosition);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.scrollToPosition(itemPosition);
        }

        c.a(command);
    }

    @Override
    public void swapItems(ExplorerItem oldItem, ExplorerItem newItem) {
        UpdateRenamedFileCommand command = new UpdateRenamedFileCommand(oldItem, newItem);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.swapItems(oldItem, newItem);
        }

        c.a(command);
    }

    public class NotifyItemChangedCommand extends y1.b_2<HomeView> {

        public final ExplorerItem item;

        NotifyItemChangedCommand(ExplorerItem item) {
            super("notifyItemChanged", z1.d_2.class);
            this.item = item;
        }

        @Override
        public void a(HomeView view) {
            view.showItemRenamed(item);
        }
    }

    @Override
    public void showItemRenamed(ExplorerItem item) {
        NotifyItemChangedCommand command = new NotifyItemChangedCommand(item);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showItemRenamed(item);
        }

        c.a(command);
    }

    /**
     * Replays hideFab. hideFab builds it.
     */
    public class PreventPullRequestCommand extends y1.b_2<HomeView> {

        PreventPullRequestCommand() {
            super("preventPullRequest", z1.d_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.hideFab();
        }
    }

    /**
     * ChangeViewModeCommand replays setViewMode with the captured ViewMode.
     */
    @Override
    public void setViewMode(ViewMode viewMode) {
        ChangeViewModeCommand command = new ChangeViewModeCommand(viewMode);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.setViewMode(viewMode);
        }

        c.a(command);
    }

    /**
     * ChangeStateSwipeProgressCommand stores b in its swiping field and replays setSelectMode with
     * it.
     */
    @Override
    public void setSelectMode(boolean b) {
        ChangeStateSwipeProgressCommand command = new ChangeStateSwipeProgressCommand(b);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.setSelectMode(b);
        }

        c.a(command);
    }

    /**
     * closeSearch uses ShowProgressCommand, which carries the "HomeView::progress" tag.
     */
    @Override
    public void closeSearch() {
        ShowProgressCommand command = new ShowProgressCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.closeSearch();
        }

        c.a(command);
    }

    @Override
    public void setSearchEnabled(boolean b) {
        UpdateSelectedAllFilesCommand command = new UpdateSelectedAllFilesCommand(b);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.setSearchEnabled(b);
        }

        c.a(command);
    }

    /**
     * Replays showOffline. It passes z1.e_2, as ShowRenameDialogCommand does.
     */
    public class ShowEmptyFileListToastCommand extends y1.b_2<HomeView> {

        ShowEmptyFileListToastCommand() {
            super("showEmptyFileListToast", z1.e_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showOffline();
        }
    }

    @Override
    public void showOffline() {
        ShowEmptyFileListToastCommand command = new ShowEmptyFileListToastCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showOffline();
        }

        c.a(command);
    }

    /**
     * Replays closeSearch. It shares "HomeView::progress" and vg.a_2 with
     * UpdateProgressItemCommand and ShowProgressBarCommand, so closeSearch, showDialog and
     * showProgress all carry that one tag.
     */
    public class ShowProgressCommand extends y1.b_2<HomeView> {

        ShowProgressCommand() {
            super("HomeView::progress", vg.a_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.closeSearch();
        }
    }

    /**
     * showProgress uses ShowProgressBarCommand, not ShowProgressCommand.
     */
    @Override
    public void showProgress() {
        ShowProgressBarCommand command = new ShowProgressBarCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showProgress();
        }

        c.a(command);
    }

    /**
     * Replays showDialog with the bo.a_2 value exactly as passed, under the shared
     * "HomeView::progress" tag.
     */
    public class UpdateProgressItemCommand extends y1.b_2<HomeView> {

        public final bo.a_2 progressState;

        UpdateProgressItemCommand(bo.a_2 progressState) {
            super("HomeView::progress", vg.a_2.class);
            this.progressState = progressState;
        }

        @Override
        public void a(HomeView view) {
            view.showDialog(progressState);
        }
    }

    @Override
    public void showDialog(bo.a_2 progressState) {
        UpdateProgressItemCommand command = new UpdateProgressItemCommand(progressState);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showDialog(progressState);
        }

        c.a(command);
    }

    @Override
    public void showPermissionDenied() {
        ConfirmSwipeToDeleteCommand command = new ConfirmSwipeToDeleteCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showPermissionDenied();
        }

        c.a(command);
    }

    @Override
    public void showLoading() {
        OpenCybeRexBackupSettingsCommand command = new OpenCybeRexBackupSettingsCommand();

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showLoading();
        }

        c.a(command);
    }

    /**
     * Replays showProgress under the shared "HomeView::progress" tag.
     */
    public class ShowProgressBarCommand extends y1.b_2<HomeView> {

        ShowProgressBarCommand() {
            super("HomeView::progress", vg.a_2.class);
        }

        @Override
        public void a(HomeView view) {
            view.showProgress();
        }
    }

    /**
     * The text argument is stored in the command's title field, and the replay passes it back as
     * the second argument of startUpload.
     */
    @Override
    public void startUpload(List<Uri> uris, String text) {
        OpenShareDialogCommand command = new OpenShareDialogCommand(uris, text);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.startUpload(uris, text);
        }

        c.a(command);
    }

    /**
     * Replays startUpload(uris, title). The list is held by reference.
     */
    public class OpenShareDialogCommand extends y1.b_2<HomeView> {

        public final List<Uri> uris;
        public final String title;

        OpenShareDialogCommand(List<Uri> uris, String title) {
            super("openShareDialog", z1.d_2.class);
            this.uris = uris;
            this.title = title;
        }

        @Override
        public void a(HomeView view) {
            view.startUpload(uris, title);
        }
    }

    /**
     * Replays openFile with the stored Uri. openFile builds it.
     */
    public class OpenFileOpenInDialogCommand extends y1.b_2<HomeView> {

        public final Uri uri;

        OpenFileOpenInDialogCommand(Uri uri) {
            super("openFileOpenInDialog", z1.d_2.class);
            this.uri = uri;
        }

        @Override
        public void a(HomeView view) {
            view.openFile(uri);
        }
    }

    @Override
    public void openFile(Uri uri) {
        OpenFileOpenInDialogCommand command = new OpenFileOpenInDialogCommand(uri);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.openFile(uri);
        }

        c.a(command);
    }

    /**
     * Replays openItem with the stored item. openItem builds it.
     */
    public class OpenSupportedFileViewerCommand extends y1.b_2<HomeView> {

        public final ExplorerItem item;

        OpenSupportedFileViewerCommand(ExplorerItem item) {
            super("openSupportedFileViewer", z1.d_2.class);
            this.item = item;
        }

        @Override
        public void a(HomeView view) {
            view.openItem(item);
        }
    }

    @Override
    public void openItem(ExplorerItem explorerItem) {
        OpenSupportedFileViewerCommand command = new OpenSupportedFileViewerCommand(explorerItem);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.openItem(explorerItem);
        }

        c.a(command);
    }

    /**
     * Replays showDirectoryContents. folderPath and folderName receive path and name in that
     * order. Both are Strings, so swapping them would compile and replay the values reversed.
     */
    public class ShowRemoveConfirmationDialogCommand extends y1.b_2<HomeView> {

        public final String folderPath;
        public final String folderName;
        public final List<ExplorerItem> items;

        ShowRemoveConfirmationDialogCommand(String folderPath, String folderName, List<ExplorerItem> items) {
            super("showRemoveConfirmationDialog", z1.d_2.class);
            this.folderPath = folderPath;
            this.folderName = folderName;
            this.items = items;
        }

        @Override
        public void a(HomeView view) {
            view.showDirectoryContents(folderPath, folderName, items);
        }
    }

    @Override
    public void showDirectoryContents(String path, String name, List<ExplorerItem> items) {
        ShowRemoveConfirmationDialogCommand command = new ShowRemoveConfirmationDialogCommand(path, name, items);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showDirectoryContents(path, name, items);
        }

        c.a(command);
    }

    /**
     * Replays showItemsAdded with the list held by reference.
     */
    public class ShowBottomSheetForFilesCommand extends y1.b_2<HomeView> {

        public final List<ExplorerItem> items;

        ShowBottomSheetForFilesCommand(List<ExplorerItem> items) {
            super("showBottomSheetForFiles", z1.d_2.class);
            this.items = items;
        }

        @Override
        public void a(HomeView view) {
            view.showItemsAdded(items);
        }
    }

    @Override
    public void showItemsAdded(List<ExplorerItem> itemList) {
        ShowBottomSheetForFilesCommand command = new ShowBottomSheetForFilesCommand(itemList);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showItemsAdded(itemList);
        }

        c.a(command);
    }

    /**
     * Replays setRefreshing, not showLoading, and uses z1.a_2. setRefreshing builds it.
     */
    public class ShowLoadingCommand extends y1.b_2<HomeView> {

        public final boolean loading;

        ShowLoadingCommand(boolean loading) {
            super("showLoading", z1.a_2.class);
            this.loading = loading;
        }

        @Override
        public void a(HomeView view) {
            view.setRefreshing(loading);
        }
    }

    @Override
    public void setRefreshing(boolean loading) {
        ShowLoadingCommand command = new ShowLoadingCommand(loading);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.setRefreshing(loading);
        }

        c.a(command);
    }

    /**
     * Replays setSelectMode with the stored flag.
     */
    public class ChangeStateSwipeProgressCommand extends y1.b_2<HomeView> {

        public final boolean swiping;

        ChangeStateSwipeProgressCommand(boolean swiping) {
            super("changeStateSwipeProgress", z1.a_2.class);
            this.swiping = swiping;
        }

        @Override
        public void a(HomeView view) {
            view.setSelectMode(swiping);
        }
    }

    public class ChangeViewModeCommand extends y1.b_2<HomeView> {

        public final ViewMode mode;

        ChangeViewModeCommand(ViewMode mode) {
            super("changeViewMode", z1.a_2.class);
            this.mode = mode;
        }

        @Override
        public void a(HomeView view) {
            view.setViewMode(mode);
        }
    }

    /**
     * Replays showErrorDialog(path, type, level). path and type are both Strings, so their order
     * must match the method signature by hand.
     */
    public class SetCurrentFolderTypeCommand extends y1.b_2<HomeView> {

        public final String path;
        public final String type;
        public final int level;

        SetCurrentFolderTypeCommand(String path, String type, int level) {
            super("setCurrentFolderType", z1.a_2.class);
            this.path = path;
            this.type = type;
            this.level = level;
        }

        @Override
        public void a(HomeView view) {
            view.showErrorDialog(path, type, level);
        }
    }

    @Override
    public void showErrorDialog(String path, String type, int level) {
        SetCurrentFolderTypeCommand command = new SetCurrentFolderTypeCommand(path, type, level);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showErrorDialog(path, type, level);
        }

        c.a(command);
    }

    /**
     * Replays scrollToPosition with the stored ItemPosition.
     */
    public class ScrollToItemPositionCommand extends y1.b_2<HomeView> {

        public final ItemPosition position;

        ScrollToItemPositionCommand(ItemPosition position) {
            super("scrollToItemPosition", z1.d_2.class);
            this.position = position;
        }

        @Override
        public void a(HomeView view) {
            view.scrollToPosition(position);
        }
    }

    /**
     * This is the only command here that passes vg.b_2. The callback and the items list are kept
     * by reference, so a replay hands the view the same objects the first call received.
     */
    public class UpdateExplorerCommand extends y1.b_2<HomeView> {

        public final androidx.recyclerview.widget.DiffUtil.DiffResult callback;
        public final List<ExplorerItem> items;
        public final boolean reverse;
        public final ItemPosition anchor;
        public final boolean refresh;

        UpdateExplorerCommand(androidx.recyclerview.widget.DiffUtil.DiffResult callback, List<ExplorerItem> items,
                              boolean reverse, ItemPosition anchor, boolean refresh) {
            super("updateExplorer", vg.b_2.class);
            this.callback = callback;
            this.items = items;
            this.reverse = reverse;
            this.anchor = anchor;
            this.refresh = refresh;
        }

        @Override
        public void a(HomeView view) {
            view.showItemsAt(callback, items, reverse, anchor, refresh);
        }
    }

    @Override
    public void showItemsAt(androidx.recyclerview.widget.DiffUtil.DiffResult callback, List<ExplorerItem> items,
                            boolean reverse, ItemPosition anchor, boolean refresh) {
        // All five arguments are stored in the order showItemsAt takes them. reverse and refresh
        // are both booleans, so mixing them up would still compile.
        UpdateExplorerCommand command = new UpdateExplorerCommand(callback, items, reverse, anchor, refresh);

        c.b(command);

        if (S5()) {
            return;
        }

        for (HomeView homeView : e) {
            homeView.showItemsAt(callback, items, reverse, anchor, refresh);
        }

        c.a(command);
    }
}
