package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import android.widget.ImageView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;

/**
 * Implements ExplorerSheetView by turning each call into a command and forwarding it to every view
 * in e. Each method hands its command to c.b first. If S5() is true it returns at once, so no view
 * gets the call and c.a is never called. Otherwise c.a runs only after all views have received the
 * call.
 */
public class ExplorerSheetViewState extends y1.a_2<ExplorerSheetView> implements ExplorerSheetView {

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        c.b(command);
        if (S5()) return;
        // Iterates e in its own order, so every view receives the call before c.a is reached.
        for (ExplorerSheetView view : e) {
            view.hideProgress();
        }
        c.a(command);
    }

    /**
     * Replays hideProgress on one view. As in every command here, the name passed to super is the
     * interface method's name.
     */
    public class HideProgressCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * The progress, title and thumbnail commands share z1.a_2. setOptions alone uses z1.c_2,
         * and the dialog and navigation commands use z1.d_2. Changing the class moves a command
         * out of its group.
         */
        HideProgressCommand() { super("hideProgress", z1.a_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.hideProgress();
        }
    }

    @Override
    public void showRawRotateWarning() {
        ShowRawRotateWarningCommand command = new ShowRawRotateWarningCommand();
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.showRawRotateWarning();
        }
        c.a(command);
    }

    public class ShowRawRotateWarningCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Shares z1.d_2 with openInfo, dismiss, openSharing and the other dialog and navigation
         * commands.
         */
        ShowRawRotateWarningCommand() { super("showRawRotateWarning", z1.d_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.showRawRotateWarning();
        }
    }

    @Override
    public void setOptions(java.util.List<BottomSheetOptionState> options) {
        SetOptionsCommand command = new SetOptionsCommand(options);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.setOptions(options);
        }
        c.a(command);
    }

    public class SetOptionsCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Holds the caller's list reference, not a copy, so later changes to that list show up
         * when the command is replayed.
         */
        public final java.util.List<BottomSheetOptionState> options;

        /**
         * The only command built with z1.c_2.
         */
        SetOptionsCommand(java.util.List<BottomSheetOptionState> options) { super("setOptions", z1.c_2.class); this.options = options; }

        @Override
        public void a(ExplorerSheetView view) {
            view.setOptions(options);
        }
    }

    @Override
    public void openInfo(ExplorerItem item) {
        OpenInfoCommand command = new OpenInfoCommand(item);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.openInfo(item);
        }
        c.a(command);
    }

    public class OpenInfoCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Keeps the item as passed; a later openInfo builds a new command rather than changing
         * this one.
         */
        public final ExplorerItem item;

        OpenInfoCommand(ExplorerItem item) { super("openInfo", z1.d_2.class); this.item = item; }

        @Override
        public void a(ExplorerSheetView view) {
            view.openInfo(item);
        }
    }

    @Override
    public void openCybeRexEditor(java.util.ArrayList<java.lang.String> sourceIds) {
        OpenCybeRexEditorCommand command = new OpenCybeRexEditorCommand(sourceIds);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.openCybeRexEditor(sourceIds);
        }
        c.a(command);
    }

    public class OpenCybeRexEditorCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Same reference as the presenter built, so replay sees any later change to that list.
         */
        public final java.util.ArrayList<java.lang.String> sourceIds;

        OpenCybeRexEditorCommand(java.util.ArrayList<java.lang.String> sourceIds) { super("openCybeRexEditor", z1.d_2.class); this.sourceIds = sourceIds; }

        @Override
        public void a(ExplorerSheetView view) {
            view.openCybeRexEditor(sourceIds);
        }
    }

    @Override
    public void showThumbnail(bo.c_2<a2.l_2, ImageView> thumbnailRequest) {
        ShowThumbnailCommand command = new ShowThumbnailCommand(thumbnailRequest);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.showThumbnail(thumbnailRequest);
        }
        c.a(command);
    }

    public class ShowThumbnailCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Replay reuses the same request object, so the thumbnail is reloaded through the
         * presenter's lambda for the item it captured.
         */
        public final bo.c_2<a2.l_2, ImageView> thumbnailRequest;

        ShowThumbnailCommand(bo.c_2<a2.l_2, ImageView> thumbnailRequest) { super("showThumbnail", z1.a_2.class); this.thumbnailRequest = thumbnailRequest; }

        @Override
        public void a(ExplorerSheetView view) {
            view.showThumbnail(thumbnailRequest);
        }
    }

    @Override
    public void showTitle(String title) {
        ShowTitleCommand command = new ShowTitleCommand(title);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.showTitle(title);
        }
        c.a(command);
    }

    public class ShowTitleCommand extends y1.b_2<ExplorerSheetView> {
        public final String title;

        ShowTitleCommand(String title) { super("showTitle", z1.a_2.class); this.title = title; }

        @Override
        public void a(ExplorerSheetView view) {
            view.showTitle(title);
        }
    }

    @Override
    public void dismiss() {
        DismissCommand command = new DismissCommand();
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.dismiss();
        }
        c.a(command);
    }

    public class DismissCommand extends y1.b_2<ExplorerSheetView> {
        DismissCommand() { super("dismiss", z1.d_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.dismiss();
        }
    }

    @Override
    public void showLocalStorageDeniedDialog() {
        ShowLocalStorageDeniedDialogCommand command = new ShowLocalStorageDeniedDialogCommand();
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.showLocalStorageDeniedDialog();
        }
        c.a(command);
    }

    public class ShowLocalStorageDeniedDialogCommand extends y1.b_2<ExplorerSheetView> {
        ShowLocalStorageDeniedDialogCommand() { super("showLocalStorageDeniedDialog", z1.d_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.showLocalStorageDeniedDialog();
        }
    }

    @Override
    public void openSharing(java.util.List<ExplorerItem> items) {
        OpenSharingCommand command = new OpenSharingCommand(items);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.openSharing(items);
        }
        c.a(command);
    }

    public class OpenSharingCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Shares the presenter's item list reference rather than copying it.
         */
        public final java.util.List<ExplorerItem> items;

        OpenSharingCommand(java.util.List<ExplorerItem> items) { super("openSharing", z1.d_2.class); this.items = items; }

        @Override
        public void a(ExplorerSheetView view) {
            view.openSharing(items);
        }
    }

    @Override
    public void openAndroidAppSettings() {
        OpenAndroidAppSettingsCommand command = new OpenAndroidAppSettingsCommand();
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.openAndroidAppSettings();
        }
        c.a(command);
    }

    public class OpenAndroidAppSettingsCommand extends y1.b_2<ExplorerSheetView> {
        OpenAndroidAppSettingsCommand() { super("openAndroidAppSettings", z1.d_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.openAndroidAppSettings();
        }
    }

    @Override
    public void showCybeRexInfo(CybeRexExplorerItem item) {
        ShowCybeRexInfoCommand command = new ShowCybeRexInfoCommand(item);
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.showCybeRexInfo(item);
        }
        c.a(command);
    }

    public class ShowCybeRexInfoCommand extends y1.b_2<ExplorerSheetView> {
        /**
         * Typed as CybeRexExplorerItem, so this command only carries items the presenter has
         * already cast.
         */
        public final CybeRexExplorerItem item;

        ShowCybeRexInfoCommand(CybeRexExplorerItem item) { super("showCybeRexInfo", z1.d_2.class); this.item = item; }

        @Override
        public void a(ExplorerSheetView view) {
            view.showCybeRexInfo(item);
        }
    }

    @Override
    public void hideTitle() {
        HideTitleCommand command = new HideTitleCommand();
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.hideTitle();
        }
        c.a(command);
    }

    public class HideTitleCommand extends y1.b_2<ExplorerSheetView> {
        HideTitleCommand() { super("hideTitle", z1.a_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.hideTitle();
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        c.b(command);
        if (S5()) return;
        for (ExplorerSheetView view : e) {
            view.showProgress();
        }
        c.a(command);
    }

    public class ShowProgressCommand extends y1.b_2<ExplorerSheetView> {
        ShowProgressCommand() { super("showProgress", z1.a_2.class); }

        @Override
        public void a(ExplorerSheetView view) {
            view.showProgress();
        }
    }

}
