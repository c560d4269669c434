package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListDelegate<I extends T, T, VH extends RecyclerView.ViewHolder> extends BaseDelegate<List<T>> {


    @Override
    protected final boolean isForViewType(List<T> items, int position) {
        return isForItem(items.get(position), items, position);
    }

    @Override
    protected final void onBindViewHolder(List<T> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        //noinspection unchecked
        bindItem((I) items.get(position), (VH) holder, payloads);
    }

    protected abstract boolean isForItem(T items, List<T> list, int position);

    protected abstract void bindItem(I items, VH holder, List<Object> payloads);
}
