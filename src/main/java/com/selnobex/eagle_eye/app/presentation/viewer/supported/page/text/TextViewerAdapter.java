/*
 * Shows a list of strings as one text row per item, each row inflated from a layout whose root
 * view is cast to TextView. Once a text colour is set, every bound row gets it, and setting it
 * rebinds the whole list.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnobex.odonata.app.R;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class TextViewerAdapter extends BaseListAdapter<String, TextViewerAdapter.TextViewHolder> {

    /**
     * Stays null until setTextColor2 is called, and rows keep the colour from their layout while
     * it is null.
     */
    private Integer textColor;

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(R.layout.item_viewer_text, parent);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        String item = getItem2(position);
        ((TextView) holder.itemView).setText(item);
        if (textColor != null) {
            ((TextView) holder.itemView).setTextColor(textColor);
        }
    }

    static class TextViewHolder extends BaseViewHolder<String> {

        TextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setTextColor2(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }
}
