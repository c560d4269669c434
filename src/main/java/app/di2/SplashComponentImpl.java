/*
 * Supplies dependencies to the splash activity, its fragment and the two splash presenters by
 * calling static members-injector helpers with values fetched through get() from the AppScope and
 * MainScope. It has no parent class, so the MainScope is used only through its fields and
 * injectAppPresenter.
 */
package app.di2;

import app.presenter.BasePresenterInjector;
import app.base.ui.BaseActivityMembersInjector;
import app.ui.base.BaseFragmentInjector;
import app.injection.SplashComponent;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivityMembersInjector;
import com.selnobex.eagle_eye.app.presentation.splash.SplashPresenter;
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashFragment;
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashPresenterMembersInjector;

/**
 * The SplashComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class SplashComponentImpl implements SplashComponent {

    private final AppScope app;
    private final MainScope main;

    /**
     * main must be non-null because main.app is dereferenced here; the AppScope is captured once.
     */
    SplashComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectSplashModule(SplashPresenter target) {
        // The outer SplashPresenter is filled through main.injectAppPresenter, the same path
        // SharingComponentImpl.injectSharingModule uses.
        main.injectAppPresenter(target);
        // nothing else to inject: SplashPresenter has no injected fields
    }

    /**
     * The fully qualified parameter separates the page presenter from the outer SplashPresenter;
     * it receives nine values, two of them from the main scope.
     */
    @Override
    public void injectSplashPageModule(com.selnobex.eagle_eye.app.presentation.splash.page.SplashPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        SplashPresenterMembersInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        SplashPresenterMembersInjector.injectDialogState(target, app.dialogVisibilityController.get());
        SplashPresenterMembersInjector.injectFileExplorerModel(target, main.fileExplorerModel.get());
        SplashPresenterMembersInjector.injectFileUtils(target, app.localFilesHelper.get());
        SplashPresenterMembersInjector.injectSplashPrefs(target, app.appPreferences.get());
        SplashPresenterMembersInjector.injectUsbConnection(target, app.uSBConnectionModel.get());
        SplashPresenterMembersInjector.injectRegistrationRepository(target, app.userInfoCache.get());
        // The navigator field is filled from the main scope's fileBrowsingInteractor.
        SplashPresenterMembersInjector.injectNavigator(target, main.fileBrowsingInteractor.get());
    }

    @Override
    public void injectSplashActivity(SplashActivity target) {
        // Unlike the sharing activity, this activity also receives analytics besides its router.
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        SplashActivityMembersInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectSplashFragment(SplashFragment target) {
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get());
    }
}
