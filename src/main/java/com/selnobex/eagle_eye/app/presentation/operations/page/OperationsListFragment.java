/*
 * Screen that shows the operations list. initialize requests injection; onViewCreated sets up the
 * recycler with its empty view, decoration, animator, linear layout and adapter. The presenter
 * sends whole row lists through showOperations, which diffs them against the adapter's current
 * rows and dispatches only the changes, and calls scrollToTop to jump to the first row.
 * DiffCallback decides row identity by class and by an id or device id.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.analytics.AnalyticsHelper;
import app.di2.Injector;
import app.feature.LayoutId;
import app.injection.InjectorKey;
import app.injection.OperationsComponent;
import app.ui.base.BaseFragment;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.EmptyRecyclerView;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import listitems.ActiveOperationItem;
import listitems.CompletedOperationItem;
import listitems.OperationItem;
import listitems.OperationsHeaderItem;

@LayoutId(R.layout.fragment_operations_list)
public class OperationsListFragment extends BaseFragment implements OperationsListView {

    @BindView(R.id.operations_list_recycler)
    EmptyRecyclerView operationsRecycler;
    @BindView(R.id.operations_list_empty)
    View operationsEmptyView;

    /**
     * Assigned by OperationsListModule's PresenterFactory; analytics is assigned by
     * OperationsListFragmentInjector.
     */
    OperationsListPresenter presenter;

    AnalyticsHelper analytics;

    private OperationsListAdapter adapter;

    public static OperationsListFragment newInstance() {
        return new OperationsListFragment();
    }

    @Override
    protected void initialize() {
        Injector.getActivityComponent(InjectorKey.OperationsKey.INSTANCE)
                .injectOperationsListFragment(this);
    }

    @Override
    public void showOperations(List<OperationItem> items) {
        // The diff must run before setItems, because the old list passed in is the adapter's own
        // list, which setItems clears and refills. Dispatching comes after, so the adapter already
        // reports the new count when notified. adapter is created in onViewCreated, so this needs
        // the view to exist.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        diffResult.dispatchUpdatesTo(adapter);
    }

    @Override
    public void scrollToTop() {
        operationsRecycler.scrollToPosition(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the empty view and the list report touches with the NONE event.
        analytics.attachTouchListener(operationsEmptyView, AnalyticsEvent.NONE);
        analytics.attachTouchListener(operationsRecycler, AnalyticsEvent.NONE);

        operationsRecycler.setEmptyView(operationsEmptyView);
        operationsRecycler.addItemDecoration(new OperationsItemDecoration(view.getContext()));
        // Declares that adapter changes do not change the recycler's own size.
        operationsRecycler.setHasFixedSize(true);
        operationsRecycler.setItemAnimator(new DefaultItemAnimator());
        operationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Created after the recycler is configured; showOperations uses this field.
        adapter = new OperationsListAdapter(getContext(), getMvpDelegate(), analytics);

        operationsRecycler.setAdapter(adapter);
    }

    private static class DiffCallback extends DiffUtil.Callback {

        final List<OperationItem> oldItems;

        final List<OperationItem> newItems;

        DiffCallback(List<OperationItem> oldItems, List<OperationItem> newItems) {
            // A null list on either side is diffed as empty.
            this.oldItems = oldItems == null ? new ArrayList<OperationItem>() : oldItems;
            this.newItems = newItems == null ? new ArrayList<OperationItem>() : newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows with the same identity count as unchanged only if equals holds for the whole
            // row.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final OperationItem oldItem = oldItems.get(oldItemPosition);
            final OperationItem newItem = newItems.get(newItemPosition);

            // Rows of different classes never match, so each branch below casts both rows to the
            // same type.
            if (!oldItem.getClass().equals(newItem.getClass())) {
                return false;
            }

            if (oldItem instanceof ActiveOperationItem) {
                FileOperation oldOperation = ((ActiveOperationItem) oldItem).getOperation();
                FileOperation newOperation = ((ActiveOperationItem) newItem).getOperation();
                return oldOperation.getId() == newOperation.getId();
            } else if (oldItem instanceof CompletedOperationItem) {
                FileOperation oldOperation = ((CompletedOperationItem) oldItem).getOperation();
                FileOperation newOperation = ((CompletedOperationItem) newItem).getOperation();
                return oldOperation.getId() == newOperation.getId();
            } else if (oldItem instanceof JobState) {
                JobState oldJobState = (JobState) oldItem;
                JobState newJobState = (JobState) newItem;
                return TextUtils.equals(oldJobState.getDeviceId(), newJobState.getDeviceId());
            } else if (oldItem instanceof OperationsHeaderItem) {
                // Headers of the same class always match, so a change in header text is a content
                // change and the row is rebound, not removed and inserted.
                return true;
            } else {
                // Any other row type never matches, so it is removed and re-inserted on every
                // update.
                return false;
            }
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }
    }
}
