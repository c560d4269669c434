/*
 * Builds the base for activities with a left drawer menu. On a fresh start it puts a left-menu
 * fragment into the content container, then decides whether a drawer is used and wraps the views
 * in a DrawerDelegate. That delegate goes both to a toolbar holder made by the subclass and to the
 * menu fragment. The holder is created in onCreate, and every later lifecycle callback forwards to
 * it, so it must exist before the configuration, menu, save or destroy callbacks run.
 */
package app.base.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.DrawerDelegate;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.odonata.app.R;

public abstract class BaseDrawerActivity<TBH extends BaseToolbarHolder> extends BaseActivity {

  protected TBH toolbarHolder;
  protected abstract int getDrawerLayoutId();

  protected abstract int getContentId();

  protected abstract int getDrawerContainerId();

  protected abstract LeftMenuFragment createLeftMenuFragment();

  protected abstract TBH createToolbarHolder(DrawerDelegate drawerDelegate);

  /**
   * Runs the replace at once through executePendingTransactions, so the fragment can be found by
   * id immediately afterward, which onCreate relies on.
   */
  protected void showFragment(Fragment fragment, int containerId) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    fragmentManager.executePendingTransactions();
  }

  /**
   * Unchecked cast: the caller's expected type is not verified, so a mismatched fragment fails
   * with ClassCastException where the result is assigned.
   */
  protected <T extends Fragment> T findFragmentById(int id) {
    return (T) getSupportFragmentManager().findFragmentById(id);
  }

  protected LeftMenuFragment getLeftMenuFragment() {
    return findFragmentById(getContentId());
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    toolbarHolder.onConfigurationChanged(newConfig);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only on a fresh start; after recreation the fragment manager restores the earlier fragment
    // by itself.
    if (savedInstanceState == null) {
      showFragment(createLeftMenuFragment(), getContentId());
    }

    int drawerSize = getResources().getDimensionPixelSize(R.dimen.drawer_size);
    boolean isTablet = getResources().getBoolean(R.bool.is_landscape);
    final ViewGroup container = findViewById(getDrawerContainerId());

    // A drawer is used only when the drawer_size dimension is non-zero and the is_landscape flag
    // is set; for example, a size of 0 disables it whatever the flag says.
    final boolean hasDrawer = drawerSize != 0 && isTablet;

    DrawerDelegate.DrawerEdge edge = DrawerDelegate.DrawerEdge.LEFT;
    View contentLayout = findViewById(getContentId());
    DrawerLayout drawerLayout = findViewById(getDrawerLayoutId());
    DrawerDelegate drawerDelegate = new DrawerDelegate(edge, contentLayout, drawerLayout, hasDrawer);

    TBH toolbarHolder = createToolbarHolder(drawerDelegate);

    // Stored before init so the lifecycle overrides below, which dereference the field, can reach
    // the holder.
    this.toolbarHolder = toolbarHolder;

    toolbarHolder.init();

    // Restored after init, so the saved state is applied on top of the initial setup.
    if (savedInstanceState != null) {
      toolbarHolder.restoreState(savedInstanceState);
    }

    // Must follow showFragment above, or the framework's fragment restoration, so the lookup finds
    // a fragment; a null result would throw on attachDrawer.
    final LeftMenuFragment leftMenu = getLeftMenuFragment();

    leftMenu.attachDrawer(drawerDelegate, hasDrawer, drawerSize, container);
  }

 @Override public boolean onCreateOptionsMenu(Menu menu) {
   toolbarHolder.onCreateOptionsMenu(menu);

   return super.onCreateOptionsMenu(menu);
 }

  @Override protected void onDestroy() {
    super.onDestroy();

    toolbarHolder.onDestroy();

    if (isFinishing()) {
      toolbarHolder.onFinishing();
    }
  }

  /**
   * Holder state is saved before super so it lands in the same Bundle that onCreate later passes
   * to restoreState.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    toolbarHolder.saveState(outState);
    super.onSaveInstanceState(outState);
  }
}
