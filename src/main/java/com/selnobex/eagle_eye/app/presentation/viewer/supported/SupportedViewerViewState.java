/*
 * Every ExplorerView file-action and progress call is turned into a Moxy command, so the presenter
 * can make the call whether or not a view is attached. Each public method builds a command that
 * captures its arguments and passes it to viewCommands.beforeApply. It then forwards the call to
 * every view in views and calls afterApply; with no view attached it returns right after
 * beforeApply, and the queue replays the command on the next attach. The strategy given to each
 * command's constructor decides that replay: OneExecutionStateStrategy delivers a call once,
 * AddToEndSingleStrategy keeps the latest call for every new view, and SkipStrategy drops calls
 * made while detached.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.List;

import app.viewer.ExplorerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The viewer's view state: ExplorerViewDispatcher records and replays the list and dialog
 * commands; this adds the file-action and progress commands of ExplorerView, in the same form.
 */
public class SupportedViewerViewState extends ExplorerViewDispatcher {

    /**
     * Takes no arguments, and it stays queued only until a view has applied it, so a menu
     * dismissal asked for while detached happens on the next attach and is not repeated after
     * that.
     */
    public class DismissMenuCommand extends ViewCommand<ExplorerView> {
        DismissMenuCommand() {
            super("dismissMenu", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.dismissMenu();
        }
    }

