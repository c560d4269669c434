/*
 * Holds the bottom and loading rows, which show fixed layouts and keep every empty base hook.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.view.View;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

class PlaceholderViewHolder extends ExplorerViewHolder<ExplorerItem> {

    PlaceholderViewHolder(View view) {
        super(view);
    }
}
