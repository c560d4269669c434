/*
 * Shows one tutorial page (image, title, message, page indicator, a skip button and a next button)
 * from six values that newInstance stores in the argument Bundle and handleArguments reads back
 * into fields, which onViewCreated then applies to the views. Next asks the WelcomePageNavigator
 * taken from the injected NavigatorRegistry for the next page. Skip goes to the presenter, which
 * answers through showTelemetryPage or openExplorer. The view fields are filled by
 * TutorialFragment_ViewBinding, pagerRegistry and settings by TutorialFragmentInjector, and
 * presenter by the binding in TutorialPresenterProvider.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsHelper;
import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import app.util.CallUtils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomePageNavigator;
import com.selnobex.odonata.app.R;

@LayoutId(R.layout.fragment_tutorial)
public class TutorialFragment extends BaseFragment implements TutorialView {
  public static TutorialFragment newInstance(
      int imageID,
      int titleID,
      int messageID,
      int position,
      int numberOfPages,
      boolean canSkip) {
    // These keys must match the ones read in handleArguments; a mismatched int key makes getInt
    // return 0.
    Bundle args = new Bundle();
    args.putInt("IMAGE_ID_KEY", imageID);
    args.putInt("TITLE_ID_KEY", titleID);
    args.putInt("MESSAGE_ID_KEY", messageID);
    args.putInt("POSITION_KEY", position);
    args.putInt("NUMBER_PAGES_KEY", numberOfPages);
    args.putBoolean("CAN_SKIP_KEY", canSkip);
    TutorialFragment fragment = new TutorialFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initialize() {
    Injector.getComponent().injectTutorialFragment(this);
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    // With no arguments every field keeps its default (0 or false), so onViewCreated would pass
    // resource id 0 and hide the skip button.
    if (arguments != null) {
      imageId = arguments.getInt("IMAGE_ID_KEY");
      titleId = arguments.getInt("TITLE_ID_KEY");
      messageId = arguments.getInt("MESSAGE_ID_KEY");
      position = arguments.getInt("POSITION_KEY");
      numberOfPages = arguments.getInt("NUMBER_PAGES_KEY");
      canSkip = arguments.getBoolean("CAN_SKIP_KEY");
    }
  }

  /**
   * The navigator is looked up and cast on each call; a WELCOME_PAGER entry that is not a
   * WelcomePageNavigator throws ClassCastException here.
   */
  @Override
  public void showTelemetryPage() {
    ((WelcomePageNavigator) pagerRegistry.getNavigator(NavigatorRegistry.Screen.WELCOME_PAGER))
        .showTelemetryPage();
  }

  @OnClick(R.id.tutorial_next)
  public void onNextClick() {
    ((WelcomePageNavigator) pagerRegistry.getNavigator(NavigatorRegistry.Screen.WELCOME_PAGER))
        .showNextPage();
  }

  @OnClick(R.id.tutorial_skip)
  public void onSkipClick() {
    // Skip does not navigate itself: the presenter decides and calls back either showTelemetryPage
    // or openExplorer.
    presenter.onSkipClicked();
  }

  @Override
  public void openExplorer() {
    // getActivity() can be null once the fragment is detached; the value is handed with the lambda
    // to CallUtils.ifPresent rather than used directly.
    CallUtils.ifPresent(getActivity(), activity -> finishWelcomeActivity(activity));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    imageView.setImageResource(imageId);
    titleView.setText(titleId);
    messageView.setText(messageId);
    pageIndicatorWidget.setNumberPages(numberOfPages);
    pageIndicatorWidget.selectPage(position);
    // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift between
    // pages that can and cannot skip.
    skipButton.setVisibility(canSkip ? View.VISIBLE : View.INVISIBLE);
    // Positions are zero-based: with numberOfPages 4, position 3 gets tutorial_last_next and
    // positions 0 to 2 get welcome_next.
    nextButton.setText(
        position == numberOfPages - 1 ? R.string.tutorial_last_next : R.string.welcome_next);
  }

  @BindView(R.id.tutorial_image)
  ImageView imageView;

  @BindView(R.id.tutorial_title)
  TextView titleView;

  @BindView(R.id.tutorial_message)
  TextView messageView;

  @BindView(R.id.tutorial_skip)
  TextView skipButton;

  @BindView(R.id.tutorial_page_indicator)
  PageIndicatorWidget pageIndicatorWidget;

  @BindView(R.id.tutorial_next)
  TextView nextButton;

  @Inject NavigatorRegistry pagerRegistry;

  /**
   * Not injected; TutorialPresenterBinding.a assigns it.
   */
  TutorialPresenter presenter;

  @SuppressWarnings("unused")
  @Inject
  AnalyticsHelper settings;

  private int imageId;
  private int titleId;
  private int messageId;
  private int position;
  private int numberOfPages;
  private boolean canSkip;

  /**
   * Finishing the hosting activity after opening the main screen removes the welcome flow from the
   * back stack.
   */
  private static void finishWelcomeActivity(FragmentActivity activity) throws Exception {
    AppNavigator.openMain(activity);
    activity.finish();
  }
}
