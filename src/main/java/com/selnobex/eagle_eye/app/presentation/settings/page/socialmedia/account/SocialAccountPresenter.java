/*
 * Records each SocialAccountView call as a Moxy ViewCommand and passes the same call straight to
 * the views attached through MvpViewState. Every public method follows the same sequence. It
 * builds its nested command and hands it to viewCommands.beforeApply. It returns early when
 * hasNotView() is true. Otherwise it calls each view in views and then hands the command to
 * viewCommands.afterApply. MvpViewState keeps the command objects, not the direct calls, so a view
 * attached later gets whatever commands the state still holds under their strategy classes.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.listener.ResultListener;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements SocialAccountView itself, so callers drive the screen through the presenter. Each
 * public method wraps its arguments in a matching command object, then forwards the same arguments
 * to every view in views.
 */
public class SocialAccountPresenter extends MvpViewState<SocialAccountView> implements SocialAccountView {

    /**
     * Each nested command mirrors exactly one SocialAccountView method. Its apply(view) forwards the
     * stored fields unchanged.
     */
    public class ShowSocialAccountInfo extends ViewCommand<SocialAccountView> {

        /**
         * Kept so apply can replay the same pair to a later view; no check is made on either
         * value, so null passes through unchanged.
         */
        public final String accountName;
        public final String accountLabel;

        ShowSocialAccountInfo(String name, String label) {
            // Only this command and ShowSocialMediaIcon pass AddToEndSingleStrategy; every other command passes
            // OneExecutionStateStrategy. Keep that pairing when adding commands.
            super("showSocialAccountInfo", AddToEndSingleStrategy.class);
            this.accountName = name;
            this.accountLabel = label;
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showSocialAccountInfo(this.accountName, this.accountLabel);
        }
    }

    public class ShowFlickrLogin extends ViewCommand<SocialAccountView> {

        /**
         * Holds the listener reference given to showFlickrLogin, so a view that receives this
         * command later gets that same ResultListener object.
         */
        public final ResultListener account;

        ShowFlickrLogin(ResultListener account) {
            // The tag equals the view method name. OneExecutionStateStrategy keeps the command
            // only until it has been applied once, so a login screen is not shown again when a
            // view re-attaches.
            super("showFlickrLogin", OneExecutionStateStrategy.class);
            this.account = account;
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showFlickrLogin(this.account);
        }
    }

    public class ShowRedditLogin extends ViewCommand<SocialAccountView> {

        public final ResultListener account;

        ShowRedditLogin(ResultListener account) {
            // Same one-shot strategy as ShowFlickrLogin; only the tag and the forwarded view
            // method differ.
            super("showRedditLogin", OneExecutionStateStrategy.class);
            this.account = account;
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showRedditLogin(this.account);
        }
    }

    public class ShowPinterestLogin extends ViewCommand<SocialAccountView> {

        public final ResultListener account;

        ShowPinterestLogin(ResultListener account) {
            super("showPinterestLogin", OneExecutionStateStrategy.class);
            this.account = account;
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showPinterestLogin(this.account);
        }
    }

    public class ShowAccountChangedDialog extends ViewCommand<SocialAccountView> {

        /**
         * Carries no data, so only its tag and strategy matter to the state.
         */
        ShowAccountChangedDialog() {
            super("showAccountChangedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showAccountChangedDialog();
        }
    }

    public class ShowAccountConfirmedDialog extends ViewCommand<SocialAccountView> {

        ShowAccountConfirmedDialog() {
            super("showAccountConfirmedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showAccountConfirmedDialog();
        }
    }

    public class ShowSocialMediaIcon extends ViewCommand<SocialAccountView>{

        /**
         * An Android resource id passed to view.showSocialMediaIcon as is.
         */
        public final int iconResId;

        ShowSocialMediaIcon(int iconResId) {
            // AddToEndSingleStrategy keeps only the newest command with this tag. For example,
            // showing icon A then icon B leaves just B for a view that attaches afterwards.
            super("showSocialMediaIcon", AddToEndSingleStrategy.class);
            this.iconResId = iconResId;
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showSocialMediaIcon(this.iconResId);
        }
    }

    public class ShowNoInternetConnectionDialog extends ViewCommand<SocialAccountView>{
        ShowNoInternetConnectionDialog() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialAccountView view) {
            view.showNoInternetConnectionDialog();
        }
    }

    /**
     * The same pattern holds for every method below. viewCommands.beforeApply runs before the hasNotView() check, and viewCommands.afterApply runs
     * only after all views in views were called. When hasNotView() is true, viewCommands.afterApply is never reached for that
     * action.
     */
    @Override
    public void showAccountConfirmedDialog() {
        // A new command is built even when no view is attached, because the state has to hold it
        // for views that attach later.
        ShowAccountConfirmedDialog action = new ShowAccountConfirmedDialog();

        // Runs before the view check, so a call made while no view is attached is still recorded
        // by the state.
        viewCommands.beforeApply(action);

        // The early return skips afterApply, so the command stays as beforeApply left it.
        if (hasNotView()) {
            return;
        }

        // With no views in views this loop does nothing, but viewCommands.afterApply still runs.
        for (SocialAccountView view : views) {
            view.showAccountConfirmedDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showSocialAccountInfo(String name, String label) {
        // For example, calling with ("a", "x") and then ("b", "y") leaves only the second command,
        // so a re-attached view shows "b" and "y".
        ShowSocialAccountInfo action = new ShowSocialAccountInfo(name, label);

        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SocialAccountView view : views) {
            view.showSocialAccountInfo(name, label);
        }

        // afterApply runs last, once every attached view has already run the call, so that the
        // strategy can finish handling the command.
        viewCommands.afterApply(action);
    }

    @Override
    public void showFlickrLogin(ResultListener account) {
        ShowFlickrLogin action = new ShowFlickrLogin(account);

        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        // Every attached view receives the same ResultListener instance.
        for (SocialAccountView view : views) {
            view.showFlickrLogin(account);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showRedditLogin(ResultListener account) {
        ShowRedditLogin action = new ShowRedditLogin(account);

        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SocialAccountView view : views) {
            view.showRedditLogin(account);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showAccountChangedDialog() {
        // Same sequence as showAccountConfirmedDialog, with a different one-shot command.
        ShowAccountChangedDialog action = new ShowAccountChangedDialog();

        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SocialAccountView view : views) {
            view.showAccountChangedDialog();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showSocialMediaIcon(int iconRes) {
        // iconRes is stored in the command and also passed to each view unchanged.
        ShowSocialMediaIcon action = new ShowSocialMediaIcon(iconRes);

        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SocialAccountView view : views) {
            view.showSocialMediaIcon(iconRes);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showPinterestLogin(ResultListener account) {
        // Same as showFlickrLogin apart from the command type and the view method.
        ShowPinterestLogin action = new ShowPinterestLogin(account);

        viewCommands.beforeApply(action);

        if (hasNotView()){
            return;
        }

        for(SocialAccountView view : views){
            view.showPinterestLogin(account);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showNoInternetConnectionDialog() {
        // One-shot like the other dialogs; it has no arguments to store.
        ShowNoInternetConnectionDialog action = new ShowNoInternetConnectionDialog();

        viewCommands.beforeApply(action);

        if (hasNotView()){
            return;
        }

        for(SocialAccountView view : views){
            view.showNoInternetConnectionDialog();
        }

        viewCommands.afterApply(action);
    }
}
