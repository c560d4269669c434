/*
 * Fragment for the clone settings page: it inflates the clone layout, gets its presenter injected,
 * and shows either a history list or an empty container. On view creation it sets up the
 * RecyclerView with a CloneHistoryAdapter whose item taps go to the presenter, and it underlines
 * both getting-started links. The presenter calls back through CloneView to switch between the two
 * states and to open getting started through the settings router.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.feature.LayoutId;
import app.navigation.NavigatorRegistry;

import java.util.List;

@LayoutId(R.layout.fragment_settings_clone)
public class CloneFragment extends BaseFragment
        implements CloneView {

    @BindView(R.id.clone_getting_started_container) ViewGroup gettingStartedContainer;
    @BindView(R.id.clone_getting_started) TextView gettingStartedView;
    @BindView(R.id.clone_empty_getting_started) TextView emptyGettingStartedView;
    @BindView(R.id.clone_history_container) ViewGroup historyContainer;
    @BindView(R.id.backup_history_recycler) RecyclerView recyclerView;
    @BindView(R.id.clone_empty_container) ViewGroup emptyContainer;

    /**
     * Assigned by the binding in CloneFragmentPresenterFactory, not in this class.
     */
    ClonePresenter presenter;

    private CloneHistoryAdapter historyAdapter;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static CloneFragment newInstance() {
        Bundle args = new Bundle();
        CloneFragment fragment = new CloneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectCloneFragment(this);
    }

    /**
     * No ids are listed here; CloneFragment_ViewBinding attaches both getting-started text views
     * to this method.
     */
    @OnClick
    public void onGettingStartedClick() {
        presenter.onGettingStartedClick();
    }

    @Override
    public void openGettingStarted() {
        // The navigator registered for SETTINGS is cast to SettingsRouter; a navigator of any
        // other type makes the cast throw a ClassCastException.
        SettingsRouter router = (SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS);
        router.showCloneInfo();
    }

    private void onHistoryItemClicked(HistoryItem historyItem) {
        presenter.onHistoryItemClicked(historyItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // historyAdapter is created only here, so showHistory relies on onViewCreated having run
        // first.
        historyAdapter = new CloneHistoryAdapter(this::onHistoryItemClicked);
        recyclerView.setAdapter(historyAdapter);
        // The underline flag is added to the existing paint flags of the text.
        gettingStartedView.setPaintFlags(gettingStartedView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emptyGettingStartedView.setPaintFlags(emptyGettingStartedView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void showHistory(List<HistoryItem> historyItems) {
        // The history and empty containers are always shown opposite each other; showEmptyState
        // reverses them and leaves the adapter's items as they were.
        emptyContainer.setVisibility(View.GONE);
        gettingStartedContainer.setVisibility(View.VISIBLE);
        historyContainer.setVisibility(View.VISIBLE);
        historyAdapter.replaceItems(historyItems);
    }

    @Override
    public void showEmptyState() {
        emptyContainer.setVisibility(View.VISIBLE);
        gettingStartedContainer.setVisibility(View.GONE);
        historyContainer.setVisibility(View.GONE);
    }
}