    @Override
    public void dismissMenu() {
        DismissMenuCommand command = new DismissMenuCommand();
        // Queueing comes before the attach check so that a call made while no view is attached is
        // not lost; for this strategy the command stays queued until afterApply removes it.
        viewCommands.beforeApply(command);
        // Without a view the method stops here and skips afterApply, so the queued command is left
        // for the view that attaches next, which runs it through apply.
        if (hasNotView()) {
            return;
        }
        // Attached views get the direct call, not command.apply; both paths make the same call
        // with the same captured arguments.
        for (ExplorerView view : views) {
            view.dismissMenu();
        }
        // Runs only after every attached view got the call; for OneExecutionStateStrategy it
        // removes the command, so a view that attaches later does not dismiss the menu a second
        // time.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the item it was built with; if it was queued while detached, it opens that item on the
     * next attach and is then dropped, so a view attached after that does not open it again.
     */
    public class OpenItemCommand extends ViewCommand<ExplorerView> {
        final ExplorerItem item;
        OpenItemCommand(ExplorerItem item) {
            super("openItem", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.openItem(item);
        }
    }

    @Override
    public void openItem(ExplorerItem item) {
        OpenItemCommand command = new OpenItemCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.openItem(item);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments; a loading request made while detached is shown once by the next view
     * that attaches and is then removed from the queue.
     */
    public class ShowLoadingCommand extends ViewCommand<ExplorerView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The progress value is stored as given, with no clamping or range check. Each call makes its
     * own command and this strategy does not merge them, so updates of 10, 50 and 90 made while
     * detached are all replayed in that order on attach.
     */
    public class ShowProgressCommand extends ViewCommand<ExplorerView> {
        final int progress;
        ShowProgressCommand(int progress) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.progress = progress;
        }
        @Override public void apply(ExplorerView view) {
            view.showProgress(progress);
        }
    }

    @Override
    public void showProgress(int progress) {
        ShowProgressCommand command = new ShowProgressCommand(progress);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showProgress(progress);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Like the other one-shot commands, a dismiss called while detached is carried out when a view
     * attaches.
     */
    public class DismissCommand extends ViewCommand<ExplorerView> {
        DismissCommand() {
            super("dismiss", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.dismiss();
        }
    }

    @Override
    public void dismiss() {
        DismissCommand command = new DismissCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.dismiss();
        }
        viewCommands.afterApply(command);
    }

    /**
     * One of two commands here with AddToEndSingleStrategy, the other being
     * SetCancelActionCommand. A new call replaces the queued one of the same type, and the command
     * stays queued after it has been applied, so every view that attaches later is shown only the
     * most recent selection.
     */
    public class ShowSelectedItemsCommand extends ViewCommand<ExplorerView> {
        final ExplorerItem selectedFile;
        final List<? extends ExplorerItem> files;
        final boolean isSorted;
        ShowSelectedItemsCommand(ExplorerItem selectedFile, List<? extends ExplorerItem> files, boolean isSorted) {
            super("showSelectedItems", AddToEndSingleStrategy.class);
            this.selectedFile = selectedFile;
            // The list reference is stored as passed, so if the caller changes that list
            // afterwards, a later replay shows the changed contents.
            this.files = files;
            this.isSorted = isSorted;
        }
        @Override public void apply(ExplorerView view) {
            view.showSelectedItems(selectedFile, files, isSorted);
        }
    }

    @Override
    public void showSelectedItems(ExplorerItem selectedFile, List<? extends ExplorerItem> files, boolean isSorted) {
        ShowSelectedItemsCommand command = new ShowSelectedItemsCommand(selectedFile, files, isSorted);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showSelectedItems(selectedFile, files, isSorted);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Shows details for one item, delivered once; calls made while detached queue up separately
     * and are all replayed in order.
     */
    public class ShowFileDetailsCommand extends ViewCommand<ExplorerView> {
        final ExplorerItem item;
        ShowFileDetailsCommand(ExplorerItem item) {
            super("showFileDetails", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.showFileDetails(item);
        }
    }

    @Override
    public void showFileDetails(ExplorerItem item) {
        ShowFileDetailsCommand command = new ShowFileDetailsCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showFileDetails(item);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The int result goes to the view unchanged; no value is checked or mapped here.
     */
    public class ShowOperationResultCommand extends ViewCommand<ExplorerView> {
        final int result;
        ShowOperationResultCommand(int result) {
            super("showOperationResult", OneExecutionStateStrategy.class);
            this.result = result;
        }
        @Override public void apply(ExplorerView view) {
            view.showOperationResult(result);
        }
    }

    @Override
    public void showOperationResult(int result) {
        ShowOperationResultCommand command = new ShowOperationResultCommand(result);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showOperationResult(result);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the Uri as passed; like ShareUriCommand, it reaches the next view that applies it and
     * is then dropped.
     */
    public class ShowOpenedFileCommand extends ViewCommand<ExplorerView> {
        final Uri uri;
        ShowOpenedFileCommand(Uri uri) {
            super("showOpenedFile", OneExecutionStateStrategy.class);
            this.uri = uri;
        }
        @Override public void apply(ExplorerView view) {
            view.showOpenedFile(uri);
        }
    }

    @Override
    public void showOpenedFile(Uri uri) {
        ShowOpenedFileCommand command = new ShowOpenedFileCommand(uri);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showOpenedFile(uri);
        }
        viewCommands.afterApply(command);
    }

    public class ShareUriCommand extends ViewCommand<ExplorerView> {
        final Uri uri;
        ShareUriCommand(Uri uri) {
            super("shareUri", OneExecutionStateStrategy.class);
            this.uri = uri;
        }
        @Override public void apply(ExplorerView view) {
            view.shareUri(uri);
        }
    }

    @Override
    public void shareUri(Uri uri) {
        ShareUriCommand command = new ShareUriCommand(uri);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.shareUri(uri);
        }
        viewCommands.afterApply(command);
    }

    public class ShowNotFoundDialogCommand extends ViewCommand<ExplorerView> {
        /**
         * The onDismiss value is kept by the queued command until a view applies it and is then
         * handed over unchanged; this class never invokes it.
         */
        final bo.a_2 onDismiss;
        ShowNotFoundDialogCommand(bo.a_2 onDismiss) {
            super("showNotFoundDialog", OneExecutionStateStrategy.class);
            this.onDismiss = onDismiss;
        }
        @Override public void apply(ExplorerView view) {
            view.showNotFoundDialog(onDismiss);
        }
    }

    @Override
    public void showNotFoundDialog(bo.a_2 onDismiss) {
        ShowNotFoundDialogCommand command = new ShowNotFoundDialogCommand(onDismiss);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showNotFoundDialog(onDismiss);
        }
        viewCommands.afterApply(command);
    }

    public class ShowPropertiesCommand extends ViewCommand<ExplorerView> {
        final ExplorerItem item;
        ShowPropertiesCommand(ExplorerItem item) {
            super("showProperties", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.showProperties(item);
        }
    }

    @Override
    public void showProperties(ExplorerItem item) {
        ShowPropertiesCommand command = new ShowPropertiesCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showProperties(item);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, and several calls made while detached each stay queued and are each
     * replayed.
     */
    public class ShowConnectionReadyCommand extends ViewCommand<ExplorerView> {
        ShowConnectionReadyCommand() {
            super("showConnectionReady", OneExecutionStateStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.showConnectionReady();
        }
    }

    @Override
    public void showConnectionReady() {
        ShowConnectionReadyCommand command = new ShowConnectionReadyCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showConnectionReady();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Takes the narrower CybeRexExplorerItem instead of ExplorerItem, so only that item type can
     * be opened through it.
     */
    public class OpenCybeRexCommand extends ViewCommand<ExplorerView> {
        final CybeRexExplorerItem item;
        OpenCybeRexCommand(CybeRexExplorerItem item) {
            super("openCybeRex", OneExecutionStateStrategy.class);
            this.item = item;
        }
        @Override public void apply(ExplorerView view) {
            view.openCybeRex(item);
        }
    }

    @Override
    public void openCybeRex(CybeRexExplorerItem item) {
        OpenCybeRexCommand command = new OpenCybeRexCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.openCybeRex(item);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each true or false is queued separately, so setLoading(true) then setLoading(false) made
     * while detached are both replayed in that order, and the view ends at false.
     */
    public class SetLoadingCommand extends ViewCommand<ExplorerView> {
        final boolean loading;
        SetLoadingCommand(boolean loading) {
            super("setLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }
        @Override public void apply(ExplorerView view) {
            view.setLoading(loading);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        SetLoadingCommand command = new SetLoadingCommand(loading);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.setLoading(loading);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Stays queued and is replayed to every view that attaches, so a new view also gets the
     * onCancel callback. The next call replaces it: setCancelAction(true, f) followed by
     * setCancelAction(false, g) leaves only the false command, with g, in the queue.
     */
    public class SetCancelActionCommand extends ViewCommand<ExplorerView> {
        final boolean cancellable;
        final Function0<Unit> onCancel;
        SetCancelActionCommand(boolean cancellable, Function0<Unit> onCancel) {
            super("setCancelAction", AddToEndSingleStrategy.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }
        @Override public void apply(ExplorerView view) {
            view.setCancelAction(cancellable, onCancel);
        }
    }

    @Override
    public void setCancelAction(boolean cancellable, Function0<Unit> onCancel) {
        SetCancelActionCommand command = new SetCancelActionCommand(cancellable, onCancel);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.setCancelAction(cancellable, onCancel);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The signature string and the progress int are held together, reach the view in one call and
     * are delivered once.
     */
    public class ShowUpgradeInfoDialogCommand extends ViewCommand<ExplorerView> {
        final String signature;
        final int progress;
        ShowUpgradeInfoDialogCommand(String signature, int progress) {
            super("showUpgradeInfoDialog", OneExecutionStateStrategy.class);
            this.signature = signature;
            this.progress = progress;
        }
        @Override public void apply(ExplorerView view) {
            view.showUpgradeInfoDialog(signature, progress);
        }
    }

    @Override
    public void showUpgradeInfoDialog(String signature, int progress) {
        ShowUpgradeInfoDialogCommand command = new ShowUpgradeInfoDialogCommand(signature, progress);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.showUpgradeInfoDialog(signature, progress);
        }
        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy never queues the command, so a hide asked for while no view is attached is
     * dropped, and a view that attaches later never receives it.
     */
    public class HideUsbPermissionDialog2Command extends ViewCommand<ExplorerView> {
        HideUsbPermissionDialog2Command() {
            super("hideUsbPermissionDialog2", SkipStrategy.class);
        }
        @Override public void apply(ExplorerView view) {
            view.hideUsbPermissionDialog2();
        }
    }

    @Override
    public void hideUsbPermissionDialog2() {
        HideUsbPermissionDialog2Command command = new HideUsbPermissionDialog2Command();
        viewCommands.beforeApply(command);
        // Since beforeApply stored nothing for this strategy, returning here discards the call
        // entirely.
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.hideUsbPermissionDialog2();
        }
        viewCommands.afterApply(command);
    }
    /**
     * The video Uri is delivered once; a play asked for while detached starts when a view next
     * attaches.
     */
    public class PlayVideoCommand extends ViewCommand<ExplorerView> {
        final Uri videoPath;
        PlayVideoCommand(Uri videoPath) {
            super("playVideo", OneExecutionStateStrategy.class);
            this.videoPath = videoPath;
        }
        @Override public void apply(ExplorerView view) {
            view.playVideo(videoPath);
        }
    }

    @Override
    public void playVideo(Uri videoPath) {
        PlayVideoCommand command = new PlayVideoCommand(videoPath);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExplorerView view : views) {
            view.playVideo(videoPath);
        }
        viewCommands.afterApply(command);
    }
}
