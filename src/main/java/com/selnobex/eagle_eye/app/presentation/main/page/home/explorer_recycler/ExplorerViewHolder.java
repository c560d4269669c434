/*
 * Base row holder for the explorer list: it gives every hook the adapter calls (bind, the payload
 * setters, needsRebind, onRecycled) an empty default, so each subclass overrides only what its row
 * shows. It also holds two shared helpers, one that shows an operation icon for a
 * FileOperation.Type and one that moves a view's left margin, optionally animated.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.odonata.app.R;

import ui.recycler2.BaseViewHolder;

class ExplorerViewHolder<T> extends BaseViewHolder<T> {

    ExplorerViewHolder(final View view) {
        super(view);
    }

    protected void setUsedIconImage(ImageView usedIcon, FileOperation.Type usedReason) {
        // A null reason hides the icon and drops its drawable; INGEST, CLONE, SAVE and COPY share
        // the copy icon.
        if (usedReason != null) {
            usedIcon.setVisibility(View.VISIBLE);
            switch (usedReason) {
                case INGEST:
                case CLONE:
                case SAVE:
                case COPY:
                    usedIcon.setImageResource(R.drawable.ic_used_copy);
                    break;
                case MOVE:
                    usedIcon.setImageResource(R.drawable.ic_used_move);
                    break;
                case DELETE:
                    usedIcon.setImageResource(R.drawable.ic_used_delete);
                    break;
            }
        } else {
            usedIcon.setVisibility(View.GONE);
            usedIcon.setImageDrawable(null);
        }
    }

    protected void setLeftMargin(View view, int margin) {
        // The view's layout params must be MarginLayoutParams, else the cast throws; setting them
        // back makes the view lay out again.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    protected void setMarginAnimated(View view, int newMargin, boolean animated) {
        if (animated) {
            // The start margin is read once; each frame sets from + (newMargin - from) * time,
            // truncated to int. Example: 16 to 48 at time 0.5 gives 32, over 200 ms in all.
            int from = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
            Animation marginAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    int offset = (int) ((newMargin - from) * interpolatedTime);
                    setLeftMargin(view, from + offset);
                }
            };
            marginAnimation.setDuration(200);
            view.startAnimation(marginAnimation);
        } else {
            setLeftMargin(view, newMargin);
        }
    }

    public void setUsedReason(FileOperation.Type type) {
    }

    public void setHighlighted(boolean isHighlighted) {
    }

    public void setAllSelected(boolean isAllSelected) {

    }


    public void setSelected(boolean isSelected) {
    }

    public void setLocked(boolean isLocked) {
    }

    public void bindNewName(ExplorerItem explorerItem) {
    }

    public void setSelectModes(boolean mode, boolean destMode, boolean cancelable) {
    }

    /**
     * False by default, so the adapter's attach-time rebind happens only for subclasses that
     * return true.
     */
    public boolean needsRebind() {
        return false;
    }

    public void onReload(ExplorerItem item) {
    }

    public void bind(T item, ViewMode viewMode) {

    }

    public void onRecycled() {

    }
}
