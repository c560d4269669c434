/*
 * Hosts the sharing screen for a list of ExplorerItem objects. createIntent packs the list into
 * the intent, and createPresenter unpacks it to build SharingPresenter, which then drives the
 * screen through openSocialSharing and closeSharingScreen. Dependencies come from the
 * SharingComponent under InjectorKey.SharingKey: initPresenter uses it, and onDestroy releases it
 * once the activity is finishing. onCreate registers a SharingNavigator with the router, and back
 * presses are handed to that navigator.
 */
package com.selnobex.eagle_eye.app.presentation.sharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import app.base.ui.BasePresenterActivity;
import app.feature.LayoutId;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.navigation.NavigatorRegistry;
import app.presenter.AppPresenter;
import app.sharing.SharingNavigator;
import app.sharing.toolbar.SharingToolbarHolder;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import app.view.BaseView;

import org.parceler.Parcels;

@LayoutId(R.layout.activity_sharing)
public class SharingActivity extends BasePresenterActivity<SharingToolbarHolder>
        implements SharingView {

    /**
     * Package-private and never assigned in this class; the binding in SharingPresenterProvider
     * writes the presenter into it.
     */
    SharingPresenter presenter;

    private SharingNavigator contentFragment;

    public static Intent createIntent(Context context, List<ExplorerItem> items) {
        Bundle arguments = new Bundle();

        // Copies the items into a new ArrayList before wrapping, so later changes to the caller's
        // list do not reach the intent.
        ArrayList<ExplorerItem> list = new ArrayList<>(items);
        Parcelable parcelable = Parcels.wrap(list);
        // createPresenter reads this same key, so the two strings must stay equal.
        arguments.putParcelable("EXPLORER_ITEM_KEY", parcelable);

        Intent intent = new Intent(context, SharingActivity.class);
        intent.putExtras(arguments);

        return intent;
    }

    @Override
    public void openSocialSharing(List<ExplorerItem> items) {
        contentFragment.openSocialMediaSharing(items);
    }

    public SharingPresenter createPresenter() {
        // Expects an intent built by createIntent; with no extras, arguments is null and
        // getParcelable throws NullPointerException.
        Bundle arguments = getIntent().getExtras();

        return new SharingPresenter((List<ExplorerItem>) Parcels.unwrap(
                arguments.getParcelable("EXPLORER_ITEM_KEY")));
    }

    @Override
    public SharingToolbarHolder createToolbarHolder() {
        return new SharingToolbarHolder(this);
    }

    @Override
    protected AppPresenter<? extends BaseView> getPresenterStore() {
        return presenter;
    }

    @Override
    public void closeSharingScreen() {
        finish();
    }

    @Override
    protected void initPresenter() {
        // Uses the same key that SharingPresenter.setUpView uses and that onDestroy releases.
        SharingComponent component = Injector.getActivityComponent(InjectorKey.SharingKey.INSTANCE);
        component.injectSharingActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the navigator, which receives this activity, instead of the default
        // Activity handling.
        contentFragment.onBackPressed(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate; the navigator places its fragments in the
        // sharing_fragment_content container.
        contentFragment = new SharingNavigator(getSupportFragmentManager(), R.id.sharing_fragment_content);
        // router is inherited; registering under SHARING lets navigation for that screen reach
        // this navigator.
        router.register(NavigatorRegistry.Screen.SHARING, contentFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_settings, menu);
        // The toolbar holder keeps the inflated menu; returning true makes the menu visible.
        toolbarHolder.setMenu(menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is torn down for a configuration change, so the
        // component and the navigator registration are released only when the screen actually
        // closes.
        if (this.isFinishing()) {
            Injector.destroyActivityComponent(InjectorKey.SharingKey.INSTANCE);
            // Unregisters only if the router still holds this instance's navigator, so a newer
            // SharingActivity that already registered its own is left alone.
            if (contentFragment == router.getNavigator(NavigatorRegistry.Screen.SHARING)) {
                router.unregister(NavigatorRegistry.Screen.SHARING);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The holder's result decides whether the click counts as handled.
        return toolbarHolder.onMenuItemClick(item);
    }
}
