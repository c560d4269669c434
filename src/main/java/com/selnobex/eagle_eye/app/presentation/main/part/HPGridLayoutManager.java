/*
 * Extends GridLayoutManager so the span count follows the available space. On a layout pass after
 * the size changes, onLayoutChildren divides the cross-axis space by minItemWidth and adjusts the
 * result. It then notifies spanCountListener and applies the new count before normal layout runs.
 */
package com.selnobex.eagle_eye.app.presentation.main.part;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import rx.functions.Action1;


public class HPGridLayoutManager extends GridLayoutManager {
    private int lastWidth;
    private int lastHeight;
    private int minItemWidth;
    private Action1<Integer> spanCountListener;

    public HPGridLayoutManager(Context context, int minItemWidth) {
        super(context, 1);

        // Non-positive widths fall back to 48dp converted to pixels.
        minItemWidth = resolveMinItemWidth(context, minItemWidth);
        setMinItemWidth(minItemWidth);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int currentWidth = getWidth();
        int currentHeight = getHeight();

        // Until the view is measured, or when there is no minimum width, layout proceeds with the
        // current span count.
        if (minItemWidth <= 0 || currentWidth <= 0 || currentHeight <= 0) {
            super.onLayoutChildren(recycler, state);
            return;
        }

        // The count is recomputed only when width or height differ from the last pass; both start
        // at 0.
        if (currentWidth != lastWidth || currentHeight != lastHeight) {
            this.lastWidth = currentWidth;
            this.lastHeight = currentHeight;

            // Vertical lists split the width and horizontal lists split the height, each minus
            // padding.
            int spaceWidth = getOrientation() == LinearLayoutManager.VERTICAL
                    ? currentWidth - getPaddingRight() - getPaddingLeft()
                    : currentHeight - getPaddingTop() - getPaddingBottom();

            int spanCount = Math.max(1, spaceWidth / minItemWidth);

            // Keep the span count divisible by 2 or 3.
            if (spanCount % 2 != 0 && spanCount % 3 != 0) {
                // Example: 5 becomes 4 and 7 becomes 6, while 9 stays. A count of 1 becomes 0 and
                // is raised back to 1 below.
                spanCount--;
            }

            spanCount = spanCount > 0 ? spanCount : 1;
            if (spanCount != getSpanCount()) {
                // The listener runs before setSpanCount, so it receives the new count while
                // getSpanCount still returns the old one.
                if (spanCountListener != null) {
                    spanCountListener.call(spanCount);
                }

                setSpanCount(spanCount);
            }
        }

        super.onLayoutChildren(recycler, state);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public void setSpanCountListener(Action1<Integer> spanCountListener) {
        this.spanCountListener = spanCountListener;
    }

    /**
     * This constructor leaves minItemWidth at 0, so onLayoutChildren never changes the span count.
     */
    public HPGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int resolveMinItemWidth(Context context, int minItemWidth) {
        if (minItemWidth <= 0) {
            minItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        }

        return minItemWidth;
    }

    private void setMinItemWidth(int minItemWidth) {
        if (minItemWidth > 0 && minItemWidth != this.minItemWidth) {
            this.minItemWidth = minItemWidth;
        }
    }
}
