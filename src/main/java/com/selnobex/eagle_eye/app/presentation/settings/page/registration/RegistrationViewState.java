/*
 * Records each RegistrationView call as a moxy ViewCommand and forwards it to every attached view,
 * which is how an MvpViewState lets viewCommands keep commands for views that attach later. Each
 * of the ten methods follows one pattern. It builds a fresh command and gives it to viewCommands.
 * It returns when hasNotView() is true, and otherwise calls the same method on each view in views
 * and then passes the command to afterApply. None of the ten commands carries data, so apply(view)
 * repeats a no-argument call, and commands for the same part of the form are built under one tag
 * string.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * State that restores View state and distributes calls.
 */
public class RegistrationViewState extends MvpViewState<RegistrationView> implements RegistrationView {

    /**
     * ShowFirstNameErrorCommand shares the tag UpdateRegistrationView::first_name_error with
     * HideFirstNameErrorCommand, so showing and hiding the first-name error are grouped under one
     * key.
     */
    @Override
    public void showFirstNameError() {
        // The command goes to viewCommands.beforeApply before the hasNotView() check, so it is handed on even when this call
        // returns early. viewCommands.afterApply receives it only after every view in views has been called.
        ShowFirstNameErrorCommand command = new ShowFirstNameErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showFirstNameError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearFields() {
        // Same order as in the other methods here: viewCommands.beforeApply first, then the views, then viewCommands.afterApply, which is
        // reached only when hasNotView() is false.
        ClearFieldsCommand command = new ClearFieldsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.clearFields();
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowEmailErrorCommand is one of three commands tagged UpdateRegistrationView::email_error,
     * together with HideEmailErrorCommand and ClearEmailErrorCommand, so these three calls are
     * grouped under a single tag.
     */
    @Override
    public void showEmailError() {
        ShowEmailErrorCommand command = new ShowEmailErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showEmailError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * EnableRegisterButtonCommand and DisableRegisterButtonCommand share
     * UpdateRegistrationView::register_button_enabled, so both states of the button are grouped
     * under one tag.
     */
    @Override
    public void enableRegisterButton() {
        EnableRegisterButtonCommand command = new EnableRegisterButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.enableRegisterButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Mirror of enableRegisterButton. Its command carries the same tag literal, so renaming the
     * tag in one command without the other would split the pair.
     */
    @Override
    public void disableRegisterButton() {
        DisableRegisterButtonCommand command = new DisableRegisterButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.disableRegisterButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tagged UpdateRegistrationView::last_name_error, as is the command built by
     * hideLastNameError.
     */
    @Override
    public void showLastNameError() {
        ShowLastNameErrorCommand command = new ShowLastNameErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showLastNameError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * hideEmailError and clearEmailError call different view methods, but their commands carry the
     * same email_error tag as the one from showEmailError.
     */
    @Override
    public void hideEmailError() {
        HideEmailErrorCommand command = new HideEmailErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.hideEmailError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Counterpart of showLastNameError under the last_name_error tag.
     */
    @Override
    public void hideLastNameError() {
        HideLastNameErrorCommand command = new HideLastNameErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.hideLastNameError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Third member of the email_error group. Its apply(view) calls clearEmailError, not
     * hideEmailError.
     */
    @Override
    public void clearEmailError() {
        ClearEmailErrorCommand command = new ClearEmailErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.clearEmailError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Counterpart of showFirstNameError under the first_name_error tag.
     */
    @Override
    public void hideFirstNameError() {
        HideFirstNameErrorCommand command = new HideFirstNameErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.hideFirstNameError();
        }

        viewCommands.afterApply(command);
    }
    /**
     * Captures no field values, so replaying it on a view clears whatever that view holds at that
     * moment. Its constructor, like every command constructor here, is package-private, so only
     * code in this package can create commands even though the classes are public.
     */
    public class ClearFieldsCommand extends ViewCommand<RegistrationView> {
        ClearFieldsCommand() {
            // This command has its own tag and uses OneExecutionStateStrategy. The field commands instead share one
            // tag per field and use listupdate.UniqueReplaceStrategy.
            super("clearFields", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.clearFields();
        }
    }
    /**
     * Both register-button commands pass the same tag literal; the tag groups them, not the class.
     */
    public class EnableRegisterButtonCommand extends ViewCommand<RegistrationView> {
        EnableRegisterButtonCommand() {
            super("UpdateRegistrationView::register_button_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.enableRegisterButton();
        }
    }
    public class DisableRegisterButtonCommand extends ViewCommand<RegistrationView> {
        DisableRegisterButtonCommand() {
            super("UpdateRegistrationView::register_button_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.disableRegisterButton();
        }
    }
    /**
     * ClearEmailErrorCommand, HideEmailErrorCommand and ShowEmailErrorCommand differ only in the
     * view method that apply(view) calls.
     */
    public class ClearEmailErrorCommand extends ViewCommand<RegistrationView> {
        ClearEmailErrorCommand() {
            super("UpdateRegistrationView::email_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.clearEmailError();
        }
    }
    public class HideEmailErrorCommand extends ViewCommand<RegistrationView> {
        HideEmailErrorCommand() {
            super("UpdateRegistrationView::email_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.hideEmailError();
        }
    }
    public class ShowEmailErrorCommand extends ViewCommand<RegistrationView> {
        ShowEmailErrorCommand() {
            super("UpdateRegistrationView::email_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showEmailError();
        }
    }
    /**
     * The last-name pair here and the first-name pair after it follow the same scheme, each with
     * its own tag.
     */
    public class ShowLastNameErrorCommand extends ViewCommand<RegistrationView> {
        ShowLastNameErrorCommand() {
            super("UpdateRegistrationView::last_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showLastNameError();
        }
    }
    public class HideLastNameErrorCommand extends ViewCommand<RegistrationView> {
        HideLastNameErrorCommand() {
            super("UpdateRegistrationView::last_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.hideLastNameError();
        }
    }
    public class HideFirstNameErrorCommand extends ViewCommand<RegistrationView> {
        HideFirstNameErrorCommand() {
            super("UpdateRegistrationView::first_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.hideFirstNameError();
        }
    }
    public class ShowFirstNameErrorCommand extends ViewCommand<RegistrationView> {
        ShowFirstNameErrorCommand() {
            super("UpdateRegistrationView::first_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showFirstNameError();
        }
    }
}
