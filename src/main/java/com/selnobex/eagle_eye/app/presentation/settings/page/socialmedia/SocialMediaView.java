/*
 * Declares the screen operations a social media settings view offers, from loaders and login
 * prompts to confirmation, error and Chrome-related dialogs. SocialMediaViewState implements it by
 * recording each call as a command before forwarding it to the attached views.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

import app.listener.ResultListener;

import java.util.List;
import java.util.Map;
import moxy.MvpView;


interface SocialMediaView extends MvpView {
    void showRemoveConfirmationDialog(SocialMediaType socialNetworkType);

    void openAccountScreen(SocialMediaType socialNetworkType);

    /**
     * showLoader and hideLoader share the command tag SocialMediaView::loader with
     * UniqueReplaceStrategy in SocialMediaViewState.
     */
    void showLoader(SocialMediaType integrationType);

    void showAuthSocialMedia(List<SocialMediaType> socialNetworkTypes, boolean needShowAlert);

    void showFlickrLogin(ResultListener resultListener);

    void showSingleCredentialFailedDialog(String credentialFailedIntegration);

    void showRedditLogin(ResultListener resultListener);

    void hideLoader();

    void showChromeRequireDialog(SocialMediaType socialNetworkType);

    void showPinterestLogin(ResultListener resultListener);

    void showNoInternetConnectionDialog(SocialMediaType socialNetworkType);

    /**
     * Takes several failed integration names, where showSingleCredentialFailedDialog takes one.
     */
    void showMultipleCredentialFailedDialog(List<String> credentialFailedIntegrations);

    void showAccountSocialMedia(Map<SocialMediaType, Boolean> socialMediaTypeState);

    void showChromePlayStore();

    void openAccountConfirmedScreen(SocialMediaType socialNetworkType);
}
