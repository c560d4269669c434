/*
 * Connects a TelemetryFragment to its inflated layout: the constructor fills scrollView,
 * pageIndicatorWidget and switchView and wires the next button to onNextClick, and unbind undoes
 * each of these.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

import n1.b_2;

public class TelemetryFragment_ViewBinding implements Unbinder {

    private TelemetryFragment target;
    private View nextButton;

    public TelemetryFragment_ViewBinding(final TelemetryFragment target, View source) {
        this.target = target;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.telemetry_scroll_view, "field 'scrollView'", ScrollView.class);
        target.pageIndicatorWidget = Utils.findRequiredViewAsType(source, R.id.telemetry_page_indicator, "field 'pageIndicatorWidget'", PageIndicatorWidget.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.telemetry_switch, "field 'switchView'", SwitchCompat.class);
        // Kept in a field so unbind can remove its listener; findRequiredView throws if the id is
        // absent, naming the method in its message.
        nextButton = Utils.findRequiredView(source, R.id.telemetry_next, "method 'onNextClick'");
        nextButton.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        TelemetryFragment target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind throws instead
        // of clearing twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.pageIndicatorWidget = null;
        target.switchView = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
