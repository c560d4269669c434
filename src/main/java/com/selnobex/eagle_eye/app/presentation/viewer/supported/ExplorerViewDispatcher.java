/*
 * Forwards every ExplorerView call made by a presenter to the views currently attached, and stores
 * each call as a small command object that can run it again later. Each overridden method wraps
 * its arguments in a matching inner ViewCommand subclass and hands that object to the inherited
 * viewCommands.beforeApply. If a view is attached, it then calls the same method on each element
 * of the inherited views collection and finally passes the command to viewCommands.afterApply.
 * Each command's apply(view) repeats the original call with the stored arguments, which lets
 * Moxy's MvpViewState re-run queued commands on a view that attaches later. Every command's
 * constructor hands a tag string and a strategy class to ViewCommand, and several commands
 * deliberately share the same pair.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import android.net.Uri;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listupdate.UniqueReplaceStrategy;
import app.viewer.ExplorerView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Records every view command and replays it to the attached views.
 */
public abstract class ExplorerViewDispatcher extends MvpViewState<ExplorerView> implements ExplorerView {

    /**
     * Every nested action is a non-static inner class, so each instance holds a reference to this
     * dispatcher as well as its arguments for as long as it is kept. Each passes a tag string and
     * a class to the ViewCommand constructor, and several actions below pass the same pair. Despite its
     * name, this one replays selectItem, under the tag "changeLockState".
     */
    public class ChangeLockStateAction extends ViewCommand<ExplorerView> {
        /**
         * Public and final, so it is fixed at construction and readable from outside the
         * dispatcher. Nothing here checks it for null, so a null item passed to selectItem is
         * stored and later replayed as null.
         */
        public final ExplorerItem item;
        /**
         * The constructor is package-private while the class itself is public. Code outside this
         * package can therefore read a command's fields but cannot build one, and every
         * constructor in this file follows the same pattern.
         */
        ChangeLockStateAction(ExplorerItem item) {
            // Under Moxy's OneExecutionStateStrategy, a command stays queued only until it has
            // been applied once and is then removed. A selectItem call made while no view is
            // attached can therefore reach a single later view, but it is not repeated on every
            // later attach.
            super("changeLockState", OneExecutionStateStrategy.class);
            this.item = item;
        }
        /**
         * apply(view) calls the same view method the dispatcher forwarded to, with the same argument
         * references. A replay repeats the original call, not a copy of its data.
         */
        @Override public void apply(ExplorerView view) {
            view.selectItem(item);
        }
    }

