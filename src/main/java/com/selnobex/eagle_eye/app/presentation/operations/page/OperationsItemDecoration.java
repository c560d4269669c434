/*
 * Adds vertical spacing and divider bars to the operations list. getItemOffsets gives every row a
 * small top gap, and a larger one for the row at adapter position 0 and for header rows. onDraw
 * paints a bar below each attached child and one above the first attached child, using sizes and a
 * fill paint prepared once in the constructor.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.OperationsHeaderViewHolder;
import com.selnobex.odonata.app.R;

public class OperationsItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerSpacing;
    private final int topSpacing;
    private final int dividerHeight;
    private final Paint dividerPaint;

    /**
     * Converts 16dp and 2dp to pixels with the display density and truncates them; at density 2.0
     * that gives headerSpacing 32px and topSpacing 4px.
     */
    OperationsItemDecoration(Context context) {
        headerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16f, context.getResources().getDisplayMetrics());
        topSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2f, context.getResources().getDisplayMetrics());

        dividerHeight = (int) context.getResources().getDimension(R.dimen.divider_height);
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.gray_semi_light));
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        final boolean firstItem = parent.getChildAdapterPosition(view) == 0;
        final boolean header = parent.getChildViewHolder(view) instanceof OperationsHeaderViewHolder;
        // A header row at any position gets 2dp + 16dp above it, the first row gets the same even
        // if it is not a header, and any other row gets only 2dp.
        outRect.top = topSpacing + ((firstItem || header) ? headerSpacing : 0);
    }

    // Draws a divider above the first child and below every child.
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the recycler's width minus its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Index 0 is the first attached child, which after scrolling need not be adapter
            // position 0.
            if (i == 0) {
                final int top = child.getTop();
                // The bar sits in the space just above the child's top edge, inside the gap opened
                // by getItemOffsets.
                canvas.drawRect(left, top - dividerHeight, right, top, dividerPaint);
            }

            final int bottom = child.getBottom();
            canvas.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
        }
    }
}
