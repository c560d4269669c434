/*
 * RecyclerView adapter that owns the operations rows and passes view-type lookup, view holder
 * creation and binding to the delegateAdapter object, always together with its own items list. The
 * constructor registers four delegates through chained b calls. The adapter never notifies itself
 * of changes: setItems only swaps the contents, and the fragment dispatches the updates.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsHelper;
import app.adapter.CompleteOperationAdapterDelegate;
import app.adapter.JobOfferAdapter;
import app.adapter.OperationAdapter;
import app.adapter.OperationsHeaderAdapterDelegate;

import listitems.OperationItem;

import app.registry.e_2;

public class OperationsListAdapter extends RecyclerView.Adapter {

    /**
     * getItems returns this live list, not a copy, and the fragment diffs against it.
     */
    private final List<OperationItem> items = new ArrayList<>();

    private dd.c_2<List<OperationItem>> delegateAdapter;

    public OperationsListAdapter(Context context,
                                 e_2 mvpDelegate,
                                 AnalyticsHelper analyticsHelper) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        delegateAdapter = new dd.c_2<>();
        // Four delegates are registered with the same inflater, MVP delegate and analytics where
        // they take them.
        delegateAdapter
                .b(new OperationAdapter(layoutInflater, mvpDelegate, analyticsHelper))
                .b(new JobOfferAdapter(layoutInflater, mvpDelegate, analyticsHelper))
                .b(new OperationsHeaderAdapterDelegate())
                .b(new CompleteOperationAdapterDelegate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateAdapter.d(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateAdapter.e(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapter.g(parent, viewType);
    }

    public List<OperationItem> getItems() {
        return items;
    }

    /**
     * Contents are copied in, so later changes to the caller's list do not reach the adapter; no
     * change notification is sent here.
     */
    public void setItems(List<OperationItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
