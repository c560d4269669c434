package com.selnobex.eagle_eye.app.presentation.common.android.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.odonata.app.R;

import app.base.ui.BaseActivity;

/**
 * The toolbar of one screen: its title, its navigation icon (menu, back or cross), its menu and
 * the app bar around it. The activity drives it through init, the options menu, state saving and
 * onDestroy; a subclass reacts to the navigation icon, menu creation and menu item clicks.
 */
public abstract class BaseToolbarHolder implements ToolbarView, Toolbar.OnMenuItemClickListener {

    private static final String KEY_TOGGLE_STATE = "BaseToolbarHolder.toggleState";

    protected final BaseActivity activity;
    protected final DrawerDelegate drawerDelegate;
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected Menu menu;

    private ToolbarIcon toggleState = ToolbarIcon.BACK;
    private ActionBarDrawerToggle drawerToggle;
    private Unbinder unbinder;
    /** The holder's own presenters (its PresenterBinder in the registry), as a child of the activity's. */
    private app.registry.e_2<BaseToolbarHolder> mvpDelegate;

    protected BaseToolbarHolder(BaseActivity activity) {
        this(activity, null);
    }

    protected BaseToolbarHolder(BaseActivity activity, DrawerDelegate drawerDelegate) {
        this.activity = activity;
        this.drawerDelegate = drawerDelegate;
        // Bound here: the holders' constructors already use their views (title, breadcrumbs).
        unbinder = ButterKnife.bind(this, activity.getWindow().getDecorView());
    }

    /** Sets up the navigation icon (the views are bound by the constructor). */
    public void init() {
        mvpDelegate = new app.registry.e_2<>(this);
        mvpDelegate.m(activity.getMvpDelegate(), getClass().getSimpleName());
        mvpDelegate.e();
        mvpDelegate.d();
        if (drawerDelegate != null) {
            drawerToggle = drawerDelegate.createToggle(activity, toolbar);
        }
        toolbar.setOnMenuItemClickListener(this);
        applyToggleState();
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setTitle(int titleRes) {
        toolbar.setTitle(titleRes);
    }

    /**
     * Shows the given navigation icon (none for null); MENU opens the drawer where the screen has
     * one.
     */
    @Override
    public void setLeftToggleState(ToolbarIcon icon) {
        toggleState = icon;
        applyToggleState();
    }

    private void applyToggleState() {
        if (toolbar == null) {
            return;
        }
        if (toggleState == null) {
            toolbar.setNavigationIcon(null);
        } else if (toggleState == ToolbarIcon.MENU && drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        } else {
            if (drawerToggle != null) {
                drawerToggle.setDrawerIndicatorEnabled(false);
            }
            toolbar.setNavigationIcon(toggleState == ToolbarIcon.CROSS ? R.drawable.ic_close : R.drawable.ic_back);
        }
        toolbar.setNavigationOnClickListener(v -> onToggleStateChanged(toggleState));
    }

    /**
     * The navigation icon (in the given state) was tapped: subclasses override this or
     * onNavigationClick; by default it does what configureToolbar does.
     */
    protected void onToggleStateChanged(ToolbarIcon icon) {
        onNavigationClick(icon);
    }

    /** The default handling of a tap on the navigation icon, for the icon shown now. */
    protected void configureToolbar() {
        onNavigationClick(toggleState);
    }

    /** The navigation icon was tapped; MENU opens the drawer, BACK and CROSS leave the screen. */
    protected void onNavigationClick(ToolbarIcon icon) {
        if (icon == ToolbarIcon.MENU && drawerDelegate != null) {
            drawerDelegate.openDrawer(false);
        } else {
            finishActivity();
        }
    }

    public void onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        onMenuCreated(menu);
    }

    /** The toolbar's menu exists now: subclasses inflate or update its items here. */
    public void onMenuCreated(Menu menu) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public void updateMenuState(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            refreshMenuItem(menu.getItem(i));
        }
    }

    /** Shows an item's icon dimmed while it is disabled. */
    public void refreshMenuItem(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.mutate().setAlpha(item.isEnabled() ? 255 : 77);
        }
    }

    public void refreshOverflowItem(MenuItem item) {
        refreshMenuItem(item);
    }

    /** Colours the toolbar and its app bar; 0 (no colour resource, the viewers' toolbar) leaves them transparent. */
    public void setToolbarColor(int colorRes) {
        int color = colorRes == 0 ? android.graphics.Color.TRANSPARENT : ContextCompat.getColor(activity, colorRes);
        toolbar.setBackgroundColor(color);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackground(int backgroundId) {
        toolbar.setBackgroundResource(backgroundId);
    }

    public void setAppBarBackground(int colorRes) {
        appBarLayout.setBackgroundResource(colorRes);
    }

    public void animateToolbarBackground(int colorRes) {
        setToolbarColor(colorRes);
    }

    public void finishActivity() {
        activity.finishActivity();
    }

    /** Slides the app bar out of sight (full-screen viewers). */
    public void hide(long duration, int offset) {
        appBarLayout.animate().translationY(-appBarLayout.getHeight() - offset).setDuration(duration).start();
    }

    public void show(long duration, int offset) {
        appBarLayout.animate().translationY(0).setDuration(duration).start();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void saveState(Bundle outState) {
        if (toggleState != null) {
            outState.putString(KEY_TOGGLE_STATE, toggleState.name());
        }
    }

    public void restoreState(Bundle savedState) {
        String state = savedState.getString(KEY_TOGGLE_STATE);
        if (state != null) {
            setLeftToggleState(ToolbarIcon.valueOf(state));
        }
    }

    public void onDestroy() {
        if (mvpDelegate != null) {
            mvpDelegate.i();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The activity is finishing for good (not recreated): release what outlives a recreation. */
    public void onFinishing() {
        if (mvpDelegate != null) {
            mvpDelegate.g();
        }
    }
}
