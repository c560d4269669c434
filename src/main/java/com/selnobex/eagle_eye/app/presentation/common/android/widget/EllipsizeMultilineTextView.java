package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that ends in an ellipsis on its last line when it does not fit its lines.
 */
public class EllipsizeMultilineTextView extends AppCompatTextView {

    public EllipsizeMultilineTextView(Context context) {
        this(context, null);
    }

    public EllipsizeMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