    /**
     * Every override in this class follows this sequence. The action is built and passed to viewCommands.beforeApply
     * before the hasNotView() check, so that step runs even when the method returns early and no view is
     * called. viewCommands.afterApply receives the same action only after every element of views has been called. If hasNotView()
     * is true, or a view throws, viewCommands.afterApply is skipped for that action.
     */
    @Override
    public void selectItem(ExplorerItem item) {
        ChangeLockStateAction action = new ChangeLockStateAction(item);
        // This must stay above the hasNotView() check. Moving it below the return would make the
        // early-return path skip it.
        viewCommands.beforeApply(action);
        // hasNotView() is checked after beforeApply and before the loop. When no view is attached,
        // the stored command is the only thing left of this call, and any later delivery goes
        // through its apply(view).
        if (hasNotView()) {
            return;
        }
        // Views are called in the iteration order of views. A later view is reached only if every
        // earlier one returned normally.
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().selectItem(item);
        }
        // afterApply runs once per call, not once per view. With two views attached, both receive
        // selectItem(item) and afterApply is still called exactly once, with the same action
        // object that went to beforeApply.
        viewCommands.afterApply(action);
    }

    /**
     * Passes SkipStrategy rather than the OneExecutionStateStrategy that most dialog actions pass.
     */
    public class ShowRenameDialogAction extends ViewCommand<ExplorerView> {
        /**
         * The item reference is kept for replay exactly as it was passed to renameItem, with no
         * copy made.
         */
        public final ExplorerItem item;
        ShowRenameDialogAction(ExplorerItem item) {
            // Under Moxy's SkipStrategy the command is not kept in the queue. A view that attaches
            // after renameItem has run therefore never gets the rename call replayed, and the call
            // is delivered only to the views attached at that moment.
            super("showRenameDialog", SkipStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.renameItem(item);
        }
    }

    /**
     * Follows the shared forward-and-record sequence. Because of SkipStrategy, a call made while
     * hasNotView() is true reaches no view, either now or later.
     */
    @Override
    public void renameItem(ExplorerItem item) {
        ShowRenameDialogAction action = new ShowRenameDialogAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().renameItem(item);
        }
        viewCommands.afterApply(action);
    }

    /**
     * The tag is "showDeleteDialog", but apply calls openViewer. The stored name is passed as
     * openViewer's first argument, which the interface method receives as stringViewUri.
     */
    public class ShowDeleteDialogAction extends ViewCommand<ExplorerView> {
        public final String name;
        public final SupportedViewerPresenter.SelectedItem selectedItem;
        /**
         * The String comes first and the SelectedItem second, matching openViewer's parameter
         * order. Keep the two orders the same so that a replay rebuilds the call exactly.
         */
        ShowDeleteDialogAction(String name, SupportedViewerPresenter.SelectedItem selectedItem) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.name = name;
            this.selectedItem = selectedItem;
        }
        @Override public void apply(ExplorerView view) {
            view.openViewer(name, selectedItem);
        }
    }

    /**
     * The selectedItem type is nested inside SupportedViewerPresenter, so this dispatcher depends
     * on that presenter's nested type. Both values are stored and forwarded without any change.
     */
    @Override
    public void openViewer(String stringViewUri, SupportedViewerPresenter.SelectedItem selectedItem) {
        ShowDeleteDialogAction action = new ShowDeleteDialogAction(stringViewUri, selectedItem);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().openViewer(stringViewUri, selectedItem);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Despite the tag "showRawRotateWarning", apply calls hideLoading. The command has no fields,
     * so any two instances replay the same call.
     */
    public class ShowRawRotateWarningAction extends ViewCommand<ExplorerView> {
        ShowRawRotateWarningAction() {
            super("showRawRotateWarning", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.hideLoading();
        }
    }

    /**
     * There are no arguments to store, but each call still builds a new action instance and passes
     * it to beforeApply. The command is therefore handed to viewCommands even when no view is
     * attached.
     */
    @Override
    public void hideLoading() {
        ShowRawRotateWarningAction action = new ShowRawRotateWarningAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().hideLoading();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "updateFile" and class OneExecutionStateStrategy with ReplaceItemAction. The two pass identical
     * constructor arguments and differ only in what apply(view) calls.
     */
    public class UpdateItemAction extends ViewCommand<ExplorerView> {
        /**
         * The position is stored as given. Nothing here checks it against a list size, so a
         * negative or out-of-range index reaches the view unchanged, both now and on replay.
         */
        public final int position;
        public final ExplorerItem item;
        UpdateItemAction(int position, ExplorerItem item) {
            super("updateFile", OneExecutionStateStrategy.class);
            this.position = position;
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.updateItem(position, item);
        }
    }

    /**
     * Example: updateItem(3, x) builds UpdateItemAction(3, x), forwards updateItem(3, x) to each
     * attached view, and a later apply calls updateItem(3, x) again with the same x reference.
     */
    @Override
    public void updateItem(int position, ExplorerItem item) {
        UpdateItemAction action = new UpdateItemAction(position, item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateItem(position, item);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares "updateFile" and OneExecutionStateStrategy with UpdateItemAction. Both item and replacement are kept so
     * a replay passes all three values exactly as given.
     */
    public class ReplaceItemAction extends ViewCommand<ExplorerView> {
        public final int position;
        public final ExplorerItem item;
        public final ExplorerItem replacement;
        /**
         * The constructor stores position, item and replacement in the same order in which apply
         * passes them back. Item and replacement share a type, so a swap in either place would
         * still compile but would reverse the replayed call.
         */
        ReplaceItemAction(int position, ExplorerItem item, ExplorerItem replacement) {
            super("updateFile", OneExecutionStateStrategy.class);
            this.position = position;
            this.item = item;
            this.replacement = replacement;
        }
        @Override public void apply(ExplorerView view) {
            view.replaceItem(position, item, replacement);
        }
    }

    @Override
    public void replaceItem(int position, ExplorerItem item, ExplorerItem replacement) {
        // All three arguments are forwarded in their original order. A replay of replaceItem(2, a,
        // b) calls replaceItem(2, a, b), not replaceItem(2, b, a).
        ReplaceItemAction action = new ReplaceItemAction(position, item, replacement);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().replaceItem(position, item, replacement);
        }
        viewCommands.afterApply(action);
    }

    /**
     * The tag is "updateMetadata", but apply calls openFile. The stored value is a FileEntity from
     * the local-data model package, unlike the domain-model ExplorerItem carried by most commands
     * here.
     */
    public class OpenFileAction extends ViewCommand<ExplorerView> {
        public final FileEntity entity;
        OpenFileAction(FileEntity entity) {
            super("updateMetadata", OneExecutionStateStrategy.class);
            this.entity = entity;
        }
        @Override public void apply(ExplorerView view) {
            view.openFile(entity);
        }
    }

    /**
     * The entity reference is forwarded and stored without any copy. A replay therefore sees any
     * changes made to that object after this call.
     */
    @Override
    public void openFile(FileEntity entity) {
        OpenFileAction action = new OpenFileAction(entity);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().openFile(entity);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "SupportedFileView::share_enabled" and UniqueReplaceStrategy with
     * RefreshListAction. Any handling of the two commands that keys on tag and strategy will treat
     * them alike.
     */
    public class ClearSelectionAction extends ViewCommand<ExplorerView> {
        ClearSelectionAction() {
            super("SupportedFileView::share_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.clearSelection();
        }
    }

    /**
     * clearSelection takes no arguments, so its command carries only its tag and strategy.
     * Replaying it always calls clearSelection() with no state attached.
     */
    @Override
    public void clearSelection() {
        ClearSelectionAction action = new ClearSelectionAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().clearSelection();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Uses the same tag and strategy as ClearSelectionAction. Changing the tag of only one of the
     * two separates them under that strategy.
     */
    public class RefreshListAction extends ViewCommand<ExplorerView> {
        RefreshListAction() {
            super("SupportedFileView::share_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.refreshList();
        }
    }

    /**
     * Follows the shared sequence. A refreshList call made with no attached view is handed only to
     * viewCommands.beforeApply.
     */
    @Override
    public void refreshList() {
        RefreshListAction action = new RefreshListAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().refreshList();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "SupportedFileView::copy_enabled" and UniqueReplaceStrategy with
     * OnSortChangedAction. The two commands replay different view methods.
     */
    public class SelectAllAction extends ViewCommand<ExplorerView> {
        SelectAllAction() {
            super("SupportedFileView::copy_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.selectAll();
        }
    }

    @Override
    public void selectAll() {
        SelectAllAction action = new SelectAllAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().selectAll();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Its tag and strategy pair is identical to SelectAllAction's. A change to one tag should be
     * weighed against the other.
     */
    public class OnSortChangedAction extends ViewCommand<ExplorerView> {
        OnSortChangedAction() {
            super("SupportedFileView::copy_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.onSortChanged();
        }
    }

    @Override
    public void onSortChanged() {
        OnSortChangedAction action = new OnSortChangedAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().onSortChanged();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "SupportedFileView::info_enabled" and UniqueReplaceStrategy with
     * ShowDeleteConfirmAction, which is declared much further down in the file.
     */
    public class ScrollToTopAction extends ViewCommand<ExplorerView> {
        ScrollToTopAction() {
            super("SupportedFileView::info_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.scrollToTop();
        }
    }

    @Override
    public void scrollToTop() {
        ScrollToTopAction action = new ScrollToTopAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().scrollToTop();
        }
        viewCommands.afterApply(action);
    }

    public class ShowOpenInDialogAction extends ViewCommand<ExplorerView> {
        /**
         * Holds the Uri that showOpenInDialog received as path. The reference is stored without
         * conversion or copying.
         */
        public final Uri uri;
        ShowOpenInDialogAction(Uri uri) {
            super("showOpenInDialog", OneExecutionStateStrategy.class);
            this.uri = uri;
        }
        @Override public void apply(ExplorerView view) {
            view.showOpenInDialog(uri);
        }
    }

    /**
     * The parameter is named path but is typed as android.net.Uri. It is stored in the uri field
     * and forwarded unchanged.
     */
    @Override
    public void showOpenInDialog(Uri path) {
        ShowOpenInDialogAction action = new ShowOpenInDialogAction(path);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showOpenInDialog(path);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Holds both the DialogError and the bo.a_2 callback. This class never invokes the callback;
     * it only passes it along to views, now and on replay.
     */
    public class ShowErrorDialogAction extends ViewCommand<ExplorerView> {
        public final DialogError error;
        /**
         * Stored as the same reference passed to showErrorDialog. A replay hands the views the
         * original callback object, not a new one.
         */
        public final bo.a_2 callback;
        ShowErrorDialogAction(DialogError error, bo.a_2 callback) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }
        @Override public void apply(ExplorerView view) {
            view.showErrorDialog(error, callback);
        }
    }

    /**
     * The error and the callback are forwarded together in their original order. Both fields are
     * captured before the view check, so neither is lost when no view is attached.
     */
    @Override
    public void showErrorDialog(DialogError error, bo.a_2 callback) {
        ShowErrorDialogAction action = new ShowErrorDialogAction(error, callback);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showErrorDialog(error, callback);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Has the same two-field shape as ShowErrorDialogAction but its own tag,
     * "showNoDataAccessDialog". The two dialogs are therefore recorded as separate commands.
     */
    public class ShowNoDataAccessDialogAction extends ViewCommand<ExplorerView> {
        public final DialogError error;
        public final bo.a_2 callback;
        ShowNoDataAccessDialogAction(DialogError error, bo.a_2 callback) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.callback = callback;
        }
        @Override public void apply(ExplorerView view) {
            view.showNoDataAccessDialog(error, callback);
        }
    }

    /**
     * Forwards the error and the callback in the same order that ShowNoDataAccessDialogAction's
     * apply uses. A replay therefore rebuilds the call exactly.
     */
    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 callback) {
        ShowNoDataAccessDialogAction action = new ShowNoDataAccessDialogAction(error, callback);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showNoDataAccessDialog(error, callback);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Carries only a bo.a_2 callback and no error object, unlike the other two dialog commands
     * that take callbacks.
     */
    public class ShowFileNotExistsDialogAction extends ViewCommand<ExplorerView> {
        public final bo.a_2 callback;
        ShowFileNotExistsDialogAction(bo.a_2 callback) {
            super("showFileNotExistsDialog", OneExecutionStateStrategy.class);
            this.callback = callback;
        }
        @Override public void apply(ExplorerView view) {
            view.showFileNotExistsDialog(callback);
        }
    }

    @Override
    public void showFileNotExistsDialog(bo.a_2 fileDeletedAfterError) {
        ShowFileNotExistsDialogAction action = new ShowFileNotExistsDialogAction(fileDeletedAfterError);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showFileNotExistsDialog(fileDeletedAfterError);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Holds a Uri with the same shape as ShowOpenInDialogAction but is tagged "showShareDialog".
     * The two are distinct commands.
     */
    public class ShowShareDialogAction extends ViewCommand<ExplorerView> {
        public final Uri uri;
        ShowShareDialogAction(Uri uri) {
            super("showShareDialog", OneExecutionStateStrategy.class);
            this.uri = uri;
        }
        @Override public void apply(ExplorerView view) {
            view.showShareDialog(uri);
        }
    }

    /**
     * The path Uri goes to each attached view as given. A replay passes the identical reference.
     */
    @Override
    public void showShareDialog(Uri path) {
        ShowShareDialogAction action = new ShowShareDialogAction(path);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showShareDialog(path);
        }
        viewCommands.afterApply(action);
    }

    /**
     * The show command here and the disable command below use different tags,
     * "showIncorrectDateDialog" and "disableIncorrectDateDialog". Each is recorded as its own
     * command even though both use OneExecutionStateStrategy.
     */
    public class ShowIncorrectDateDialogAction extends ViewCommand<ExplorerView> {
        ShowIncorrectDateDialogAction() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showIncorrectDateDialog();
        }
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateDialogAction action = new ShowIncorrectDateDialogAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showIncorrectDateDialog();
        }
        viewCommands.afterApply(action);
    }

    public class DisableIncorrectDateDialogAction extends ViewCommand<ExplorerView> {
        DisableIncorrectDateDialogAction() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.disableIncorrectDateDialog();
        }
    }

    /**
     * Follows the same sequence as showIncorrectDateDialog. It neither removes nor replaces the
     * show command directly; any interaction between the two is left to viewCommands.
     */
    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateDialogAction action = new DisableIncorrectDateDialogAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().disableIncorrectDateDialog();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Mirrors the incorrect-date pair. The show and disable commands for the version dialog also
     * carry separate tags.
     */
    public class ShowIncorrectVersionDialogAction extends ViewCommand<ExplorerView> {
        ShowIncorrectVersionDialogAction() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showIncorrectVersionDialog();
        }
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionDialogAction action = new ShowIncorrectVersionDialogAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showIncorrectVersionDialog();
        }
        viewCommands.afterApply(action);
    }

    public class DisableIncorrectVersionDialogAction extends ViewCommand<ExplorerView> {
        DisableIncorrectVersionDialogAction() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    /**
     * Like disableIncorrectDateDialog, this only records and forwards its own command.
     */
    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionDialogAction action = new DisableIncorrectVersionDialogAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().disableIncorrectVersionDialog();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Carries no arguments. Under OneExecutionStateStrategy, a call made while detached reaches at
     * most one later apply.
     */
    public class OpenWelcomeScreenAction extends ViewCommand<ExplorerView> {
        OpenWelcomeScreenAction() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.openWelcomeScreen();
        }
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeScreenAction action = new OpenWelcomeScreenAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().openWelcomeScreen();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "BaseActivityView::upgrade_dialog" and UniqueReplaceStrategy with
     * ShowUpgradeStateDialogAction, so both upgrade dialogs sit under one tag. The fields title
     * and code receive showUpgradeMessage's message and requiredUpgradeVersion.
     */
    public class ShowUpgradeMessageAction extends ViewCommand<ExplorerView> {
        public final String title;
        public final int code;
        ShowUpgradeMessageAction(String title, int code) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.title = title;
            this.code = code;
        }
        @Override public void apply(ExplorerView view) {
            view.showUpgradeMessage(title, code);
        }
    }

    /**
     * Example: showUpgradeMessage("m", 5) stores title "m" and code 5, and a replay calls
     * showUpgradeMessage("m", 5). The int is forwarded with no range check.
     */
    @Override
    public void showUpgradeMessage(String message, int requiredUpgradeVersion) {
        ShowUpgradeMessageAction action = new ShowUpgradeMessageAction(message, requiredUpgradeVersion);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showUpgradeMessage(message, requiredUpgradeVersion);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Stores the UpgradeStatus.UpgradeState reference, under the same tag and strategy as
     * ShowUpgradeMessageAction.
     */
    public class ShowUpgradeStateDialogAction extends ViewCommand<ExplorerView> {
        public final UpgradeStatus.UpgradeState state;
        ShowUpgradeStateDialogAction(UpgradeStatus.UpgradeState state) {
            super("BaseActivityView::upgrade_dialog", UniqueReplaceStrategy.class);
            this.state = state;
        }
        @Override public void apply(ExplorerView view) {
            view.showUpgradeStateDialog(state);
        }
    }

    /**
     * Forwards the state unchanged. Nothing here compares it with any earlier state before passing
     * it on.
     */
    @Override
    public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeStateDialogAction action = new ShowUpgradeStateDialogAction(upgradeState);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showUpgradeStateDialog(upgradeState);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Holds two callbacks plus size as a long, which is forwarded without conversion. Passes
     * SkipStrategy.
     */
    public class ShowAppUpdateReadyDialogAction extends ViewCommand<ExplorerView> {
        public final String version;
        /**
         * Declared long, matching the interface parameter. No narrowing happens anywhere in the
         * chain.
         */
        public final long size;
        public final bo.a_2 onConfirm;
        public final bo.a_2 onCancel;
        ShowAppUpdateReadyDialogAction(String version, long size, bo.a_2 onConfirm, bo.a_2 onCancel) {
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.version = version;
            this.size = size;
            this.onConfirm = onConfirm;
            this.onCancel = onCancel;
        }
        @Override public void apply(ExplorerView view) {
            view.showAppUpdateReadyDialog(version, size, onConfirm, onCancel);
        }
    }

    /**
     * The size stays a long from parameter through field to apply. A value larger than
     * Integer.MAX_VALUE, such as 3000000000L, reaches the view unchanged. Both callbacks are
     * forwarded but never invoked here.
     */
    @Override
    public void showAppUpdateReadyDialog(String version, long size, bo.a_2 onConfirm, bo.a_2 onCancel) {
        ShowAppUpdateReadyDialogAction action = new ShowAppUpdateReadyDialogAction(version, size, onConfirm, onCancel);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showAppUpdateReadyDialog(version, size, onConfirm, onCancel);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "SupportedFileView::move_enabled" with HideEmptyStateAction, not with
     * ShowProgressAction. The show and hide progress commands therefore carry different tags.
     */
    public class HideProgressAction extends ViewCommand<ExplorerView> {
        HideProgressAction() {
            super("SupportedFileView::move_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressAction action = new HideProgressAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().hideProgress();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Tagged "SupportedFileView::remove_enabled", the same as UpdateRemoveAvailabilityAction, and
     * different from HideProgressAction's tag.
     */
    public class ShowProgressAction extends ViewCommand<ExplorerView> {
        ShowProgressAction() {
            super("SupportedFileView::remove_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgressAction action = new ShowProgressAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgress();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Uses the same tag and UniqueReplaceStrategy as ShowProgressAction. It replays
     * updateRemoveAvailability with no arguments.
     */
    public class UpdateRemoveAvailabilityAction extends ViewCommand<ExplorerView> {
        UpdateRemoveAvailabilityAction() {
            super("SupportedFileView::remove_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.updateRemoveAvailability();
        }
    }

    @Override
    public void updateRemoveAvailability() {
        UpdateRemoveAvailabilityAction action = new UpdateRemoveAvailabilityAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateRemoveAvailability();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares its tag and strategy with HideProgressAction. ShowEmptyStateAction, the opposite
     * command, uses a different tag.
     */
    public class HideEmptyStateAction extends ViewCommand<ExplorerView> {
        HideEmptyStateAction() {
            super("SupportedFileView::move_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.hideEmptyState();
        }
    }

    @Override
    public void hideEmptyState() {
        HideEmptyStateAction action = new HideEmptyStateAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().hideEmptyState();
        }
        viewCommands.afterApply(action);
    }

    /**
     * One of the few actions passing SkipStrategy, along with the rename, app-update, USB-permission and
     * merge-files actions.
     */
    public class CloseScreenAction extends ViewCommand<ExplorerView> {
        CloseScreenAction() {
            super("closeScreen", SkipStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.closeScreen();
        }
    }

    /**
     * Because of SkipStrategy, a closeScreen call made while hasNotView() is true reaches no view
     * and is not kept for a later one.
     */
    @Override
    public void closeScreen() {
        CloseScreenAction action = new CloseScreenAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeScreen();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Uses OneExecutionStateStrategy, unlike closeScreen, so a call made while detached can still
     * be applied once after a view attaches.
     */
    public class TryOpenLauncherScreenAction extends ViewCommand<ExplorerView> {
        TryOpenLauncherScreenAction() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.tryOpenLauncherScreen();
        }
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherScreenAction action = new TryOpenLauncherScreenAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().tryOpenLauncherScreen();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Shares the tag "SupportedFileView::open_in_enabled" and UniqueReplaceStrategy with
     * ShowErrorAction, which is declared further down.
     */
    public class ShowEmptyStateAction extends ViewCommand<ExplorerView> {
        ShowEmptyStateAction() {
            super("SupportedFileView::open_in_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        ShowEmptyStateAction action = new ShowEmptyStateAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showEmptyState();
        }
        viewCommands.afterApply(action);
    }

    public class OpenStoreAction extends ViewCommand<ExplorerView> {
        /**
         * The URL is kept as a plain String. Nothing here parses or checks it before forwarding.
         */
        public final String url;
        OpenStoreAction(String url) {
            super("openStore", OneExecutionStateStrategy.class);
            this.url = url;
        }
        @Override public void apply(ExplorerView view) {
            view.openStore(url);
        }
    }

    @Override
    public void openStore(String url) {
        OpenStoreAction action = new OpenStoreAction(url);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().openStore(url);
        }
        viewCommands.afterApply(action);
    }

    public class ShowToastAction extends ViewCommand<ExplorerView> {
        /**
         * Only the CharSequence reference is kept. If a mutable sequence such as a StringBuilder
         * is passed and changed after showToast returns, a replay shows the changed text.
         */
        public final CharSequence sequence;
        ShowToastAction(CharSequence sequence) {
            super("showToast", OneExecutionStateStrategy.class);
            this.sequence = sequence;
        }
        @Override public void apply(ExplorerView view) {
            view.showToast(sequence);
        }
    }

    /**
     * The text is forwarded as given. A null or empty sequence is passed on without any check
     * here.
     */
    @Override
    public void showToast(CharSequence textToToast) {
        ShowToastAction action = new ShowToastAction(textToToast);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showToast(textToToast);
        }
        viewCommands.afterApply(action);
    }

    public class ShowVideoPlayersDialogAction extends ViewCommand<ExplorerView> {
        /**
         * Holds a Uri, tagged "showVideoPlayersDialog", with the same shape as the other
         * Uri-carrying dialog commands.
         */
        public final Uri uri;
        ShowVideoPlayersDialogAction(Uri uri) {
            super("showVideoPlayersDialog", OneExecutionStateStrategy.class);
            this.uri = uri;
        }
        @Override public void apply(ExplorerView view) {
            view.showVideoPlayersDialog(uri);
        }
    }

    /**
     * The path Uri is forwarded and stored unchanged.
     */
    @Override
    public void showVideoPlayersDialog(Uri path) {
        ShowVideoPlayersDialogAction action = new ShowVideoPlayersDialogAction(path);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showVideoPlayersDialog(path);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Despite its name and the tag "openCybeRexEditor", this action replays showMessage.
     */
    public class OpenCybeRexEditorAction extends ViewCommand<ExplorerView> {
        public final String message;
        OpenCybeRexEditorAction(String message) {
            super("openCybeRexEditor", OneExecutionStateStrategy.class);
            this.message = message;
        }
        @Override public void apply(ExplorerView view) {
            view.showMessage(message);
        }
    }

    /**
     * The string is stored in the message field and forwarded to showMessage. The action's type
     * and tag are the only places where the other name appears.
     */
    @Override
    public void showMessage(String message) {
        OpenCybeRexEditorAction action = new OpenCybeRexEditorAction(message);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showMessage(message);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Replays shareItem, not a warning method, under the tag "showCybeRexShareWarning".
     */
    public class ShowCybeRexShareWarningAction extends ViewCommand<ExplorerView> {
        public final ExplorerItem item;
        ShowCybeRexShareWarningAction(ExplorerItem item) {
            super("showCybeRexShareWarning", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.shareItem(item);
        }
    }

    /**
     * Forwards shareItem with the same item reference that the action stores. Immediate delivery
     * and a replay therefore see the same object.
     */
    @Override
    public void shareItem(ExplorerItem item) {
        ShowCybeRexShareWarningAction action = new ShowCybeRexShareWarningAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().shareItem(item);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Replays showItemDetails under the tag "showCybeRexShareDialog".
     */
    public class ShowCybeRexShareDialogAction extends ViewCommand<ExplorerView> {
        public final ExplorerItem item;
        ShowCybeRexShareDialogAction(ExplorerItem item) {
            super("showCybeRexShareDialog", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.showItemDetails(item);
        }
    }

    /**
     * Forwards showItemDetails to each attached view. The stored item is the one that will be
     * replayed.
     */
    @Override
    public void showItemDetails(ExplorerItem item) {
        ShowCybeRexShareDialogAction action = new ShowCybeRexShareDialogAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showItemDetails(item);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Calls StartSharingScreenAction before that inner class is declared. Java allows this, so
     * moving the class around in the file does not change behaviour.
     */
    @Override
    public void startSharingScreen(ExplorerItem item) {
        StartSharingScreenAction action = new StartSharingScreenAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().startSharingScreen(item);
        }
        viewCommands.afterApply(action);
    }

    public class StartSharingScreenAction extends ViewCommand<ExplorerView> {
        public final ExplorerItem item;
        StartSharingScreenAction(ExplorerItem item) {
            super("startSharingScreen", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.startSharingScreen(item);
        }
    }

    /**
     * Both show and mode are captured before the view check. A replay therefore passes the same
     * flag and the same CustomMode reference.
     */
    @Override
    public void updateCustomMode(boolean show, CustomMode mode) {
        UpdateCustomModeAction action = new UpdateCustomModeAction(show, mode);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateCustomMode(show, mode);
        }
        viewCommands.afterApply(action);
    }

    public class UpdateCustomModeAction extends ViewCommand<ExplorerView> {
        /**
         * Stored as a primitive boolean, so the replayed value cannot change after construction,
         * unlike the mode reference stored beside it.
         */
        public final boolean show;
        public final CustomMode mode;
        UpdateCustomModeAction(boolean show, CustomMode mode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.show = show;
            this.mode = mode;
        }
        @Override public void apply(ExplorerView view) {
            view.updateCustomMode(show, mode);
        }
    }

    /**
     * Builds RefreshAllAction, declared just below. That command shares the tag
     * "SupportedFileView::rotate_enabled" with UpdateRotateAvailabilityAction.
     */
    @Override
    public void refreshAll() {
        RefreshAllAction action = new RefreshAllAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().refreshAll();
        }
        viewCommands.afterApply(action);
    }

    public class RefreshAllAction extends ViewCommand<ExplorerView> {
        RefreshAllAction() {
            super("SupportedFileView::rotate_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.refreshAll();
        }
    }

    /**
     * Records its command under the same tag and UniqueReplaceStrategy as refreshAll's command.
     */
    @Override
    public void updateRotateAvailability() {
        UpdateRotateAvailabilityAction action = new UpdateRotateAvailabilityAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateRotateAvailability();
        }
        viewCommands.afterApply(action);
    }

    public class UpdateRotateAvailabilityAction extends ViewCommand<ExplorerView> {
        UpdateRotateAvailabilityAction() {
            super("SupportedFileView::rotate_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.updateRotateAvailability();
        }
    }

    /**
     * Its command shares the tag "SupportedFileView::open_in_enabled" with ShowEmptyStateAction.
     */
    @Override
    public void showError() {
        ShowErrorAction action = new ShowErrorAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showError();
        }
        viewCommands.afterApply(action);
    }

    public class ShowErrorAction extends ViewCommand<ExplorerView> {
        ShowErrorAction() {
            super("SupportedFileView::open_in_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showError();
        }
    }

    /**
     * The progress value is forwarded as a raw int with no clamping. Values such as -1 or 150
     * reach every view, and any replay, unchanged.
     */
    @Override
    public void updateProgress(int progress) {
        UpdateProgressAction action = new UpdateProgressAction(progress);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateProgress(progress);
        }
        viewCommands.afterApply(action);
    }

    public class UpdateProgressAction extends ViewCommand<ExplorerView> {
        /**
         * Kept as a primitive, so a replay delivers the exact value from the original call.
         */
        public final int progress;
        UpdateProgressAction(int progress) {
            super("updateProgress", OneExecutionStateStrategy.class);
            this.progress = progress;
        }
        @Override public void apply(ExplorerView view) {
            view.updateProgress(progress);
        }
    }

    /**
     * Uses AddToEndSingleStrategy and the tag "showProgressBar", the same pair as ShowProgressBarWithCancelAction,
     * so ViewCommand receives identical arguments for both.
     */
    public class ShowProgressBarAction extends ViewCommand<ExplorerView> {
        public final boolean visible;
        ShowProgressBarAction(boolean visible) {
            super("showProgressBar", AddToEndSingleStrategy.class);
            this.visible = visible;
        }
        @Override public void apply(ExplorerView view) {
            view.showProgressBar(visible);
        }
    }

    /**
     * The visible flag is forwarded as given. Calling this with false records a command under the
     * same tag as a call with true.
     */
    @Override
    public void showProgressBar(boolean visible) {
        ShowProgressBarAction action = new ShowProgressBarAction(visible);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgressBar(visible);
        }
        viewCommands.afterApply(action);
    }

    public class ShowProgressBarWithCancelAction extends ViewCommand<ExplorerView> {
        public final boolean visible;
        /**
         * A Kotlin Function0 returning Unit. It is stored and forwarded but never invoked in this
         * class.
         */
        public final Function0<Unit> cancelAction;
        ShowProgressBarWithCancelAction(boolean visible, Function0<Unit> cancelAction) {
            // Uses the same "showProgressBar" tag and AddToEndSingleStrategy as
            // ShowProgressBarAction. Changing one of these pairs without the other separates the
            // two commands.
            super("showProgressBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.cancelAction = cancelAction;
        }
        @Override public void apply(ExplorerView view) {
            view.showProgressBarWithCancel(visible, cancelAction);
        }
    }

    /**
     * Both the flag and the cancel function are forwarded in their original order.
     */
    @Override
    public void showProgressBarWithCancel(boolean visible, Function0<Unit> cancelAction) {
        ShowProgressBarWithCancelAction action = new ShowProgressBarWithCancelAction(visible, cancelAction);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgressBarWithCancel(visible, cancelAction);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Also passes AddToEndSingleStrategy, but under its own tag "hideProgressBar", separate from the two show
     * actions.
     */
    public class HideProgressBarAction extends ViewCommand<ExplorerView> {
        HideProgressBarAction() {
            super("hideProgressBar", AddToEndSingleStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.hideProgressBar();
        }
    }

    /**
     * Records its own "hideProgressBar" command. It does not itself remove any earlier
     * "showProgressBar" command; that is left to viewCommands.
     */
    @Override
    public void hideProgressBar() {
        HideProgressBarAction action = new HideProgressBarAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().hideProgressBar();
        }
        viewCommands.afterApply(action);
    }

    /**
     * The list reference is stored, not copied. Whatever the list holds when apply(view) runs is what
     * showContent receives, including changes made after this call.
     */
    public class ShowContentAction extends ViewCommand<ExplorerView> {
        /**
         * The item passed as current. Nothing here checks whether it appears in items.
         */
        public final ExplorerItem current;
        public final List<? extends ExplorerItem> items;
        /**
         * Forwarded as the third argument of showContent without any interpretation here.
         */
        public final boolean flag;
        ShowContentAction(ExplorerItem current, List<? extends ExplorerItem> items, boolean flag) {
            // One of the few actions passing AddToEndSingleStrategy, alongside the three progress bar actions.
            super("showContent", AddToEndSingleStrategy.class);
            this.current = current;
            this.items = items;
            this.flag = flag;
        }
        @Override public void apply(ExplorerView view) {
            view.showContent(current, items, flag);
        }
    }

    /**
     * An empty list or a null current is forwarded exactly as given. This method performs no
     * checks before recording or delivering the call.
     */
    @Override
    public void showContent(ExplorerItem current, List<? extends ExplorerItem> items, boolean flag) {
        ShowContentAction action = new ShowContentAction(current, items, flag);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showContent(current, items, flag);
        }
        viewCommands.afterApply(action);
    }

    public class ShowCybeRexInfoAction extends ViewCommand<ExplorerView> {
        /**
         * Typed as CybeRexExplorerItem rather than ExplorerItem, so only that subtype can be
         * stored and replayed.
         */
        public final CybeRexExplorerItem item;
        ShowCybeRexInfoAction(CybeRexExplorerItem item) {
            super("showCybeRexInfo", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.showCybeRexInfo(item);
        }
    }

    /**
     * The parameter type is CybeRexExplorerItem, so the compiler enforces the narrower item type
     * at this call as well as in the stored field.
     */
    @Override
    public void showCybeRexInfo(CybeRexExplorerItem item) {
        ShowCybeRexInfoAction action = new ShowCybeRexInfoAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showCybeRexInfo(item);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Uses its own tag, "closeViewerScreen", with OneExecutionStateStrategy. It is separate from
     * closeScreen's SkipStrategy command.
     */
    public class CloseViewerScreenAction extends ViewCommand<ExplorerView> {
        CloseViewerScreenAction() {
            super("closeViewerScreen", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.closeViewerScreen();
        }
    }

    @Override
    public void closeViewerScreen() {
        CloseViewerScreenAction action = new CloseViewerScreenAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeViewerScreen();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Builds ShowDeleteConfirmAction, declared just below. It shares the tag
     * "SupportedFileView::info_enabled" with ScrollToTopAction.
     */
    @Override
    public void showDeleteConfirm() {
        ShowDeleteConfirmAction action = new ShowDeleteConfirmAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showDeleteConfirm();
        }
        viewCommands.afterApply(action);
    }

    public class ShowDeleteConfirmAction extends ViewCommand<ExplorerView> {
        ShowDeleteConfirmAction() {
            super("SupportedFileView::info_enabled", UniqueReplaceStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showDeleteConfirm();
        }
    }

    public class StartFileInfoScreenAction extends ViewCommand<ExplorerView> {
        /**
         * The item reference is kept for the replayed startFileInfoScreen call.
         */
        public final ExplorerItem item;
        StartFileInfoScreenAction(ExplorerItem item) {
            super("startFileInfoScreen", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.startFileInfoScreen(item);
        }
    }

    @Override
    public void startFileInfoScreen(ExplorerItem item) {
        StartFileInfoScreenAction action = new StartFileInfoScreenAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().startFileInfoScreen(item);
        }
        viewCommands.afterApply(action);
    }

    public class UpdateStateAfterRemoveAction extends ViewCommand<ExplorerView> {
        /**
         * An index stored as given. Nothing here checks whether it is within range or still valid
         * when a replay happens.
         */
        public final int position;
        UpdateStateAfterRemoveAction(int position) {
            super("updateStateAfterRemove", OneExecutionStateStrategy.class);
            this.position = position;
        }
        @Override public void apply(ExplorerView view) {
            view.updateStateAfterRemove(position);
        }
    }

    /**
     * Example: updateStateAfterRemove(0) records 0 and forwards it. A later apply calls
     * updateStateAfterRemove(0) again.
     */
    @Override
    public void updateStateAfterRemove(int position) {
        UpdateStateAfterRemoveAction action = new UpdateStateAfterRemoveAction(position);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateStateAfterRemove(position);
        }
        viewCommands.afterApply(action);
    }

    /**
     * Carries no arguments. Under OneExecutionStateStrategy, one call made while detached is
     * applied once when a view is available.
     */
    public class ShowRateAppDialogAction extends ViewCommand<ExplorerView> {
        ShowRateAppDialogAction() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showRateAppDialog();
        }
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppDialogAction action = new ShowRateAppDialogAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showRateAppDialog();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Passes SkipStrategy, unlike most dialog actions here.
     */
    public class HideUsbPermissionDialogAction extends ViewCommand<ExplorerView> {
        HideUsbPermissionDialogAction() {
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.hideUsbPermissionDialog();
        }
    }

    /**
     * With SkipStrategy, a hide request made while hasNotView() is true is dropped. It is not
     * delivered to a view attached afterwards.
     */
    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionDialogAction action = new HideUsbPermissionDialogAction();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().hideUsbPermissionDialog();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Builds UpdateLanguageAction, declared below, and forwards the same LanguageItem reference to
     * each view.
     */
    @Override
    public void updateLanguage(LanguageItem item) {
        UpdateLanguageAction action = new UpdateLanguageAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().updateLanguage(item);
        }
        viewCommands.afterApply(action);
    }

    public class UpdateLanguageAction extends ViewCommand<ExplorerView> {
        public final LanguageItem item;
        UpdateLanguageAction(LanguageItem item) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.updateLanguage(item);
        }
    }

    /**
     * Passes SkipStrategy, while the matching HideMergeFilesDialogAction passes OneExecutionStateStrategy under a different
     * tag.
     */
    public class ShowMergeFilesDialogAction extends ViewCommand<ExplorerView> {
        public final MergeFilesRequest request;
        ShowMergeFilesDialogAction(MergeFilesRequest request) {
            super("showMergeFilesDialog", SkipStrategy.class);
            this.request = request;
        }
        @Override public void apply(ExplorerView view) {
            view.showMergeFilesDialog(request);
        }
    }

    /**
     * The interface parameter is named item but is stored in the request field. With SkipStrategy
     * it reaches only the views attached now.
     */
    @Override
    public void showMergeFilesDialog(MergeFilesRequest item) {
        ShowMergeFilesDialogAction action = new ShowMergeFilesDialogAction(item);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showMergeFilesDialog(item);
        }
        viewCommands.afterApply(action);
    }

    public class HideMergeFilesDialogAction extends ViewCommand<ExplorerView> {
        /**
         * An int stored with no range check. It is the only value that the hide command carries,
         * while the show command carries a MergeFilesRequest.
         */
        public final int position;
        HideMergeFilesDialogAction(int position) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.position = position;
        }
        @Override public void apply(ExplorerView view) {
            view.hideMergeFilesDialog(position);
        }
    }

    /**
     * Records its command under OneExecutionStateStrategy. Unlike the SkipStrategy show command, a
     * hide made while detached can still be applied once later.
     */
    @Override
    public void hideMergeFilesDialog(int position) {
        HideMergeFilesDialogAction action = new HideMergeFilesDialogAction(position);
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        Iterator<ExplorerView> it = views.iterator();
        while (it.hasNext()) {
            it.next().hideMergeFilesDialog(position);
        }
        viewCommands.afterApply(action);
    }

}
