/*
 * Adds immersive-mode control on top of BasePresenterActivity. It tracks whether the system UI is
 * fullscreen by listening to the decor view's visibility changes and forwards each change to
 * registered listeners. It also animates the toolbar holder and an optional footer view together
 * with the system bars. onCreate must run before the other methods, since it creates the handler,
 * the listener list and the pixel offsets they use.
 */
package app.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;

import app.util.AndroidUtils;
import app.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFullscreenActivity<TBH extends BaseToolbarHolder> extends BasePresenterActivity<TBH> {
  /**
   * Created in onCreate; adding a listener earlier, or a visibility change arriving before it
   * exists, throws NullPointerException.
   */
  private List<View.OnSystemUiVisibilityChangeListener> systemUiListeners;
  private boolean fullscreen;

  private Handler handler2;
  private View contentView;

  private int largeOffset;
  private int smallOffset;

  public boolean isFullscreen() {
    return fullscreen;
  }

  private final View.OnSystemUiVisibilityChangeListener systemUiListener = visibility
      -> onSystemUiChanged(visibility);

  private void onSystemUiChanged(int visibility) {
    // Fullscreen means only that the SYSTEM_UI_FLAG_FULLSCREEN bit is set in the new mask; other
    // bits are ignored.
    fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    for (View.OnSystemUiVisibilityChangeListener listener : systemUiListeners) {
      listener.onSystemUiVisibilityChange(visibility);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);
    handler2 = new Handler();

    contentView = getContentView();

    // The 8dp and 18dp offsets are converted to pixels for the current density and truncated by
    // the cast; for example, 8dp becomes 24px at density 3.
    smallOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        8,
        getResources().getDisplayMetrics());

    largeOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        18,
        getResources().getDisplayMetrics());

    systemUiListeners = new ArrayList<View.OnSystemUiVisibilityChangeListener>();
  }

  /**
   * Override to supply the footer view that is shown and hidden with the system UI.
   */
  protected View getContentView() {
    return null;
  }

  public void addSystemUiListener(View.OnSystemUiVisibilityChangeListener listener) {
    systemUiListeners.add(listener);
  }

  public void removeSystemUiListener(View.OnSystemUiVisibilityChangeListener listener) {
    systemUiListeners.remove(listener);
  }

  public void hideToolbar() {
    toolbarHolder.hide(200L, smallOffset);
  }

  public void showToolbar() {
    toolbarHolder.show(200L, largeOffset);
  }

  public void hideSystemUi() {
    // IMMERSIVE_STICKY keeps the bars hidden after a swipe reveals them briefly, instead of
    // clearing the hide flags.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  public void makeLayoutFullscreen() {
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
  }

  public void toggleFullscreen() {
    if (fullscreen) {
      enterFullscreen();
    } else {
      exitFullscreen();
    }
  }

  public void enterFullscreen() {
    // The layout flags are applied 200ms later, the same duration as the toolbar animation.
    // setSystemUiVisibility replaces the whole mask, so this also clears the hide flags that
    // hideSystemUi set.
    handler2.postDelayed(this::makeLayoutFullscreen, 200);
    showToolbar();
    showFooter();
  }

  public void exitFullscreen() {
    hideSystemUi();
    hideToolbar();
    hideFooter();
  }

  public void showFooter() {
    animateFooterIn(true);
  }

  public void hideFooter() {
    animateFooterOut(true);
  }

  public void animateFooterIn(boolean animated) {
    // Does nothing when the view is already fully opaque, so repeated calls do not restart the
    // animation; the default null from getContentView also makes this a no-op.
    if (contentView != null && contentView.getAlpha() != 1f) {
      if (animated) {
        ViewAnimations.show(contentView);
      } else {
        AndroidUtils.showViews(true, contentView);
      }
    }
  }

  public void animateFooterOut(boolean animated) {
    // Alpha 0 means the footer is already hidden, so repeated hides are skipped.
    if (contentView != null && contentView.getAlpha() != 0f) {
      if (animated) {
        ViewAnimations.hide(contentView);
      } else {
        AndroidUtils.showViews(false, contentView);
      }
    }
  }
}
