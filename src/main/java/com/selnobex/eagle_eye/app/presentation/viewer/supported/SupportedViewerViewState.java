package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.List;

import app.viewer.ExplorerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The viewer's view state: ExplorerViewDispatcher records and replays the list and dialog
 * commands; this adds the file-action and progress commands of ExplorerView, in the same form.
 */
public class SupportedViewerViewState extends ExplorerViewDispatcher {

    public class DismissMenuCommand extends y1.b_2<ExplorerView> {
        DismissMenuCommand() {
            super("dismissMenu", z1.d_2.class);
        }
        @Override public void a(ExplorerView view) {
            view.dismissMenu();
        }
    }

    @Override
    public void dismissMenu() {
        DismissMenuCommand command = new DismissMenuCommand();
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.dismissMenu();
        }
        c.a(command);
    }

    public class OpenItemCommand extends y1.b_2<ExplorerView> {
        final ExplorerItem item;
        OpenItemCommand(ExplorerItem item) {
            super("openItem", z1.d_2.class);
            this.item = item;
        }
        @Override public void a(ExplorerView view) {
            view.openItem(item);
        }
    }

    @Override
    public void openItem(ExplorerItem item) {
        OpenItemCommand command = new OpenItemCommand(item);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.openItem(item);
        }
        c.a(command);
    }

    public class ShowLoadingCommand extends y1.b_2<ExplorerView> {
        ShowLoadingCommand() {
            super("showLoading", z1.d_2.class);
        }
        @Override public void a(ExplorerView view) {
            view.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showLoading();
        }
        c.a(command);
    }

    public class ShowProgressCommand extends y1.b_2<ExplorerView> {
        final int progress;
        ShowProgressCommand(int progress) {
            super("showProgress", z1.d_2.class);
            this.progress = progress;
        }
        @Override public void a(ExplorerView view) {
            view.showProgress(progress);
        }
    }

    @Override
    public void showProgress(int progress) {
        ShowProgressCommand command = new ShowProgressCommand(progress);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showProgress(progress);
        }
        c.a(command);
    }

    public class DismissCommand extends y1.b_2<ExplorerView> {
        DismissCommand() {
            super("dismiss", z1.d_2.class);
        }
        @Override public void a(ExplorerView view) {
            view.dismiss();
        }
    }

    @Override
    public void dismiss() {
        DismissCommand command = new DismissCommand();
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.dismiss();
        }
        c.a(command);
    }

    public class ShowSelectedItemsCommand extends y1.b_2<ExplorerView> {
        final ExplorerItem selectedFile;
        final List<? extends ExplorerItem> files;
        final boolean isSorted;
        ShowSelectedItemsCommand(ExplorerItem selectedFile, List<? extends ExplorerItem> files, boolean isSorted) {
            super("showSelectedItems", z1.a_2.class);
            this.selectedFile = selectedFile;
            this.files = files;
            this.isSorted = isSorted;
        }
        @Override public void a(ExplorerView view) {
            view.showSelectedItems(selectedFile, files, isSorted);
        }
    }

    @Override
    public void showSelectedItems(ExplorerItem selectedFile, List<? extends ExplorerItem> files, boolean isSorted) {
        ShowSelectedItemsCommand command = new ShowSelectedItemsCommand(selectedFile, files, isSorted);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showSelectedItems(selectedFile, files, isSorted);
        }
        c.a(command);
    }

    public class ShowFileDetailsCommand extends y1.b_2<ExplorerView> {
        final ExplorerItem item;
        ShowFileDetailsCommand(ExplorerItem item) {
            super("showFileDetails", z1.d_2.class);
            this.item = item;
        }
        @Override public void a(ExplorerView view) {
            view.showFileDetails(item);
        }
    }

    @Override
    public void showFileDetails(ExplorerItem item) {
        ShowFileDetailsCommand command = new ShowFileDetailsCommand(item);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showFileDetails(item);
        }
        c.a(command);
    }

    public class ShowOperationResultCommand extends y1.b_2<ExplorerView> {
        final int result;
        ShowOperationResultCommand(int result) {
            super("showOperationResult", z1.d_2.class);
            this.result = result;
        }
        @Override public void a(ExplorerView view) {
            view.showOperationResult(result);
        }
    }

    @Override
    public void showOperationResult(int result) {
        ShowOperationResultCommand command = new ShowOperationResultCommand(result);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showOperationResult(result);
        }
        c.a(command);
    }

    public class ShowOpenedFileCommand extends y1.b_2<ExplorerView> {
        final Uri uri;
        ShowOpenedFileCommand(Uri uri) {
            super("showOpenedFile", z1.d_2.class);
            this.uri = uri;
        }
        @Override public void a(ExplorerView view) {
            view.showOpenedFile(uri);
        }
    }

    @Override
    public void showOpenedFile(Uri uri) {
        ShowOpenedFileCommand command = new ShowOpenedFileCommand(uri);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showOpenedFile(uri);
        }
        c.a(command);
    }

    public class ShareUriCommand extends y1.b_2<ExplorerView> {
        final Uri uri;
        ShareUriCommand(Uri uri) {
            super("shareUri", z1.d_2.class);
            this.uri = uri;
        }
        @Override public void a(ExplorerView view) {
            view.shareUri(uri);
        }
    }

    @Override
    public void shareUri(Uri uri) {
        ShareUriCommand command = new ShareUriCommand(uri);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.shareUri(uri);
        }
        c.a(command);
    }

    public class ShowNotFoundDialogCommand extends y1.b_2<ExplorerView> {
        final bo.a_2 onDismiss;
        ShowNotFoundDialogCommand(bo.a_2 onDismiss) {
            super("showNotFoundDialog", z1.d_2.class);
            this.onDismiss = onDismiss;
        }
        @Override public void a(ExplorerView view) {
            view.showNotFoundDialog(onDismiss);
        }
    }

    @Override
    public void showNotFoundDialog(bo.a_2 onDismiss) {
        ShowNotFoundDialogCommand command = new ShowNotFoundDialogCommand(onDismiss);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showNotFoundDialog(onDismiss);
        }
        c.a(command);
    }

    public class ShowPropertiesCommand extends y1.b_2<ExplorerView> {
        final ExplorerItem item;
        ShowPropertiesCommand(ExplorerItem item) {
            super("showProperties", z1.d_2.class);
            this.item = item;
        }
        @Override public void a(ExplorerView view) {
            view.showProperties(item);
        }
    }

    @Override
    public void showProperties(ExplorerItem item) {
        ShowPropertiesCommand command = new ShowPropertiesCommand(item);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showProperties(item);
        }
        c.a(command);
    }

    public class ShowConnectionReadyCommand extends y1.b_2<ExplorerView> {
        ShowConnectionReadyCommand() {
            super("showConnectionReady", z1.d_2.class);
        }
        @Override public void a(ExplorerView view) {
            view.showConnectionReady();
        }
    }

    @Override
    public void showConnectionReady() {
        ShowConnectionReadyCommand command = new ShowConnectionReadyCommand();
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showConnectionReady();
        }
        c.a(command);
    }

    public class OpenCybeRexCommand extends y1.b_2<ExplorerView> {
        final CybeRexExplorerItem item;
        OpenCybeRexCommand(CybeRexExplorerItem item) {
            super("openCybeRex", z1.d_2.class);
            this.item = item;
        }
        @Override public void a(ExplorerView view) {
            view.openCybeRex(item);
        }
    }

    @Override
    public void openCybeRex(CybeRexExplorerItem item) {
        OpenCybeRexCommand command = new OpenCybeRexCommand(item);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.openCybeRex(item);
        }
        c.a(command);
    }

    public class SetLoadingCommand extends y1.b_2<ExplorerView> {
        final boolean loading;
        SetLoadingCommand(boolean loading) {
            super("setLoading", z1.d_2.class);
            this.loading = loading;
        }
        @Override public void a(ExplorerView view) {
            view.setLoading(loading);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        SetLoadingCommand command = new SetLoadingCommand(loading);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.setLoading(loading);
        }
        c.a(command);
    }

    public class SetCancelActionCommand extends y1.b_2<ExplorerView> {
        final boolean cancellable;
        final Function0<Unit> onCancel;
        SetCancelActionCommand(boolean cancellable, Function0<Unit> onCancel) {
            super("setCancelAction", z1.a_2.class);
            this.cancellable = cancellable;
            this.onCancel = onCancel;
        }
        @Override public void a(ExplorerView view) {
            view.setCancelAction(cancellable, onCancel);
        }
    }

    @Override
    public void setCancelAction(boolean cancellable, Function0<Unit> onCancel) {
        SetCancelActionCommand command = new SetCancelActionCommand(cancellable, onCancel);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.setCancelAction(cancellable, onCancel);
        }
        c.a(command);
    }

    public class ShowUpgradeInfoDialogCommand extends y1.b_2<ExplorerView> {
        final String signature;
        final int progress;
        ShowUpgradeInfoDialogCommand(String signature, int progress) {
            super("showUpgradeInfoDialog", z1.d_2.class);
            this.signature = signature;
            this.progress = progress;
        }
        @Override public void a(ExplorerView view) {
            view.showUpgradeInfoDialog(signature, progress);
        }
    }

    @Override
    public void showUpgradeInfoDialog(String signature, int progress) {
        ShowUpgradeInfoDialogCommand command = new ShowUpgradeInfoDialogCommand(signature, progress);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.showUpgradeInfoDialog(signature, progress);
        }
        c.a(command);
    }

    public class HideUsbPermissionDialog2Command extends y1.b_2<ExplorerView> {
        HideUsbPermissionDialog2Command() {
            super("hideUsbPermissionDialog2", z1.e_2.class);
        }
        @Override public void a(ExplorerView view) {
            view.hideUsbPermissionDialog2();
        }
    }

    @Override
    public void hideUsbPermissionDialog2() {
        HideUsbPermissionDialog2Command command = new HideUsbPermissionDialog2Command();
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.hideUsbPermissionDialog2();
        }
        c.a(command);
    }
    public class PlayVideoCommand extends y1.b_2<ExplorerView> {
        final Uri videoPath;
        PlayVideoCommand(Uri videoPath) {
            super("playVideo", z1.d_2.class);
            this.videoPath = videoPath;
        }
        @Override public void a(ExplorerView view) {
            view.playVideo(videoPath);
        }
    }

    @Override
    public void playVideo(Uri videoPath) {
        PlayVideoCommand command = new PlayVideoCommand(videoPath);
        c.b(command);
        if (S5()) {
            return;
        }
        for (ExplorerView view : e) {
            view.playVideo(videoPath);
        }
        c.a(command);
    }
}
