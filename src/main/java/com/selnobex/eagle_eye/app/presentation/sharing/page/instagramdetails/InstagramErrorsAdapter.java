/*
 * Shows a list of plain error strings, one row per string. onCreateViewHolder inflates the error
 * row layout, and onBindViewHolder copies the string at that position into the row's text view.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selnobex.odonata.app.R;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

public class InstagramErrorsAdapter extends BaseListAdapter<String, InstagramErrorsAdapter.InstagramErrorViewHolder> {

    @Override
    public void onBindViewHolder(InstagramErrorViewHolder holderError, int position) {
        String error = getItem(position);
        holderError.errorView.setText(error);
    }

    @Override
    public InstagramErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstagramErrorViewHolder(inflateItemView(R.layout.item_instagram_error, parent));
    }

    /**
     * Holder for one error row; errorView is filled by
     * InstagramErrorsAdapter$InstagramErrorViewHolder_ViewBinding.
     */
    static class InstagramErrorViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.instagram_sharing_error)
        TextView errorView;

        InstagramErrorViewHolder(View itemView) {
            super(itemView);
        }

    }

}
