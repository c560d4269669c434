package app.fileoperations;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.Iterator;

import listupdate.UniqueReplaceStrategy;

// View state that records toolbar commands and forwards them to the attached views.
public class FileOperationsToolbarPresenter extends y1.a_2<FileOperationsToolbarView> implements FileOperationsToolbarView {

    /**
     * Every method here follows the same order: create the command, pass it to c.b, return early
     * when S5() is true, call each view in e, then pass the same command to c.a. New methods
     * should keep that order.
     */
    @Override
    public void setLeftToggleState(final ToolbarIcon state) {
        SetLeftToggleStateCommand setLeftToggleStateCommand = new SetLeftToggleStateCommand(state);
        this.c.b(setLeftToggleStateCommand);

        // On an early return the command has already been passed to c.b, but no view is called and
        // c.a is skipped.
        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            // e is iterated without generic types, so every element is cast to
            // FileOperationsToolbarView.
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.setLeftToggleState(state);
        }

        this.c.a(setLeftToggleStateCommand);
    }

    @Override
    public void enableCopy() {
        FileOperationsToolbarPresenter.EnableCopyCommand enableCopyCommand = new EnableCopyCommand();
        this.c.b(enableCopyCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.enableCopy();
        }

        this.c.a(enableCopyCommand);
    }

    @Override
    public void disableCopy() {
        FileOperationsToolbarPresenter.DisableCopyCommand disableCopyCommand = new DisableCopyCommand();
        this.c.b(disableCopyCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.disableCopy();
        }

        this.c.a(disableCopyCommand);
    }

    @Override
    public void enableMove() {
        FileOperationsToolbarPresenter.EnableMoveCommand enableMoveCommand = new EnableMoveCommand();
        this.c.b(enableMoveCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.enableMove();
        }

        this.c.a(enableMoveCommand);
    }

    @Override
    public void disableMove() {
        FileOperationsToolbarPresenter.DisableMoveCommand disableMoveCommand = new DisableMoveCommand();
        this.c.b(disableMoveCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.disableMove();
        }

        this.c.a(disableMoveCommand);
    }

    @Override
    public void showSave() {
        FileOperationsToolbarPresenter.ShowSaveCommand showSaveCommand = new ShowSaveCommand();
        this.c.b(showSaveCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.showSave();
        }

        this.c.a(showSaveCommand);
    }

    @Override
    public void hideSave() {
        FileOperationsToolbarPresenter.HideSaveCommand hideSaveCommand = new HideSaveCommand();
        this.c.b(hideSaveCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.hideSave();
        }

        this.c.a(hideSaveCommand);
    }

    @Override
    public void enableSave() {
        FileOperationsToolbarPresenter.EnableSaveCommand enableSaveCommand = new EnableSaveCommand();
        this.c.b(enableSaveCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.enableSave();
        }

        this.c.a(enableSaveCommand);
    }

    @Override
    public void disableSave() {
        FileOperationsToolbarPresenter.DisableSaveCommand disableSaveCommand = new DisableSaveCommand();
        this.c.b(disableSaveCommand);

        if (this.S5()) return;

        Iterator iterator = this.e.iterator();

        while (iterator.hasNext()) {
            FileOperationsToolbarView mvpView = (FileOperationsToolbarView) iterator.next();
            mvpView.disableSave();
        }

        this.c.a(disableSaveCommand);
    }

    /**
     * ShowSaveCommand and HideSaveCommand share the tag "save_visibility". Enable/Disable Save,
     * Move and Copy each share their own tag in the same way. All of these use
     * UniqueReplaceStrategy.
     */
    public class HideSaveCommand extends y1.b_2<FileOperationsToolbarView> {
        HideSaveCommand() {
            // The tag is only a string key. Changing it for one command of a pair breaks the
            // shared tag between the two.
            super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.hideSave();
        }
    }

    public class ShowSaveCommand extends y1.b_2<FileOperationsToolbarView> {
        ShowSaveCommand() {
            super("SupportedFileToolbarView::save_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.showSave();
        }
    }

    public class DisableSaveCommand extends y1.b_2<FileOperationsToolbarView> {
        DisableSaveCommand() {
            super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.disableSave();
        }
    }


    public class EnableSaveCommand extends y1.b_2<FileOperationsToolbarView> {
        EnableSaveCommand() {
            super("SupportedFileToolbarView::save_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.enableSave();
        }
    }


    public class DisableMoveCommand extends y1.b_2<FileOperationsToolbarView> {
        DisableMoveCommand() {
            super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.disableMove();
        }
    }

    public class EnableMoveCommand extends y1.b_2<FileOperationsToolbarView> {
        EnableMoveCommand() {
            super("SupportedFileToolbarView::move_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.enableMove();
        }
    }


    public class EnableCopyCommand extends y1.b_2<FileOperationsToolbarView> {
        EnableCopyCommand() {
            super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.enableCopy();
        }
    }

    public class DisableCopyCommand extends y1.b_2<FileOperationsToolbarView> {
        DisableCopyCommand() {
            super("SupportedFileToolbarView::copy_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.disableCopy();
        }
    }


    /**
     * This command carries a value, and unlike the others it uses z1.a_2 rather than
     * UniqueReplaceStrategy. Its tag has no "SupportedFileToolbarView::" prefix.
     */
    public class SetLeftToggleStateCommand extends y1.b_2<FileOperationsToolbarView> {

        public final ToolbarIcon state;

        SetLeftToggleStateCommand(ToolbarIcon state) {
            super("setLeftToggleState", z1.a_2.class);
            // The state is stored so that a replay applies the same icon that was first requested.
            this.state = state;
        }


        @Override
        public void a(FileOperationsToolbarView view) {
            view.setLeftToggleState(this.state);
        }
    }


    @Override
    public void setTitle(final String title) {
        SetTitleCommand setTitleCommand = new SetTitleCommand(title);
        this.c.b(setTitleCommand);

        if (this.S5()) return;

        for (Object view : this.e) {
            ((FileOperationsToolbarView) view).setTitle(title);
        }

        this.c.a(setTitleCommand);
    }

    @Override
    public void setBackground(final int backgroundId) {
        SetBackgroundCommand setBackgroundCommand = new SetBackgroundCommand(backgroundId);
        this.c.b(setBackgroundCommand);

        if (this.S5()) return;

        for (Object view : this.e) {
            ((FileOperationsToolbarView) view).setBackground(backgroundId);
        }

        this.c.a(setBackgroundCommand);
    }

    public class SetTitleCommand extends y1.b_2<FileOperationsToolbarView> {

        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", z1.a_2.class);
            this.title = title;
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.setTitle(this.title);
        }
    }

    public class SetBackgroundCommand extends y1.b_2<FileOperationsToolbarView> {

        public final int backgroundId;

        SetBackgroundCommand(int backgroundId) {
            super("setBackground", z1.a_2.class);
            this.backgroundId = backgroundId;
        }

        @Override
        public void a(FileOperationsToolbarView view) {
            view.setBackground(this.backgroundId);
        }
    }
}
