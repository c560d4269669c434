/*
 * Hosts the upload picker: an activity started with ACTION_GET_CONTENT and UploadParams, showing a
 * splash or home fragment inside a drawer layout. The presenter is injected during creation, and
 * handleIntent passes it the intent's params. The presenter later calls openNextScreen, which asks
 * UploadFragmentNavigator to show a page. onPageChanged then sets the toolbar and tells the
 * presenter whether upload is on for that page. The upload components are created in the
 * constructor and torn down only when the activity is finishing, not when it is recreated.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.base.ui.BaseActivity;
import app.base.ui.BaseDrawerActivity;
import app.di2.Injector;
import app.feature.LayoutId;
import app.injection.InjectorKey;
import app.injection.UploadComponent;
import app.navigation.NavigatorRegistry.Screen;

import telrero.TelreRoListener;

import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.UploadFileOperationService;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.upload.UploadFragmentNavigator.Destination;
import com.selnobex.odonata.app.R;

@LayoutId(R.layout.activity_upload)
public class UploadActivity extends BaseDrawerActivity<ExplorerToolbarHolder> implements UploadView {

    private UploadFragmentNavigator fragmentNavigator;
    private TelreRoViewsHolder telreRo;

    /**
     * Package-private so UploadPresenterProvider's binding can assign it; it must be set before
     * handleIntent runs in onCreate, because handleIntent dereferences it.
     */
    UploadPresenter presenter41;

    public UploadActivity() {
        // Runs at construction, before any lifecycle callback; its counterpart
        // destroyUploadComponent runs in onDestroy only when finishing.
        Injector.initUploadComponent();
    }

    /**
     * The "upload_params" key must match the one handleIntent reads back; the action and type
     * describe a content request for the params' MIME type.
     */
    public static Intent newIntent(Context context, UploadParams params) {
        Intent intent = new Intent(context, UploadActivity.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType(params.getMimeType());
        intent.putExtra("upload_params", params);
        return intent;
    }

    private void applyHomeState(boolean splashOpening) {
        toolbarHolder.resetHomeState();
        if (splashOpening) {
            toolbarHolder.changeBreadCrumbsAppearing(true);
        }
        // When the flag is false, handleUploadEnabled does nothing, so only the toolbar reset
        // takes effect.
        presenter41.handleUploadEnabled(splashOpening);
    }

    private void handleIntent() {
        BaseActivity activity = HummingbirdApplication.getInstance(this).getCurrentScreen();
        // identityHashCode tells instances apart in the log, since onNewIntent can deliver a new
        // intent to this same instance.
        logger.debug("[{}] handleIntent: {},\ncurrent activity: {}", System.identityHashCode(this), getIntent(), activity);

        // getParcelableExtra yields null when the extra is absent, as on a plain launch;
        // applyUploadParams then keeps the presenter's current mode.
        UploadParams uploadParams = getIntent().getParcelableExtra("upload_params");
        presenter41.applyUploadParams(uploadParams);
    }

    private void applyOtherState(boolean splashOpening) {
        toolbarHolder.resetOtherState();
        presenter41.handleUploadDisabled(splashOpening);
    }

    private void onPageChanged(Boolean splashOpening, Destination destination) {
        // Destination has only SPLASH and HOME, so any non-HOME page is the splash, and upload
        // handling is switched off for it.
        if (destination == Destination.HOME) {
            applyHomeState(splashOpening);
        } else {
            applyOtherState(splashOpening);
        }
    }

    @Override
    protected LeftMenuFragment createLeftMenuFragment() {
        return LeftMenuFragment.newInstance("menu.upload");
    }

    @Override
    public void openNextScreen(boolean splashOpening) {
        // The flag comes from UploadPresenter.checkConnection: it is true only for the first
        // created screen while the device is disconnected.
        if (splashOpening) {
            fragmentNavigator.showSplash();
        }
        else {
            fragmentNavigator.showHome();
        }
    }

    @Override
    protected UploadPresenter getPresenterStore() {
        return presenter41;
    }

    @Override
    protected ExplorerToolbarHolder createToolbarHolder(DrawerDelegate drawerDelegate) {
        return new ExplorerToolbarHolder(this, drawerDelegate);
    }

    @Override
    protected void initPresenter() {
        Injector.getActivityComponent2(InjectorKey.UploadKey.INSTANCE).injectUploadActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handled entirely by the navigator; the activity's default Back handling is never
        // reached.
        fragmentNavigator.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which has to leave presenter41 assigned by then.
        handleIntent();
        // Built after super.onCreate, so the fragment manager already holds any restored fragment,
        // which the navigator's constructor inspects.
        fragmentNavigator = new UploadFragmentNavigator(getSupportFragmentManager(), R.id.upload_fragment_container, this::onPageChanged);
        // Each instance registers its own navigator; onDestroy compares against this instance
        // before unregistering.
        router.register(Screen.UPLOAD, fragmentNavigator);
        // The cast assumes the upload activity component also implements TelreRoListener;
        // otherwise onCreate throws ClassCastException.
        telreRo = new TelreRoViewsHolder(this, false, (TelreRoListener) Injector.getActivityComponent2(InjectorKey.UploadKey.INSTANCE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        toolbarHolder.onMenuCreated(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate did not reach the holder; it is destroyed on every destroy, including
        // recreation, unlike the teardown below.
        if (null != telreRo) {
            telreRo.destroy();
        }
        if (isFinishing()) {
            stopService(new Intent(this, UploadFileOperationService.class));
            Injector.destroyActivityComponent2(InjectorKey.UploadKey.INSTANCE);
            Injector.destroyUploadComponent();
            // A newer instance may already have registered its own navigator, so only our own is
            // unregistered and that one stays registered.
            if (fragmentNavigator == router.getNavigator(Screen.UPLOAD)) {
                router.unregister(Screen.UPLOAD);
                fragmentNavigator = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launching intent, and handleIntent
        // would reapply the old params.
        setIntent(intent);
        handleIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return toolbarHolder.onMenuItemClick(item);
    }

    @Override
    protected int getDrawerContainerId() {
        return R.id.upload_content;
    }

    @Override
    protected int getDrawerLayoutId() {
        return R.id.upload_drawer_layout;
    }

    @Override
    protected int getContentId() {
        return R.id.upload_navigation_drawer;
    }
}
