/*
 * Shows one folder row (name, formatted date, an in-use icon, selection check marks and a more
 * button) and forwards clicks to an ExplorerItemListener. bind fills everything from the item and
 * stores it as currentItem; the payload setters the adapter calls afterwards write their new value
 * into that same item and then update the views, so they need an earlier bind of an item that had
 * a file entity. Select mode shifts the preview and used icon sideways and widens the text margin,
 * animated for payload changes and instant on full bind.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.odonata.app.R;

import app.analytics.AnalyticsHelper;
import app.util.CallUtils;
import app.util.DisplayFormats;

import explorer2.ExplorerItemListener;

import org.joda.time.LocalDateTime;

class FoldersViewHolder extends ExplorerViewHolder<ExplorerItem> {
    /**
     * The item last bound; payload setters mutate it so a later full rebind shows the same state.
     */
    private ExplorerItem currentItem;

    @BindView(R.id.folder_preview_container)
    ViewGroup containerView;

    @BindView(R.id.folder_preview_icon)
    View preview;

    @BindView(R.id.folder_used_icon)
    ImageView usedIcon;

    @BindView(R.id.folder_preview_selected_background)
    View selectedBackground;

    @BindView(R.id.folder_preview_name)
    TextView folderName;

    @BindView(R.id.folder_preview_date)
    TextView folderDate;

    @BindView(R.id.folder_unchecked)
    View uncheckedImage;

    @BindView(R.id.folder_checked)
    View checkedImage;

    @BindView(R.id.folder_preview_more)
    View moreIcon;

    /**
     * Float dimensions used as translationX for the preview; the two int sizes below are text
     * margins in pixels.
     */
    private final float unselectedMarginLeft;
    private final float selectedMarginLeft;
    private final int textMarginLeft;
    private final int selectedNameMarginLeft;
    private final AnalyticsHelper analytics;
    private ExplorerItemListener listener;

    FoldersViewHolder(
            final View view,
            final AnalyticsHelper analytics,
            final ExplorerItemListener listener
    ) {
        super(view);
        this.analytics = analytics;

        this.listener = listener;

        unselectedMarginLeft =
                view.getContext().getResources().getDimension(R.dimen.explorer_item_margin_left);
        selectedMarginLeft =
                view.getContext().getResources().getDimension(R.dimen.explorer_item_margin_left_selected);
        textMarginLeft =
                view.getContext().getResources().getDimensionPixelSize(R.dimen.explorer_text_margin_left);
        selectedNameMarginLeft =
                view.getContext().getResources().getDimensionPixelSize(R.dimen.explorer_item_name_margin_left_selected);
    }

    /**
     * Gives the more button a spoken label for accessibility services.
     */
    private void setMoreDescription(View view) throws Exception {
        view.setContentDescription(itemView.getContext().getString(R.string.menu_more));
    }

    private void onItemClicked(ExplorerItem explorerItem, View view) {
        listener.onItemSelected(explorerItem);
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onItemLongClicked(ExplorerItem explorerItem, View view) {
        listener.onItemLongPressed(explorerItem);

        return true;
    }

    private void onMoreClicked(ExplorerItem item, View view) {
        listener.onItemMoreClicked(item);
    }

    private void bindActions(ExplorerItem explorerItem) {
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
        boolean visibility = explorerItem.isInSelectMode()
                || explorerItem.isInSelectDestinationMode()
                || explorerItem.isInUploadMode();
        moreIcon.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);

        // Touch analytics are attached on every call, once for the row and once for the more
        // button.
        analytics.attachTouchListener(itemView, AnalyticsEvent.MAIN_FOLDER_ITEM);
        analytics.attachTouchListener(moreIcon, AnalyticsEvent.MAIN_FOLDER_ITEM_MORE);

        // The lambdas capture this item, so each call replaces them with handlers for the new
        // item; with a null listener none are set.
        if (listener != null) {
            itemView.setOnClickListener(v -> onItemClicked(explorerItem, v));
            itemView.setOnLongClickListener(v -> onItemLongClicked(explorerItem, v));
            moreIcon.setOnClickListener(v -> onMoreClicked(explorerItem, v));
        }
    }

    private void applyLockedState(boolean isLocked) {
        moreIcon.setEnabled(!isLocked);
        itemView.setClickable(!isLocked);
        itemView.setEnabled(!isLocked);
        // itemView must be a ViewGroup; every direct child except the used icon fades to 0.3 alpha
        // when locked, so the in-use marker stays fully visible.
        for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
            View view = ((ViewGroup) itemView).getChildAt(i);
            if (view.getId() != R.id.folder_used_icon) {
                view.setAlpha(isLocked ? 0.3f : 1.0f);
            }
        }
    }

    private void applySelectionLayout(final boolean selectMode, final boolean animated) {
        final float newTranslation = selectMode ? selectedMarginLeft : unselectedMarginLeft;
        // The used icon moves by the difference so it stays aligned with the preview. Example:
        // margins 16 and 56 put the preview at 56 and the icon at 40 in select mode, and at 16 and
        // 0 outside it.
        final float newUsedIconTranslation = selectMode ? selectedMarginLeft - unselectedMarginLeft : 0;

        // Name and date margins grow by selectedNameMarginLeft in select mode.
        int rightMargin = selectMode ? textMarginLeft + selectedNameMarginLeft : textMarginLeft;

        if (animated) {
            preview.animate().translationX(newTranslation).setDuration(200).start();
            usedIcon.animate().translationX(newUsedIconTranslation).setDuration(200).start();
            setMarginAnimated(folderName, rightMargin, true);
            setMarginAnimated(folderDate, rightMargin, true);
        } else {
            preview.setTranslationX(newTranslation);
            usedIcon.setTranslationX(newUsedIconTranslation);
            setMarginAnimated(folderName, rightMargin, false);
            setMarginAnimated(folderDate, rightMargin, false);
        }

        // Only the unchecked mark depends on mode; the checked mark is driven by setSelected.
        uncheckedImage.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    private void refreshUsedIcon(FileOperation.Type usedReason) {
        setUsedIconImage(usedIcon, usedReason);
    }

    @Override
    public void setUsedReason(FileOperation.Type usedReason) {
        currentItem.setUsedReason(usedReason);
        refreshUsedIcon(usedReason);
    }

    @Override
    public void bindNewName(ExplorerItem explorerItem) {
        // Updates only the name and the click handlers, which capture the item; date and states
        // are left as they were.
        currentItem = explorerItem;
        folderName.setText(explorerItem.getFileEntity().getName());
        bindActions(explorerItem);
    }

    @Override
    public void bind(ExplorerItem item, ViewMode viewMode) {
        FileEntity folder = item.getFileEntity();

        // Items without a file entity are ignored, leaving currentItem at its previous value.
        if (folder != null) {
            currentItem = item;
            folderName.setText(folder.getName());

            LocalDateTime dateTime = folder.getDate();
            Resources resources = itemView.getResources();
            // The date follows the device's 12 or 24 hour setting.
            boolean is24HourFormat = DateFormat.is24HourFormat(itemView.getContext());
            folderDate.setText(DisplayFormats.formatDateTime(resources, dateTime.toDateTime(), is24HourFormat));

            // Not animated here; only setSelectModes animates the change.
            applySelectionLayout(item.isInSelectMode(), false);
            // setSelected must come before setHighlighted: setSelected shows or hides the
            // background by selection alone, and setHighlighted then keeps it visible for a
            // highlighted row.
            setSelected(item.isSelected());
            setHighlighted(item.isHighlighted());
            applyLockedState(item.isLocked());
            refreshUsedIcon(item.getUsedReason());
            bindActions(item);
            itemView.setContentDescription(folder.getName());
            CallUtils.ifPresent(moreIcon, this::setMoreDescription);
        }
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        currentItem.setHighlighted(isHighlighted);
        // The background stays visible while the row is either highlighted or selected.
        selectedBackground.setVisibility(isHighlighted || currentItem.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLocked(boolean isLocked) {
        currentItem.setLocked(isLocked);
        applyLockedState(isLocked);
    }

    @Override
    public void setSelectModes(boolean mode, boolean destMode, boolean uploadMode) {
        currentItem.setInSelectMode(mode);
        currentItem.setInSelectDestinationMode(destMode);
        currentItem.setInUploadMode(uploadMode);
        applySelectionLayout(mode, true);
        boolean visibility = mode || destMode || uploadMode;
        moreIcon.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
        bindActions(currentItem);
        refreshUsedIcon(currentItem.getUsedReason());
    }

    @Override
    public void setSelected(boolean isSelected) {
        currentItem.setSelected(isSelected);
        // The checked mark and the background follow the selection together.
        checkedImage.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        selectedBackground.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
}
