/*
 * Shows path segments as TextViews in one horizontal row inside the scroll view, scrolled to the
 * end after each rebuild. A tap on a segment reports its index to the click listener. Every touch
 * that reaches the view also goes to the touch listener before normal dispatch. setSelectedIndexes
 * marks children of the current row, so it belongs after setBreadcrumbs for the same path.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The path of the open folder as a row of tappable segments, scrolled to its last one.
 */
public class BreadCrumbsView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public interface OnItemTouchListener {
        void onItemTouch(MotionEvent event);
    }

    private final LinearLayout row;
    private OnItemClickListener itemClickListener;
    private OnItemTouchListener itemTouchListener;

    public BreadCrumbsView(Context context) {
        this(context, null);
    }

    public BreadCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListener = listener;
    }

    public void setBreadcrumbs(List<String> segments) {
        row.removeAllViews();
        for (int i = 0; i < segments.size(); i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            // Every segment after the first gets a leading slash: ["Phone", "DCIM", "Camera"]
            // gives "Phone", "/DCIM", "/Camera", and a tap on the third reports index 2.
            segment.setText(i == 0 ? segments.get(i) : "/" + segments.get(i));
            segment.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            });
            row.addView(segment);
        }
        // Posted so the scroll runs after the new row is laid out; scrolling at once would use the
        // old row's width.
        post(() -> fullScroll(FOCUS_RIGHT));
    }

    /** Marks the given segments (e.g. the empty folders of a restore path) as selected. */
    public void setSelectedIndexes(int... indexes) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(false);
        }
        // Indexes outside the row are ignored, and every mark was cleared above, so a call with no
        // indexes unselects all.
        for (int index : indexes) {
            if (index >= 0 && index < row.getChildCount()) {
                row.getChildAt(index).setSelected(true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every event, including ones a segment then consumes, and the event
        // still goes on to the children.
        if (itemTouchListener != null) {
            itemTouchListener.onItemTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
