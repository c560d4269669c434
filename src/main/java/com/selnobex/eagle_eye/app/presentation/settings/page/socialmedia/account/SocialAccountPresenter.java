package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.listener.ResultListener;

/**
 * Implements SocialAccountView itself, so callers drive the screen through the presenter. Each
 * public method wraps its arguments in a matching command object, then forwards the same arguments
 * to every view in e.
 */
public class SocialAccountPresenter extends y1.a_2<SocialAccountView> implements SocialAccountView {

    /**
     * Each nested command mirrors exactly one SocialAccountView method. Its a(view) forwards the
     * stored fields unchanged.
     */
    public class ShowSocialAccountInfo extends y1.b_2<SocialAccountView> {

        public final String accountName;
        public final String accountLabel;

        ShowSocialAccountInfo(String name, String label) {
            // Only this command and ShowSocialMediaIcon pass z1.a_2; every other command passes
            // z1.d_2. Keep that pairing when adding commands.
            super("showSocialAccountInfo", z1.a_2.class);
            this.accountName = name;
            this.accountLabel = label;
        }

        @Override
        public void a(SocialAccountView view) {
            view.showSocialAccountInfo(this.accountName, this.accountLabel);
        }
    }

    public class ShowFlickrLogin extends y1.b_2<SocialAccountView> {

        /**
         * Holds the caller's listener reference and hands that same reference to the view.
         */
        public final ResultListener account;

        ShowFlickrLogin(ResultListener account) {
            super("showFlickrLogin", z1.d_2.class);
            this.account = account;
        }

        @Override
        public void a(SocialAccountView view) {
            view.showFlickrLogin(this.account);
        }
    }

    public class ShowRedditLogin extends y1.b_2<SocialAccountView> {

        public final ResultListener account;

        ShowRedditLogin(ResultListener account) {
            super("showRedditLogin", z1.d_2.class);
            this.account = account;
        }

        @Override
        public void a(SocialAccountView view) {
            view.showRedditLogin(this.account);
        }
    }

    public class ShowPinterestLogin extends y1.b_2<SocialAccountView> {

        public final ResultListener account;

        ShowPinterestLogin(ResultListener account) {
            super("showPinterestLogin", z1.d_2.class);
            this.account = account;
        }

        @Override
        public void a(SocialAccountView view) {
            view.showPinterestLogin(this.account);
        }
    }

    public class ShowAccountChangedDialog extends y1.b_2<SocialAccountView> {

        ShowAccountChangedDialog() {
            super("showAccountChangedDialog", z1.d_2.class);
        }

        @Override
        public void a(SocialAccountView view) {
            view.showAccountChangedDialog();
        }
    }

    public class ShowAccountConfirmedDialog extends y1.b_2<SocialAccountView> {

        ShowAccountConfirmedDialog() {
            super("showAccountConfirmedDialog", z1.d_2.class);
        }

        @Override
        public void a(SocialAccountView view) {
            view.showAccountConfirmedDialog();
        }
    }

    public class ShowSocialMediaIcon extends y1.b_2<SocialAccountView>{

        public final int iconResId;

        ShowSocialMediaIcon(int iconResId) {
            super("showSocialMediaIcon", z1.a_2.class);
            this.iconResId = iconResId;
        }

        @Override
        public void a(SocialAccountView view) {
            view.showSocialMediaIcon(this.iconResId);
        }
    }

    public class ShowNoInternetConnectionDialog extends y1.b_2<SocialAccountView>{
        ShowNoInternetConnectionDialog() {
            super("showNoInternetConnectionDialog", z1.d_2.class);
        }

        @Override
        public void a(SocialAccountView view) {
            view.showNoInternetConnectionDialog();
        }
    }

    /**
     * The same pattern holds for every method below. c.b runs before the S5() check, and c.a runs
     * only after all views in e were called. When S5() is true, c.a is never reached for that
     * action.
     */
    @Override
    public void showAccountConfirmedDialog() {
        ShowAccountConfirmedDialog action = new ShowAccountConfirmedDialog();

        c.b(action);

        if (S5()) {
            return;
        }

        // With no views in e this loop does nothing, but c.a still runs.
        for (SocialAccountView view : e) {
            view.showAccountConfirmedDialog();
        }

        c.a(action);
    }

    @Override
    public void showSocialAccountInfo(String name, String label) {
        ShowSocialAccountInfo action = new ShowSocialAccountInfo(name, label);

        c.b(action);

        if (S5()) {
            return;
        }

        for (SocialAccountView view : e) {
            view.showSocialAccountInfo(name, label);
        }

        c.a(action);
    }

    @Override
    public void showFlickrLogin(ResultListener account) {
        ShowFlickrLogin action = new ShowFlickrLogin(account);

        c.b(action);

        if (S5()) {
            return;
        }

        for (SocialAccountView view : e) {
            view.showFlickrLogin(account);
        }

        c.a(action);
    }

    @Override
    public void showRedditLogin(ResultListener account) {
        ShowRedditLogin action = new ShowRedditLogin(account);

        c.b(action);

        if (S5()) {
            return;
        }

        for (SocialAccountView view : e) {
            view.showRedditLogin(account);
        }

        c.a(action);
    }

    @Override
    public void showAccountChangedDialog() {
        ShowAccountChangedDialog action = new ShowAccountChangedDialog();

        c.b(action);

        if (S5()) {
            return;
        }

        for (SocialAccountView view : e) {
            view.showAccountChangedDialog();
        }

        c.a(action);
    }

    @Override
    public void showSocialMediaIcon(int iconRes) {
        ShowSocialMediaIcon action = new ShowSocialMediaIcon(iconRes);

        c.b(action);

        if (S5()) {
            return;
        }

        for (SocialAccountView view : e) {
            view.showSocialMediaIcon(iconRes);
        }

        c.a(action);
    }

    @Override
    public void showPinterestLogin(ResultListener account) {
        ShowPinterestLogin action = new ShowPinterestLogin(account);

        c.b(action);

        if (S5()){
            return;
        }

        for(SocialAccountView view : e){
            view.showPinterestLogin(account);
        }

        c.a(action);
    }

    @Override
    public void showNoInternetConnectionDialog() {
        ShowNoInternetConnectionDialog action = new ShowNoInternetConnectionDialog();

        c.b(action);

        if (S5()){
            return;
        }

        for(SocialAccountView view : e){
            view.showNoInternetConnectionDialog();
        }

        c.a(action);
    }
}
