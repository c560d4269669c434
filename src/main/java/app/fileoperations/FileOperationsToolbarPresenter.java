/*
 * Moxy view state for FileOperationsToolbarView: every interface call is wrapped in a ViewCommand,
 * handed to viewCommands and forwarded to each attached view in views. Each command's apply
 * repeats the original call on a given view, which lets viewCommands replay stored commands onto
 * views attached later. The eight copy, move and save commands use UniqueReplaceStrategy with
 * their tags in pairs, one tag per enable/disable or show/hide pair, while setLeftToggleState,
 * setTitle and setBackground carry their argument and use AddToEndSingleStrategy.
 * FileOperationsComponentFactory is the code that creates instances.
 */
package app.fileoperations;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.Iterator;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

// View state that records toolbar commands and forwards them to the attached views.
public class FileOperationsToolbarPresenter extends MvpViewState<FileOperationsToolbarView> implements FileOperationsToolbarView {

    /**
     * Every method here follows the same order: create the command, pass it to viewCommands.beforeApply, return early
     * when hasNotView() is true, call each view in views, then pass the same command to viewCommands.afterApply. New methods
     * should keep that order.
     */
    @Override
    public void setLeftToggleState(final ToolbarIcon state) {
        SetLeftToggleStateCommand setLeftToggleStateCommand = new SetLeftToggleStateCommand(state);
        this.viewCommands.beforeApply(setLeftToggleStateCommand);

        // On an early return the command has already been passed to viewCommands.beforeApply, but no view is called and
        // viewCommands.afterApply is skipped.
        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            // views is iterated without generic types, so every element is cast to
            // FileOperationsToolbarView.
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.setLeftToggleState(state);
        }

