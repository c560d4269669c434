// Stand-in for com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate (AdapterDelegates 4.3.2):
// extends it; d/f/c are isForViewType/onBindViewHolder/onCreateViewHolder under the obfuscated names.
package dd;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;

import java.util.List;

public abstract class a_2<I extends T, T, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<I, T, VH> {

    /** isForViewType(item, items, position) */
    protected abstract boolean d(T item, List<T> items, int position);

    /** onBindViewHolder(item, holder, payloads) */
    protected abstract void f(I item, VH holder, List<Object> payloads);

    /** onCreateViewHolder(parent) */
    protected abstract VH c(ViewGroup parent);

    @Override
    protected boolean isForViewType(T item, List<T> items, int position) {
        return d(item, items, position);
    }

    @Override
    protected void onBindViewHolder(I item, VH holder, List<Object> payloads) {
        f(item, holder, payloads);
    }

    @Override
    protected VH onCreateViewHolder(ViewGroup parent) {
        return c(parent);
    }
}
