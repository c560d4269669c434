/*
 * Gives a presenter-backed activity a toolbar holder made by the subclass in onCreate, and
 * forwards the configuration, options-menu, destroy and state-saving callbacks to it. The holder
 * is initialized before any saved state is restored into it.
 */
package app.base.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;

public abstract class BasePresenterActivity<TBH extends BaseToolbarHolder> extends BaseActivity {

  protected TBH toolbarHolder;

  public abstract TBH createToolbarHolder();

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    toolbarHolder.onConfigurationChanged(newConfig);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TBH toolbarHolder = createToolbarHolder();

    this.toolbarHolder = toolbarHolder;

    toolbarHolder.init();

    if (savedInstanceState != null) {
      toolbarHolder.restoreState(savedInstanceState);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
   toolbarHolder.onCreateOptionsMenu(menu);

   return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    toolbarHolder.onDestroy();

    // onFinishing runs only when the activity is going away for good, not when it is recreated,
    // for example on rotation.
    if (isFinishing()) {
      toolbarHolder.onFinishing();
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Holder state is written first, into the Bundle that is later given back to onCreate.
    toolbarHolder.saveState(outState);
    super.onSaveInstanceState(outState);
  }

}
