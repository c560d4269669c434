/*
 * Shows a welcome card whose layout depends on whether a connection is available, binding its
 * optional views itself in onCreateView with ButterKnife and releasing them in onDestroyView. The
 * next button asks the WelcomePageNavigator from the injected NavigatorRegistry for the next page.
 * The learn-more link opens a URL string resource through an ACTION_VIEW intent. When the layout
 * has a page indicator, it shows numberOfPages dots with page 0 selected.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.navigation.NavigatorRegistry;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomePageNavigator;
import com.selnobex.odonata.app.R;
import moxy.MvpView;

public class WelcomeCardFragment extends BaseFragment implements MvpView {
  public static WelcomeCardFragment newInstance(boolean hasConnection, int numberOfPages) {
    Bundle args = new Bundle();
    args.putBoolean("HAS_CONNECTION_KEY", hasConnection);
    args.putInt("NUMBER_OF_PAGES_KEY", numberOfPages);
    WelcomeCardFragment fragment = new WelcomeCardFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initialize() {
    Injector.getComponent().injectWelcomeCardFragment(this);
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    // Without arguments hasConnection stays false and numberOfPages 0, giving the no-connection
    // layout and leaving the indicator untouched.
    if (arguments != null) {
      hasConnection = arguments.getBoolean("HAS_CONNECTION_KEY");
      numberOfPages = arguments.getInt("NUMBER_OF_PAGES_KEY");
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // For example, hasConnection true inflates fragment_welcome_card; false inflates
    // fragment_no_connection_welcome_card, whose views may differ.
    int layoutId = hasConnection
        ? R.layout.fragment_welcome_card
        : R.layout.fragment_no_connection_welcome_card;
    View view = inflater.inflate(layoutId, container, false);
    // The Unbinder is kept so that onDestroyView can release the bindings of this inflated view.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Nulling after unbind lets a repeated call skip it, since a second unbind throws
    // IllegalStateException.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  @SuppressWarnings("unused")
  @Optional
  @OnClick(R.id.welcome_card_more)
  public void onMoreClicked() {
    // startActivity throws ActivityNotFoundException if no app handles ACTION_VIEW for this URL.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.welcome_card_learn_url))));
  }

  @SuppressWarnings("unused")
  @Optional
  @OnClick(R.id.welcome_card_next)
  public void onNextClicked() {
    ((WelcomePageNavigator) pagerRegistry.getNavigator(NavigatorRegistry.Screen.WELCOME_PAGER))
        .showNextPage();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The layout without connection may lack these views.
    if (pageIndicatorWidget != null && numberOfPages > 0) {
      pageIndicatorWidget.setNumberPages(numberOfPages);
      pageIndicatorWidget.selectPage(0);
    }
    if (moreView != null) {
      // OR-ing keeps the existing paint flags and adds underline.
      moreView.setPaintFlags(moreView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
  }

  @Nullable
  @BindView(R.id.welcome_card_more)
  TextView moreView;

  @SuppressWarnings("unused")
  @Nullable
  @BindView(R.id.welcome_card_indicators)
  PageIndicatorWidget pageIndicatorWidget;

  @Inject NavigatorRegistry pagerRegistry;
  /**
   * Not injected; WelcomeCardPresenterBinding.a assigns it.
   */
  WelcomeCardPresenter presenter;

  private Unbinder unbinder;

  private boolean hasConnection;
  private int numberOfPages;
}
