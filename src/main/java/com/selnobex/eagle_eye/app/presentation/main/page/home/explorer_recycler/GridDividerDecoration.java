/*
 * Draws grid dividers for a RecyclerView: getItemOffsets reserves a strip of dividerHeight above,
 * below and to the right of each item, and onDraw paints into those strips. Both methods read the
 * adapter's item view type as a span size, treating 1 as a header and skipping 3, 4 and 5. Both
 * also compare a scaled span index with the last indices that recalculate derives from itemCount,
 * gridSpan and headerSpan. Those three values come only from the setters, so they must be set
 * before layout.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.odonata.app.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerColor;
    private final int accentDividerColor;
    private final int dividerHeight;

    private final Paint dividerPaint;
    private final boolean useAccentColor;

    /**
     * Set through setItemCount rather than read from the adapter, while isRowEnd reads the
     * adapter's own count.
     */
    private int itemCount;

    private int gridSpan = 1;
    private int headerSpan = 1;

    /**
     * Derived by recalculate, which each setter calls, so these four always follow the latest
     * itemCount and spans.
     */
    private int lastColumnIndex;
    private int lastRowIndex;
    private int columnCount;
    private int rowCount;

    public GridDividerDecoration(Context context, boolean useAccentColor) {
        super();

        this.useAccentColor = useAccentColor;

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);

        TypedValue typedValue = new TypedValue();
        // The resolved resource id of the theme's colorBackground becomes the accent color used
        // for header dividers.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);

        dividerColor = ContextCompat.getColor(context, R.color.gray_semi_light);
        accentDividerColor = ContextCompat.getColor(context, typedValue.resourceId);

        dividerHeight = (int) context.getResources().getDimension(R.dimen.explorer_divider_height);
    }

    private void recalculate() {
        // Example: itemCount 10 with gridSpan 3 gives rowCount 3 and lastRowIndex 2, and integer
        // division drops the leftover item. A negative span leaves both values at 0.
        lastRowIndex = gridSpan > 0 ? itemCount / gridSpan - 1 : 0;
        rowCount = gridSpan > 0 ? itemCount / gridSpan : 0;

        lastColumnIndex = headerSpan > 0 ? itemCount / headerSpan - 1 : 0;
        columnCount = headerSpan > 0 ? itemCount / headerSpan : 0;
    }

    private int spanSizeAt(RecyclerView parent, int index) {
        return parent.getAdapter().getItemViewType(index);
    }

    private int spanSizeOf(RecyclerView parent, View view) {
        int itemIndex = parent.getChildAdapterPosition(view);
        return itemIndex != -1 ? parent.getAdapter().getItemViewType(itemIndex) : -1;
    }

    // True when the item one row further is past the end or of another view type.
    private boolean isRowEnd(RecyclerView parent, int spanSize, int indexInList) {
        // Headers (type 1) look columnCount positions ahead, type 2 looks rowCount ahead, and any
        // other type looks one ahead. Example: type 2 at index 4 with rowCount 3 checks index 7.
        int nextIndexInList = indexInList + (spanSize == 1 ? columnCount : (spanSize == 2 ? rowCount : 1));
        if (nextIndexInList >= parent.getAdapter().getItemCount()) {
            return true;
        }

        int nextItemSpanSize = spanSizeAt(parent, nextIndexInList);
        return spanSize != nextItemSpanSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int spanSize = spanSizeOf(parent, view);
        // Types 3, 4 and 5 get no offsets and no dividers.
        if (spanSize == 3 || spanSize == 4 || spanSize == 5) {
            return;
        }

        outRect.top = dividerHeight;
        outRect.bottom = dividerHeight;

        boolean isHeader = spanSize == 1;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The raw span index is divided by the span for the item's kind. Example: span index 4
        // with gridSpan 2 gives 2, which is then compared with lastRowIndex.
        int spanIndex = isHeader
                ? (headerSpan != 0 ? layoutParams.getSpanIndex() / headerSpan : 0)
                : (gridSpan != 0 ? layoutParams.getSpanIndex() / gridSpan : 0);
        // Only the item whose scaled index equals the last index loses its right strip.
        boolean drawRightEdge = spanIndex != (isHeader ? lastColumnIndex : lastRowIndex);
        if (drawRightEdge) {
            outRect.right = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int childIndex = 0; childIndex < parent.getChildCount(); ++childIndex) {
            View childView = parent.getChildAt(childIndex);
            
            int spanSize = spanSizeOf(parent, childView);
            int indexInList = parent.getChildAdapterPosition(childView);

            boolean isHeader = spanSize == 1;
            if (spanSize == 3 || spanSize == 4 || spanSize == 5 || spanSize == -1) {
                continue;
            }

            dividerPaint.setColor(useAccentColor && isHeader ? accentDividerColor : dividerColor);

            canvas.drawRect(childView.getLeft(), childView.getTop() - dividerHeight,
                    childView.getRight(), childView.getTop(), dividerPaint);

            // No zero guard is needed here, because both spans start at 1 and the setters replace
            // 0 with 1.
            int spanIndex = isHeader
                    ? ((GridLayoutManager.LayoutParams) childView.getLayoutParams()).getSpanIndex() / headerSpan
                    : ((GridLayoutManager.LayoutParams) childView.getLayoutParams()).getSpanIndex() / gridSpan;

            boolean drawRightEdge = spanIndex != (isHeader ? lastColumnIndex : lastRowIndex);
            if (drawRightEdge) {
                // The right strip starts one divider above the child, so it meets the top strip at
                // the corner.
                canvas.drawRect(childView.getRight(), childView.getTop() - dividerHeight,
                        childView.getRight() + dividerHeight, childView.getBottom(), dividerPaint);
            }

            // Only the last item of a same-type run gets a bottom strip, painted inside its
            // reserved bottom offset.
            if (isRowEnd(parent, spanSize, indexInList)) {
                canvas.drawRect(childView.getLeft(), childView.getBottom(),
                        childView.getRight(), childView.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }

    public void setHeaderSpan(int headerSpan) {
        // Zero becomes 1, so later divisions by the span cannot fail.
        this.headerSpan = headerSpan != 0 ? headerSpan : 1;

        recalculate();
    }

    public void setGridSpan(int gridSpan) {
        this.gridSpan = gridSpan != 0 ? gridSpan : 1;

        recalculate();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;

        recalculate();
    }

    public int getHeaderSpan() {
        return headerSpan;
    }

    public int getGridSpan() {
        return gridSpan;
    }

    public int getItemCount() {
        return itemCount;
    }
}
