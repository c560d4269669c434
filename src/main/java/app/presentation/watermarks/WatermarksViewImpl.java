/*
 * Turns every call the presenter makes on WatermarksView into a Moxy ViewCommand and forwards it
 * to the attached views. It also keeps a queue, so a view that attaches later can be brought up to
 * date by replay. The strategy class given to each command's constructor decides whether the
 * command is kept, replaced or dropped. AddToEndSingleStrategy commands hold lasting state.
 * OneExecutionStateStrategy commands wait for a view and run once. SkipStrategy commands reach
 * only the views attached at the moment of the call.
 */
package app.presentation.watermarks;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Every view method follows one order: build a command from its arguments, pass it to viewCommands.beforeApply, and
 * return at once if hasNotView() is true. Otherwise it calls the same method on each view in views, then
 * passes the command to viewCommands.afterApply. A command's apply() repeats that call on a single view.
 */
public class WatermarksViewImpl extends MvpViewState<WatermarksView> implements WatermarksView {

    @Override
    public void showEmptyState() {
        // AddToEndSingleStrategy removes only an earlier command of the same class. So
        // showEmptyState followed by hideEmptyState leaves both queued, and a view attaching later
        // replays show then hide, ending hidden.
        ShowEmptyViewCommand com = new ShowEmptyViewCommand();
        // viewCommands.beforeApply gets the command before the hasNotView() check, so it is passed even when no view is called.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        // views holds every attached view, so with two views attached each receives the call once
        // before afterApply runs.
        for (WatermarksView vi : views) {
            vi.showEmptyState();
        }
        // viewCommands.afterApply runs only after every view in views has been called.
        viewCommands.afterApply(com);
    }

