/*
 * Shows details for either a file (ExplorerItem) or a device (FileSource) by hosting the matching
 * page fragment in info_fragment_container. Each static intent factory puts one Parcels-wrapped
 * extra, handleExtras unwraps both keys into fields, and onCreate reads those fields, so it
 * depends on handleExtras having run first. onCreate chooses between a translucent status bar and
 * an app-bar scrolling behavior for the container, builds the toolbar and bottom-view holders, and
 * on first creation asks InfoFragmentNavigator for the file or device page. The presenter and
 * eventBus fields are filled from outside by the presenter-factory and injector classes.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.base.ui.BaseActivity;
import telrero.TelreRoListener;
import app.delegates.AlertsDelegate;
import app.di2.Injector;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.feature.LayoutId;
import app.view.BaseView;
import app.presenter.AppPresenter;
import app.toolbar2.ToolbarHolder;

import butterknife.BindBool;
import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.odonata.app.R;

import org.parceler.Parcels;

/**
 * Activity for displaying {@link ExplorerItem} info
 *
 * Also acts as a container for one of info fragments
 */
@LayoutId(R.layout.activity_info)
public class InfoActivity extends BaseActivity implements InfoView {

  private static final String EXTRA_FILE = "activity.info.file";
  private static final String EXTRA_DEVICE = "activity.info.device";

  @BindView(R.id.info_fragment_container) View fragmentContainer;
  /**
   * Resource flag; whenever it is false, isTranslucentPreview returns false and the container
   * keeps its scrolling behavior.
   */
  @BindBool(R.bool.info_translucent_status) boolean translucentStatus;

  /**
   * Package-visible so InfoActivityPresenterFactory can assign it; getPresenterStore returns it.
   */
  InfoPresenter presenter;

  AlertsDelegate eventBus;

  private ExplorerItem explorerItem;
  private FileSource fileSource;

  private InfoFragmentNavigator navigator;

  private ToolbarHolder lifecycleBinder;
  private TelreRoViewsHolder telreRo;

  /**
   * The cast means the view must sit in a CoordinatorLayout or this throws ClassCastException; a
   * null behavior removes any existing one, and requestLayout makes the change take effect.
   */
  private void setScrollingBehavior(View view, boolean hasScrollingBehavior) {
    CoordinatorLayout.LayoutParams layoutParams =
        (CoordinatorLayout.LayoutParams) view.getLayoutParams();

    AppBarLayout.ScrollingViewBehavior behavior =
        hasScrollingBehavior ? new AppBarLayout.ScrollingViewBehavior() : null;

    layoutParams.setBehavior(behavior);
    view.requestLayout();
  }

  /**
   * Extras go in through Parcels.wrap and are read back through Parcels.unwrap in handleExtras, so change
   * both sides together.
   */
  public static Intent createFileIntent(Context context, ExplorerItem item) {
    Intent intent = new Intent(context, InfoActivity.class);
    intent.putExtra(EXTRA_FILE, Parcels.wrap(item));
    return intent;
  }

  /**
   * Carries only EXTRA_DEVICE, so in onCreate the device page is chosen when explorerItem comes
   * back null.
   */
  public static Intent createDeviceIntent(Context context, FileSource item) {
    Intent intent = new Intent(context, InfoActivity.class);
    intent.putExtra(EXTRA_DEVICE, Parcels.wrap(item));
    return intent;
  }

  /**
   * True only when the resource flag is set and the item exists, has a file type and has a
   * preview; for example, an item with a type but no preview gives false, so the scrolling
   * behavior stays.
   */
  private boolean isTranslucentPreview() {
    ExplorerItem explorerItem = this.explorerItem;
    ExplorerItem.FileType fileType = explorerItem != null ? explorerItem.getFileType() : null;
    return translucentStatus && fileType != null && this.explorerItem.hasPreview();
  }

  @Override protected AppPresenter<? extends BaseView> getPresenterStore() {
    return presenter;
  }

  /**
   * The same InfoKey component is fetched again in onCreate and cast to TelreRoListener, so it
   * must implement that interface or the cast throws.
   */
  @Override protected void initPresenter() {
    final InfoComponent component = Injector
        .getComponent(InjectorKey.InfoKey.INSTANCE);
    component.injectInfoActivity(this);
  }

  /**
   * Back handling is left entirely to the navigator, which only exists once onCreate has run.
   */
  @Override public void onBackPressed() {
    navigator.onBackPressed(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (isTranslucentPreview()) {
      setScrollingBehavior(fragmentContainer, false);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      setScrollingBehavior(fragmentContainer, true);
    }

    lifecycleBinder = new ToolbarHolder(this);
    lifecycleBinder.init();
    telreRo = new TelreRoViewsHolder(
        this,
        false,
        (TelreRoListener) Injector.getComponent(InjectorKey.InfoKey.INSTANCE));

    FragmentManager fm = getSupportFragmentManager();
    navigator = new InfoFragmentNavigator(fm, R.id.info_fragment_container);

    // After recreation the fragment manager restores the page it already held, so showing it again
    // would add a second copy; if neither field is set, no page is shown.
    if (savedInstanceState == null) {
      if (explorerItem != null) {
        navigator.showFileInfo(explorerItem);
      } else if (fileSource != null) {
        navigator.showDeviceInfo(fileSource);
      }
    }
  }

  @Override protected void onDestroy() {
    // There is no null check here, unlike telreRo, so this relies on onCreate having run.
    lifecycleBinder.onDestroy();

    if (telreRo != null) {
      telreRo.destroy();
    }

    super.onDestroy();
  }

  @Override protected void onStart() {
    super.onStart();
    // Registered in onStart and removed in onStop, so the activity stays registered only while it
    // is started.
    eventBus.register(this);
  }

  @Override protected void onStop() {
    eventBus.unregister(this);
    super.onStop();
  }

  @Override protected void handleExtras(Bundle extras) {
    super.handleExtras(extras);

    explorerItem = (ExplorerItem) Parcels.unwrap(extras.getParcelable(EXTRA_FILE));
    fileSource = (FileSource) Parcels.unwrap(extras.getParcelable(EXTRA_DEVICE));
  }
}
