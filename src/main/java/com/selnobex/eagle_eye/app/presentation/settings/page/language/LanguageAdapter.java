/*
 * Shows every LanguageItem as a list row and tracks one selected position, which is drawn as the
 * activated row. A row click first moves the selection and redraws all rows, then reports the
 * clicked position to a single optional listener. The fragment uses that position as an index into
 * LanguageItem.values().
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;


import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.odonata.app.R;

import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class LanguageAdapter extends BaseListAdapter<LanguageItem, LanguageAdapter.LanguageViewHolder> {

    /**
     * Starts at 0 as an int field, so the first row shows as activated until setSelectedPosition
     * is called.
     */
    private int selectedPosition;

    private Action1<Integer> onItemSelectedListener;

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(inflateItemView(R.layout.item_language, parent));
    }

    private void onItemClicked(int position, View view) {
        setSelectedPosition(position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.call(position);
        }
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem item = getItem(position);
        // A null item returns early, so the row keeps its previous listener and text.
        if (item == null) {
            return;
        }

        // The position is captured when the row is bound. The following notifyDataSetChanged
        // rebinds every row, which refreshes these captured positions.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));

        holder.itemView.setActivated(selectedPosition == position);
        holder.textView.setText(item.getStringId());
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what clears the activated state from the previously selected row.
        notifyDataSetChanged();
    }

    void setOnItemSelectedListener(Action1<Integer> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    static class LanguageViewHolder extends BaseViewHolder<LanguageItem> {

        @BindView(R.id.language_item_text) TextView textView;

        LanguageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
