/*
 * Stands between RegistrationPresenter and its views. Each RegistrationView call is wrapped in a
 * command object, passed to viewCommands.beforeApply, applied directly to every attached view,
 * then passed to afterApply. When no view is attached, the method returns right after beforeApply,
 * so no view is called and afterApply is skipped. Each command carries a tag and a strategy class.
 * The three email commands share one tag, as do each name field's show and hide pair and the two
 * register-button commands.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import java.util.Iterator;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import viewstate.BasePresenter;
import viewstate.ViewAction;
import listupdate.UniqueReplaceStrategy;

public class RegistrationViewProxy extends BasePresenter<RegistrationView> implements RegistrationView {

    /**
     * Uses OneExecutionStateStrategy, unlike the field commands, which use UniqueReplaceStrategy.
     */
    public class ShowTutorialPageCommand extends ViewAction<RegistrationView> {
        ShowTutorialPageCommand() {
            // In Moxy, OneExecutionStateStrategy applies the command once and drops it instead of
            // keeping it for views that attach later.
            super("showTutorialPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showTutorialPage();
        }
    }

    public class VisibleProgressBarCommand extends ViewAction<RegistrationView> {
        /**
         * Loading flag captured when the command is built and used again by apply.
         */
        public final boolean visible;

        VisibleProgressBarCommand(boolean visible) {
            // In Moxy, AddToEndSingleStrategy keeps only the latest command of this kind, so the
            // most recent loading flag is the one stored.
            super("visibleProgressBar", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView view) {
            view.showLoading(this.visible);
        }
    }

    public class ShowFirstNameErrorCommand extends ViewAction<RegistrationView> {
        ShowFirstNameErrorCommand() {
            // Same tag as HideFirstNameErrorCommand, so UniqueReplaceStrategy receives the show
            // and hide pair under one key.
            super("RegistrationView::first_name_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showFirstNameError();
        }
    }

    public class HideFirstNameErrorCommand extends ViewAction<RegistrationView> {
        HideFirstNameErrorCommand() {
            super("RegistrationView::first_name_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.hideFirstNameError();
        }
    }

    public class ShowLastNameErrorCommand extends ViewAction<RegistrationView> {
        ShowLastNameErrorCommand() {
            // Same tag as HideLastNameErrorCommand; the last-name pair is keyed together like the
            // first-name pair.
            super("RegistrationView::last_name_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showLastNameError();
        }
    }

    public class HideLastNameErrorCommand extends ViewAction<RegistrationView> {
        HideLastNameErrorCommand() {
            super("RegistrationView::last_name_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.hideLastNameError();
        }
    }

    public class ShowEmailErrorCommand extends ViewAction<RegistrationView> {
        ShowEmailErrorCommand() {
            // Shares this tag with the hide and valid email commands, so error, cleared and valid
            // reach UniqueReplaceStrategy under one key.
            super("RegistrationView::email_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showEmailError();
        }
    }

    public class HideEmailErrorCommand extends ViewAction<RegistrationView> {
        HideEmailErrorCommand() {
            super("RegistrationView::email_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.hideEmailError();
        }
    }

    public class ShowEmailValidCommand extends ViewAction<RegistrationView> {
        ShowEmailValidCommand() {
            // Using the email error tag lets the valid mark be handled as the same email state as
            // the error and cleared commands.
            super("RegistrationView::email_error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showEmailValid();
        }
    }

    public class DisableRegisterButtonCommand extends ViewAction<RegistrationView> {
        DisableRegisterButtonCommand() {
            // Enable and disable share one tag, so the register button's state is passed under a
            // single key.
            super("RegistrationView::register_button_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.disableRegisterButton();
        }
    }

    public class EnableRegisterButtonCommand extends ViewAction<RegistrationView> {
        EnableRegisterButtonCommand() {
            super("RegistrationView::register_button_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.enableRegisterButton();
        }
    }

    public class EnableFieldsCommand extends ViewAction<RegistrationView> {
        public final boolean enabled;

        EnableFieldsCommand(boolean enabled) {
            // Tag enableFields with AddToEndSingleStrategy; the latest enabled flag is the one
            // kept.
            super("enableFields", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RegistrationView view) {
            view.setFieldsEnabled(this.enabled);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        VisibleProgressBarCommand command = new VisibleProgressBarCommand(loading);
        this.viewCommands.beforeApply(command);

        // Without a view, beforeApply is the only effect of the call.
        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            // The view is called directly with the same argument the command holds, which gives
            // the same result as command.apply.
            viewState.showLoading(loading);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showFirstNameError() {
        ShowFirstNameErrorCommand command = new ShowFirstNameErrorCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.showFirstNameError();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Runs on every first-name edit, even when no error is currently shown.
     */
    @Override
    public void hideFirstNameError() {
        HideFirstNameErrorCommand command = new HideFirstNameErrorCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.hideFirstNameError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLastNameError() {
        ShowLastNameErrorCommand command = new ShowLastNameErrorCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.showLastNameError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideLastNameError() {
        HideLastNameErrorCommand command = new HideLastNameErrorCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.hideLastNameError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmailError() {
        ShowEmailErrorCommand command = new ShowEmailErrorCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.showEmailError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideEmailError() {
        HideEmailErrorCommand command = new HideEmailErrorCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.hideEmailError();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Reached from validateForm only when the email matches the pattern.
     */
    @Override
    public void showEmailValid() {
        ShowEmailValidCommand command = new ShowEmailValidCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.showEmailValid();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Called both after edits that empty a field and from finishRegistration, which leaves the
     * button disabled after registration.
     */
    @Override
    public void disableRegisterButton() {
        DisableRegisterButtonCommand command = new DisableRegisterButtonCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.disableRegisterButton();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void enableRegisterButton() {
        EnableRegisterButtonCommand command = new EnableRegisterButtonCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.enableRegisterButton();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * RegistrationPresenter calls this only with false, when submitting and when skipping.
     */
    @Override
    public void setFieldsEnabled(boolean enabled) {
        EnableFieldsCommand command = new EnableFieldsCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.setFieldsEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The fragment switches pages here through the pager's navigator, once for each call that
     * finds a view.
     */
    @Override
    public void showTutorialPage() {
        ShowTutorialPageCommand command = new ShowTutorialPageCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNoView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RegistrationView viewState = (RegistrationView)iterator.next();
            viewState.showTutorialPage();
        }

        this.viewCommands.afterApply(command);
    }
}