    @Override
    public void showDetails(WatermarkDto watermark) {
        // RefreshItemCommand uses OneExecutionStateStrategy. If no view is attached, the early
        // return skips afterApply, so the command stays queued and runs once on the next view to
        // attach.
        RefreshItemCommand com = new RefreshItemCommand(watermark);
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showDetails(watermark);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showPositionDialog(WatermarkDto watermark) {
        // Carried by OpenOpacityScreenCommand, whose apply() calls showPositionDialog.
        OpenOpacityScreenCommand com = new OpenOpacityScreenCommand(watermark);
        // OneExecutionStateStrategy here too, so a position dialog requested while no view is
        // attached opens once when a view attaches.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showPositionDialog(watermark);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showPreview(WatermarkDto watermark) {
        // Carried by ShowItemMorePopupCommand, whose apply() calls showPreview.
        ShowItemMorePopupCommand com = new ShowItemMorePopupCommand(watermark);
        // ShowItemMorePopupCommand has the same tag string as HideItemMorePopupCommand, so
        // showPreview and openWatermarkPicker enter the queue under one tag.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showPreview(watermark);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showRenameDialog(WatermarkDto watermark) {
        // SkipStrategy keeps nothing, so a rename request made while no view is attached is lost
        // rather than replayed.
        ShowRenameDialogCommand com = new ShowRenameDialogCommand(watermark);
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showRenameDialog(watermark);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showImportLimitError() {
        // The size error and the corrupted-import error both use OneExecutionStateStrategy. Each
        // error raised while no view is attached is therefore delivered once, in the order raised,
        // when a view attaches.
        ShowImportSizeErrorCommand com = new ShowImportSizeErrorCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showImportLimitError();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showImportError() {
        ShowImportCorruptedErrorCommand com = new ShowImportCorruptedErrorCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showImportError();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void hideProgress() {
        // Carried by ShowProgressCommand, whose apply() calls hideProgress.
        ShowProgressCommand com = new ShowProgressCommand();
        // ShowProgressCommand and HideProgressCommand both use the tag
        // WatermarksView::progress_visibility with UniqueReplaceStrategy, so hideProgress and
        // showImportProgress share one tag in the queue.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.hideProgress();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void hideEmptyState() {
        // Pairs with showEmptyState; since the two are different classes, neither removes the
        // other from the queue.
        HideEmptyViewCommand com = new HideEmptyViewCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.hideEmptyState();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void setWatermarkLimit(int watermarksLimit) {
        // Carried by ShowLimitReachedExplanationCommand, whose apply() calls setWatermarkLimit.
        ShowLimitReachedExplanationCommand com = new ShowLimitReachedExplanationCommand(watermarksLimit);
        // Only the newest limit survives in the queue. setWatermarkLimit(5) then
        // setWatermarkLimit(10) leaves one command, and a view attaching later receives 10.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.setWatermarkLimit(watermarksLimit);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showImportProgress() {
        // Carried by HideProgressCommand, whose apply() calls showImportProgress.
        HideProgressCommand com = new HideProgressCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showImportProgress();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void setWatermarkCounts(int watermarksCount, int maxCount) {
        // Both numbers travel in one command, so setWatermarkCounts(3, 10) replays as
        // setWatermarkCounts(3, 10), and a later call replaces it in the queue.
        ShowImportExplanationCommand com = new ShowImportExplanationCommand(watermarksCount, maxCount);
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.setWatermarkCounts(watermarksCount, maxCount);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void enableAddButton() {
        // Enable and disable are separate classes under AddToEndSingleStrategy, so call order
        // decides the replayed state. Enable, disable, enable leaves the queue as disable then
        // enable, and a view attaching later ends enabled.
        ShowImportButtonCommand com = new ShowImportButtonCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.enableAddButton();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void openWatermarkPicker() {
        // Carried by HideItemMorePopupCommand, whose apply() calls openWatermarkPicker.
        HideItemMorePopupCommand com = new HideItemMorePopupCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.openWatermarkPicker();
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showWatermarks(List<WatermarkDto> watermarks) {
        // A newer ShowWatermarksCommand replaces any earlier one, so a view attaching later gets
        // only the most recent list.
        ShowWatermarksCommand com = new ShowWatermarksCommand(watermarks);
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showWatermarks(watermarks);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void openImportPicker(int availableImports) {
        // SkipStrategy, so the picker opens only on views attached now. availableImports, for
        // example 4, reaches each view unchanged through the command's imageCount.
        ImportImagesCommand com = new ImportImagesCommand(availableImports);
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.openImportPicker(availableImports);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void setImportLimit(int resourceId) {
        // The id is kept as titleResId, and a later call replaces it in the queue, so a view
        // attaching later receives only the latest id.
        ShowImportTitleCommand com = new ShowImportTitleCommand(resourceId);
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.setImportLimit(resourceId);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void showRemoveDialog(WatermarkDto watermark) {
        // Carried by OpenPlacementScreenCommand, whose apply() calls showRemoveDialog.
        OpenPlacementScreenCommand com = new OpenPlacementScreenCommand(watermark);
        // OneExecutionStateStrategy, so the remove dialog waits for a view if none is attached,
        // and afterApply drops the command once it has run.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.showRemoveDialog(watermark);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void deleteWatermark(WatermarkDto watermark) {
        // Carried by ShowRemoveDialogCommand, whose apply() calls deleteWatermark.
        ShowRemoveDialogCommand com = new ShowRemoveDialogCommand(watermark);
        // Its command uses SkipStrategy, so a delete issued with no view attached reaches no view
        // and is not replayed.
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.deleteWatermark(watermark);
        }
        viewCommands.afterApply(com);
    }

    @Override
    public void disableAddButton() {
        // Counterpart of enableAddButton; the replay order traced there applies here too.
        HideImportButtonCommand com = new HideImportButtonCommand();
        viewCommands.beforeApply(com);
        if (hasNotView()) {
            return;
        }

        for (WatermarksView vi : views) {
            vi.disableAddButton();
        }
        viewCommands.afterApply(com);
    }

    /**
     * Commands differ only in their tag string, the class passed second, and the view call that
     * apply() repeats.
     */
    public class ShowEmptyViewCommand extends ViewCommand<WatermarksView> {

        ShowEmptyViewCommand() {
            // The first argument is the command tag and the second the strategy class that Moxy
            // uses to place the command in its queue.
            super("showEmptyView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showEmptyState();
        }
    }

    /**
     * Its class differs from ShowEmptyViewCommand's, so AddToEndSingleStrategy never lets one of
     * the two remove the other.
     */
    public class HideEmptyViewCommand extends ViewCommand<WatermarksView> {

        HideEmptyViewCommand() {
            super("hideEmptyView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.hideEmptyState();
        }
    }

    public class ShowLimitReachedExplanationCommand extends ViewCommand<WatermarksView> {
        public final int watermarksLimit;

        ShowLimitReachedExplanationCommand(int watermarksLimit) {
            super("showLimitReachedExplanation", AddToEndSingleStrategy.class);
            this.watermarksLimit = watermarksLimit;
        }

        @Override
        public void apply(WatermarksView instance) {
            // Replays the limit captured when the command was built, not any later value.
            instance.setWatermarkLimit(watermarksLimit);
        }
    }

    /**
     * Fields are declared in a different order from the constructor; apply() passes watermarksCount
     * first, matching setWatermarkCounts.
     */
    public class ShowImportExplanationCommand extends ViewCommand<WatermarksView> {
        public final int maxCount;
        public final int watermarksCount;

        ShowImportExplanationCommand(int watermarksCount, int maxCount) {
            super("showImportExplanation", AddToEndSingleStrategy.class);
            this.watermarksCount = watermarksCount;
            this.maxCount = maxCount;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.setWatermarkCounts(watermarksCount, maxCount);
        }
    }

    public class ShowImportButtonCommand extends ViewCommand<WatermarksView> {

        ShowImportButtonCommand() {
            super("showImportButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.enableAddButton();
        }
    }

    public class HideImportButtonCommand extends ViewCommand<WatermarksView> {

        HideImportButtonCommand() {
            super("hideImportButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.disableAddButton();
        }
    }

    public class ShowWatermarksCommand extends ViewCommand<WatermarksView> {
        /**
         * Holds the caller's list itself, so later changes to that list show up when apply() runs.
         */
        public final List<WatermarkDto> watermarks;

        ShowWatermarksCommand(List<WatermarkDto> watermarks) {
            super("showWatermarks", AddToEndSingleStrategy.class);
            this.watermarks = watermarks;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showWatermarks(watermarks);
        }
    }

    public class ImportImagesCommand extends ViewCommand<WatermarksView> {
        /**
         * Called imageCount here, but filled from the availableImports argument of
         * openImportPicker.
         */
        public final int imageCount;

        ImportImagesCommand(int imageCount) {
            super("importImages", SkipStrategy.class);
            this.imageCount = imageCount;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.openImportPicker(imageCount);
        }
    }

    public class ShowImportTitleCommand extends ViewCommand<WatermarksView> {
        public final int titleResId;

        ShowImportTitleCommand(int titleResId) {
            super("showImportTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.setImportLimit(titleResId);
        }
    }

    public class ShowRemoveDialogCommand extends ViewCommand<WatermarksView> {
        public final WatermarkDto watermark;

        ShowRemoveDialogCommand(WatermarkDto watermark) {
            super("showRemoveDialog", SkipStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.deleteWatermark(watermark);
        }
    }

    public class RefreshItemCommand extends ViewCommand<WatermarksView> {
        public final WatermarkDto watermark;

        RefreshItemCommand(WatermarkDto watermark) {
            // Under OneExecutionStateStrategy this command leaves the queue once afterApply runs
            // after the views have been called.
            super("refreshItem", OneExecutionStateStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showDetails(watermark);
        }
    }

    public class OpenOpacityScreenCommand extends ViewCommand<WatermarksView> {
        public final WatermarkDto watermark;

        OpenOpacityScreenCommand(WatermarkDto watermark) {
            super("openWatermarksOpacityScreen", OneExecutionStateStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showPositionDialog(watermark);
        }
    }

    public class OpenPlacementScreenCommand extends ViewCommand<WatermarksView> {
        public final WatermarkDto watermark;

        OpenPlacementScreenCommand(WatermarkDto watermark) {
            super("openWatermarksPlacementScreen", OneExecutionStateStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showRemoveDialog(watermark);
        }
    }

    public class ShowRenameDialogCommand extends ViewCommand<WatermarksView> {
        public final WatermarkDto watermark;

        ShowRenameDialogCommand(WatermarkDto watermark) {
            super("showRenameDialog", SkipStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showRenameDialog(watermark);
        }
    }

    /**
     * A separate class from ShowImportCorruptedErrorCommand, with its own tag, so each error keeps
     * its own place in the queue.
     */
    public class ShowImportSizeErrorCommand extends ViewCommand<WatermarksView> {

        ShowImportSizeErrorCommand() {
            super("showImportSizeError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showImportLimitError();
        }
    }

    public class ShowImportCorruptedErrorCommand extends ViewCommand<WatermarksView> {

        ShowImportCorruptedErrorCommand() {
            super("showImportCorruptedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showImportError();
        }
    }

    public class ShowItemMorePopupCommand extends ViewCommand<WatermarksView> {
        public final WatermarkDto watermark;

        ShowItemMorePopupCommand(WatermarkDto watermark) {
            // Same tag string as HideItemMorePopupCommand, with UniqueReplaceStrategy as its
            // strategy.
            super("WatermarksView::item_more_popup_visibility", UniqueReplaceStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showPreview(watermark);
        }
    }

    public class HideItemMorePopupCommand extends ViewCommand<WatermarksView> {

        HideItemMorePopupCommand() {
            super("WatermarksView::item_more_popup_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.openWatermarkPicker();
        }
    }

    public class HideProgressCommand extends ViewCommand<WatermarksView> {

        HideProgressCommand() {
            // Same tag string as ShowProgressCommand.
            super("WatermarksView::progress_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.showImportProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<WatermarksView> {

        ShowProgressCommand() {
            super("WatermarksView::progress_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(WatermarksView instance) {
            instance.hideProgress();
        }
    }
}
