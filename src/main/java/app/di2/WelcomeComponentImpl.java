/*
 * Injects the welcome activity, its root and page fragments and their presenters, using a
 * MainScope and its AppScope. Fragments receive routing objects and, in two cases, analytics;
 * presenters receive preferences, device state, user info and pager state. Only the welcome
 * presenter goes through a MainScope helper first. Every other method calls static
 * members-injectors directly, and the component holds no state beyond three final references.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.injection.WelcomeComponent;
import app.navigation.NavigatorRegistry;
import app.navigation.NavigatorRegistryProvider;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivityInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomePresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomePresenterInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesFragment_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesPresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationFragmentMembersInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationPresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootFragmentMembersInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootPresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryNavigatorInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryPresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPresenter;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardPresenter;

/**
 * The WelcomeComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class WelcomeComponentImpl implements WelcomeComponent {

    /**
     * Source of every value injected below except the shared presenter members that main sets.
     */
    private final AppScope app;
    /**
     * Used only by injectWelcomeModule.
     */
    private final MainScope main;
    /**
     * The same Binding object as app.navigatorRegistry, copied once in the constructor; the page
     * fragments read it here while the activity reads it through app.
     */
    private final Binding<NavigatorRegistry> navigatorRegistry;

    WelcomeComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
        navigatorRegistry = app.navigatorRegistry;
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity target) {
        // Router and analytics both come from app.
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        WelcomeActivityInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectWelcomeModule(WelcomePresenter target) {
        // Shared app-presenter members first; then device state, preferences (in the slot named
        // injectUsbManager) and user info.
        main.injectAppPresenter(target);
        WelcomePresenterInjector.injectHummingBirdState(target, app.hummingBirdDeviceStateModel.get());
        WelcomePresenterInjector.injectUsbManager(target, app.appPreferences.get());
        WelcomePresenterInjector.injectUserInfoRepository(target, app.userInfoCache.get());
    }

    @Override
    public void injectRegistrationFragment(RegistrationFragment target) {
        // Every page fragment's routing slot, whether named router, pager registry or navigator,
        // receives this same navigator registry.
        RegistrationFragmentMembersInjector.injectRouter(target, navigatorRegistry.get());
    }

    @Override
    public void injectWelcomeRootFragment(WelcomeRootFragment target) {
        WelcomeRootFragmentMembersInjector.injectPagerRegistry(target, navigatorRegistry.get());
    }

    @Override
    public void injectTutorialFragment(TutorialFragment target) {
        // Besides the activity, the tutorial page is the one fragment that also gets analytics, in
        // a slot named injectSettings.
        TutorialFragmentInjector.injectSettings(target, app.analyticsHelper.get());
        TutorialFragmentInjector.injectPagerRegistry(target, navigatorRegistry.get());
    }

    @Override
    public void injectTelemetryFragment(TelemetryFragment target) {
        TelemetryNavigatorInjector.injectNavigator(target, navigatorRegistry.get());
    }

    @Override
    public void injectPoliciesFragment(PoliciesFragment target) {
        PoliciesFragment_MembersInjector.injectNavigatorRegistry(target, navigatorRegistry.get());
    }

    @Override
    public void injectWelcomeCardFragment(WelcomeCardFragment target) {
        WelcomeCardFragmentInjector.injectPagerRegistry(target, navigatorRegistry.get());
    }

    @Override
    public void injectTutorialModule(TutorialPresenter target) {
        // The tutorial presenter's interactor slot receives appPreferences.
        TutorialPresenterInjector.injectInteractor(target, app.appPreferences.get());
    }

    @Override
    public void injectRegistrationModule(RegistrationPresenter target) {
        // Registration shares device state and user info with the welcome presenter.
        RegistrationPresenterMembersInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        RegistrationPresenterMembersInjector.injectUserInfoRepository(target, app.userInfoCache.get());
    }

    @Override
    public void injectPoliciesModule(PoliciesPresenter target) {
        // The same welcomePagerStateInteractor binding also fills the root presenter's
        // blocking-state slot.
        PoliciesPresenter_MembersInjector.injectInteractor(target, app.welcomePagerStateInteractor.get());
    }

    @Override
    public void injectTelemetryModule(TelemetryPresenter target) {
        TelemetryPresenterInjector.injectSettings(target, app.appPreferences.get());
    }

    @Override
    public void injectWelcomeRootModule(WelcomeRootPresenter target) {
        // Root presenter: preferences, cacheModule in the navigator slot, and the pager state
        // shared with the policies page.
        WelcomeRootPresenterMembersInjector.injectSettings(target, app.appPreferences.get());
        WelcomeRootPresenterMembersInjector.injectWelcomeNavigator(target, app.cacheModule.get());
        WelcomeRootPresenterMembersInjector.injectBlockingState(target, app.welcomePagerStateInteractor.get());
    }

    /**
     * An empty override: calling it on a WelcomeCardPresenter changes nothing.
     */
    @Override
    public void injectWelcomeCardModule(WelcomeCardPresenter target) {
        // nothing to inject: WelcomeCardPresenter has no injected fields
    }
}