        this.viewCommands.afterApply(setLeftToggleStateCommand);
    }

    @Override
    public void enableCopy() {
        // EnableCopyCommand shares the copy_enabled tag with DisableCopyCommand; the two differ
        // only in which view method apply calls.
        FileOperationsToolbarPresenter.EnableCopyCommand enableCopyCommand = new EnableCopyCommand();
        this.viewCommands.beforeApply(enableCopyCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.enableCopy();
        }

        this.viewCommands.afterApply(enableCopyCommand);
    }

    @Override
    public void disableCopy() {
        // Same tag as enableCopy, so both copy commands are recorded under copy_enabled.
        FileOperationsToolbarPresenter.DisableCopyCommand disableCopyCommand = new DisableCopyCommand();
        this.viewCommands.beforeApply(disableCopyCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.disableCopy();
        }

        this.viewCommands.afterApply(disableCopyCommand);
    }

    @Override
    public void enableMove() {
        // EnableMoveCommand and DisableMoveCommand both use the move_enabled tag.
        FileOperationsToolbarPresenter.EnableMoveCommand enableMoveCommand = new EnableMoveCommand();
        this.viewCommands.beforeApply(enableMoveCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.enableMove();
        }

        this.viewCommands.afterApply(enableMoveCommand);
    }

    @Override
    public void disableMove() {
        FileOperationsToolbarPresenter.DisableMoveCommand disableMoveCommand = new DisableMoveCommand();
        this.viewCommands.beforeApply(disableMoveCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.disableMove();
        }

        this.viewCommands.afterApply(disableMoveCommand);
    }

    @Override
    public void showSave() {
        // ShowSaveCommand and HideSaveCommand both use save_visibility, a tag separate from
        // save_enabled, so the visible and enabled settings of Save are recorded independently.
        FileOperationsToolbarPresenter.ShowSaveCommand showSaveCommand = new ShowSaveCommand();
        this.viewCommands.beforeApply(showSaveCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.showSave();
        }

        this.viewCommands.afterApply(showSaveCommand);
    }

    @Override
    public void hideSave() {
        FileOperationsToolbarPresenter.HideSaveCommand hideSaveCommand = new HideSaveCommand();
        this.viewCommands.beforeApply(hideSaveCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.hideSave();
        }

        this.viewCommands.afterApply(hideSaveCommand);
    }

    @Override
    public void enableSave() {
        // EnableSaveCommand and DisableSaveCommand both use the save_enabled tag.
        FileOperationsToolbarPresenter.EnableSaveCommand enableSaveCommand = new EnableSaveCommand();
        this.viewCommands.beforeApply(enableSaveCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.enableSave();
        }

        this.viewCommands.afterApply(enableSaveCommand);
    }

    @Override
    public void disableSave() {
        FileOperationsToolbarPresenter.DisableSaveCommand disableSaveCommand = new DisableSaveCommand();
        this.viewCommands.beforeApply(disableSaveCommand);

        if (this.hasNotView()) return;

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.disableSave();
        }

        this.viewCommands.afterApply(disableSaveCommand);
    }

    /**
     * The command classes are non-static inner classes with package-private constructors, so they
     * are created only from within app.fileoperations, here by the view state's own methods, and
     * each instance holds a reference to the enclosing view state.
     */
    public class HideSaveCommand extends ViewCommand<FileOperationsToolbarView> {
        HideSaveCommand() {
            super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.hideSave();
        }
    }

    public class ShowSaveCommand extends ViewCommand<FileOperationsToolbarView> {
        ShowSaveCommand() {
            super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.showSave();
        }
    }

    public class DisableSaveCommand extends ViewCommand<FileOperationsToolbarView> {
        DisableSaveCommand() {
            super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.disableSave();
        }
    }


    public class EnableSaveCommand extends ViewCommand<FileOperationsToolbarView> {
        EnableSaveCommand() {
            super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.enableSave();
        }
    }


    public class DisableMoveCommand extends ViewCommand<FileOperationsToolbarView> {
        DisableMoveCommand() {
            super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.disableMove();
        }
    }

    public class EnableMoveCommand extends ViewCommand<FileOperationsToolbarView> {
        EnableMoveCommand() {
            super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.enableMove();
        }
    }


    public class EnableCopyCommand extends ViewCommand<FileOperationsToolbarView> {
        EnableCopyCommand() {
            super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.enableCopy();
        }
    }

    public class DisableCopyCommand extends ViewCommand<FileOperationsToolbarView> {
        DisableCopyCommand() {
            super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.disableCopy();
        }
    }


    /**
     * This command carries a value, and unlike the others it uses AddToEndSingleStrategy rather than
     * UniqueReplaceStrategy. Its tag has no "SupportedFileToolbarView::" prefix.
     */
    public class SetLeftToggleStateCommand extends ViewCommand<FileOperationsToolbarView> {

        /**
         * Captured at construction so that a replay passes the same icon that the original call
         * received.
         */
        public final ToolbarIcon state;

        SetLeftToggleStateCommand(ToolbarIcon state) {
            super("setLeftToggleState", AddToEndSingleStrategy.class);
            this.state = state;
        }


        @Override
        public void apply(FileOperationsToolbarView view) {
            view.setLeftToggleState(this.state);
        }
    }


    @Override
    public void setTitle(final String title) {
        SetTitleCommand setTitleCommand = new SetTitleCommand(title);
        this.viewCommands.beforeApply(setTitleCommand);

        if (this.hasNotView()) return;

        // Same order as the iterator-based methods, written as a for-each over the raw views
        // collection with a cast per element.
        for (Object view : this.views) {
            ((FileOperationsToolbarView) view).setTitle(title);
        }

        this.viewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void setBackground(final int backgroundId) {
        // backgroundId is passed unchanged to each view and kept in the command for replay.
        SetBackgroundCommand setBackgroundCommand = new SetBackgroundCommand(backgroundId);
        this.viewCommands.beforeApply(setBackgroundCommand);

        if (this.hasNotView()) return;

        for (Object view : this.views) {
            ((FileOperationsToolbarView) view).setBackground(backgroundId);
        }

        this.viewCommands.afterApply(setBackgroundCommand);
    }

    public class SetTitleCommand extends ViewCommand<FileOperationsToolbarView> {

        /**
         * Kept in the command so a replay shows the same title.
         */
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.setTitle(this.title);
        }
    }

    public class SetBackgroundCommand extends ViewCommand<FileOperationsToolbarView> {

        public final int backgroundId;

        SetBackgroundCommand(int backgroundId) {
            // Tag and strategy follow the pattern of SetTitleCommand; only the argument type and
            // the view method differ.
            super("setBackground", AddToEndSingleStrategy.class);
            this.backgroundId = backgroundId;
        }

        @Override
        public void apply(FileOperationsToolbarView view) {
            view.setBackground(this.backgroundId);
        }
    }
}
