/*
 * Presenter for the social media settings screen: it decides which networks appear as account rows
 * or login rows and drives login, logout and credential checks through SocialLoginManager
 * controllers. attachView sets the toolbar, builds both lists through refreshAccountViews and,
 * when NetworkMonitor reports a connection, checks each network's credentials, resets the failures
 * and reports them in one dialog. Login outcomes arrive through onItem and onFailure, because the
 * presenter passes itself as the ResultListener to the view's login calls. Paths that change
 * account state end in refreshAccountViews, which recomputes both lists from the controllers
 * instead of patching them.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import androidx.core.util.Pair;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.listener.ResultListener;
import app.platform.NetworkMonitor;
import app.platform.PackageChecker;
import app.presenter.BasePresenter;
import app.social.ShareException;
import app.social.SocialLoginManager;
import app.toolbar.state.ToolbarStateHolder;
import app.util.CollectionUtils;
import app.util.DisplayFormats;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrLoginResult;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestLoginResult;
import com.selnobex.eagle_eye.app.social.module.reddit.entity.RedditLoginResult;
import com.selnobex.odonata.app.R;

import social.login.ChromeNotInstalledException;
import social.login.LoginResult;
import social.login.SocialLoginController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class SocialMediaPresenter extends BasePresenter<SocialMediaView> implements ResultListener {

    @Inject
    ToolbarStateHolder toolbarController;

    @Inject
    PackageChecker packageChecker;

    @Inject
    SystemResources resources;

    /**
     * Only isConnected is used; it gates both login and the credential check started in
     * attachView.
     */
    @Inject
    NetworkMonitor featureToggle;

    /**
     * refreshAccountViews reads the singleton again into a local of the same name that shadows
     * this field.
     */
    private final SocialLoginManager socialLoginManager = SocialLoginManager.getInstance();

    /**
     * Linked accounts yield the controller's getDisposables result; a null controller or an
     * unlinked account yields xn.b_2.d() instead.
     */
    private xn.b_2 loginStatusSingle(SocialMediaType socialMediaType) {
        SocialLoginController controller = getController(socialMediaType);
        return controller != null && controller.isAccountLinked()
                ? controller.getDisposables()
                : xn.b_2.d();
    }

    private void subscribeAccountStatuses() {
        // The list of failed types goes to handleLoginFailures, and a stream error goes to
        // onValidationError, which only logs it.
        getLifecycleHelper().subscribe(
                xn.e_2.Q(SocialMediaType.values())
                        .N(this::validateAccount) // Validate every account
                        .F(SocialMediaPresenter::isInvalid) // Error case
                        .b0(SocialMediaPresenter::extractType) // Take item
                        .z(this::disconnectAccount) //disconnect
                        .c1() // Collect the failed types
                        .F(SocialMediaPresenter::hasItems), // Only report when something failed
                this::handleLoginFailures,
                this::onValidationError);
    }

    /**
     * All five known types map to a controller; any other enum value returns null.
     */
    private SocialLoginController getController(SocialMediaType type) {
        switch (type) {
            case PINTEREST:
                return socialLoginManager.getPinterest();
            case FLICKR:
                return socialLoginManager.getFlickr();
            case REDDIT:
                return socialLoginManager.getReddit();
            case INSTAGRAM:
                return socialLoginManager.getInstagram();
            case FACEBOOK:
                return socialLoginManager.getFacebook();
        }

        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Toolbar clicks are observed from onStart, so nothing is tracked before the presenter
        // starts.
        observeToolbarClicks();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS_SOCIAL_MEDIA_POSTING;
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).inject(this);
    }

    /**
     * Back icon plus the localised screen title, posted on every attachView.
     */
    private ToolbarAppearance buildToolbar() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(resources.getString(R.string.settings_social_media))
                .build();
    }

    /**
     * Only Pinterest, Flickr and Reddit are reset; Facebook and Instagram fall through to null and
     * just trigger a refresh. refreshAccountViews never marks those two as linked, so they never
     * get a remove button.
     */
    private void logoutAccount(SocialMediaType socialMediaType) {
        logger.debug("Social network logout clicked: {}", socialMediaType);

        SocialLoginController controller;
        switch (socialMediaType) {
            case PINTEREST:
                controller = socialLoginManager.getPinterest();
                break;
            case FLICKR:
                controller = socialLoginManager.getFlickr();
                break;
            case REDDIT:
                controller = socialLoginManager.getReddit();
                break;
            case FACEBOOK:
            case INSTAGRAM:
            default:
                controller = null;
        }

        if (controller != null) {
            controller.reset();
        }

        refreshAccountViews();
    }

    /**
     * Analytics only; going back is handled elsewhere.
     */
    private void handleNavigationClick(ToolbarNavigationItem it) {
        if (it == ToolbarNavigationItem.BACK) {
            analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_BACK);
        }
    }

    /**
     * One failure gets the single-name dialog, for example Reddit alone; two or more get one
     * dialog listing every name. The refresh afterwards shows the reset accounts as login rows if
     * their controllers now report them unlinked.
     */
    private void handleLoginFailures(List<SocialMediaType> names) {
        if (names.size() == 1) {
            getView().showSingleCredentialFailedDialog(DisplayFormats.capitalize(names.get(0).name()));
        } else {
            List<String> socialMediaNames = CollectionUtils.mapAll(names, SocialMediaPresenter::toDisplayName);
            getView().showMultipleCredentialFailedDialog(socialMediaNames);
        }
        refreshAccountViews();
    }

    @SuppressWarnings("unused")
    private void onValidationError(Throwable throwable) {
        logger.warn("Error while checking validation: ", throwable);
    }

    private static Pair<SocialMediaType, Boolean> successPair(SocialMediaType socialMediaType) {
        return new Pair<>(socialMediaType, true);
    }

    /**
     * The throwable is ignored; any failure simply marks the type as not valid.
     */
    private static Pair<SocialMediaType, Boolean> failurePair(SocialMediaType socialMediaType, Throwable t) {
        return new Pair<>(socialMediaType, false);
    }

    /**
     * Turns the status check into a pair: the type with true through successPair, or with false
     * through failurePair when it fails with a Throwable.
     */
    private xn.i_2<Pair<SocialMediaType, Boolean>> validateAccount(SocialMediaType socialMediaType) {
        return loginStatusSingle(socialMediaType)
                .z(() -> successPair(socialMediaType))
                .r(t -> failurePair(socialMediaType, t));
    }

    private static Boolean isInvalid(Pair<SocialMediaType, Boolean> pair) {
        return !pair.second;
    }

    private static SocialMediaType extractType(Pair<SocialMediaType, Boolean> pair) {
        return pair.first;
    }

    /**
     * Looks the controller up again and resets it.
     */
    private void disconnectAccount(SocialMediaType type) {
        SocialLoginController controller = getController(type);
        controller.reset();
    }

    private static Boolean hasItems(List<SocialMediaType> types) {
        return types.size() > 0;
    }

    private static String toDisplayName(SocialMediaType socialMediaType) {
        return DisplayFormats.capitalize(socialMediaType.name());
    }

    /**
     * True only while at least one view is attached; the toolbar click chain filters with it.
     */
    @SuppressWarnings("unused")
    private Boolean isMenuEnabled(ToolbarNavigationItem it) {
        return !getAttachedViews().isEmpty();
    }

    @SuppressWarnings("unused")
    private void onMenuItemError(Throwable throwable) {
        logger.warn("Error while observing menu item clicked: ", throwable);
    }

    /**
     * Rebuilds the lists of linked accounts and of networks that can still be logged in to.
     */
    private void refreshAccountViews() {
        // A TreeMap orders entries by enum declaration order, so rows appear in a fixed order
        // whatever order they are inserted in.
        Map<SocialMediaType, Boolean> accountLoggedList = new TreeMap<>();
        List<SocialMediaType> authLoggedList = new ArrayList<>();

        SocialLoginManager socialLoginManager = SocialLoginManager.getInstance();

        // Installed Facebook and Instagram apps are listed as non-linked entries, with no
        // controller consulted and no login row offered.
        if (packageChecker.isAppEnabled("com.facebook.katana")) {
            accountLoggedList.put(SocialMediaType.FACEBOOK, false);
        }

        if (packageChecker.isAppEnabled("com.instagram.android")) {
            accountLoggedList.put(SocialMediaType.INSTAGRAM, false);
        }

        // Only the three types with a controller here are sorted into linked (true in the map) or
        // not yet logged in (login list).
        for (SocialMediaType mediaType : SocialMediaType.values()) {
            SocialLoginController controller = null;
            switch (mediaType) {
                case PINTEREST:
                    controller = socialLoginManager.getPinterest();
                    break;
                case FLICKR:
                    controller = socialLoginManager.getFlickr();
                    break;
                case REDDIT:
                    controller = socialLoginManager.getReddit();
                    break;
            }

            if (controller != null) {
                if (controller.isAccountLinked()) {
                    accountLoggedList.put(mediaType, true);
                } else {
                    authLoggedList.add(mediaType);
                }
            }
        }

        getView().showAccountSocialMedia(accountLoggedList);

        // The auth title shows only when the account map is empty; for example, an installed
        // Facebook app with nothing linked hides it even though three login rows may show.
        getView().showAuthSocialMedia(authLoggedList, accountLoggedList.isEmpty());
    }

    private void observeToolbarClicks() {
        subscriptions.observe(toolbarController.getNavigationItems()
                        .F(this::isMenuEnabled),
                this::handleNavigationClick,
                this::onMenuItemError);
    }

    @Override
    public void attachView(SocialMediaView view) {
        super.attachView(view);
        toolbarController.postAppearance(buildToolbar());
        refreshAccountViews();

        // Without a connection the credential check is skipped entirely, so stale credentials stay
        // listed as linked until a later attach.
        if (featureToggle.isConnected()) {
            subscribeAccountStatuses();
        }
    }

    /**
     * The view turns this into a router call with isConfirmed=false.
     */
    void showAccountInfo(SocialMediaType type) {
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_POSTING_ACCOUNT_INFO);
        getView().openAccountScreen(type);
    }

    void openPlayStore() {
        getView().showChromePlayStore();
    }

    void onLoginClicked(SocialMediaType socialMediaType) {
        logger.debug("Social network login clicked: {}", socialMediaType);

        // Offline taps show the retry dialog and return early, so no loader and no login analytics
        // event follow.
        if (!featureToggle.isConnected()) {
            getView().showNoInternetConnectionDialog(socialMediaType);
            return;
        }

        switch (socialMediaType) {
            case PINTEREST: {
                getView().showLoader(socialMediaType);
                getView().showPinterestLogin(this);
                break;
            }

            case FLICKR: {
                getView().showLoader(socialMediaType);
                getView().showFlickrLogin(this);
                break;
            }

            case REDDIT: {
                getView().showLoader(socialMediaType);
                getView().showRedditLogin(this);
                break;
            }

            // Facebook and Instagram start no flow here, yet the login event below is still
            // tracked.
            default:
                break;
        }

        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_LOG_IN);
    }

    void onRemoveCancelled() {
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_REMOVE_CANCEL);
    }

    void onRemoveAccountClicked(SocialMediaType type) {
        getView().showRemoveConfirmationDialog(type);
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_REMOVE_ACCOUNT);
    }

    /**
     * Logout happens before the confirm event is tracked; logoutAccount refreshes the lists
     * itself.
     */
    void onRemoveConfirmed(SocialMediaType socialMediaType) {
        logoutAccount(socialMediaType);
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SOCIAL_MEDIA_REMOVE_CONFIRM);
    }

    @Override
    public void onItem(LoginResult loginResult) {
        // The loader is hidden before anything else, whatever kind of result arrives.
        getView().hideLoader();

        SocialMediaType networkType = null;

        if (loginResult instanceof PinterestLoginResult) {
            networkType = SocialMediaType.PINTEREST;
        } else if (loginResult instanceof RedditLoginResult) {
            networkType = SocialMediaType.REDDIT;
        } else if (loginResult instanceof FlickrLoginResult) {
            networkType = SocialMediaType.FLICKR;
        }

        // Results of unknown classes skip navigation but still refresh the lists.
        if (networkType != null) {
            getView().openAccountConfirmedScreen(networkType);
        }

        refreshAccountViews();
    }

    @Override
    public void onFailure(ShareException throwable) {
        logger.warn("Social media log in is failed: ", throwable);
        // Every failure hides the loader and is logged; only a missing-Chrome cause shows anything
        // to the user.
        getView().hideLoader();
        if (throwable.getCause() instanceof ChromeNotInstalledException) {
            ChromeNotInstalledException exception = (ChromeNotInstalledException) throwable.getCause();
            SocialMediaType networkType = null;

            // The exception's source is mapped to the screen's own enum; unmapped sources produce
            // no dialog.
            switch (exception.getSource()) {
                case PINTEREST:
                    networkType = SocialMediaType.PINTEREST;
                    break;
                case FLICKR:
                    networkType = SocialMediaType.FLICKR;
                    break;
                case REDDIT:
                    networkType = SocialMediaType.REDDIT;
                    break;
                default:
                    break;
            }

            if (networkType != null) {
                getView().showChromeRequireDialog(networkType);
            }
        }
    }
}
