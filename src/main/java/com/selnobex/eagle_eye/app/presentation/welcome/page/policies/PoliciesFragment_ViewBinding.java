/*
 * Connects a PoliciesFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the matching fragment field and routes the next button's clicks to onNextClick.
 * unbind reverses this by clearing every field and the click listener, and it can succeed only
 * once per binding.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

import n1.b_2;

public class PoliciesFragment_ViewBinding implements Unbinder {
    private PoliciesFragment target;

    private View nextButtonView;

    public PoliciesFragment_ViewBinding(final PoliciesFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.conditionsSwitch = Utils.findRequiredViewAsType(source, R.id.terms_conditions, "field 'conditionsSwitch'", SwitchCompat.class);
        target.licenseSwitch = Utils.findRequiredViewAsType(source, R.id.terms_license, "field 'licenseSwitch'", SwitchCompat.class);
        target.statementSwitch = Utils.findRequiredViewAsType(source, R.id.terms_statement, "field 'statementSwitch'", SwitchCompat.class);
        target.conditionsLinkView = Utils.findRequiredViewAsType(source, R.id.terms_conditions_link, "field 'conditionsLinkView'", TextView.class);
        target.licenseLinkView = Utils.findRequiredViewAsType(source, R.id.terms_license_link, "field 'licenseLinkView'", TextView.class);
        target.statementLinkView = Utils.findRequiredViewAsType(source, R.id.terms_statement_link, "field 'statementLinkView'", TextView.class);
        // The next button is also kept in nextButtonView so unbind can still remove its listener
        // after the fragment's field is cleared.
        view = Utils.findRequiredView(source, R.id.terms_next, "field 'nextButton' and method 'onNextClick'");
        target.nextButton = view;
        nextButtonView = view;
        // The anonymous listener captures the final target, so its b method calls the fragment's
        // onNextClick, which is the method marked with @OnClick.
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clicked) {
                target.onNextClick();
            }
        });
        target.pageIndicatorWidget = Utils.findRequiredViewAsType(source, R.id.terms_page_indicator, "field 'pageIndicatorWidget'", PageIndicatorWidget.class);
    }

    @Override
    public void unbind() {
        PoliciesFragment target = this.target;
        // The first call nulls target, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionsSwitch = null;
        target.licenseSwitch = null;
        target.statementSwitch = null;
        target.conditionsLinkView = null;
        target.licenseLinkView = null;
        target.statementLinkView = null;
        target.nextButton = null;
        target.pageIndicatorWidget = null;

        // Removing the listener drops the anonymous object that captured the fragment, so the
        // button no longer refers to it.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
