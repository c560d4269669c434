/*
 * Hosts the notification filter screen: one checkbox list of history item types and one of
 * statuses, each with a select-all button. The presenter pushes the available values and the
 * current selection in through showFilterList. A toggle made in either adapter comes back here and
 * is forwarded to the presenter along with that adapter's updated selection. The presenter also
 * decides when each select-all button is visible and when to leave through performBack.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.odonata.app.R;

import java.util.List;

import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.feature.LayoutId;

@LayoutId(R.layout.fragment_notifications_filter)
public class NotificationsFilterFragment  extends BaseFragment implements NotificationsFilterView
{

    /**
     * Not created here: NotificationsFilterPresenterModule's binding assigns it, and every handler
     * below dereferences it.
     */
    NotificationsFilterPresenter presenter;

    @BindView(R.id.notifications_filter_types_select_all) View selectAllTypesButton;
    @BindView(R.id.notifications_filter_types_recycler) RecyclerView typesRecyclerView;
    @BindView(R.id.notifications_filter_statuses_select_all) View selectAllStatusesButton;
    @BindView(R.id.notifications_filter_statuses_recycler) RecyclerView statusesRecyclerView;

    private NotificationsFilterTypeAdapter typeAdapter;
    private NotificationsFilterStatusAdapter statusAdapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // showFilterList and the select-all methods dereference both adapters, so they must exist
        // before any of those calls arrive. The method references let each adapter report a toggle
        // without knowing the presenter.
        this.typeAdapter = new NotificationsFilterTypeAdapter(NotificationsFilterFragment.this::onTypeSelected);
        this.typesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.typesRecyclerView.setAdapter(this.typeAdapter);

        this.statusAdapter = new NotificationsFilterStatusAdapter(NotificationsFilterFragment.this::onStatusSelected);
        this.statusesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.statusesRecyclerView.setAdapter(this.statusAdapter);
    }
    public static NotificationsFilterFragment newInstance() {
        return new NotificationsFilterFragment();
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectNotificationsFilterFragment(this);
    }

    /**
     * The adapter calls this only after it has already changed its own list, so getSelectedTypes
     * here holds the new selection, which the presenter copies.
     */
    private void onTypeSelected(com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem.Type type) {
        this.presenter.onTypeToggled(type, this.typeAdapter.getSelectedTypes());
    }

    @OnClick(R.id.notifications_filter_types_select_all)
    void onSelectAllTypesClicked() {
        this.presenter.onSelectAllTypes();
    }

    /**
     * Same flow as onTypeSelected, for the status list.
     */
    private void onStatusSelected(HistoryItem.Status status) {
        this.presenter.onStatusToggled(status, this.statusAdapter.getSelectedStatuses());
    }

    @OnClick(R.id.notifications_filter_statuses_select_all)
    void onSelectAllStatusesClicked() {
        this.presenter.onSelectAllStatuses();
    }

    /**
     * setSelectedTypes and setSelectedStatuses copy the passed lists, so later changes to the
     * presenter's lists do not reach the adapters on their own.
     */
    @Override
    public void showFilterList(List<HistoryItem.Type> types, List<HistoryItem.Type> selectedTypes, List<HistoryItem.Status> statuses, List<HistoryItem.Status> selectedStatuses) {
        this.typeAdapter.replaceItems(types);
        this.typeAdapter.setSelectedTypes(selectedTypes);
        this.statusAdapter.replaceItems(statuses);
        this.statusAdapter.setSelectedStatuses(selectedStatuses);
    }

    @Override
    public void showAllTypes() {
        // 0 is View.VISIBLE. The hide methods use 8, View.GONE, which also frees the button's
        // layout space.
        this.selectAllTypesButton.setVisibility(0);
    }

    @Override
    public void hideAllTypes() {
        this.selectAllTypesButton.setVisibility(8);
    }

    @Override
    public void selectAllTypes() {
        this.typeAdapter.selectAll();
    }

    @Override
    public void hideAllStatuses() {
        this.selectAllStatusesButton.setVisibility(8);
    }

    @Override
    public void showAllStatuses() {
        this.selectAllStatusesButton.setVisibility(0);
    }

    @Override
    public void selectAllStatuses() {
        this.statusAdapter.selectAll();
    }

    /**
     * NotificationsFilterPresenter asks for performBack only after setFilters has saved the
     * selection.
     */
    @Override
    public void performBack() {
        getHostActivity().onBackPressed();
    }
}
