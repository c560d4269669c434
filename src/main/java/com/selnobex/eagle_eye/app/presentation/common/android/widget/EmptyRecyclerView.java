/*
 * Keeps a RecyclerView and a separate empty-state view in step, so that one shows and the other is
 * GONE depending on whether the adapter's item count is zero. setAdapter moves a data observer
 * from the old adapter to the new one. That observer, setEmptyView and refreshEmptyView all lead
 * to toggleEmptyView.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Reacts to full refreshes, insertions and removals, which are the callbacks here that can
     * change the item count.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override public void onChanged() {
            updateFromAdapter(EmptyRecyclerView.this);
        }

        @Override public void onItemRangeInserted(int positionStart, int itemCount) {
            updateFromAdapter(EmptyRecyclerView.this);
        }

        @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateFromAdapter(EmptyRecyclerView.this);
        }
    };

    private static void updateFromAdapter(EmptyRecyclerView view) {
        view.toggleEmptyView();
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until both an empty view and an adapter are set, and then the list's own
     * visibility is left as it was. With 0 items the empty view shows and the list goes GONE.
     */
    private void toggleEmptyView() {
        if (emptyView == null) return;
        if (getAdapter() == null) return;
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void refreshEmptyView() {
        toggleEmptyView();
    }

    @Override public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops a replaced adapter from toggling this view later.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        toggleEmptyView();
    }

    /**
     * Replacing the empty view hides the previous one, and passing the same view again changes
     * nothing.
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != null && this.emptyView != emptyView) {
            this.emptyView.setVisibility(GONE);
        }
        if (this.emptyView != emptyView) {
            this.emptyView = emptyView;
            toggleEmptyView();
        }
    }
}
