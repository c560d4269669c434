/*
 * Shows one image page in the supported-file viewer by passing load requests from
 * ImageViewerPresenter to one of two Glide-backed delegates: an animated one bound to a PhotoView
 * and a scale one bound to a SubsamplingScaleImageView. Whichever delegate got the latest load
 * becomes activeLoader, and its scale feeds a percentage label that fades in on each change and
 * hides again after a delay. The delegates are built in onCreate, attached to views in
 * onViewCreated and detached in onDestroyView, so view callbacks rely on that order. Fullscreen,
 * toolbar, footer and loading state belong to the host SupportedFileActivity, which this fragment
 * drives and listens to for system UI changes.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsHelper;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.glide.GlideRawImage;
import app.glide.CybeRexGlideKey;
import app.imageviewer.AnimatedImageViewerDelegate;
import app.imageviewer.ImageViewerDelegate;
import app.imageviewer.ScaleImageViewerDelegate;
import app.injection.InjectorKey;
import app.injection.SupportedFileComponent;
import app.feature.LayoutId;
import x2.f_2;
import loader.GlideProvider;
import app.snap.DelayedTask;
import app.util.AndroidUtils;
import app.util.ViewAnimations;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.WindowInsetsCompat;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.odonata.app.R;

import g2.i_2;

import java.util.Locale;

import kotlin.Unit;

import org.parceler.Parcels;

@LayoutId(R.layout.fragment_image_viewer)
public class ImageViewerFragment extends BaseFragment
    implements ImageViewerView, View.OnSystemUiVisibilityChangeListener {

  @BindView(R.id.image_viewer_image) SubsamplingScaleImageView staticImageView;
  @BindView(R.id.image_viewer_animated_image) PhotoView animatedImageView;
  @BindView(R.id.image_viewer_progress_bar) View progressBar;
  @BindView(R.id.image_viewer_not_supported) View imageNotSupportedView;
  @BindView(R.id.file_not_supported_text) TextView notSupportedText;
  @BindView(R.id.image_viewer_scale_container) ViewGroup scaleContainer;
  @BindView(R.id.image_viewer_scale) TextView scaleView;
  @BindView(R.id.image_viewer_click_area) View clickAreaView;
  @BindDimen(R.dimen.status_bar_and_toolbar) float toolbarHeight;
  /**
   * Assigned by ImageViewerPresenterBinder from the presenter that createPresenter builds.
   */
  ImageViewerPresenter presenter;

  /**
   * Set through AnalyticsInjector, and it must be set before onViewCreated, which dereferences it.
   */
  AnalyticsHelper analyticsTracker;

  /**
   * Runs hideScaleText, and showScaleTemporarily schedules it 1000 ms out after every scale
   * update.
   */
  private final DelayedTask scaleHideHandler;
  private AnimatedImageViewerDelegate animatedImageLoader;
  private ScaleImageViewerDelegate staticImageLoader;
  /**
   * The delegate that received the latest load. refreshScale and updateScaleText read scale values
   * from it, and it starts as the static delegate so those reads work before any load.
   */
  private ImageViewerDelegate activeLoader;

  public ImageViewerFragment() {
    this.scaleHideHandler = new DelayedTask(() -> hideScaleText());
  }

  private SupportedFileActivity getSupportedActivity() {
    return (SupportedFileActivity) getHostActivity();
  }

  /**
   * Slideshow mode is simply the host activity's fullscreen flag.
   */
  private boolean isSlideshowMode() {
    return getSupportedActivity().isFullscreen();
  }

  private void hideScaleText() {
    // The delayed hide can fire after unbind has cleared scaleView, so a null view is skipped.
    if (scaleView != null && scaleView.getVisibility() == View.VISIBLE) {
      ViewAnimations.fadeOut(scaleView);
    }
  }

  // Returns Unit so it can serve as a Kotlin callback.
  private Unit showAnimatedImage() {
    // The delegate can call back after unbind has cleared the views, so nothing is touched unless
    // both are still bound.
    if (animatedImageView != null && staticImageView != null) {
      animatedImageView.setVisibility(View.VISIBLE);
      staticImageView.setVisibility(View.GONE);
      presenter.showLoadingUnlessRotating();
    }
    return null;
  }

  private Unit onAnimatedScaleChanged(Float it) {
    updateScaleText(it);
    return null;
  }

  /**
   * Wired as the animated delegate's tap callback in onCreate: toggles fullscreen, then shows the
   * current scale again.
   */
  private Unit onAnimatedLoadComplete() {
    refreshScale();
    return null;
  }

  private Unit showStaticImage() {
    animatedImageView.setVisibility(View.GONE);
    staticImageView.setVisibility(View.VISIBLE);
    presenter.showLoadingUnlessRotating();
    return null;
  }

  private Unit onStaticScaleChanged(Float it) {
    updateScaleText(it);
    return null;
  }

  private Unit onStaticLoadComplete() {
    refreshScale();
    return null;
  }

  /**
   * Pads only the right edge and only for a positive inset, so a zero inset leaves any earlier
   * padding in place. The same insets object is returned.
   */
  private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
    int rightInset = insets.getSystemWindowInsetRight();
    if (rightInset > 0) {
      scaleContainer.setPadding(0, 0, rightInset, 0);
    }
    return insets;
  }

  /**
   * The Glide key takes the view's measured size, so this must run after layout; showCybeRex
   * posts it for that reason. It always uses the static loader with rotation 0.
   */
  private void loadStaticImage(CybeRex obj,
                               boolean highQuality,
                               f_2<Object> callback,
                               int pageIndex,
                               i_2 options,
                               String path,
                               String fileName) {
    // The posted runnable can run after unbind has nulled the view, so it stops here in that case.
    if (staticImageView == null) {
      return;
    }
    loadImage(new CybeRexGlideKey(obj,
            staticImageView.getMeasuredWidth(),
            staticImageView.getMeasuredHeight()),
        highQuality,
        callback,
        pageIndex,
        options,
        path,
        0,
        false,
        fileName);
  }

  /**
   * The Object path is a CybeRexGlideKey, GlideRawImage or Uri depending on the caller.
   * activeLoader is set before the load starts, so scale callbacks fired during the load read from
   * the delegate that is actually loading.
   */
  private void loadImage(Object path,
                         boolean highQuality,
                         f_2<Object> callback,
                         int pageIndex,
                         i_2 options,
                         String filePath,
                         int rotateAngle,
                         boolean useAnimatedLoader,
                         String fileName) {
    if (useAnimatedLoader) {
      activeLoader = animatedImageLoader;
      animatedImageLoader.loadImage(
          path,
          options,
          filePath,
          pageIndex,
          highQuality,
          rotateAngle,
          callback,
          fileName
      );
    } else {
      activeLoader = staticImageLoader;
      staticImageLoader.loadImage(
          path,
          options,
          filePath,
          pageIndex,
          highQuality,
          rotateAngle,
          callback,
          fileName
      );
    }
  }

  private void showScaleView() {
    if (scaleView == null) {
      return;
    }
    // Slides the label back to its resting offset straight away, over 200 ms.
    scaleView.animate()
        .translationY(0)
        .setStartDelay(0L)
        .setDuration(200L)
        .start();
  }

  private void hideScaleView() {
    if (scaleView == null) {
      return;
    }
    // Moves the label up by the status bar plus toolbar height, after a 200 ms wait.
    scaleView.animate()
        .translationY(-toolbarHeight)
        .setStartDelay(200L)
        .setDuration(200L)
        .start();
  }

  public static ImageViewerFragment newInstance(ExplorerItem explorerItem) {
    final Bundle args = new Bundle();
    // Parceler wraps the item; createPresenter and getFilePath unwrap it from the same "image"
    // key.
    args.putParcelable("image", Parcels.wrap(explorerItem));

    final ImageViewerFragment fragment = new ImageViewerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void refreshScale() {
    // Toggles the host's fullscreen before refreshing the label, because this is the tap handler
    // for both delegates.
    getSupportedActivity().toggleFullscreen();
    updateScaleText(activeLoader.getScale());
  }

  private void showScaleTemporarily() {
    if (scaleView.getVisibility() != View.VISIBLE) {
      ViewAnimations.fadeIn(scaleView);
    }
    scaleHideHandler.schedule(1000L);
  }

  /**
   * Shows scale relative to the minimum (fit) scale: a scale of 0.5 with a minimum of 0.25 gives
   * 0.5 × 100 / 0.25 = 200, shown as "200%".
   */
  private void updateScaleText(float scale) {
    scale *= 100f;
    scale /= activeLoader.getMinimumScale();
    // Math.round turns 123.6 into 124, and the default locale picks the digit characters.
    scaleView.setText(String.format(Locale.getDefault(), "%d%%", Math.round(scale)));
    showScaleTemporarily();
  }

  @Override
  public void changeUseState(FileOperation.Type fileOperation) {
    // A null operation with a loaded image calls setProgressBarVisible(true), ROTATE shows
    // loading, and every other type is ignored.
    if (fileOperation == null && staticImageView.hasImage()) {
      setProgressBarVisible(true);
    } else if (fileOperation == FileOperation.Type.ROTATE) {
      setLoadingVisible(true);
    }
  }

  @Override
  public void setProgressBarVisible(boolean visibility) {
    if (!visibility || progressBar == null) {
      if (getActivity() instanceof SupportedFileActivity) {
        getSupportedActivity().dismiss();
      }
    } else {
      progressBar.setVisibility(View.GONE);
    }
    // The click area is hidden in both branches.
    clickAreaView.setVisibility(View.GONE);
  }

  @Override
  public void showImage(String title,
                        GlideRawImage loader,
                        boolean highQuality,
                        f_2<Object> callback,
                        int pageIndex,
                        i_2 options,
                        String filePath,
                        int rotateAngle) {
    // The title is formatted into the not-supported text before loading, so the message is already
    // in place if showError later reveals it.
    notSupportedText.setText(String.format(getString(R.string.file_not_supported), title));
    loadImage(loader,
        highQuality,
        callback,
        pageIndex,
        options,
        filePath,
        rotateAngle,
        false,
        title);
  }

  @Override
  public void setLoadingVisible(boolean visibility) {
    // When hiding, or when no progress bar is bound, the loading state goes to the host activity,
    // but only if it is a SupportedFileActivity. Otherwise the local bar is shown. The click area
    // becomes visible in both cases.
    if (!visibility || progressBar == null) {
      if (getActivity() instanceof SupportedFileActivity) {
        getSupportedActivity().setLoading(visibility);
      }
    } else {
      progressBar.setVisibility(View.VISIBLE);
    }
    clickAreaView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showContent() {
    imageNotSupportedView.setVisibility(View.GONE);
    // Only the page the user currently sees changes the shared toolbar and footer. The footer
    // animation is skipped while the presenter reports a restore state for this view.
    if (getUserVisibleHint()) {
      if (isSlideshowMode()) {
        getSupportedActivity().hideToolbar();
      } else {
        getSupportedActivity()
            .animateFooterIn(!presenter.isInRestoreState(ImageViewerFragment.this));
      }
    }

    // The status bar color is set whether or not this page is visible.
    getHostActivity().setStatusBarColor(
        ContextCompat.getColor(getContext(), R.color.half_transparent));
  }

  @Override
  protected void initialize() {
    // Fills the injected fields through the supported-viewer activity component.
    Injector.getActivityComponent2(InjectorKey.SupportedViewerKey.INSTANCE)
        .injectImageViewerFragment(this);
  }

  @Override
  public void showCybeRex(String title,
                             CybeRex obj,
                             boolean highQuality,
                             f_2<Object> callback,
                             int pageIndex,
                             i_2 options,
                             String path) {
    notSupportedText.setText(String.format(getString(R.string.file_not_supported), title));
    staticImageView.post(() -> loadStaticImage(obj, highQuality, callback, pageIndex, options, path, title));
  }

  @Override
  public void showError() {
    imageNotSupportedView.setVisibility(View.VISIBLE);
    if (getUserVisibleHint()) {
      getSupportedActivity().showToolbar();
      // Same visibility and restore-state rules as showContent, but in reverse: the toolbar is
      // shown and the footer animates out.
      getSupportedActivity().animateFooterOut(!presenter.isInRestoreState(this));
    }

    getHostActivity().setStatusBarColor(
        ContextCompat.getColor(getContext(), R.color.status_bar_normal_mode));
  }

  @Override
  public void showImageUri(String title,
                           Uri loader,
                           boolean highQuality,
                           f_2<Object> callback,
                           int pageIndex,
                           i_2 options,
                           String path,
                           boolean useAnimatedLoader) {
    notSupportedText.setText(String.format(getString(R.string.file_not_supported), title));
    // Uri loads always use rotation 0, and the caller picks the delegate through
    // useAnimatedLoader.
    loadImage(loader,
        highQuality,
        callback,
        pageIndex,
        options,
        path,
        0,
        useAnimatedLoader,
        title);
  }

  @Override
  public void changeBackground(int res) {
    if (getView() != null) {
      getView().setBackgroundResource(res);
    }
  }

  @Override
  public void releaseImage() {
    // Releases the images held by both delegates, not just the active one.
    animatedImageLoader.onReset();
    staticImageLoader.recycle();
  }

  @OnClick(R.id.image_viewer_click_area)
  public void onBackgroundClick() {
    getSupportedActivity().toggleFullscreen();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The delegates are built before any view exists, and onViewCreated attaches them to the bound
    // views.
    animatedImageLoader = new AnimatedImageViewerDelegate(GlideProvider.with(this));
    staticImageLoader = new ScaleImageViewerDelegate(GlideProvider.with(this));
    activeLoader = staticImageLoader;

    animatedImageLoader.setOnShown(() -> showAnimatedImage());
    animatedImageLoader.setOnScaleChanged(it -> onAnimatedScaleChanged(it));
    animatedImageLoader.setOnTap(() -> onAnimatedLoadComplete());

    staticImageLoader.setOnShown(() -> showStaticImage());
    staticImageLoader.setOnScaleChanged(it -> onStaticScaleChanged(it));
    staticImageLoader.setOnTap(() -> onStaticLoadComplete());
  }

  @Override
  public void onDestroyView() {
    // Undoes onViewCreated: drops the system UI listener and detaches both delegates before
    // super.onDestroyView runs.
    getSupportedActivity().removeSystemUiListener(this);
    animatedImageLoader.detachView();
    staticImageLoader.detach();

    super.onDestroyView();
  }

  @OnClick(R.id.image_viewer_not_supported)
  public void onNotSupportedViewClick() {
    if (isSlideshowMode()) {
      getSupportedActivity().makeLayoutFullscreen();
    } else {
      getSupportedActivity().hideSystemUi();
    }
  }

  @OnClick(R.id.file_not_supported_open_in)
  public void onOpenClicked() {
    presenter.performFileAction();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the visible page refreshes its presenter state on resume.
    if (!getUserVisibleHint()) {
      return;
    }

    presenter.refreshViewState();
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    final int FULLSCREEN_FLAG = View.SYSTEM_UI_FLAG_FULLSCREEN;
    // The label shows while system UI is visible and slides away once the fullscreen flag is set.
    if ((visibility & FULLSCREEN_FLAG) == 0) {
      showScaleView();
    } else {
      hideScaleView();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Touches on the static image view are reported with AnalyticsEvent.NONE.
    analyticsTracker.attachTouchListener(staticImageView, AnalyticsEvent.NONE);
    animatedImageLoader.attachView(animatedImageView);
    staticImageLoader.attach(staticImageView);
    getSupportedActivity().addSystemUiListener(this);

    // In fullscreen mode the scale view starts hidden.
    if (isSlideshowMode()) {
      hideScaleView();
    }

    AndroidUtils.setWindowInsetsListener(view, (v, insets) -> applyWindowInsets(v, insets));
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A visibility change after resume replays onResume, so a page that becomes visible refreshes
    // through the presenter.
    if (isVisibleToUser && isResumed()) {
      onResume();
    }
  }

  public ImageViewerPresenter createPresenter() {
    return new ImageViewerPresenter(
        (ExplorerItem) Parcels.unwrap(getArguments().getParcelable("image")));
  }

  String getFilePath() {
    // Also used as the presenter tag by ImageViewerPresenterBinder, so the presenter is keyed to
    // this absolute path.
    return ((ExplorerItem) Parcels.unwrap(
        getArguments().getParcelable("image"))).getFileEntity().getAbsolutePath();
  }
}
