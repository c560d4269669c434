package app.cyberex.picker;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult;

import java.util.List;
import java.util.Set;

import app.storage.StorageProvider;
import listupdate.UniqueReplaceStrategy;

/**
 * Stands in for every attached CybeRexRestoreView. Each view method wraps its call in a command
 * and passes it to c.b. It then forwards the call to each view in e and passes the same command to
 * c.a. A command can replay the call later with the arguments it captured.
 */
public class CybeRexPickerViewProxy extends y1.a_2<CybeRexRestoreView>
        implements
        CybeRexRestoreView {

    @Override
    public void hideSelectActions() {
        // The command goes to c.b before any view is touched, so it is recorded even when no view
        // is called.
        ShowBottomPanelCommand command = new ShowBottomPanelCommand();
        c.b(command);
        // When S5() is true the method stops here: no view in e receives the call, and c.a never
        // sees this command.
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.hideSelectActions();
        }

        // c.a receives the same instance that went to c.b, and only after every view in e has been
        // called. An exception thrown by a view skips this line.
        c.a(command);
    }

    @Override
    public void showEmptyRestoreState() {
        HideErrorCommand command = new HideErrorCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showEmptyRestoreState();
        }

        c.a(command);
    }

    @Override
    public void hideLoading() {
        ShowFilesLoaderCommand command = new ShowFilesLoaderCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.hideLoading();
        }

        c.a(command);
    }

    @Override
    public void showNoNetworkRestore() {
        HideEmptyStateCommand command = new HideEmptyStateCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showNoNetworkRestore();
        }

        c.a(command);
    }

    @Override
    public void updateSelection(Set<CybeRexRestoreItem> set) {
        // The command keeps the caller's set itself, not a copy. Changes made to that set later
        // show up when the command is replayed.
        ShowSelectedItemsCommand command = new ShowSelectedItemsCommand(set);
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.updateSelection(set);
        }

        c.a(command);
    }

    @Override
    public void showNoNetworkBackup() {
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showNoNetworkBackup();
        }

        c.a(command);
    }

    @Override
    public void showEmptyBackupState() {
        ShowErrorStateCommand command = new ShowErrorStateCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showEmptyBackupState();
        }

        c.a(command);
    }

    @Override
    public void showLoading() {
        HideFilesLoaderCommand command = new HideFilesLoaderCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showLoading();
        }

        c.a(command);
    }

    @Override
    public void showSelectActions() {
        HideBottomPanelCommand command = new HideBottomPanelCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showSelectActions();
        }

        c.a(command);
    }

    @Override
    public void showLoadErrorRestore() {
        HideContentCommand command = new HideContentCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showLoadErrorRestore();
        }

        c.a(command);
    }

    @Override
    public void close() {
        CloseScreenCommand command = new CloseScreenCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.close();
        }

        c.a(command);
    }

    @Override
    public void showCloudProvider(StorageProvider storageProvider) {
        // The provider is stored in the command and handed unchanged to each view and to any
        // replay.
        StartSignInCommand command = new StartSignInCommand(storageProvider);
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showCloudProvider(storageProvider);
        }

        c.a(command);
    }

    @Override
    public void unmarkAllSelected() {
        ClearSelectionCommand command = new ClearSelectionCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.unmarkAllSelected();
        }

        c.a(command);
    }

    @Override
    public void returnResult(CybeRexRestoreResult result) {
        // This uses the closeScreen tag and z1.d_2, the same as close(), so both closing paths
        // share one tag.
        CloseScreenWithResultCommand command = new CloseScreenWithResultCommand(result);
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.returnResult(result);
        }

        c.a(command);
    }

    @Override
    public void setConfirmButtonText(String text) {
        InitBottomPanelCommand command = new InitBottomPanelCommand(text);
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.setConfirmButtonText(text);
        }

        c.a(command);
    }

    @Override
    public void setSelectionTitle(String text) {
        ShowRestorePanelTitleCommand command = new ShowRestorePanelTitleCommand(text);
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.setSelectionTitle(text);
        }

        c.a(command);
    }

    @Override
    public void showLoadErrorBackup() {
        ShowContentCommand command = new ShowContentCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.showLoadErrorBackup();
        }

        c.a(command);
    }

    @Override
    public void displayItems(List<CybeRexRestoreItem> list) {
        // Shares the content_visibility tag with the six error and empty-state commands, so all
        // seven are recorded under one tag.
        ShowItemsCommand command = new ShowItemsCommand(list);
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.displayItems(list);
        }

        c.a(command);
    }

    @Override
    public void markAllSelected() {
        SelectAllCommand command = new SelectAllCommand();
        c.b(command);
        if (S5()) return;

        for (CybeRexRestoreView item : e) {
            item.markAllSelected();
        }

        c.a(command);
    }

    /**
     * See {@link CybeRexRestoreView#updateSelection(Set)}
     */
    public class ShowSelectedItemsCommand extends y1.b_2<CybeRexRestoreView> {

        public final Set<CybeRexRestoreItem> selectedItems;

        ShowSelectedItemsCommand(Set<CybeRexRestoreItem> selectedItems) {
            super("showSelectedCybeRexItems", z1.a_2.class);
            this.selectedItems = selectedItems;
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.updateSelection(selectedItems);
        }
    }

    /**
     * See {@link CybeRexRestoreView#displayItems(List)}
     */
    public class ShowItemsCommand extends y1.b_2<CybeRexRestoreView> {

        /**
         * The list is stored as given, so a replay sees any later changes to it.
         */
        public final List<CybeRexRestoreItem> items;

        ShowItemsCommand(List<CybeRexRestoreItem> items) {
            // ShowContentCommand, HideContentCommand, ShowEmptyStateCommand,
            // HideEmptyStateCommand, ShowErrorStateCommand and HideErrorCommand share this tag and
            // strategy. Renaming the tag in one place splits that group.
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
            this.items = items;
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.displayItems(items);
        }
    }

    /**
     * See {@link CybeRexRestoreView#showLoadErrorBackup()}
     */
    public class ShowContentCommand extends y1.b_2<CybeRexRestoreView> {

        ShowContentCommand() {
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showLoadErrorBackup();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showLoadErrorRestore()}
     */
    public class HideContentCommand extends y1.b_2<CybeRexRestoreView> {

        HideContentCommand() {
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showLoadErrorRestore();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showNoNetworkBackup()}
     */
    public class ShowEmptyStateCommand extends y1.b_2<CybeRexRestoreView> {

        ShowEmptyStateCommand() {
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showNoNetworkBackup();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showNoNetworkRestore()}
     */
    public class HideEmptyStateCommand extends y1.b_2<CybeRexRestoreView> {

        HideEmptyStateCommand() {
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showNoNetworkRestore();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showEmptyBackupState()}
     */
    public class ShowErrorStateCommand extends y1.b_2<CybeRexRestoreView> {

        ShowErrorStateCommand() {
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showEmptyBackupState();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showEmptyRestoreState()}
     */
    public class HideErrorCommand extends y1.b_2<CybeRexRestoreView> {

        HideErrorCommand() {
            super("CybeRexPickerView::content_visibility", z1.b_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showEmptyRestoreState();
        }
    }

    /**
     * See {@link CybeRexRestoreView#hideLoading()}
     */
    public class ShowFilesLoaderCommand extends y1.b_2<CybeRexRestoreView> {

        ShowFilesLoaderCommand() {
            // Shares files_loader_visibility and its strategy with HideFilesLoaderCommand, so both
            // loading calls fall under one tag.
            super("CybeRexPickerView::files_loader_visibility", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.hideLoading();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showLoading()}
     */
    public class HideFilesLoaderCommand extends y1.b_2<CybeRexRestoreView> {

        HideFilesLoaderCommand() {
            super("CybeRexPickerView::files_loader_visibility", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showLoading();
        }
    }

    /**
     * See {@link CybeRexRestoreView#unmarkAllSelected()}
     */
    public class ClearSelectionCommand extends y1.b_2<CybeRexRestoreView> {

        ClearSelectionCommand() {
            // Shares select_all with SelectAllCommand, so select-all and clear-selection are
            // recorded under one tag.
            super("CybeRexPickerView::select_all", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.unmarkAllSelected();
        }
    }

    /**
     * See {@link CybeRexRestoreView#markAllSelected()}
     */
    public class SelectAllCommand extends y1.b_2<CybeRexRestoreView> {

        SelectAllCommand() {
            super("CybeRexPickerView::select_all", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.markAllSelected();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showSelectActions()}
     */
    public class HideBottomPanelCommand extends y1.b_2<CybeRexRestoreView> {

        HideBottomPanelCommand() {
            // Shares bottom_panel_enabled with ShowBottomPanelCommand, which pairs
            // showSelectActions with hideSelectActions.
            super("CybeRexPickerView::bottom_panel_enabled", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showSelectActions();
        }
    }

    /**
     * See {@link CybeRexRestoreView#hideSelectActions()}
     */
    public class ShowBottomPanelCommand extends y1.b_2<CybeRexRestoreView> {

        ShowBottomPanelCommand() {
            super("CybeRexPickerView::bottom_panel_enabled", UniqueReplaceStrategy.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.hideSelectActions();
        }
    }

    public class ShowRestorePanelTitleCommand extends y1.b_2<CybeRexRestoreView> {

        final public String panelTitle;

        ShowRestorePanelTitleCommand(String panelTitle) {
            // No other command uses this tag, so it is not grouped with the confirm-button text.
            super("showRestorePanelTitle", z1.a_2.class);
            this.panelTitle = panelTitle;
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.setSelectionTitle(panelTitle);
        }
    }

    /**
     * See {@link CybeRexRestoreView#setConfirmButtonText(String)}
     */
    public class InitBottomPanelCommand extends y1.b_2<CybeRexRestoreView> {

        public final String bottomPanelTitle;

        InitBottomPanelCommand(String bottomPanelTitle) {
            super("initBottomPanel", z1.a_2.class);
            this.bottomPanelTitle = bottomPanelTitle;
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.setConfirmButtonText(bottomPanelTitle);
        }
    }

    /**
     * See {@link CybeRexRestoreView#returnResult(CybeRexRestoreResult)}
     */
    public class CloseScreenWithResultCommand extends y1.b_2<CybeRexRestoreView> {

        public final CybeRexRestoreResult result;

        CloseScreenWithResultCommand(CybeRexRestoreResult result) {
            // Uses the same closeScreen tag and z1.d_2 as CloseScreenCommand.
            super("closeScreen", z1.d_2.class);
            this.result = result;
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.returnResult(result);
        }
    }

    /**
     * See {@link CybeRexRestoreView#close()}
     */
    public class CloseScreenCommand extends y1.b_2<CybeRexRestoreView> {

        CloseScreenCommand() {
            super("closeScreen", z1.d_2.class);
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.close();
        }
    }

    /**
     * See {@link CybeRexRestoreView#showCloudProvider(StorageProvider)}
     */
    public class StartSignInCommand extends y1.b_2<CybeRexRestoreView> {

        public final StorageProvider signInRequest;

        StartSignInCommand(StorageProvider signInRequest) {
            // Only this command uses the startSignIn tag.
            super("startSignIn", z1.d_2.class);
            this.signInRequest = signInRequest;
        }

        @Override public void a(CybeRexRestoreView viewState) {
            viewState.showCloudProvider(signInRequest);
        }
    }
}
