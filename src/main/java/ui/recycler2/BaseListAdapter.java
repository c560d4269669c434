/*
 * Keeps the adapter's models in one private ArrayList whose size is the item count. getItem,
 * getItem2 and getItemAt check bounds and return null for positions outside the list. removeItem
 * and replaceItems notify the RecyclerView. appendItems and setItem change the list without any
 * notification, so their callers must notify it.
 */
package ui.recycler2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.helpers.CollectionHelper;

/**
 * Base adapter for recycler view lists backed by an in-memory list of models.
 */
public abstract class BaseListAdapter<Model, ViewHolder extends BaseViewHolder<Model>>
        extends RecyclerView.Adapter<ViewHolder>{

    protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    //================================= item storage ===================================================


    private final List<Model> items = new ArrayList<>();

    /**
     * Null or empty data adds nothing, e.g. replaceItems(null) leaves the list empty.
     */
    public void addAllNonEmpty(List<Model> data) {
        if (!CollectionHelper.isNullOrEmpty(data)) {
            items.addAll(data);
        }
    }

    protected Model getItem2(int position) {
        // With 3 items, positions 0 to 2 return models, while -1 or 3 return null instead of
        // throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return items.get(position);
    }

    /** getItem2 under the names the other adapters call. */
    protected Model getItem(int position) {
        return getItem2(position);
    }

    public Model getItemAt(int position) {
        return getItem2(position);
    }

    /** Removes the item at the position and notifies its removal. */
    public void removeItem(int position) {
        // No bounds check here: an out-of-range position makes ArrayList.remove throw before any
        // notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public List<Model> getItems() {
        // Returns the live backing list, so changes made through it skip every notify call.
        return items;
    }

    protected View inflateItemView(int resId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent only
        // supplies the layout parameters.
        return
            LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    /** inflateItemView under the name the Kotlin adapters call. */
    protected View inflate(int resId, ViewGroup parent) {
        return inflateItemView(resId, parent);
    }

    public void replaceItems(List<Model> data) {
        clearItems();
        addAllNonEmpty(data);
        notifyDataSetChanged();
    }

    public void appendItems(List<Model> data) {
        clearItems();
        addAllNonEmpty(data);
    }

    protected void setItem(int index, Model item) {
        items.set(index, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected void clearItems() {
        items.clear();
    }

}
