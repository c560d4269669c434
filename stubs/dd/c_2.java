// Stand-in for com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager (AdapterDelegates 4.3.2):
// extends it; b/d/e/g are addDelegate/getItemViewType/onBindViewHolder/onCreateViewHolder.
package dd;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

public class c_2<T> extends AdapterDelegatesManager<T> {

    /** addDelegate */
    public c_2<T> b(AdapterDelegate<T> delegate) {
        addDelegate(delegate);
        return this;
    }

    /** getItemViewType */
    public int d(T items, int position) {
        return getItemViewType(items, position);
    }

    /** onBindViewHolder */
    public void e(T items, int position, RecyclerView.ViewHolder holder) {
        onBindViewHolder(items, position, holder);
    }

    /** onCreateViewHolder */
    public RecyclerView.ViewHolder g(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }
}
