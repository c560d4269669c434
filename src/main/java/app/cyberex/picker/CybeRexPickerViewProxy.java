/*
 * Records each CybeRexRestoreView call as a Moxy ViewCommand so that views attaching later get the
 * current picker state, and passes live calls to the views attached now. Each view method keeps
 * one order: build a command with its arguments, hand it to viewCommands.beforeApply, stop if no
 * view is attached, call each view, then hand the command to viewCommands.afterApply. The tag and
 * strategy each command gives its superclass decide what stays queued. Seven content-state
 * commands share one tag, the loader, select-all and bottom-panel calls come in pairs on one tag,
 * and both closing paths share closeScreen. Each command's apply calls back only the view method
 * that created it.
 */
package app.cyberex.picker;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult;

import java.util.List;
import java.util.Set;

import app.storage.StorageProvider;
import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for every attached CybeRexRestoreView. Each view method wraps its call in a command
 * and passes it to viewCommands.beforeApply. It then forwards the call to each view in views and passes the same command to
 * viewCommands.afterApply. A command can replay the call later with the arguments it captured.
 */
public class CybeRexPickerViewProxy extends MvpViewState<CybeRexRestoreView>
        implements
        CybeRexRestoreView {

    /**
     * The queued ShowBottomPanelCommand replays hideSelectActions, and it shares the
     * bottom_panel_enabled tag and UniqueReplaceStrategy with the command that showSelectActions
     * records.
     */
    @Override
    public void hideSelectActions() {
        // The command goes to viewCommands.beforeApply before any view is touched, so it is recorded even when no view
        // is called.
        ShowBottomPanelCommand command = new ShowBottomPanelCommand();
        viewCommands.beforeApply(command);
        // When hasNotView() is true the method stops here: no view in views receives the call, and viewCommands.afterApply never
        // sees this command.
        if (hasNotView()) return;

        // Live views get the call here directly; the queued command only matters for views that
        // attach later.
        for (CybeRexRestoreView item : views) {
            item.hideSelectActions();
        }

        // viewCommands.afterApply receives the same instance that went to viewCommands.beforeApply, and only after every view in views has been
        // called. An exception thrown by a view skips this line.
        viewCommands.afterApply(command);
    }

    /**
     * Under AddToEndSingleTagStrategy this command displaces whichever content_visibility command
     * was queued before it, so only the latest content state is replayed.
     */
    @Override
    public void showEmptyRestoreState() {
        HideErrorCommand command = new HideErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showEmptyRestoreState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // hideLoading and showLoading record opposite calls under one files_loader_visibility tag,
        // and how the queue treats that pair is left to UniqueReplaceStrategy.
        ShowFilesLoaderCommand command = new ShowFilesLoaderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNoNetworkRestore() {
        // Example: displayItems(list) followed by showNoNetworkRestore() leaves only this command
        // under content_visibility, so a view that attaches afterwards shows the no-network state
        // and never receives the list.
        HideEmptyStateCommand command = new HideEmptyStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showNoNetworkRestore();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Set is captured by reference, not copied, so changes the caller makes to it later appear
     * when the command is replayed.
     */
    @Override
    public void updateSelection(Set<CybeRexRestoreItem> set) {
        ShowSelectedItemsCommand command = new ShowSelectedItemsCommand(set);
        // AddToEndSingleStrategy keeps only the newest ShowSelectedItemsCommand in the queue, so a
        // reattached view gets just the last selection.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            // Every view receives the same Set object, so a view that mutates it changes what the
            // other views and the queued command see.
            item.updateSelection(set);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNoNetworkBackup() {
        // The backup and restore variants of each state are different commands on the same tag, so
        // switching between them replaces the queued entry instead of adding a second one.
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showNoNetworkBackup();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyBackupState() {
        // showEmptyBackupState records ShowErrorStateCommand under content_visibility, so it and
        // the six other content states never stack in the queue.
        ShowErrorStateCommand command = new ShowErrorStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showEmptyBackupState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoading records HideFilesLoaderCommand, whose apply calls showLoading, so the replayed
     * call matches this method.
     */
    @Override
    public void showLoading() {
        HideFilesLoaderCommand command = new HideFilesLoaderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSelectActions() {
        // Records the bottom_panel_enabled counterpart of hideSelectActions.
        HideBottomPanelCommand command = new HideBottomPanelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showSelectActions();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoadErrorRestore() {
        // This error command also sits on content_visibility, so a later displayItems removes the
        // error from the queue.
        HideContentCommand command = new HideContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showLoadErrorRestore();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // OneExecutionStateStrategy leaves this command queued until it has been applied and then
        // removes it in afterApply, so a view that reattaches is not closed a second time.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, which keeps the one-shot close queued until a view
        // attaches and receives it.
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            // If a view's close throws, the remaining views are skipped and afterApply is not
            // reached, so the command stays queued.
            item.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCloudProvider(StorageProvider storageProvider) {
        // The StorageProvider is captured once and delivered once under OneExecutionStateStrategy,
        // on its own startSignIn tag.
        StartSignInCommand command = new StartSignInCommand(storageProvider);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showCloudProvider(storageProvider);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void unmarkAllSelected() {
        // unmarkAllSelected and markAllSelected record under the shared select_all tag with
        // UniqueReplaceStrategy.
        ClearSelectionCommand command = new ClearSelectionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.unmarkAllSelected();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void returnResult(CybeRexRestoreResult result) {
        // This uses the closeScreen tag and OneExecutionStateStrategy, the same as close(), so both closing paths
        // share one tag.
        CloseScreenWithResultCommand command = new CloseScreenWithResultCommand(result);
        viewCommands.beforeApply(command);
        // As with close, an early return keeps the result command queued for the next view that
        // attaches.
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.returnResult(result);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setConfirmButtonText(String text) {
        // The text is stored as given, null included; the newest InitBottomPanelCommand replaces
        // any older one in the queue, so a reattached view shows only the last label.
        InitBottomPanelCommand command = new InitBottomPanelCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.setConfirmButtonText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSelectionTitle(String text) {
        // Same rule as setConfirmButtonText: only the latest title is kept for replay.
        ShowRestorePanelTitleCommand command = new ShowRestorePanelTitleCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.setSelectionTitle(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoadErrorBackup() {
        // Like its restore variant, this backup error command shares content_visibility and
        // replaces any queued list or empty state.
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.showLoadErrorBackup();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void displayItems(List<CybeRexRestoreItem> list) {
        // The list reference is kept as is, and any later content-state call, such as
        // showNoNetworkBackup, drops this command from the queue.
        ShowItemsCommand command = new ShowItemsCommand(list);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.displayItems(list);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void markAllSelected() {
        SelectAllCommand command = new SelectAllCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (CybeRexRestoreView item : views) {
            item.markAllSelected();
        }

        viewCommands.afterApply(command);
    }

    /**
     * See {@link CybeRexRestoreView#updateSelection(Set)}
     */
    public class ShowSelectedItemsCommand extends ViewCommand<CybeRexRestoreView> {

        /**
         * This is the same Set instance that was passed to updateSelection, and apply hands it
         * back without copying.
         */
        public final Set<CybeRexRestoreItem> selectedItems;

        ShowSelectedItemsCommand(Set<CybeRexRestoreItem> selectedItems) {
            // No other command here uses the showSelectedCybeRexItems tag.
            super("showSelectedCybeRexItems", AddToEndSingleStrategy.class);
            this.selectedItems = selectedItems;
        }

        /**
         * apply runs on each view that the state is replayed to, and every one of them gets the
         * same captured Set.
         */
        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.updateSelection(selectedItems);
        }
    }

    /**
     * See {@link CybeRexRestoreView#displayItems(List)}
     */
    public class ShowItemsCommand extends ViewCommand<CybeRexRestoreView> {

        public final List<CybeRexRestoreItem> items;

        ShowItemsCommand(List<CybeRexRestoreItem> items) {
            // This tag is shared with six other commands in this class, so issuing any of them
            // drops the list from the queue.
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
            this.items = items;
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.displayItems(items);
        }
    }

    /**
     * See {@link CybeRexRestoreView#showLoadErrorBackup()}
     */
    public class ShowContentCommand extends ViewCommand<CybeRexRestoreView> {

        /**
         * It takes no arguments; the command only remembers which content-state method to call
         * again.
         */
        ShowContentCommand() {
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showLoadErrorBackup();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showLoadErrorRestore()}
     */
    public class HideContentCommand extends ViewCommand<CybeRexRestoreView> {

        HideContentCommand() {
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showLoadErrorRestore();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showNoNetworkBackup()}
     */
    public class ShowEmptyStateCommand extends ViewCommand<CybeRexRestoreView> {

        ShowEmptyStateCommand() {
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showNoNetworkBackup();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showNoNetworkRestore()}
     */
    public class HideEmptyStateCommand extends ViewCommand<CybeRexRestoreView> {

        HideEmptyStateCommand() {
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showNoNetworkRestore();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showEmptyBackupState()}
     */
    public class ShowErrorStateCommand extends ViewCommand<CybeRexRestoreView> {

        ShowErrorStateCommand() {
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showEmptyBackupState();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showEmptyRestoreState()}
     */
    public class HideErrorCommand extends ViewCommand<CybeRexRestoreView> {

        HideErrorCommand() {
            super("CybeRexPickerView::content_visibility", AddToEndSingleTagStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showEmptyRestoreState();
        }
    }

    /**
     * See {@link CybeRexRestoreView#hideLoading()}
     */
    public class ShowFilesLoaderCommand extends ViewCommand<CybeRexRestoreView> {

        ShowFilesLoaderCommand() {
            // Shares files_loader_visibility with HideFilesLoaderCommand; apply here calls
            // hideLoading.
            super("CybeRexPickerView::files_loader_visibility", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.hideLoading();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showLoading()}
     */
    public class HideFilesLoaderCommand extends ViewCommand<CybeRexRestoreView> {

        HideFilesLoaderCommand() {
            // apply calls showLoading, the opposite of ShowFilesLoaderCommand on the same tag.
            super("CybeRexPickerView::files_loader_visibility", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showLoading();
        }
    }

    /**
     * See {@link CybeRexRestoreView#unmarkAllSelected()}
     */
    public class ClearSelectionCommand extends ViewCommand<CybeRexRestoreView> {

        ClearSelectionCommand() {
            // select_all is shared with SelectAllCommand, whose apply calls markAllSelected.
            super("CybeRexPickerView::select_all", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.unmarkAllSelected();
        }
    }

    /**
     * See {@link CybeRexRestoreView#markAllSelected()}
     */
    public class SelectAllCommand extends ViewCommand<CybeRexRestoreView> {

        SelectAllCommand() {
            super("CybeRexPickerView::select_all", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.markAllSelected();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showSelectActions()}
     */
    public class HideBottomPanelCommand extends ViewCommand<CybeRexRestoreView> {

        HideBottomPanelCommand() {
            // bottom_panel_enabled pairs this showSelectActions command with
            // ShowBottomPanelCommand, whose apply calls hideSelectActions.
            super("CybeRexPickerView::bottom_panel_enabled", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showSelectActions();
        }
    }

    /**
     * See {@link CybeRexRestoreView#hideSelectActions()}
     */
    public class ShowBottomPanelCommand extends ViewCommand<CybeRexRestoreView> {

        ShowBottomPanelCommand() {
            super("CybeRexPickerView::bottom_panel_enabled", UniqueReplaceStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.hideSelectActions();
        }
    }

    /**
     * Replays setSelectionTitle with the captured text; it is the only command that uses the
     * showRestorePanelTitle tag.
     */
    public class ShowRestorePanelTitleCommand extends ViewCommand<CybeRexRestoreView> {

        final public String panelTitle;

        ShowRestorePanelTitleCommand(String panelTitle) {
            super("showRestorePanelTitle", AddToEndSingleStrategy.class);
            this.panelTitle = panelTitle;
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.setSelectionTitle(panelTitle);
        }
    }

    /**
     * See {@link CybeRexRestoreView#setConfirmButtonText(String)}
     */
    public class InitBottomPanelCommand extends ViewCommand<CybeRexRestoreView> {

        /**
         * Holds the text given to setConfirmButtonText, possibly null, for replay.
         */
        public final String bottomPanelTitle;

        InitBottomPanelCommand(String bottomPanelTitle) {
            super("initBottomPanel", AddToEndSingleStrategy.class);
            this.bottomPanelTitle = bottomPanelTitle;
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.setConfirmButtonText(bottomPanelTitle);
        }
    }

    /**
     * See {@link CybeRexRestoreView#returnResult(CybeRexRestoreResult)}
     */
    public class CloseScreenWithResultCommand extends ViewCommand<CybeRexRestoreView> {

        /**
         * Captured by reference when returnResult is called and passed back unchanged on apply.
         */
        public final CybeRexRestoreResult result;

        CloseScreenWithResultCommand(CybeRexRestoreResult result) {
            // Uses the same closeScreen tag and OneExecutionStateStrategy as CloseScreenCommand.
            super("closeScreen", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.returnResult(result);
        }
    }

    /**
     * See {@link CybeRexRestoreView#close()}
     */
    public class CloseScreenCommand extends ViewCommand<CybeRexRestoreView> {

        /**
         * apply calls close(), and afterApply then drops the command, as it does for every
         * OneExecutionStateStrategy command.
         */
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.close();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showCloudProvider(StorageProvider)}
     */
    public class StartSignInCommand extends ViewCommand<CybeRexRestoreView> {

        public final StorageProvider signInRequest;

        StartSignInCommand(StorageProvider signInRequest) {
            // Only this command uses the startSignIn tag, so it does not share a tag with the
            // close commands.
            super("startSignIn", OneExecutionStateStrategy.class);
            this.signInRequest = signInRequest;
        }

        @Override public void apply(CybeRexRestoreView viewState) {
            viewState.showCloudProvider(signInRequest);
        }
    }
}
