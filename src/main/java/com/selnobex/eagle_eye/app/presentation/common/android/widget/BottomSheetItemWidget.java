package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One row of the explorer's bottom sheet: its label (with the icon as a compound drawable); the
 * sheet sets its text, enabled state, visibility and click.
 */
public class BottomSheetItemWidget extends AppCompatTextView {

    public BottomSheetItemWidget(Context context) {
        this(context, null);
    }

    public BottomSheetItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
