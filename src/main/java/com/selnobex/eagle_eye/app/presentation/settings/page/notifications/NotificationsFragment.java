/*
 * Shows the notifications screen: a list of history items, an empty-state panel and a loading
 * mask, all driven by the presenter through the NotificationsView methods.
 * NotificationsPresenterBinder sets the presenter field, and initialize injects dependencies
 * through the settings component. onViewCreated builds the adapter and loading delegate, so the
 * view methods depend on it having run first. Row taps go back to the presenter through
 * onItemSelected, and the clear-all dialog runs confirm and cancel callbacks the presenter
 * supplies.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import rx.functions.Action0;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.LoadingDelegate;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.feature.ErrorLayoutId;
import app.ui.base.BaseFragment;

import java.util.List;

@ErrorLayoutId(R.layout.fragment_notifications)
public class NotificationsFragment extends BaseFragment implements NotificationsView {
    /**
     * Package-visible and not injected here; NotificationsPresenterBinder assigns it.
     */
    NotificationsPresenter presenter;

    /**
     * These three are filled from the inflated layout by NotificationsFragment_ViewBinding.
     */
    @BindView(R.id.notifications_recycler) RecyclerView recyclerView;
    @BindView(R.id.notifications_empty_view) View emptyView;
    @BindView(R.id.explorer_empty_title) TextView emptyTitleView;

    private NotificationsAdapter adapter;
    private LoadingDelegate loadingDelegate;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    protected void initialize() {
        Injector
                .getSettingsComponent()
                .injectNotificationsFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each created view and tied to that view's RecyclerView.
        adapter = new NotificationsAdapter(this::onItemSelected);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyTitleView.setText(R.string.notifications_empty);

        // Built from the root view; every progress and content method below calls into it, so they
        // rely on this line having run.
        loadingDelegate = new LoadingDelegate(view);
    }

    @Override
    public void showNotifications(List<HistoryItem> notifications) {
        // showNotifications and showEmpty each set both visibilities, so whichever ran last
        // decides which panel is shown.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.replaceItems(notifications);
    }

    @Override
    public void showProgress() {
        loadingDelegate.hideProgressWithMask();
    }

    @Override
    public void hideProgress() {
        loadingDelegate.showProgressWithMask();
    }

    @Override
    public void hideContent() {
        loadingDelegate.showRegularContent();
    }

    @Override
    public void showContent() {
        loadingDelegate.showEmptyContent();
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showClearAllDialog(Action0 confirmAction, Action0 cancelAction) {
        // The positive button is the clear choice and gets the warning button color; all texts
        // come from string resources.
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_notifications_clear_title))
                .message(getString(R.string.dialog_notifications_clear_message))
                .positiveButtonColor(getHostActivity().getColor(R.color.dialogs_warn_button))
                .positiveButtonText(getString(R.string.dialog_notifications_clear_positive))
                .negativeButtonText(getString(R.string.cancel))
                .build()
        );
        // The presenter's confirm and cancel callbacks are registered as the dialog's second and
        // third actions, and AlertFragmentDialog decides which button fires each.
        dialog.setSecondAction(confirmAction);
        dialog.setThirdAction(cancelAction);
        dialog.showDialog(getHostActivity());
    }

    /**
     * Target of adapter clicks; the presenter opens the item's details and logs the tap.
     */
    private void onItemSelected(HistoryItem historyItem) {
        presenter.onItemClicked(historyItem);
    }
}
