/*
 * Declares the operations for a social account settings screen: showing account details and an
 * icon, opening login flows that take a ResultListener, and showing dialogs.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.listener.ResultListener;
import moxy.MvpView;

interface SocialAccountView extends MvpView {

    void showAccountConfirmedDialog();

    void showSocialAccountInfo(String name, String label);

    void showFlickrLogin(ResultListener resultListener);

    void showRedditLogin(ResultListener resultListener);

    void showAccountChangedDialog();

    void showSocialMediaIcon(int iconRes);

    void showPinterestLogin(ResultListener callback);

    void showNoInternetConnectionDialog();
}
