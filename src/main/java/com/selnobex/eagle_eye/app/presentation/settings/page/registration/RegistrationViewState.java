package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

/**
 * State that restores View state and distributes calls.
 */
public class RegistrationViewState extends y1.a_2<RegistrationView> implements RegistrationView {

    @Override
    public void showFirstNameError() {
        // The command goes to c.b before the S5() check, so it is handed on even when this call
        // returns early. c.a receives it only after every view in e has been called.
        ShowFirstNameErrorCommand command = new ShowFirstNameErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.showFirstNameError();
        }

        c.a(command);
    }

    @Override
    public void clearFields() {
        // Same order as in the other methods here: c.b first, then the views, then c.a, which is
        // reached only when S5() is false.
        ClearFieldsCommand command = new ClearFieldsCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.clearFields();
        }

        c.a(command);
    }

    @Override
    public void showEmailError() {
        ShowEmailErrorCommand command = new ShowEmailErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.showEmailError();
        }

        c.a(command);
    }

    @Override
    public void enableRegisterButton() {
        // EnableRegisterButtonCommand and DisableRegisterButtonCommand carry the same tag string.
        // Each field's show, hide and clear commands below are grouped the same way.
        EnableRegisterButtonCommand command = new EnableRegisterButtonCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.enableRegisterButton();
        }

        c.a(command);
    }

    @Override
    public void disableRegisterButton() {
        DisableRegisterButtonCommand command = new DisableRegisterButtonCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.disableRegisterButton();
        }

        c.a(command);
    }

    @Override
    public void showLastNameError() {
        ShowLastNameErrorCommand command = new ShowLastNameErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.showLastNameError();
        }

        c.a(command);
    }

    @Override
    public void hideEmailError() {
        HideEmailErrorCommand command = new HideEmailErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.hideEmailError();
        }

        c.a(command);
    }

    @Override
    public void hideLastNameError() {
        HideLastNameErrorCommand command = new HideLastNameErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.hideLastNameError();
        }

        c.a(command);
    }

    @Override
    public void clearEmailError() {
        ClearEmailErrorCommand command = new ClearEmailErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.clearEmailError();
        }

        c.a(command);
    }

    @Override
    public void hideFirstNameError() {
        HideFirstNameErrorCommand command = new HideFirstNameErrorCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (RegistrationView view : e) {
            view.hideFirstNameError();
        }

        c.a(command);
    }
    public class ClearFieldsCommand extends y1.b_2<RegistrationView> {
        ClearFieldsCommand() {
            // This command has its own tag and uses z1.d_2. The field commands instead share one
            // tag per field and use listupdate.UniqueReplaceStrategy.
            super("clearFields", z1.d_2.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.clearFields();
        }
    }
    public class EnableRegisterButtonCommand extends y1.b_2<RegistrationView> {
        EnableRegisterButtonCommand() {
            // This tag must stay equal to the one in DisableRegisterButtonCommand, since the two
            // are paired only by this string.
            super("UpdateRegistrationView::register_button_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.enableRegisterButton();
        }
    }
    public class DisableRegisterButtonCommand extends y1.b_2<RegistrationView> {
        DisableRegisterButtonCommand() {
            super("UpdateRegistrationView::register_button_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.disableRegisterButton();
        }
    }
    public class ClearEmailErrorCommand extends y1.b_2<RegistrationView> {
        ClearEmailErrorCommand() {
            // ClearEmailErrorCommand, HideEmailErrorCommand and ShowEmailErrorCommand share this
            // tag. Renaming one of them separates it from the other two.
            super("UpdateRegistrationView::email_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.clearEmailError();
        }
    }
    public class HideEmailErrorCommand extends y1.b_2<RegistrationView> {
        HideEmailErrorCommand() {
            super("UpdateRegistrationView::email_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.hideEmailError();
        }
    }
    public class ShowEmailErrorCommand extends y1.b_2<RegistrationView> {
        ShowEmailErrorCommand() {
            super("UpdateRegistrationView::email_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.showEmailError();
        }
    }
    public class ShowLastNameErrorCommand extends y1.b_2<RegistrationView> {
        ShowLastNameErrorCommand() {
            // This tag is shared with HideLastNameErrorCommand, so keep both strings equal.
            super("UpdateRegistrationView::last_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.showLastNameError();
        }
    }
    public class HideLastNameErrorCommand extends y1.b_2<RegistrationView> {
        HideLastNameErrorCommand() {
            super("UpdateRegistrationView::last_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.hideLastNameError();
        }
    }
    public class HideFirstNameErrorCommand extends y1.b_2<RegistrationView> {
        HideFirstNameErrorCommand() {
            // This tag is shared with ShowFirstNameErrorCommand, so keep both strings equal.
            super("UpdateRegistrationView::first_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.hideFirstNameError();
        }
    }
    public class ShowFirstNameErrorCommand extends y1.b_2<RegistrationView> {
        ShowFirstNameErrorCommand() {
            super("UpdateRegistrationView::first_name_error", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(RegistrationView view) {
            view.showFirstNameError();
        }
    }
}
