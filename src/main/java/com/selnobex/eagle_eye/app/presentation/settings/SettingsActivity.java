/*
 * Hosts the settings pages inside a drawer activity with a toolbar. Its fields are injected
 * through the settings component in initPresenter, and the presenter is made by createPresenter
 * from the intent extras. In onCreate it builds a SettingsRouter for the fragment container,
 * registers it under SETTINGS and hands it to the presenter. It also builds the hint delegate and
 * the TelreRo bottom views. After that, the presenter drives the screen through the view methods,
 * which pass work on to the router, the HintDelegate or the TelreRoViewsHolder. The injection
 * component and the router registration are torn down only when the activity finishes.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.odonata.app.R;

import app.base.ui.BaseDrawerActivity;
import telrero.TelreRoListener;
import app.delegates.AlertsDelegate;
import app.delegates.HintDelegate;
import app.di2.Injector;
import app.feature.ErrorLayoutId;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.manager.StorageAccessManager;
import app.view.BaseView;
import app.navigation.NavigatorRegistry;
import app.presenter.AppPresenter;
import app.prefs.AppPreferences;
import settings.SettingsToolbarHolder;

@ErrorLayoutId(R.layout.activity_settings)
public class SettingsActivity extends BaseDrawerActivity<SettingsToolbarHolder> implements SettingsView {
    private TelreRoViewsHolder telreRoHolder;
    /**
     * Injected by SettingsActivityInjector; it is registered in onStart and unregistered in
     * onStop.
     */
    AlertsDelegate lifecycleTracker;
    @BindView(R.id.hint_overlay)
    View longTapHintView;
    /**
     * Bound optionally, so this field may be null; the mask methods check for that.
     */
    @BindView(R.id.wrapper_mask_frame)
    FrameLayout maskFrame;
    /**
     * Injected; checked once at the start of onCreate to stop the screen from launching during a
     * reset.
     */
    AppPreferences resetChecker;
    /**
     * Assigned by the presenter factory's binding from createPresenter.
     */
    SettingsPresenter settingsPresenter;
    /**
     * Stays null when onCreate exits early because a reset is running.
     */
    private SettingsRouter settingsNavigator;

    @BindView(R.id.settings_swipe_hint_overlay)
    View swipeHintView;
    private HintDelegate hintController;
    /**
     * Injected; receives every activity result after the superclass has handled it.
     */
    StorageAccessManager activityResultHandler;

    @Override
    protected AppPresenter<? extends BaseView> getPresenterStore() {
        return this.settingsPresenter;
    }

    @Override
    protected SettingsToolbarHolder createToolbarHolder(DrawerDelegate drawerDelegate) {
        return new SettingsToolbarHolder(this, drawerDelegate);
    }

    @Override
    protected int getContentId() {
        return R.id.settings_content;
    }

    @Override
    protected int getDrawerContainerId() {
        return R.id.settings_navigation_drawer;
    }

    @Override
    protected int getDrawerLayoutId() {
        return R.id.settings_drawer_layout;
    }

    /**
     * An empty bundle is still attached, so createPresenter finds extras without the type key and
     * picks MAIN.
     */
    public static Intent createIntent(Context context) {
        Bundle extras = new Bundle();
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public static Intent createIntentWithType(Context context, SettingsPageItem type) {
        Bundle extras = new Bundle();
        // The type is stored as its ordinal and read back by index in createPresenter. For
        // example, an item with ordinal 2 is restored as values()[2].
        extras.putInt("SETTINGS_TYPE_KEY", type.ordinal());
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected LeftMenuFragment createLeftMenuFragment() {
        return LeftMenuFragment.newInstance("menu.settings");
    }

    /**
     * Called through SettingsPresenterFactory's binding. It opens the page named in the extras, or
     * MAIN when the key is absent.
     */
    public SettingsPresenter createPresenter() {
        SettingsPageItem settingsPageItem;
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("SETTINGS_TYPE_KEY")) {
            settingsPageItem = SettingsPageItem.values()[extras.getInt("SETTINGS_TYPE_KEY")];
        } else {
            settingsPageItem = SettingsPageItem.MAIN;
        }
        return new SettingsPresenter(settingsPageItem);
    }

    @Override
    protected void initPresenter() {
        // Injects this activity from the component stored under SettingsKey; onDestroy destroys
        // the component under the same key.
        Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE).injectSettingsActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked right after super.onCreate. Finishing here skips creation of the router, the
        // hints and the TelreRo holder, so those fields stay null.
        if (this.resetChecker.isResetInProgress()) {
            this.logger.debug("Reset is in progress, this screen should not launch");
            finish();
            return;
        }
        // The router places pages into settings_fragment_content and is registered before the
        // presenter starts watching it.
        SettingsRouter settingsRouter = new SettingsRouter(getSupportFragmentManager(), R.id.settings_fragment_content);
        this.settingsNavigator = settingsRouter;
        this.router.register(NavigatorRegistry.Screen.SETTINGS, settingsRouter);
        // Binding the navigator also subscribes the presenter to the router's page changes, so the
        // router must exist first.
        this.settingsPresenter.bindNavigator(this.settingsNavigator);
        this.hintController = new HintDelegate(getSupportFragmentManager(), this.longTapHintView, this.swipeHintView);
        // Hint events go to the presenter: a hidden hint is reported as dismissed, and a shown
        // hint as a button click, with remainingTimes unused.
        this.hintController.setHintListener(new HintDelegate.HintListener() {
            @Override
            public void onHintHidden(String hintId) {
                SettingsActivity.this.settingsPresenter.onHintDismissed(hintId);
            }

            @Override
            public void onHintShown(String hintId, int remainingTimes) {
                SettingsActivity.this.settingsPresenter.onHintButtonClicked(hintId);
            }
        });
        // The cast assumes the settings component also implements TelreRoListener; if it does not,
        // this throws ClassCastException.
        this.telreRoHolder = new TelreRoViewsHolder(this, false, (TelreRoListener) Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_settings, menu);
        // The toolbar holder adjusts the inflated menu, and returning true makes the menu display.
        this.toolbarHolder.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        TelreRoViewsHolder telreRoViewsHolder = this.telreRoHolder;
        // Null when onCreate returned early, so destroy is skipped in that case.
        if (telreRoViewsHolder != null) {
            telreRoViewsHolder.destroy();
        }
        // Cleanup runs only when the activity is really finishing and the SETTINGS registration
        // still points to this instance's router. A newer activity instance that registered its
        // own router keeps both its component and its registration.
        if (isFinishing() && this.settingsNavigator == this.router.getNavigator(NavigatorRegistry.Screen.SETTINGS)) {
            Injector.destroyActivityComponent2(InjectorKey.SettingsKey.INSTANCE);
            this.router.unregister(NavigatorRegistry.Screen.SETTINGS);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling is left wholly to the toolbar holder, including the return value.
        return this.toolbarHolder.onMenuItemClick(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.activityResultHandler.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An active hint takes the back press first; only when none was dismissed does the router
        // handle navigation.
        if (this.hintController.dismissActiveHint()) {
            return;
        }
        this.settingsNavigator.onBackPressed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.settingsPresenter.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so tracking covers the visible, started period.
        this.lifecycleTracker.register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, the reverse of the order used in onStart.
        this.lifecycleTracker.unregister(this);
        super.onStop();
    }

    @Override
    public void openSettings() {
        this.settingsNavigator.showSettings();
    }

    @Override
    public void openCopies() {
        this.settingsNavigator.showCopies();
    }

    @Override
    public void openWatermarks() {
        this.settingsNavigator.showWatermarks();
    }

    @Override
    public void openSocialNetworks() {
        this.settingsNavigator.showSocialMedia();
    }

    @Override
    public void openCybeRexBackup() {
        this.settingsNavigator.showCybeRexBackup();
    }

    @Override
    public void showLongTapHint(HintVisibility.LongTapRect rect) {
        this.hintController.showLongTapHint(rect);
    }

    @Override
    public void showSwipeHint() {
        this.hintController.showSwipeHint();
    }

    @Override
    public void hideLongTapHint() {
        this.hintController.hideLongTapHint();
    }

    @Override
    public void hideSwipeHint() {
        this.hintController.hideSwipeHint();
    }

    @Override
    public void openBottomPanel() {
        // Opening the bottom panel hides the TelreRo views, and closeBottomPanel shows them again.
        this.telreRoHolder.setVisible(false);
    }

    @Override
    public void closeBottomPanel() {
        this.telreRoHolder.setVisible(true);
    }

    public void unlockAndHideMask() {
        FrameLayout frameLayout = this.maskFrame;
        if (frameLayout != null) {
            // 8 is View.GONE; the mask stays out of layout while the drawer is unlocked.
            frameLayout.setVisibility(8);
        }
        getLeftMenuFragment().unlock();
    }

    public void lockAndShowMask() {
        FrameLayout frameLayout = this.maskFrame;
        if (frameLayout != null) {
            // 0 is View.VISIBLE; the mask is shown while the drawer is locked open.
            frameLayout.setVisibility(0);
        }
        getLeftMenuFragment().lockDrawerOpen();
    }
}
