package ui.recycler2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * The main purpose of this ViewHolder is to process the view injections.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    
    public BaseViewHolder(View view) {
        super(view);
        // Binds the annotated view fields once, when the holder is created.
        ButterKnife.bind(this, view);
    }

}
