/*
 * Shows a section title for either the folders or the files section and, in select mode, a
 * select-all or clear-selection link whose click is forwarded to a ScrollIdleListener. Whether the
 * link shows depends on select mode, suppression, upload mode and the header's position. bind must
 * run before setSuppressed or setSelectModes, because both read the bound item.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.odonata.app.R;

import app.util.CallUtils;

import explorer2.ScrollIdleListener;

class HeaderViewHolder extends ExplorerViewHolder<ExplorerItem> {
    private boolean suppressed = false;
    private ExplorerItem currentItem;
    /**
     * Fixed at creation from the view type: 4 gives FOLDER, 3 gives FILE.
     */
    private HeaderKind kind;

    enum HeaderKind {
        FOLDER(R.string.explorer_folders_header),
        FILE(R.string.explorer_files_header);

        int titleRes;

        HeaderKind(int title) {
            titleRes = title;
        }

        public int getTitleResId() {
            return titleRes;
        }
    }

    @BindView(R.id.header_text)
    TextView text;

    @BindView(R.id.header_selection_text)
    TextView selectionTextView;

    HeaderViewHolder(
            View view,
            HeaderKind headerKind,
            ScrollIdleListener headerListener
    ) {
        super(view);
        this.kind = headerKind;

        // The listener is captured here, so later changes to the adapter's header listener reach
        // only new headers; selectionTextView must already be bound when super returns.
        selectionTextView.setOnClickListener(v -> onSelectionClicked(headerListener, v));
    }

    private static void onSelectionClicked(ScrollIdleListener headerListener, View view) {
        CallUtils.ifPresent(headerListener, ScrollIdleListener::onScrollIdle);
    }

    /**
     * Example: outside upload mode in select mode, a header at adapter position 0 shows the link
     * and one at position 5 hides it; suppression hides both.
     */
    private void updateSelectionVisibility(boolean isSelectMode) {
        // In upload mode only the files header offers selection, otherwise only the first header does
        boolean showSelection = isSelectMode && !suppressed
                && (currentItem.isInUploadMode() ? kind == HeaderKind.FILE : getAdapterPosition() == 0);
        if (showSelection) {
            if (selectionTextView.getVisibility() != View.VISIBLE) {
                selectionTextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectionTextView.getVisibility() != View.GONE) {
                selectionTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAllSelected(boolean isAllSelected) {
        // The adapter calls this on every full header bind, so the text follows its allSelected
        // flag.
        selectionTextView.setText(isAllSelected ? R.string.menu_clear_selection : R.string.menu_select_all);
    }

    @Override
    public void bind(ExplorerItem item, ViewMode viewMode) {
        currentItem = item;
        text.setText(kind.getTitleResId());
        updateSelectionVisibility(item.isInSelectMode());
    }

    void setSuppressed(boolean isSuppressed) {
        suppressed = isSuppressed;
        updateSelectionVisibility(currentItem.isInSelectMode());
    }

    @Override
    public void setSelectModes(boolean mode, boolean destMode, boolean uploadMode) {
        // Uses only the select flag; upload mode is still read from the item stored by bind.
        updateSelectionVisibility(mode);
    }
}
