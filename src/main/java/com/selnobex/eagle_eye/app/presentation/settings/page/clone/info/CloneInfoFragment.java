/*
 * Shows a static settings screen whose layout comes from the LayoutId annotation, and once the
 * view exists it recolors one phrase inside a bound TextView. Dependencies are requested in
 * initialize. The presenter field is not set here; CloneInfoPresenterProvider's factory assigns it
 * from outside the class.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindView;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import com.selnobex.odonata.app.R;
import app.di2.Injector;

@LayoutId(R.layout.fragment_settings_clone_info)
public class CloneInfoFragment extends BaseFragment implements CloneInfoView {
    /**
     * Assigned by CloneInfoFragment_ViewBinding and nulled on unbind, so use it only while the
     * view exists.
     */
    @BindView(R.id.backup_description_line_four)
    TextView thirdLineTextView;
    /**
     * Chooses white or black for the highlighted phrase below.
     */
    @BindBool(R.bool.dark_mode)
    boolean darkModeEnabled;

    CloneInfoPresenter presenter;

    /**
     * The attached Bundle carries no arguments.
     */
    public static CloneInfoFragment newInstance() {
        Bundle args = new Bundle();

        CloneInfoFragment fragment = new CloneInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectCloneInfoFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Highlight the "clone" phrase inside the third line with the theme's text color
        String thirdLine = thirdLineTextView.getText().toString();
        String cloneSpanned = getString(R.string.settings_clone_description_line_four_clone);
        // indexOf gives -1 when the phrase is absent, and the text is then left as it is. For
        // example, the text "Make a clone now" with the phrase "clone" gives start 7 and end 7 + 5
        // = 12.
        int start = thirdLine.indexOf(cloneSpanned);
        if (start >= 0) {
            int end = cloneSpanned.length() + start;
            SpannableString spannable = new SpannableString(thirdLine);
            int color = darkModeEnabled ? Color.WHITE : Color.BLACK;
            spannable.setSpan(new ForegroundColorSpan(color), start, end,
                              Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            thirdLineTextView.setText(spannable);
        }
    }
}
