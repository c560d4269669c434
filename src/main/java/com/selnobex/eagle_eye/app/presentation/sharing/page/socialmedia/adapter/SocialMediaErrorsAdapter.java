/*
 * Shows a list of error strings, one text row each. Rows are inflated from the error item layout,
 * and binding sets each row's text view to the string at its position.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selnobex.odonata.app.R;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class SocialMediaErrorsAdapter extends BaseListAdapter<String, SocialMediaErrorsAdapter.ErrorViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ErrorViewHolder holder, int position) {
        String item = getItem(position);
        // A null entry returns before setText, so a recycled row keeps the text it showed before.
        if (item == null) {
            return;
        }
        holder.errorView.setText(item);
    }

    @NonNull
    @Override
    public ErrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItemView(R.layout.item_social_media_error, parent);
        return new ErrorViewHolder(view);
    }

    static class ErrorViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.social_media_error_text) TextView errorView;

        ErrorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
