/*
 * Activity that hosts the splash fragment. createIntent stores a disconnection flag in the extras,
 * and handleExtras reads it back into disconnected. onCreate registers a navigator with the router
 * under SPLASH and shows the splash only on a fresh start. onDestroy removes that registration
 * only when the activity is finishing and the router still holds this activity's navigator.
 * onNewIntent sets the navigator up again if it was released, and back presses are passed to the
 * navigator.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.odonata.app.R;

import app.analytics.AnalyticsHelper;
import app.feature.LayoutId;
import app.base.ui.BaseActivity;
import app.injection.InjectorKey;
import app.injection.SplashComponent;
import app.di2.Injector;
import app.view.BaseView;
import app.navigation.NavigatorRegistry;
import app.presenter.AppPresenter;
import app.util.AndroidUtils;

@LayoutId(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements SplashView {
    /**
     * Filled by SplashActivityMembersInjector.injectAnalytics.
     */
    AnalyticsHelper analytics;
    /**
     * Assigned by SplashPresenterProvider's binding.
     */
    SplashPresenter presenter;

    private SplashNavigator navigator;
    /**
     * Taken from the extras in handleExtras, and false when the key is absent.
     */
    private boolean disconnected;

    public static Intent createIntent(Context context, boolean disconnection) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_disconnection", disconnection);
        Intent intent = new Intent(context, SplashActivity.class);

        return AndroidUtils.withExtras(intent, bundle);
    }

    private void setupNavigator() {
        navigator = new SplashNavigator(getSupportFragmentManager(), R.id.splash_fragment_container);

        router.register(NavigatorRegistry.Screen.SPLASH, navigator);
    }

    @Override
    protected AppPresenter<? extends BaseView> getPresenterStore() {
        return presenter;
    }

    @Override
    protected void initPresenter() {
        Injector.getComponent(InjectorKey.SplashKey.INSTANCE).injectSplashActivity(this);
    }

    @Override
    public void onBackPressed() {
        navigator.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.onScreenOpened(ScreenName.WELCOME_SPLASH);

        setupNavigator();

        // A saved state means the activity is being recreated, so the splash is shown only on a
        // fresh start to avoid navigating again over the restored state.
        if (savedInstanceState == null) {
            navigator.showSplash(disconnected, isTaskRoot());
        }
    }

    @Override
    protected void onDestroy() {
        analytics.onScreenClosed(ScreenName.WELCOME_SPLASH);

        // The identity check keeps this method from removing a navigator that another instance has
        // registered since, and only a finishing activity gives up its registration.
        if (isFinishing() && navigator == router.getNavigator(NavigatorRegistry.Screen.SPLASH)) {
            router.unregister(NavigatorRegistry.Screen.SPLASH);
            navigator = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set the navigator up again if it has been released.
        if (navigator == null) {
            setupNavigator();
            // The splash is shown again with the stored flag, and isTaskRoot is passed as the
            // immediate-close flag.
            navigator.showSplash(disconnected, isTaskRoot());
        }
    }

    @Override
    protected void handleExtras(Bundle args) {
        super.handleExtras(args);

        disconnected = args.getBoolean("is_disconnection", false);
    }
}
