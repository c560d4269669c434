/*
 * Contract for one view type in a RecyclerView adapter: claim a position, create its holder, then
 * bind data with payloads.
 */
package ui.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseDelegate<T> {


    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract boolean isForViewType(T items, int position);

    protected abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads);
}
