/*
 * Hosts the welcome flow. onCreate builds a fragment navigator for the welcome container,
 * registers it with the inherited router under the WELCOME screen and reports the screen as
 * opened. The presenter calls openWelcome, which the navigator turns into a root fragment, and
 * back presses also go to the navigator. When the activity is finishing, the welcome component and
 * the router registration are torn down.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.odonata.app.R;

import app.base.ui.BaseActivity;
import app.analytics.AnalyticsHelper;
import app.di2.Injector;
import app.feature.LayoutId;
import app.navigation.NavigatorRegistry;
import app.presenter.AppPresenter;
import app.view.BaseView;

@LayoutId(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity implements WelcomeView {

    /**
     * Assigned by WelcomePresenterProvider's binding and returned by getPresenterStore.
     */
    WelcomePresenter presenter;

    /**
     * Set by WelcomeActivityInjector.injectAnalytics, and it must be in place before onCreate
     * reaches the analytics call.
     */
    AnalyticsHelper analyticsHelper;

    private WelcomeNavigator navigator;

    public static Intent createIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    protected AppPresenter<? extends BaseView> getPresenterStore() {
        return presenter;
    }

    @Override
    protected void initPresenter() {
        Injector.getWelcomeComponent().inject(this);
    }


    @Override
    public void onBackPressed() {
        navigator.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new WelcomeNavigator(getSupportFragmentManager(), R.id.welcome_fragment_container);
        router.register(NavigatorRegistry.Screen.WELCOME, navigator);
        analyticsHelper.onScreenOpened(ScreenName.WELCOME_TUTORIAL);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including non-finishing ones, so it pairs with the open report
        // made in each onCreate.
        analyticsHelper.onScreenClosed(ScreenName.WELCOME_TUTORIAL);
        if (isFinishing()) {
            Injector.destroyWelcomeComponent();
            // The registration is removed only if it still holds this activity's navigator, so a
            // navigator registered by a newer welcome activity stays in place.
            if (navigator == router.getNavigator(NavigatorRegistry.Screen.WELCOME)) {
                router.unregister(NavigatorRegistry.Screen.WELCOME);
                navigator = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void openWelcome(boolean isMain) {
        navigator.showRootFragment(isMain);
    }
}
