/*
 * A label/value row built on ConstraintLayout. The constructors call init, which inflates the
 * layout named by getLayoutId into this view, binds its children with ButterKnife, and then
 * applies the label text, value text and label width percentage read from XML attributes.
 * Subclasses swap the layout by overriding getLayoutId and extend setup by overriding init. Both
 * run inside the superclass constructor, so overrides must not rely on the subclass's own field
 * initializers. The label column can later be resized by fraction or by pixels through
 * ConstraintSet.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnobex.odonata.app.R;

import styleable.StyleableIds;

public class InfoFieldWidget extends ConstraintLayout {

    @BindView protected TextView labelView;
    @BindView protected TextView valueView;
    @BindDimen int padding;

    private String labelText;
    private String valueText;

    /**
     * -1 means unset, because init applies a percentage only when it is above 0, so an absent
     * attribute keeps the layout's own label width.
     */
    private float labelPercentage = -1;

    public InfoFieldWidget(Context context) {
        this(context, null);
    }

    public InfoFieldWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoFieldWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected int getLayoutId() {
        return R.layout.widget_info_field;
    }

    protected void init(Context context, AttributeSet attrs) {

        View view = inflate(context, getLayoutId(), this);
        // ButterKnife picks the binding class of the runtime type, so a subclass's generated
        // binding fills both its own fields and these.
        ButterKnife.bind(this, view);

        if (attrs != null) {
            readAttributes(attrs);
        }

        if (!TextUtils.isEmpty(labelText)) {
            labelView.setText(labelText);
        }
        if (!TextUtils.isEmpty(valueText)) {
            valueView.setText(valueText);
        }
        if (labelPercentage > 0) {
            setLabelPercentageWidth(labelPercentage);
        }

        // Make sure we fill the width.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        setPadding(padding, padding, padding, padding);
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.infoFieldWidgetAttrs);

        // Index 0 is read as the label, 2 as the value and 1 as the percentage. A missing string
        // comes back null, and init's isEmpty checks then skip it.
        labelText = a.getString(0);
        valueText = a.getString(2);
        labelPercentage = a.getFloat(1, labelPercentage);

        a.recycle();
    }

    public void setLabel(String text) {
        labelView.setText(text);
    }

    public void setValue(String text) {
        valueView.setText(text);
    }

    /**
     * Measures the text currently shown in the label, including text set through setLabel. The result
     * is never below the label's measured width plus its right padding. For example, measured
     * width 80, longest word 120 and padding 8 give 128.
     */
    public int getWidthOfLongLabelWord() {
        Paint paint = labelView.getPaint();
        float maximumWordWidth = labelView.getMeasuredWidth();
        String[] parts = labelView.getText().toString().split(" ");
        for (String word : parts) {
            float wordWidth = paint.measureText(word);
            if (wordWidth > maximumWordWidth) {
                maximumWordWidth = wordWidth;
            }
        }
        return Math.round(maximumWordWidth + labelView.getPaddingRight());
    }

    /**
     * Copies the current constraints, sets the label's width to the given fraction of the parent
     * (0.4 takes 40%), and writes the constraints back.
     */
    public void setLabelPercentageWidth(float percentage) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainPercentWidth(labelView.getId(), percentage);
        constraintSet.applyTo(this);
    }

    /**
     * Same clone-and-apply sequence as the percentage variant, but with a fixed width in pixels.
     */
    public void setLabelWidth(int size) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainWidth(labelView.getId(), size);
        constraintSet.applyTo(this);
    }
}
