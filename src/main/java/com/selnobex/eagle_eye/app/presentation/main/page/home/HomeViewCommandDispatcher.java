/*
 * Records each HomeView call as a Moxy ViewCommand and forwards it to the attached views, so a
 * view attached later can be brought up to date from the queue. Each public method builds a
 * command holding its arguments, passes it to viewCommands.beforeApply, returns if no view is
 * attached, calls the same method on every view in views, and then passes it to
 * viewCommands.afterApply. The views set and the viewCommands queue come from MvpViewState and are
 * shared by all methods. The strategy each command passes to its constructor decides what stays
 * queued, and the call in each apply(...) decides which method it replays.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.ItemPosition;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

// Each call is recorded as a command and then forwarded to every attached view.
public class HomeViewCommandDispatcher extends MvpViewState<HomeView> implements HomeView {

    /**
     * Replays showVideoPlayersDialog with the stored Uri. OneExecutionStateStrategy keeps the
     * command queued until it has been applied once, so a call made while no view is attached
     * reaches the next view that attaches and is then removed.
     */
    public class ShowVideoPlayersDialogCommand extends ViewCommand<HomeView> {

        /**
         * Kept so apply(...) can pass the same Uri on replay; a null Uri is stored and passed on
         * as it is, with no check here.
         */
        public final Uri uri;

        ShowVideoPlayersDialogCommand(Uri uri) {
            // The first argument is the tag. OneExecutionStateStrategy adds and removes this exact
            // instance and never looks up other commands by tag, so the tag only labels it.
            super("showVideoPlayersDialog", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(HomeView view) {
            view.showVideoPlayersDialog(uri);
        }
    }

    @Override
    public void showVideoPlayersDialog(Uri uri) {
        ShowVideoPlayersDialogCommand command = new ShowVideoPlayersDialogCommand(uri);

        // viewCommands.beforeApply receives the command before the hasNotView() check, so it sees every call, including calls
        // that reach no view because hasNotView() returned true. The methods below all follow this same
        // order.
        viewCommands.beforeApply(command);

        // When hasNotView() is true the method stops here. No view in views is called, and viewCommands.afterApply never receives
        // this command.
        if (hasNotView()) {
            return;
        }

        // Each view gets the same Uri the command stored, so a live call and a later replay
        // through apply(...) hand the view the same argument.
        for (HomeView homeView : views) {
            homeView.showVideoPlayersDialog(uri);
        }

        // viewCommands.afterApply runs only after every view in views has been called. If a view throws, the loop is left
        // and viewCommands.afterApply is skipped for this command.
        viewCommands.afterApply(command);
    }

    /**
     * Replays hideProgress, which is the only method that builds it.
     */
    public class PerformBackCommand extends ViewCommand<HomeView> {

        PerformBackCommand() {
            super("performBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.hideProgress();
        }
    }

    /**
     * Follows the same order as showVideoPlayersDialog. Example: two calls with no view attached
     * leave two PerformBackCommand instances queued, so a view attaching later gets hideProgress
     * twice, and each instance is removed after it runs.
     */
    @Override
    public void hideProgress() {
        PerformBackCommand command = new PerformBackCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the tag "HomeView::upload_limit" and AddToEndSingleTagStrategy with UploadLimitDialogCommand, so
     * refreshList and showUploadLimitDialog carry matching tags. Changing the tag on one class
     * alone breaks that match.
     */
    public class UploadLimitCommand extends ViewCommand<HomeView> {

        /**
         * Under AddToEndSingleTagStrategy, queuing this command first removes any earlier command
         * with the tag "HomeView::upload_limit", whichever of the two classes it is, and then adds
         * this one at the end.
         */
        UploadLimitCommand() {
            super("HomeView::upload_limit", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.refreshList();
        }
    }

    /**
     * Replays showUploadLimitDialog, which is the only method that builds it.
     */
    public class UploadLimitDialogCommand extends ViewCommand<HomeView> {

        UploadLimitDialogCommand() {
            super("HomeView::upload_limit", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showUploadLimitDialog();
        }
    }

    /**
     * Unlike the one-shot commands, this command stays queued after afterApply. Each view attached
     * later gets refreshList again until another command with the same tag replaces it.
     */
    @Override
    public void refreshList() {
        UploadLimitCommand command = new UploadLimitCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.refreshList();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: refreshList and then showUploadLimitDialog, both with no view attached. The second
     * beforeApply removes the queued UploadLimitCommand, so the next view to attach gets only
     * showUploadLimitDialog.
     */
    @Override
    public void showUploadLimitDialog() {
        UploadLimitDialogCommand command = new UploadLimitDialogCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showUploadLimitDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showSelectionCleared, which is the only method that builds it.
     */
    public class ShowBackupLocalStorageFailedDialogCommand extends ViewCommand<HomeView> {

        ShowBackupLocalStorageFailedDialogCommand() {
            super("showBackupLocalStorageFailedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showSelectionCleared();
        }
    }

    @Override
    public void showSelectionCleared() {
        ShowBackupLocalStorageFailedDialogCommand command = new ShowBackupLocalStorageFailedDialogCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showSelectionCleared();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays hideRefreshing, which is the only method that builds it.
     */
    public class ShowCloudCredentialFailedDialogCommand extends ViewCommand<HomeView> {

        ShowCloudCredentialFailedDialogCommand() {
            super("showCloudCredentialFailedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.hideRefreshing();
        }
    }

    /**
     * One-shot: once it has been delivered to the attached views it leaves the queue, so a view
     * attached afterwards does not get hideRefreshing replayed.
     */
    @Override
    public void hideRefreshing() {
        ShowCloudCredentialFailedDialogCommand command = new ShowCloudCredentialFailedDialogCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.hideRefreshing();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showLoading. Only showLoading, near the end of the class, builds it.
     */
    public class OpenCybeRexBackupSettingsCommand extends ViewCommand<HomeView> {

        OpenCybeRexBackupSettingsCommand() {
            super("openCybeRexBackupSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showLoading();
        }
    }

    /**
     * Replays finishActionMode, which is the only method that builds it.
     */
    public class ShowCybeRexBackupOfferCommand extends ViewCommand<HomeView> {

        ShowCybeRexBackupOfferCommand() {
            super("showCybeRexBackupOffer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.finishActionMode();
        }
    }

    @Override
    public void finishActionMode() {
        ShowCybeRexBackupOfferCommand command = new ShowCybeRexBackupOfferCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.finishActionMode();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays refreshItems, which is the only method that builds it.
     */
    public class OpenAndroidAppSettingsCommand extends ViewCommand<HomeView> {

        OpenAndroidAppSettingsCommand() {
            super("openAndroidAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.refreshItems();
        }
    }

    /**
     * SwipeToDeleteCommand and ConfirmSwipeToDeleteCommand share the tag
     * "HomeView::swipe_to_delete" and AddToEndSingleTagStrategy. This one replays showEmptyState.
     */
    public class SwipeToDeleteCommand extends ViewCommand<HomeView> {

        /**
         * Because the tag is shared, queuing this command removes a queued
         * ConfirmSwipeToDeleteCommand, and queuing that one removes this.
         */
        SwipeToDeleteCommand() {
            super("HomeView::swipe_to_delete", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showEmptyState();
        }
    }

    /**
     * Replays showPermissionDenied, which is the only method that builds it.
     */
    public class ConfirmSwipeToDeleteCommand extends ViewCommand<HomeView> {

        ConfirmSwipeToDeleteCommand() {
            super("HomeView::swipe_to_delete", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showPermissionDenied();
        }
    }

    /**
     * Replays clearSelection, which is the only method that builds it.
     */
    public class ShowLocalStorageDeniedDialogCommand extends ViewCommand<HomeView> {

        ShowLocalStorageDeniedDialogCommand() {
            super("showLocalStorageDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.clearSelection();
        }
    }

    /**
     * Replays showItemDeleted with the stored item. It and ShowEmptyFileListToastCommand are the
     * only commands here that pass SkipStrategy.
     */
    public class ShowRenameDialogCommand extends ViewCommand<HomeView> {

        /**
         * Stored so apply(...) can pass it on. Under SkipStrategy the command is never held in the
         * queue, so no later attach replays it.
         */
        public final ExplorerItem item;

        ShowRenameDialogCommand(ExplorerItem item) {
            // SkipStrategy leaves the queue unchanged in both beforeApply and afterApply.
            super("showRenameDialog", SkipStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(HomeView view) {
            view.showItemDeleted(item);
        }
    }

    /**
     * Replays showRetry, which is the only method that builds it.
     */
    public class ShowFileListTrimmedMessageCommand extends ViewCommand<HomeView> {

        ShowFileListTrimmedMessageCommand() {
            super("showFileListTrimmedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showRetry();
        }
    }

    /**
     * Replays notifyItemMoved with both ints in the order they were received.
     */
    public class ShowDismissDialogCommand extends ViewCommand<HomeView> {

        /**
         * Passed to notifyItemMoved as its first argument. There is no range check here, so any
         * int, negatives included, is stored and forwarded.
         */
        public final int firstCode;
        public final int secondCode;

        ShowDismissDialogCommand(int firstCode, int secondCode) {
            super("showDismissDialog", OneExecutionStateStrategy.class);
            this.firstCode = firstCode;
            this.secondCode = secondCode;
        }

        @Override
        public void apply(HomeView view) {
            view.notifyItemMoved(firstCode, secondCode);
        }
    }

    /**
     * Replays startUploadFiles with the three stored arguments. A call made while no view is
     * attached starts once on the next view that attaches.
     */
    public class UploadFilesCommand extends ViewCommand<HomeView> {

        /**
         * The field holds the caller's list itself, so any change the caller makes to that list
         * before a replay is what the view receives.
         */
        public final List<Uri> uris;
        public final boolean overwrite;
        public final UploadSource source;

        UploadFilesCommand(List<Uri> uris, boolean overwrite, UploadSource source) {
            super("uploadFiles", OneExecutionStateStrategy.class);
            this.uris = uris;
            this.overwrite = overwrite;
            this.source = source;
        }

        @Override
        public void apply(HomeView view) {
            view.startUploadFiles(uris, overwrite, source);
        }
    }

    /**
     * Replays showItemsRemoved with the stored list.
     */
    public class ShowCybeRexShareWarningCommand extends ViewCommand<HomeView> {

        public final List<ExplorerItem> items;

        ShowCybeRexShareWarningCommand(List<ExplorerItem> items) {
            super("showCybeRexShareWarning", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(HomeView view) {
            view.showItemsRemoved(items);
        }
    }

    /**
     * Replays showSelectedItems with the stored list.
     */
    public class ShowCybeRexShareDialogCommand extends ViewCommand<HomeView> {

        public final List<ExplorerItem> items;

        ShowCybeRexShareDialogCommand(List<ExplorerItem> items) {
            super("showCybeRexShareDialog", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(HomeView view) {
            view.showSelectedItems(items);
        }
    }

    /**
     * Builds PreventPullRequestCommand, declared further down, whose apply(...) calls hideFab.
     */
    @Override
    public void hideFab() {
        PreventPullRequestCommand command = new PreventPullRequestCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.hideFab();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowLocalStorageDeniedDialogCommand, whose apply(...) calls clearSelection.
     */
    @Override
    public void clearSelection() {
        ShowLocalStorageDeniedDialogCommand command = new ShowLocalStorageDeniedDialogCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.clearSelection();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds OpenAndroidAppSettingsCommand, whose apply(...) calls refreshItems.
     */
    @Override
    public void refreshItems() {
        OpenAndroidAppSettingsCommand command = new OpenAndroidAppSettingsCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.refreshItems();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds SwipeToDeleteCommand. It stays queued after delivery, and only a later showEmptyState
     * or showPermissionDenied call replaces it.
     */
    @Override
    public void showEmptyState() {
        SwipeToDeleteCommand command = new SwipeToDeleteCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowFileListTrimmedMessageCommand, whose apply(...) calls showRetry.
     */
    @Override
    public void showRetry() {
        ShowFileListTrimmedMessageCommand command = new ShowFileListTrimmedMessageCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showRetry();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: notifyItemMoved(2, 5) stores firstCode 2 and secondCode 5, and both the live call
     * and any replay call notifyItemMoved(2, 5).
     */
    @Override
    public void notifyItemMoved(int firstCode, int secondCode) {
        ShowDismissDialogCommand command = new ShowDismissDialogCommand(firstCode, secondCode);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.notifyItemMoved(firstCode, secondCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The overwrite flag and the source reach each view unchanged. Nothing here checks uris for
     * null or empty.
     */
    @Override
    public void startUploadFiles(List<Uri> uris, boolean overwrite, UploadSource source) {
        UploadFilesCommand command = new UploadFilesCommand(uris, overwrite, source);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.startUploadFiles(uris, overwrite, source);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowCybeRexShareWarningCommand, whose apply(...) calls showItemsRemoved.
     */
    @Override
    public void showItemsRemoved(List<ExplorerItem> items) {
        ShowCybeRexShareWarningCommand command = new ShowCybeRexShareWarningCommand(items);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showItemsRemoved(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowCybeRexShareDialogCommand, whose apply(...) calls showSelectedItems.
     */
    @Override
    public void showSelectedItems(List<ExplorerItem> items) {
        ShowCybeRexShareDialogCommand command = new ShowCybeRexShareDialogCommand(items);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showSelectedItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowRenameDialogCommand uses SkipStrategy, so a call made while no view is attached is lost.
     * Nothing is queued, and a view that attaches later never gets showItemDeleted for this item.
     */
    @Override
    public void showItemDeleted(ExplorerItem item) {
        ShowRenameDialogCommand command = new ShowRenameDialogCommand(item);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showItemDeleted(item);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setTitle with the int unchanged. AddToEndSingleStrategy is also passed by the commands for
     * setSearchEnabled, setRefreshing, setSelectMode, setViewMode and showErrorDialog.
     */
    public class UpdateProgressCommand extends ViewCommand<HomeView> {

        /**
         * Stored unchanged, and setTitle receives this int directly.
         */
        public final int progress;

        UpdateProgressCommand(int progress) {
            super("updateProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(HomeView view) {
            view.setTitle(progress);
        }
    }

    /**
     * Example: setTitle(3) and then setTitle(7). The second beforeApply removes the queued
     * UpdateProgressCommand holding 3, so a view attached later gets only setTitle(7).
     */
    @Override
    public void setTitle(int progress) {
        UpdateProgressCommand command = new UpdateProgressCommand(progress);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.setTitle(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setSearchEnabled with the stored flag. AddToEndSingleStrategy keeps only the latest
     * instance of this class, so the flag from the last call is the one replayed.
     */
    public class UpdateSelectedAllFilesCommand extends ViewCommand<HomeView> {

        public final boolean selected;

        UpdateSelectedAllFilesCommand(boolean selected) {
            super("updateSelectedAllFiles", AddToEndSingleStrategy.class);
            this.selected = selected;
        }

        @Override
        public void apply(HomeView view) {
            view.setSearchEnabled(selected);
        }
    }

    /**
     * Replays showOperationResult with the item, the locked flag and the operation type, in that
     * order.
     */
    public class UpdateLockStateFileCommand extends ViewCommand<HomeView> {
        public final ExplorerItem item;
        public final boolean locked;
        public final FileOperation.Type operationType;

        UpdateLockStateFileCommand(ExplorerItem item, boolean locked, FileOperation.Type operationType) {
            super("updateLockStateFile", OneExecutionStateStrategy.class);
            this.item = item;
            this.locked = locked;
            this.operationType = operationType;
        }

        @Override
        public void apply(HomeView view) {
            view.showOperationResult(item, locked, operationType);
        }
    }

    @Override
    public void showOperationResult(ExplorerItem item, boolean locked, FileOperation.Type operationType) {
        UpdateLockStateFileCommand command = new UpdateLockStateFileCommand(item, locked, operationType);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showOperationResult(item, locked, operationType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays replaceItem with oldItem first and newItem second.
     */
    public class UpdateRotatedFileCommand extends ViewCommand<HomeView> {

        public final ExplorerItem oldItem;
        public final ExplorerItem newItem;

        UpdateRotatedFileCommand(ExplorerItem oldItem, ExplorerItem newItem) {
            super("updateRotatedFile", OneExecutionStateStrategy.class);
            this.oldItem = oldItem;
            this.newItem = newItem;
        }

        @Override
        public void apply(HomeView view) {
            view.replaceItem(oldItem, newItem);
        }
    }

    /**
     * Replays swapItems. It has the same fields and strategy as UpdateRotatedFileCommand, and only
     * the method its apply(...) calls sets the two apart.
     */
    public class UpdateRenamedFileCommand extends ViewCommand<HomeView> {

        public final ExplorerItem oldItem;
        public final ExplorerItem newItem;

        UpdateRenamedFileCommand(ExplorerItem oldItem, ExplorerItem newItem) {
            super("updateRenamedFile", OneExecutionStateStrategy.class);
            this.oldItem = oldItem;
            this.newItem = newItem;
        }

        @Override
        public void apply(HomeView view) {
            view.swapItems(oldItem, newItem);
        }
    }

    /**
     * Replays showItemInfo with the stored item.
     */
    public class OpenNotSupportedFileViewerCommand extends ViewCommand<HomeView> {

        public final ExplorerItem item;

        OpenNotSupportedFileViewerCommand(ExplorerItem item) {
            super("openNotSupportedFileViewer", OneExecutionStateStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(HomeView view) {
            view.showItemInfo(item);
        }
    }

    /**
     * The explorerItem parameter becomes the command's item field.
     */
    @Override
    public void showItemInfo(ExplorerItem explorerItem) {
        OpenNotSupportedFileViewerCommand command = new OpenNotSupportedFileViewerCommand(explorerItem);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showItemInfo(explorerItem);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds UpdateRotatedFileCommand. A call with no view attached leaves it queued, so the next
     * view to attach gets replaceItem once, with the same two references.
     */
    @Override
    public void replaceItem(ExplorerItem oldItem, ExplorerItem newItem) {
        UpdateRotatedFileCommand command = new UpdateRotatedFileCommand(oldItem, newItem);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.replaceItem(oldItem, newItem);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ScrollToItemPositionCommand, which is declared near the end of the class.
     */
    @Override
    public void scrollToPosition(ItemPosition itemPosition) {
        ScrollToItemPositionCommand command = new ScrollToItemPositionCommand(itemPosition);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.scrollToPosition(itemPosition);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds UpdateRenamedFileCommand, whose apply(...) calls swapItems.
     */
    @Override
    public void swapItems(ExplorerItem oldItem, ExplorerItem newItem) {
        UpdateRenamedFileCommand command = new UpdateRenamedFileCommand(oldItem, newItem);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.swapItems(oldItem, newItem);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showItemRenamed with the stored item.
     */
    public class NotifyItemChangedCommand extends ViewCommand<HomeView> {

        public final ExplorerItem item;

        NotifyItemChangedCommand(ExplorerItem item) {
            super("notifyItemChanged", OneExecutionStateStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(HomeView view) {
            view.showItemRenamed(item);
        }
    }

    @Override
    public void showItemRenamed(ExplorerItem item) {
        NotifyItemChangedCommand command = new NotifyItemChangedCommand(item);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showItemRenamed(item);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays hideFab. Only hideFab, declared earlier, builds it.
     */
    public class PreventPullRequestCommand extends ViewCommand<HomeView> {

        PreventPullRequestCommand() {
            super("preventPullRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.hideFab();
        }
    }

    /**
     * ChangeViewModeCommand uses AddToEndSingleStrategy, so only the latest view mode stays queued
     * and a view attached later gets setViewMode with that value.
     */
    @Override
    public void setViewMode(ViewMode viewMode) {
        ChangeViewModeCommand command = new ChangeViewModeCommand(viewMode);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.setViewMode(viewMode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ChangeStateSwipeProgressCommand. The flag b becomes its swiping field, and
     * setSelectMode gets it back on replay.
     */
    @Override
    public void setSelectMode(boolean b) {
        ChangeStateSwipeProgressCommand command = new ChangeStateSwipeProgressCommand(b);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.setSelectMode(b);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds ShowProgressCommand, which carries the "HomeView::progress" tag it shares with
     * showDialog and showProgress.
     */
    @Override
    public void closeSearch() {
        ShowProgressCommand command = new ShowProgressCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.closeSearch();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds UpdateSelectedAllFilesCommand, which keeps the flag b as its selected field.
     */
    @Override
    public void setSearchEnabled(boolean b) {
        UpdateSelectedAllFilesCommand command = new UpdateSelectedAllFilesCommand(b);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.setSearchEnabled(b);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOffline. It passes SkipStrategy, as ShowRenameDialogCommand does.
     */
    public class ShowEmptyFileListToastCommand extends ViewCommand<HomeView> {

        /**
         * Under SkipStrategy this command never enters the queue, so a view attached later does
         * not get showOffline.
         */
        ShowEmptyFileListToastCommand() {
            super("showEmptyFileListToast", SkipStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showOffline();
        }
    }

    /**
     * A call made with no view attached does nothing beyond beforeApply, and under SkipStrategy
     * that step changes nothing.
     */
    @Override
    public void showOffline() {
        ShowEmptyFileListToastCommand command = new ShowEmptyFileListToastCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showOffline();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays closeSearch. It shares "HomeView::progress" and AddToEndSingleTagStrategy with
     * UpdateProgressItemCommand and ShowProgressBarCommand, so closeSearch, showDialog and
     * showProgress all carry that one tag.
     */
    public class ShowProgressCommand extends ViewCommand<HomeView> {

        ShowProgressCommand() {
            super("HomeView::progress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.closeSearch();
        }
    }

    /**
     * Example: closeSearch, then showDialog(state), then showProgress. Each beforeApply drops the
     * earlier "HomeView::progress" command, so only ShowProgressBarCommand is left queued and a
     * reattached view gets showProgress alone.
     */
    @Override
    public void showProgress() {
        ShowProgressBarCommand command = new ShowProgressBarCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showDialog with the stored progressState. It is one of the three commands that carry
     * the "HomeView::progress" tag.
     */
    public class UpdateProgressItemCommand extends ViewCommand<HomeView> {

        /**
         * Kept as the same reference so that a replay passes the exact object the first call
         * received.
         */
        public final bo.a_2 progressState;

        UpdateProgressItemCommand(bo.a_2 progressState) {
            super("HomeView::progress", AddToEndSingleTagStrategy.class);
            this.progressState = progressState;
        }

        @Override
        public void apply(HomeView view) {
            view.showDialog(progressState);
        }
    }

    /**
     * The tag strategy leaves this command queued after delivery, so each view attached later gets
     * showDialog with this same progressState until another "HomeView::progress" command replaces
     * it.
     */
    @Override
    public void showDialog(bo.a_2 progressState) {
        UpdateProgressItemCommand command = new UpdateProgressItemCommand(progressState);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showDialog(progressState);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queuing ConfirmSwipeToDeleteCommand drops any queued SwipeToDeleteCommand. After
     * showEmptyState and then showPermissionDenied, a reattached view gets only
     * showPermissionDenied.
     */
    @Override
    public void showPermissionDenied() {
        ConfirmSwipeToDeleteCommand command = new ConfirmSwipeToDeleteCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showPermissionDenied();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Builds OpenCybeRexBackupSettingsCommand, declared earlier, whose apply(...) calls
     * showLoading.
     */
    @Override
    public void showLoading() {
        OpenCybeRexBackupSettingsCommand command = new OpenCybeRexBackupSettingsCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showProgress, which is the only method that builds it.
     */
    public class ShowProgressBarCommand extends ViewCommand<HomeView> {

        ShowProgressBarCommand() {
            super("HomeView::progress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(HomeView view) {
            view.showProgress();
        }
    }

    /**
     * The text argument becomes the command's title field and reaches startUpload unchanged on
     * replay.
     */
    @Override
    public void startUpload(List<Uri> uris, String text) {
        OpenShareDialogCommand command = new OpenShareDialogCommand(uris, text);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.startUpload(uris, text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays startUpload with the stored list and title.
     */
    public class OpenShareDialogCommand extends ViewCommand<HomeView> {

        public final List<Uri> uris;
        public final String title;

        OpenShareDialogCommand(List<Uri> uris, String title) {
            super("openShareDialog", OneExecutionStateStrategy.class);
            this.uris = uris;
            this.title = title;
        }

        @Override
        public void apply(HomeView view) {
            view.startUpload(uris, title);
        }
    }

    /**
     * Replays openFile with the stored Uri.
     */
    public class OpenFileOpenInDialogCommand extends ViewCommand<HomeView> {

        public final Uri uri;

        OpenFileOpenInDialogCommand(Uri uri) {
            super("openFileOpenInDialog", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(HomeView view) {
            view.openFile(uri);
        }
    }

    @Override
    public void openFile(Uri uri) {
        OpenFileOpenInDialogCommand command = new OpenFileOpenInDialogCommand(uri);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.openFile(uri);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays openItem with the stored item.
     */
    public class OpenSupportedFileViewerCommand extends ViewCommand<HomeView> {

        public final ExplorerItem item;

        OpenSupportedFileViewerCommand(ExplorerItem item) {
            super("openSupportedFileViewer", OneExecutionStateStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(HomeView view) {
            view.openItem(item);
        }
    }

    @Override
    public void openItem(ExplorerItem explorerItem) {
        OpenSupportedFileViewerCommand command = new OpenSupportedFileViewerCommand(explorerItem);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.openItem(explorerItem);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showDirectoryContents with the path, the name and the list, in the same order as the
     * original call.
     */
    public class ShowRemoveConfirmationDialogCommand extends ViewCommand<HomeView> {

        public final String folderPath;
        public final String folderName;
        public final List<ExplorerItem> items;

        ShowRemoveConfirmationDialogCommand(String folderPath, String folderName, List<ExplorerItem> items) {
            super("showRemoveConfirmationDialog", OneExecutionStateStrategy.class);
            this.folderPath = folderPath;
            this.folderName = folderName;
            this.items = items;
        }

        @Override
        public void apply(HomeView view) {
            view.showDirectoryContents(folderPath, folderName, items);
        }
    }

    /**
     * path and name are stored as folderPath and folderName. The command is one-shot, so a view
     * attached after delivery does not get these contents replayed.
     */
    @Override
    public void showDirectoryContents(String path, String name, List<ExplorerItem> items) {
        ShowRemoveConfirmationDialogCommand command = new ShowRemoveConfirmationDialogCommand(path, name, items);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showDirectoryContents(path, name, items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showItemsAdded with the stored list.
     */
    public class ShowBottomSheetForFilesCommand extends ViewCommand<HomeView> {

        public final List<ExplorerItem> items;

        ShowBottomSheetForFilesCommand(List<ExplorerItem> items) {
            super("showBottomSheetForFiles", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(HomeView view) {
            view.showItemsAdded(items);
        }
    }

    @Override
    public void showItemsAdded(List<ExplorerItem> itemList) {
        ShowBottomSheetForFilesCommand command = new ShowBottomSheetForFilesCommand(itemList);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showItemsAdded(itemList);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setRefreshing, not showLoading, and uses AddToEndSingleStrategy. setRefreshing builds it.
     */
    public class ShowLoadingCommand extends ViewCommand<HomeView> {

        /**
         * The flag handed back to setRefreshing on replay.
         */
        public final boolean loading;

        ShowLoadingCommand(boolean loading) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(HomeView view) {
            view.setRefreshing(loading);
        }
    }

    /**
     * Example: setRefreshing(true) and then setRefreshing(false). Only the command holding false
     * stays queued, so a view attached afterwards gets setRefreshing(false).
     */
    @Override
    public void setRefreshing(boolean loading) {
        ShowLoadingCommand command = new ShowLoadingCommand(loading);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.setRefreshing(loading);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setSelectMode, the only method that builds it, with the stored flag.
     */
    public class ChangeStateSwipeProgressCommand extends ViewCommand<HomeView> {

        public final boolean swiping;

        ChangeStateSwipeProgressCommand(boolean swiping) {
            super("changeStateSwipeProgress", AddToEndSingleStrategy.class);
            this.swiping = swiping;
        }

        @Override
        public void apply(HomeView view) {
            view.setSelectMode(swiping);
        }
    }

    /**
     * Replays setViewMode with the stored mode.
     */
    public class ChangeViewModeCommand extends ViewCommand<HomeView> {

        public final ViewMode mode;

        ChangeViewModeCommand(ViewMode mode) {
            super("changeViewMode", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override
        public void apply(HomeView view) {
            view.setViewMode(mode);
        }
    }

    /**
     * Replays showErrorDialog with path, type and level. AddToEndSingleStrategy keeps only the
     * latest call's three values queued.
     */
    public class SetCurrentFolderTypeCommand extends ViewCommand<HomeView> {

        public final String path;
        public final String type;
        /**
         * Stored without a range check and passed as the third argument.
         */
        public final int level;

        SetCurrentFolderTypeCommand(String path, String type, int level) {
            super("setCurrentFolderType", AddToEndSingleStrategy.class);
            this.path = path;
            this.type = type;
            this.level = level;
        }

        @Override
        public void apply(HomeView view) {
            view.showErrorDialog(path, type, level);
        }
    }

    /**
     * Example: showErrorDialog("a", "b", 1) and then showErrorDialog("c", "d", 2). Only the second
     * command remains queued, so a reattached view gets ("c", "d", 2).
     */
    @Override
    public void showErrorDialog(String path, String type, int level) {
        SetCurrentFolderTypeCommand command = new SetCurrentFolderTypeCommand(path, type, level);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showErrorDialog(path, type, level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays scrollToPosition, the only method that builds it. Because it is one-shot, a scroll
     * requested while no view is attached happens once, on the next view that attaches.
     */
    public class ScrollToItemPositionCommand extends ViewCommand<HomeView> {

        public final ItemPosition position;

        ScrollToItemPositionCommand(ItemPosition position) {
            super("scrollToItemPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(HomeView view) {
            view.scrollToPosition(position);
        }
    }

    /**
     * This is the only command here that passes AddToEndSingleStrategy. The callback and the items list are kept
     * by reference, so a replay hands the view the same objects the first call received.
     */
    public class UpdateExplorerCommand extends ViewCommand<HomeView> {

        public final androidx.recyclerview.widget.DiffUtil.DiffResult callback;
        public final List<ExplorerItem> items;
        /**
         * reverse, anchor and refresh keep their positions as the third to fifth arguments of
         * showItemsAt.
         */
        public final boolean reverse;
        public final ItemPosition anchor;
        public final boolean refresh;

        UpdateExplorerCommand(androidx.recyclerview.widget.DiffUtil.DiffResult callback, List<ExplorerItem> items,
                              boolean reverse, ItemPosition anchor, boolean refresh) {
            // AddToEndSingleStrategy removes any earlier UpdateExplorerCommand on each new call,
            // so only the latest list update is held.
            super("updateExplorer", AddToEndSingleStrategy.class);
            this.callback = callback;
            this.items = items;
            this.reverse = reverse;
            this.anchor = anchor;
            this.refresh = refresh;
        }

        @Override
        public void apply(HomeView view) {
            view.showItemsAt(callback, items, reverse, anchor, refresh);
        }
    }

    /**
     * Example: two showItemsAt calls while no view is attached leave one UpdateExplorerCommand,
     * the second. The next view to attach gets a single showItemsAt with the second call's five
     * arguments.
     */
    @Override
    public void showItemsAt(androidx.recyclerview.widget.DiffUtil.DiffResult callback, List<ExplorerItem> items,
                            boolean reverse, ItemPosition anchor, boolean refresh) {
        UpdateExplorerCommand command = new UpdateExplorerCommand(callback, items, reverse, anchor, refresh);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HomeView homeView : views) {
            homeView.showItemsAt(callback, items, reverse, anchor, refresh);
        }

        viewCommands.afterApply(command);
    }
}
