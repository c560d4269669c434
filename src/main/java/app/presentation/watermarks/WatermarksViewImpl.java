package app.presentation.watermarks;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

/**
 * Every view method follows one order: build a command from its arguments, pass it to c.b, and
 * return at once if S5() is true. Otherwise it calls the same method on each view in e, then
 * passes the command to c.a. A command's a() repeats that call on a single view.
 */
public class WatermarksViewImpl extends y1.a_2<WatermarksView> implements WatermarksView {

    @Override
    public void showEmptyState() {
        ShowEmptyViewCommand com = new ShowEmptyViewCommand();
        // c.b gets the command before the S5() check, so it is passed even when no view is called.
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showEmptyState();
        }
        // c.a runs only after every view in e has been called.
        c.a(com);
    }

    @Override
    public void showDetails(WatermarkDto watermark) {
        RefreshItemCommand com = new RefreshItemCommand(watermark);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showDetails(watermark);
        }
        c.a(com);
    }

    @Override
    public void showPositionDialog(WatermarkDto watermark) {
        // Carried by OpenOpacityScreenCommand, whose a() calls showPositionDialog.
        OpenOpacityScreenCommand com = new OpenOpacityScreenCommand(watermark);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showPositionDialog(watermark);
        }
        c.a(com);
    }

    @Override
    public void showPreview(WatermarkDto watermark) {
        // Carried by ShowItemMorePopupCommand, whose a() calls showPreview.
        ShowItemMorePopupCommand com = new ShowItemMorePopupCommand(watermark);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showPreview(watermark);
        }
        c.a(com);
    }

    @Override
    public void showRenameDialog(WatermarkDto watermark) {
        ShowRenameDialogCommand com = new ShowRenameDialogCommand(watermark);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showRenameDialog(watermark);
        }
        c.a(com);
    }

    @Override
    public void showImportLimitError() {
        ShowImportSizeErrorCommand com = new ShowImportSizeErrorCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showImportLimitError();
        }
        c.a(com);
    }

    @Override
    public void showImportError() {
        ShowImportCorruptedErrorCommand com = new ShowImportCorruptedErrorCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showImportError();
        }
        c.a(com);
    }

    @Override
    public void hideProgress() {
        // Carried by ShowProgressCommand, whose a() calls hideProgress.
        ShowProgressCommand com = new ShowProgressCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.hideProgress();
        }
        c.a(com);
    }

    @Override
    public void hideEmptyState() {
        HideEmptyViewCommand com = new HideEmptyViewCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.hideEmptyState();
        }
        c.a(com);
    }

    @Override
    public void setWatermarkLimit(int watermarksLimit) {
        // Carried by ShowLimitReachedExplanationCommand, whose a() calls setWatermarkLimit.
        ShowLimitReachedExplanationCommand com = new ShowLimitReachedExplanationCommand(watermarksLimit);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.setWatermarkLimit(watermarksLimit);
        }
        c.a(com);
    }

    @Override
    public void showImportProgress() {
        // Carried by HideProgressCommand, whose a() calls showImportProgress.
        HideProgressCommand com = new HideProgressCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showImportProgress();
        }
        c.a(com);
    }

    @Override
    public void setWatermarkCounts(int watermarksCount, int maxCount) {
        ShowImportExplanationCommand com = new ShowImportExplanationCommand(watermarksCount, maxCount);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.setWatermarkCounts(watermarksCount, maxCount);
        }
        c.a(com);
    }

    @Override
    public void enableAddButton() {
        ShowImportButtonCommand com = new ShowImportButtonCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.enableAddButton();
        }
        c.a(com);
    }

    @Override
    public void openWatermarkPicker() {
        // Carried by HideItemMorePopupCommand, whose a() calls openWatermarkPicker.
        HideItemMorePopupCommand com = new HideItemMorePopupCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.openWatermarkPicker();
        }
        c.a(com);
    }

    @Override
    public void showWatermarks(List<WatermarkDto> watermarks) {
        // The command stores this list reference without copying it.
        ShowWatermarksCommand com = new ShowWatermarksCommand(watermarks);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showWatermarks(watermarks);
        }
        c.a(com);
    }

    @Override
    public void openImportPicker(int availableImports) {
        ImportImagesCommand com = new ImportImagesCommand(availableImports);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.openImportPicker(availableImports);
        }
        c.a(com);
    }

    @Override
    public void setImportLimit(int resourceId) {
        ShowImportTitleCommand com = new ShowImportTitleCommand(resourceId);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.setImportLimit(resourceId);
        }
        c.a(com);
    }

    @Override
    public void showRemoveDialog(WatermarkDto watermark) {
        // Carried by OpenPlacementScreenCommand, whose a() calls showRemoveDialog.
        OpenPlacementScreenCommand com = new OpenPlacementScreenCommand(watermark);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.showRemoveDialog(watermark);
        }
        c.a(com);
    }

    @Override
    public void deleteWatermark(WatermarkDto watermark) {
        // Carried by ShowRemoveDialogCommand, whose a() calls deleteWatermark.
        ShowRemoveDialogCommand com = new ShowRemoveDialogCommand(watermark);
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.deleteWatermark(watermark);
        }
        c.a(com);
    }

    @Override
    public void disableAddButton() {
        HideImportButtonCommand com = new HideImportButtonCommand();
        c.b(com);
        if (S5()) {
            return;
        }

        for (WatermarksView vi : e) {
            vi.disableAddButton();
        }
        c.a(com);
    }

    /**
     * Commands differ only in their tag string, the class passed second, and the view call that
     * a() repeats.
     */
    public class ShowEmptyViewCommand extends y1.b_2<WatermarksView> {

        ShowEmptyViewCommand() {
            super("showEmptyView", z1.a_2.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showEmptyState();
        }
    }

    public class HideEmptyViewCommand extends y1.b_2<WatermarksView> {

        HideEmptyViewCommand() {
            super("hideEmptyView", z1.a_2.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.hideEmptyState();
        }
    }

    public class ShowLimitReachedExplanationCommand extends y1.b_2<WatermarksView> {
        public final int watermarksLimit;

        ShowLimitReachedExplanationCommand(int watermarksLimit) {
            super("showLimitReachedExplanation", z1.a_2.class);
            this.watermarksLimit = watermarksLimit;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.setWatermarkLimit(watermarksLimit);
        }
    }

    /**
     * Fields are declared in a different order from the constructor; a() passes watermarksCount
     * first, matching setWatermarkCounts.
     */
    public class ShowImportExplanationCommand extends y1.b_2<WatermarksView> {
        public final int maxCount;
        public final int watermarksCount;

        ShowImportExplanationCommand(int watermarksCount, int maxCount) {
            super("showImportExplanation", z1.a_2.class);
            this.watermarksCount = watermarksCount;
            this.maxCount = maxCount;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.setWatermarkCounts(watermarksCount, maxCount);
        }
    }

    public class ShowImportButtonCommand extends y1.b_2<WatermarksView> {

        ShowImportButtonCommand() {
            super("showImportButton", z1.a_2.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.enableAddButton();
        }
    }

    public class HideImportButtonCommand extends y1.b_2<WatermarksView> {

        HideImportButtonCommand() {
            super("hideImportButton", z1.a_2.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.disableAddButton();
        }
    }

    public class ShowWatermarksCommand extends y1.b_2<WatermarksView> {
        /**
         * Holds the caller's list itself, so later changes to that list show up when a() runs.
         */
        public final List<WatermarkDto> watermarks;

        ShowWatermarksCommand(List<WatermarkDto> watermarks) {
            super("showWatermarks", z1.a_2.class);
            this.watermarks = watermarks;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showWatermarks(watermarks);
        }
    }

    public class ImportImagesCommand extends y1.b_2<WatermarksView> {
        /**
         * Holds the availableImports value given to openImportPicker.
         */
        public final int imageCount;

        ImportImagesCommand(int imageCount) {
            super("importImages", z1.e_2.class);
            this.imageCount = imageCount;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.openImportPicker(imageCount);
        }
    }

    public class ShowImportTitleCommand extends y1.b_2<WatermarksView> {
        /**
         * Holds the resourceId given to setImportLimit.
         */
        public final int titleResId;

        ShowImportTitleCommand(int titleResId) {
            super("showImportTitle", z1.a_2.class);
            this.titleResId = titleResId;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.setImportLimit(titleResId);
        }
    }

    public class ShowRemoveDialogCommand extends y1.b_2<WatermarksView> {
        public final WatermarkDto watermark;

        ShowRemoveDialogCommand(WatermarkDto watermark) {
            super("showRemoveDialog", z1.e_2.class);
            this.watermark = watermark;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.deleteWatermark(watermark);
        }
    }

    public class RefreshItemCommand extends y1.b_2<WatermarksView> {
        public final WatermarkDto watermark;

        RefreshItemCommand(WatermarkDto watermark) {
            super("refreshItem", z1.d_2.class);
            this.watermark = watermark;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showDetails(watermark);
        }
    }

    public class OpenOpacityScreenCommand extends y1.b_2<WatermarksView> {
        public final WatermarkDto watermark;

        OpenOpacityScreenCommand(WatermarkDto watermark) {
            super("openWatermarksOpacityScreen", z1.d_2.class);
            this.watermark = watermark;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showPositionDialog(watermark);
        }
    }

    public class OpenPlacementScreenCommand extends y1.b_2<WatermarksView> {
        public final WatermarkDto watermark;

        OpenPlacementScreenCommand(WatermarkDto watermark) {
            super("openWatermarksPlacementScreen", z1.d_2.class);
            this.watermark = watermark;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showRemoveDialog(watermark);
        }
    }

    public class ShowRenameDialogCommand extends y1.b_2<WatermarksView> {
        public final WatermarkDto watermark;

        ShowRenameDialogCommand(WatermarkDto watermark) {
            super("showRenameDialog", z1.e_2.class);
            this.watermark = watermark;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showRenameDialog(watermark);
        }
    }

    public class ShowImportSizeErrorCommand extends y1.b_2<WatermarksView> {

        ShowImportSizeErrorCommand() {
            super("showImportSizeError", z1.d_2.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showImportLimitError();
        }
    }

    public class ShowImportCorruptedErrorCommand extends y1.b_2<WatermarksView> {

        ShowImportCorruptedErrorCommand() {
            super("showImportCorruptedError", z1.d_2.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showImportError();
        }
    }

    public class ShowItemMorePopupCommand extends y1.b_2<WatermarksView> {
        public final WatermarkDto watermark;

        ShowItemMorePopupCommand(WatermarkDto watermark) {
            // Shares this tag and UniqueReplaceStrategy with HideItemMorePopupCommand; changing
            // the string on one side separates the pair.
            super("WatermarksView::item_more_popup_visibility", UniqueReplaceStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showPreview(watermark);
        }
    }

    public class HideItemMorePopupCommand extends y1.b_2<WatermarksView> {

        HideItemMorePopupCommand() {
            super("WatermarksView::item_more_popup_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.openWatermarkPicker();
        }
    }

    public class HideProgressCommand extends y1.b_2<WatermarksView> {

        HideProgressCommand() {
            // Shares this tag and UniqueReplaceStrategy with ShowProgressCommand; changing the
            // string on one side separates the pair.
            super("WatermarksView::progress_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.showImportProgress();
        }
    }

    public class ShowProgressCommand extends y1.b_2<WatermarksView> {

        ShowProgressCommand() {
            super("WatermarksView::progress_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(WatermarksView instance) {
            instance.hideProgress();
        }
    }
}
