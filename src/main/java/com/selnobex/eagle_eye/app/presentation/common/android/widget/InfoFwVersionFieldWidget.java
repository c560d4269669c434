/*
 * Extends the info row with a firmware layout that adds a sub-value line, an icon and a
 * next-version line, and gives the row a selectable background. setFirmwareVersion fills all of
 * these at once and then defers a relayout of the label and value. setEnabledState dims the icon
 * and the next-version line when disabled.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.util.AndroidUtils;

import butterknife.BindView;

import com.selnobex.odonata.app.R;

public class InfoFwVersionFieldWidget extends InfoFieldWidget {

    @BindView TextView firmwareSubValueView;
    @BindView ImageView firmwareIconView;
    @BindView TextView firmwareNextVersionView;

    public InfoFwVersionFieldWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_info_fw_version_field;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Resolves the theme's selectableItemBackground to a resource id so the row shows the
        // platform's press feedback.
        TypedValue selectableBackground = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableBackground, true);
        setBackgroundResource(selectableBackground.resourceId);
    }

    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        firmwareIconView.setAlpha(enabled ? 1f : 0.3f);
        firmwareNextVersionView.setAlpha(enabled ? 1f : 0.3f);
    }

    public void setFirmwareVersion(String labelString, String value, String nextVersion, int subValueRes, int iconRes) {
        setVisibility(VISIBLE);

        if (subValueRes != 0) {
            // With a sub-value, the value text is formatted from value and labelString, and a null
            // nextVersion picks the checked format. Without a sub-value, the sub-value view keeps
            // whatever text it had.
            int format = nextVersion == null ? R.string.info_version_checked_format : R.string.info_version_format;
            valueView.setText(getContext().getString(format, value, labelString));
            firmwareSubValueView.setText(subValueRes);
        }
        else {
            valueView.setText(value);
        }

        firmwareNextVersionView.setText(nextVersion);
        // An iconRes of 0 hides the icon, and setImageResource(0) clears its image.
        AndroidUtils.setVisible(iconRes != 0, firmwareIconView);
        firmwareIconView.setImageResource(iconRes);
        firmwareIconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.button_link));

        // Runs the relayout from the message queue after this call returns rather than inline.
        post(() -> refreshLayout());
    }

    public void setFirmwareLabelWidth(int size) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainWidth(labelView.getId(), size);
        constraintSet.applyTo(this);
    }

    /**
     * Unlike getWidthOfLongLabelWord, this starts from 0 and not from the label's measured width,
     * so words measuring 40 and 95 px with right padding 8 give 103.
     */
    public int getWidthOfLongFirmwareLabelWord() {
        Paint paint = labelView.getPaint();
        String[] words = labelView.getText().toString().split(" ");
        float maximumWordWidth = 0;
        for (String word : words) {
            float wordWidth = paint.measureText(word);
            if (wordWidth > maximumWordWidth) {
                maximumWordWidth = wordWidth;
            }
        }
        return Math.round(maximumWordWidth + labelView.getPaddingRight());
    }

    private void refreshLayout() {
        labelView.requestLayout();
        valueView.requestLayout();
    }
}
