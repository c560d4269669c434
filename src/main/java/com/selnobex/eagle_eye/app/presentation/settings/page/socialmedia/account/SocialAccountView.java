package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.listener.ResultListener;

/**
 * Every method here has a command class in SocialAccountPresenter that carries the same arguments.
 */
interface SocialAccountView extends w1.i_2 {

    void showAccountConfirmedDialog();

    void showSocialAccountInfo(String name, String label);

    void showFlickrLogin(ResultListener resultListener);

    void showRedditLogin(ResultListener resultListener);

    void showAccountChangedDialog();

    void showSocialMediaIcon(int iconRes);

    void showPinterestLogin(ResultListener callback);

    void showNoInternetConnectionDialog();
}
