/*
 * Backs the side menu's list of LeftMenuItem rows. onCreateViewHolder chooses a holder class from
 * the item type returned by getItemViewType, and onBindViewHolder fills it. For normal rows it
 * then attaches click handlers, which forward to the LeftMenuItemListener only when the item
 * allows that action. The adapter keeps a selected item and a display mode that shape every row.
 * selectSource and setDisplayMode change these and redraw the whole list, while renameSource edits
 * one item and redraws only that row.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import app.analytics.AnalyticsHelper;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.odonata.app.R;

import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

import app.util.AndroidUtils;
import app.util.CallUtils;
import app.util.MenuLabelResources;

class MenuAdapter extends BaseListAdapter<LeftMenuItem, MenuAdapter.MenuViewHolder> {

    /**
     * Passed to LeftMenuItem.getIconRes to choose which icon resource each row shows.
     */
    private final boolean iconVariant;
    private final AnalyticsHelper analyticsTracker;
    /**
     * Starts at NONE, so eject buttons can show and the cancel row has no mode-specific text until
     * setDisplayMode is called.
     */
    private SelectionState displayMode = new SelectionState(SelectionState.SelectionType.NONE);
    private LeftMenuItemListener actionListener;
    /**
     * Set only by selectSource; compared by value in isSelectedItem, not by identity.
     */
    private LeftMenuItem selectedItem;

    MenuAdapter(AnalyticsHelper analyticsTracker, boolean iconVariant) {
        this.analyticsTracker = analyticsTracker;
        this.iconVariant = iconVariant;
    }

    /**
     * Matches only openable items. Both the saved and the candidate item need non-null sources
     * with equal ids, the same item type and equal file paths (TextUtils.equals treats two nulls
     * as equal).
     */
    private boolean isSelectedItem(LeftMenuItem item) {
        if (item.isOpenable() && selectedItem != null) {
            if (selectedItem.getType() == item.getType()
                    && selectedItem.getSource() != null
                    && item.getSource() != null
                    && TextUtils.equals(selectedItem.getSource().getId(), item.getSource().getId())
                    && TextUtils.equals(selectedItem.getFilePath(), item.getFilePath())) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        LeftMenuItem item = getItem(position);
        // Null items are skipped, so the holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        boolean isSelectedItem = isSelectedItem(item);
        // Listeners are attached after bind() because bind clears them. DividerHolder and
        // BottomSpaceHolder get no binding at all.
        if (holder instanceof MenuItemHolder) {
            ((MenuItemHolder) holder).bind(item, isSelectedItem, iconVariant, displayMode, analyticsTracker)
                    .setEjectClickListener(v -> onEjectClicked(item, v))
                    .setRootClickListener(v -> onItemClicked(item, v))
                    .setRootLongClickListener(v -> onItemLongClicked(item, v));
        } else if (holder instanceof CancelMenuHolder) {
            ((CancelMenuHolder) holder).bindMode(displayMode).setClickListener(v -> onCancelClicked(item, v));
        }
    }

    private void onEjectClicked(LeftMenuItem item, View view) {
        CallUtils.ifPresent(actionListener, l -> l.onItemDismissed(item));
    }

    /**
     * Disabled or non-clickable items still receive the click but notify no one.
     */
    private void onItemClicked(LeftMenuItem item, View view) {
        if (item.isClickable() && !item.isDisabled())
            CallUtils.ifPresent(actionListener, l -> l.onItemTapped(item));
    }

    /**
     * Returns true so the long press is consumed and no click follows, even when the item ignores
     * it and the listener is not told.
     */
    private boolean onItemLongClicked(LeftMenuItem item, View view) {
        if (item.isLongClickable() && !item.isDisabled())
            CallUtils.ifPresent(actionListener, l -> l.onItemLongTapped(item));
        return true;
    }

    /**
     * Reports the cancel row as an ordinary tap, so the listener tells it apart by the item
     * itself.
     */
    private void onCancelClicked(LeftMenuItem item, View view) {
        if (item.isClickable() && !item.isDisabled())
            CallUtils.ifPresent(actionListener, l -> l.onItemTapped(item));
    }

    /**
     * Returns the first item whose source has the given type. The scan stops and returns null at
     * the first null item, so later items are never checked.
     */
    LeftMenuItem findItemByType(OpenableSource.Type type) {
        for (int i = 0; i < getItemCount(); i++) {
            LeftMenuItem item = getItem(i);
            if (item == null) {
                return null;
            }
            OpenableSource source = item.getSource();
            if (source != null && type == source.getType()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        LeftMenuItem item = getItem(position);
        // The item type doubles as the view type. A null item gives 0, which onCreateViewHolder
        // turns into a MenuItemHolder.
        return item != null ? item.getType() : 0;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 6, 8 and 9 get special layouts. Any other value, including 0, falls
        // through to the standard menu row.
        switch (viewType) {
            case 6:
                return new CancelMenuHolder(inflateItemView(R.layout.item_side_menu_cancel, parent));
            case 8:
                return new BottomSpaceHolder(inflateItemView(R.layout.item_side_menu_bottom_space, parent));
            case 9:
                return new DividerHolder(inflateItemView(R.layout.item_side_menu_divider, parent));
        }

        return new MenuItemHolder(inflateItemView(R.layout.item_side_menu, parent));
    }

    /**
     * Selects the first clickable item whose source matches the given source on absolute path,
     * type and id. If nothing matches, the previous selection and the display stay unchanged.
     */
    void selectSource(OpenableSource source) {
        for (LeftMenuItem item : getItems()) {
            if (item.isClickable() &&
                    item.getSource() != null
                    && TextUtils.equals(source.getAbsolutePath(), item.getSource().getAbsolutePath())
                    && item.getSource().getType() == source.getType()
                    && TextUtils.equals(source.getId(), item.getSource().getId())) {
                selectedItem = item;
                // Redraws every row, because both the newly selected row and the previously
                // selected one must restyle.
                notifyDataSetChanged();
                break;
            }
        }
    }

    void setActionListener(LeftMenuItemListener listener) {
        this.actionListener = listener;
    }

    /**
     * Redraws everything, since the mode controls eject visibility on every row and the text of
     * the cancel row.
     */
    void setDisplayMode(SelectionState mode) {
        this.displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Renames only the first top-level (non-child) item whose source type matches. Child rows of
     * that source keep their names, and a null item ends the search early.
     */
    void renameSource(OpenableSource.Type type, String newName) {
        for (int i = 0; i < getItemCount(); i++) {
            LeftMenuItem item = getItem(i);
            if (item == null) {
                return;
            }
            OpenableSource source = item.getSource();
            if (!item.isChild() && source != null && source.getType() == type) {
                // A FileSource also gets the friendly name, so the source object and the row label
                // agree.
                if (source instanceof FileSource) {
                    ((FileSource) source).setFriendlyName(newName);
                }
                item.setName(newName);
                // Only this position is rebound, unlike the full refresh in selectSource.
                notifyItemChanged(i);
                break;
            }
        }
    }

    static class MenuItemHolder extends MenuViewHolder {

        @BindView(R.id.side_menu_item_name)
        TextView name;
        @BindView(R.id.side_menu_item_icon)
        ImageView icon;
        @BindView(R.id.side_menu_item_eject)
        ImageView eject;

        /**
         * This is the same object as itemView, cast once so children can be walked for the
         * disabled alpha.
         */
        private final ViewGroup root;

        MenuItemHolder(View itemView) {
            super(itemView);
            root = (ViewGroup) itemView;
        }

        private void setDescription(Integer stringRes) {
            root.setContentDescription(root.getContext().getString(stringRes));
        }

        private void setEjectDescription(Integer stringRes) {
            eject.setContentDescription(eject.getContext().getString(stringRes));
        }

        MenuItemHolder bind(LeftMenuItem item, boolean isSelected, boolean iconVariant, SelectionState displayMode, AnalyticsHelper analyticsHelper) {
            // Runs before any early return, so even a type-8 row or a layout without name, icon or
            // eject views gets a content description.
            CallUtils.ifPresent(MenuLabelResources.getMenuItemTitle(item), this::setDescription);
            if (item.getType() == 8) {
                return this;
            }

            // These fields come from optional bindings, so a layout missing any of them is left
            // mostly unstyled instead of crashing.
            if (name == null || icon == null || eject == null) {
                return this;
            }

            // An empty name falls back to the settings label only for type 4; any other type with
            // no name shows an empty string.
            String nameStr = "";
            if (!TextUtils.isEmpty(item.getName())) {
                nameStr = item.getName();
            } else if (item.getType() == 4) {
                nameStr = itemView.getContext().getString(R.string.sidemenu_settings);
            }
            name.setText(nameStr);
            int nameStyle = isSelected ? R.style.AppTheme_Text_Menu_Selected : R.style.AppTheme_Text_Menu;
            TextViewCompat.setTextAppearance(name, nameStyle);

            icon.setImageResource(item.getIconRes(iconVariant));

            itemView.setSelected(isSelected);

            // Indent level: 0 for top-level rows, 1 for children and 2 for second-level children.
            // For example, a second child gets indent_xxlarge plus two times
            // side_menu_item_second_level_shift.
            int iconStart = 0;
            if (item.isSecondChild()) {
                iconStart = 2;
            } else if (item.isChild()) {
                iconStart = 1;
            }

            int marginStart = icon.getResources().getDimensionPixelOffset(R.dimen.indent_xxlarge)
                    + iconStart * icon.getResources().getDimensionPixelOffset(R.dimen.side_menu_item_second_level_shift);
            ((RelativeLayout.LayoutParams) icon.getLayoutParams())
                    .setMarginStart(marginStart);

            // The eject button hides during any selection mode (COPY, MOVE and so on), even for
            // ejectable items.
            AndroidUtils.showViews(item.isEjectable() && displayMode.getType() == SelectionState.SelectionType.NONE, eject);
            CallUtils.ifPresent(MenuLabelResources.getEjectTitle(item), this::setEjectDescription);

            // Children get a different theme background color from top-level rows;
            // resolveAttribute follows references so that data holds the final color.
            TypedValue backgroundId = new TypedValue();
            itemView.getContext().getTheme().resolveAttribute(
                    item.isChild() ? R.attr.itemSecondaryBackground : R.attr.itemBackground, backgroundId, true);
            root.setBackgroundColor(backgroundId.data);

            analyticsHelper.attachTouchListener(root, item.getAnalyticsWidget());

            // clear listeners left from a previous bind
            setRootClickListener(null).setRootLongClickListener(null).setEjectClickListener(null);

            // Disabled rows fade every direct child to half opacity and turn off the root. Enabled
            // rows are reset to full opacity, because a recycled holder may have been faded
            // before.
            boolean isDisabled = item.isDisabled();
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                child.setAlpha(isDisabled ? 0.5f : 1.0f);
            }
            root.setEnabled(!isDisabled);

            // Because root is itemView, this replaces the description set at the top of bind with
            // the visible name for every row that reaches this point.
            itemView.setContentDescription(name.getText());

            return this;
        }

        /**
         * Each setter returns the holder so the adapter can chain all three calls after bind.
         */
        MenuItemHolder setRootClickListener(View.OnClickListener listener) {
            root.setOnClickListener(listener);
            return this;
        }

        MenuItemHolder setEjectClickListener(View.OnClickListener listener) {
            // eject comes from an optional binding and may be null when the layout has no eject
            // view.
            if (eject != null) {
                eject.setOnClickListener(listener);
            }
            return this;
        }

        MenuItemHolder setRootLongClickListener(View.OnLongClickListener listener) {
            root.setOnLongClickListener(listener);
            return this;
        }
    }

    /**
     * A shared base type, so a single adapter can hold every row kind while onBindViewHolder sorts
     * them with instanceof checks.
     */
    static class MenuViewHolder extends BaseViewHolder<LeftMenuItem> {

        MenuViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holds only the inflated divider layout; the adapter never binds data to it.
     */
    static class DividerHolder extends MenuViewHolder {

        DividerHolder(View view) {
            super(view);
        }

    }

    /**
     * Row shown for view type 6; its text depends on the current display mode rather than on the
     * item.
     */
    static class CancelMenuHolder extends MenuViewHolder {

        @BindView(R.id.side_menu_item_name)
        TextView name;

        CancelMenuHolder(View itemView) {
            super(itemView);
        }

        /**
         * Chooses the cancel label that matches the current selection mode: COPY, MOVE, SAVE or
         * UPLOAD. Other modes leave text at 0.
         */
        CancelMenuHolder bindMode(SelectionState displayMode) {
            int text = 0;
            switch (displayMode.getType()) {
                case COPY:
                    text = R.string.sidemenu_item_cancel_copy;
                    break;
                case MOVE:
                    text = R.string.sidemenu_item_cancel_move;
                    break;
                case SAVE:
                    text = R.string.sidemenu_item_cancel_save;
                    break;
                case UPLOAD:
                    text = R.string.sidemenu_item_cancel_upload;
                    break;
                default: // ignore
            }
            name.setText(text);
            return this;
        }

        /**
         * Set on both the row and its label, so a tap on either one reaches the same cancel
         * handler.
         */
        void setClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            name.setOnClickListener(listener);
        }

    }

    /**
     * Occupies view type 8 with the bottom-space layout and binds no data.
     */
    static class BottomSpaceHolder extends MenuViewHolder {

        BottomSpaceHolder(View view) {
            super(view);
        }

    }


}
