/*
 * Presenter for the single-account screen. It holds a network type and success flag fixed at
 * construction, and it calls l() to show the network's icon and, when the flag is set, a
 * confirmation dialog. It registers userInfoCallback with that network's login controller to fill
 * in the username and email. A change-account request first checks connectivity, then calls the
 * matching login prompt with accountChangeCallback; on success that callback shows a changed
 * dialog and registers for user info again. The toolbar appearance is posted from g and navigation
 * clicks are subscribed in o, so the three injected fields must be set before these paths run.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.di2.Injector;
import app.listener.ResultListener;
import app.platform.NetworkMonitor;
import app.presenter.BasePresenter;
import app.social.ShareException;
import app.social.SocialLoginManager;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import social.login.LoginResult;
import social.login.SocialLoginController;
import social.login.UserSocialNetworkResult;

public class SocialMediaAccountPresenter extends BasePresenter<SocialAccountView> {

    private final SocialMediaType socialMediaType;
    private final boolean showSuccess;

    /**
     * systemInfo, networkState and preferenceStore are assigned by the static methods of
     * SocialMediaAccountPresenter_MembersInjector.
     */
    SystemResources systemInfo;

    NetworkMonitor networkState;

    ToolbarStateHolder preferenceStore;

    SocialMediaAccountPresenter(SocialMediaType socialMediaType, boolean showSuccess) {
        this.socialMediaType = socialMediaType;
        this.showSuccess = showSuccess;
    }

    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(systemInfo.getString(R.string.social_media_account_title))
                .build();
    }

    //region Subscriptions
    private void onToolbarItemClicked(ToolbarNavigationItem event) {
        // Only BACK is tracked; other navigation items have no effect here.
        if (event == ToolbarNavigationItem.BACK) {
            analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_ACCOUNT_INFO_BACK);
        }
    }

    private Boolean isToolbarItemEnabled(ToolbarNavigationItem navigationItem) {
        // Returns true exactly when j() is not empty.
        return !j().isEmpty();
    }

    private void logMenuItemError(Throwable e) {
        logger.warn("Error while observing menu item clicked: ", e);
    }
    //endregion

    private ResultListener accountChangeCallback = new ResultListener() {
        @Override
        public void onItem(LoginResult userNetworkResult) {
            logger.debug("Account change was successful: {}", userNetworkResult);

            l().showAccountChangedDialog();
            //  Reload user info
            subscribeUserInfo();
        }

        @Override
        public void onFailure(ShareException error) {
            logger.warn("Error while changing account: ", error);
        }
    };

    private ResultListener userInfoCallback = new ResultListener() {
        @Override
        public void onItem(LoginResult userNetworkResult) {
            logger.debug("User info is received: {}", userNetworkResult);
            // The cast assumes the controller reports a UserSocialNetworkResult; any other
            // LoginResult subtype throws ClassCastException here.
            UserSocialNetworkResult networkResult = (UserSocialNetworkResult) userNetworkResult;
            l().showSocialAccountInfo(networkResult.getUsername(), networkResult.getEmail());
        }

        @Override
        public void onFailure(ShareException error) {
            logger.warn("Error while loading user info: ", error);
        }
    };

    void onChangeAccountClicked() {
        logger.debug("Social network change account clicked: {}", socialMediaType);
        // When offline, the dialog is shown and the method returns before any login prompt or
        // analytics event.
        if (!networkState.isConnected()) {
            l().showNoInternetConnectionDialog();
            return;
        }
        // Shows authentication UI to change account
        switch (socialMediaType) {
            case PINTEREST:
                l().showPinterestLogin(accountChangeCallback);
                break;

            case FLICKR:
                l().showFlickrLogin(accountChangeCallback);
                break;

            case REDDIT:
                l().showRedditLogin(accountChangeCallback);
                break;
        }
        // Reached on every click made while connected, including for types outside PINTEREST,
        // FLICKR and REDDIT, which start no login.
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_ACCOUNT_INFO_CHANGE_ACCOUNT);
    }

    @Override
    public void g(SocialAccountView socialAccountView) {
        super.g(socialAccountView);
        // Posts a toolbar with a back icon and the localized account title from
        // buildToolbarAppearance, which needs systemInfo already set.
        preferenceStore.postAppearance(buildToolbarAppearance());
    }

    @Override
    protected void o() {
        super.o();
        // Runs in this order: the icon first, then the user-info request, then the confirmation
        // dialog only when showSuccess is true, and last the menu click subscription.
        l().showSocialMediaIcon(socialMediaType.getIconId());

        subscribeUserInfo();
        if (showSuccess) {
            l().showAccountConfirmedDialog();
        }

        observeMenuClicks();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS_SOCIAL_MEDIA_POSTING_ACCOUNT;
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectSocialMediaAccountModule(this);
    }

    //region Private methods
    private void subscribeUserInfo() {
        SocialLoginManager si = SocialLoginManager.getInstance();

        // Stays null for types outside the three cases, and then no callback is registered.
        SocialLoginController platform = null;
        switch (socialMediaType) {
            case PINTEREST:
                platform = si.getPinterest();
                break;

            case FLICKR:
                platform = si.getFlickr();
                break;

            case REDDIT:
                platform = si.getReddit();
                break;
        }
        if (platform != null) {
            // Registers userInfoCallback each time this runs, which includes o and every
            // successful account change.
            platform.onAuthResult(userInfoCallback);
        }
    }

    private void observeMenuClicks() {
        // Navigation items pass through F with isToolbarItemEnabled before reaching
        // onToolbarItemClicked; errors go to logMenuItemError.
        subscriptions.subscribe(preferenceStore.getNavigationItems().F(this::isToolbarItemEnabled),
                this::onToolbarItemClicked, this::logMenuItemError);
    }
    //endregion

}
