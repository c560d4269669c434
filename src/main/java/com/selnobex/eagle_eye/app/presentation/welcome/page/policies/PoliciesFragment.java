/*
 * Shows three policy switches, each beside an underlined text that opens its own URL, plus a next
 * button and a page indicator. Switch changes are routed in onViewCreated to the matching
 * presenter method. The presenter drives the screen back through the PoliciesView methods: checked
 * flags, switch availability, next button state and page change. The page count travels from
 * newInstance through the arguments bundle into handleArguments and on to the indicator in
 * onViewCreated.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomePageNavigator;
import com.selnobex.odonata.app.R;

import app.feature.LayoutId;
import app.di2.Injector;
import app.navigation.NavigatorRegistry;
import app.ui.base.BaseFragment;

import view.binding.c_2;
import tk.e_2;
import xk.b_2;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.fragment_terms)
public class PoliciesFragment extends BaseFragment implements PoliciesView {

    /**
     * Bundle key under which newInstance stores the page count and handleArguments reads it back.
     */
    private static final String NUMBER_OF_PAGES_KEY = "NUMBER_OF_PAGES_KEY";

    @BindView(R.id.terms_conditions)
    SwitchCompat conditionsSwitch;

    @BindView(R.id.terms_license)
    SwitchCompat licenseSwitch;

    @BindView(R.id.terms_statement)
    SwitchCompat statementSwitch;

    @BindView(R.id.terms_conditions_link)
    TextView conditionsLinkView;

    @BindView(R.id.terms_license_link)
    TextView licenseLinkView;

    @BindView(R.id.terms_statement_link)
    TextView statementLinkView;

    @BindView(R.id.terms_next)
    View nextButton;

    @BindView(R.id.terms_page_indicator)
    PageIndicatorWidget pageIndicatorWidget;

    /**
     * Assigned by the descriptor in PoliciesPresenterHost; every switch change and next click is
     * passed to it.
     */
    PoliciesPresenter presenter;

    /**
     * Filled by PoliciesFragment_MembersInjector.injectNavigatorRegistry and must be set before
     * showNextPage runs.
     */
    NavigatorRegistry navigatorRegistry;

    /**
     * Holds the handle returned when the switch chains are combined in onViewCreated, so that
     * onDestroyView can dispose it.
     */
    private List<b_2> subscriptions = new ArrayList<>();

    /**
     * Stays 0 when no arguments arrive, which makes onViewCreated skip the page indicator.
     */
    private int numberOfPages;

    public PoliciesFragment() {
    }

    private void applyNextButtonState(boolean enabled) {
        nextButton.setEnabled(enabled);
        // A disabled button is drawn at 30 percent opacity and an enabled one fully opaque.
        nextButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    private void setupLink(TextView linkView, final int urlResId) {
        // The span covers the whole text, so a tap anywhere on it opens the URL in string resource
        // urlResId through an ACTION_VIEW intent.
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlResId))));
            }
        };
        // A spannable copy of the current text is needed to attach the span, and setText then
        // swaps the copy in.
        SpannableStringBuilder termsText = new SpannableStringBuilder(linkView.getText());
        termsText.setSpan(linkSpan, 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkView.setText(termsText);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupLinks() {
        // Underlined link texts, each opening its URL resource
        conditionsLinkView.setPaintFlags(conditionsLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        licenseLinkView.setPaintFlags(licenseLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        statementLinkView.setPaintFlags(statementLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Pairs each text with its URL resource; because onResume calls setupLinks, this runs
        // again on every resume.
        setupLink(conditionsLinkView, R.string.terms_conditions_url);
        setupLink(licenseLinkView, R.string.terms_eula_url);
        setupLink(statementLinkView, R.string.terms_statement_url);
    }

    /**
     * The Boolean is unboxed for the presenter's boolean parameter, so a null value would throw
     * NullPointerException here.
     */
    private void notifyConditionsChecked(Boolean checked) throws Exception {
        presenter.onConditionsCheckedChanged(checked);
    }

    private void notifyLicenseChecked(Boolean checked) throws Exception {
        presenter.onLicenseCheckedChanged(checked);
    }

    private void notifyStatementChecked(Boolean checked) throws Exception {
        presenter.onStatementCheckedChanged(checked);
    }

    /**
     * Looks up the WELCOME_PAGER navigator and casts it; a navigator of another type fails with
     * ClassCastException.
     */
    @Override
    public void showNextPage() {
        ((WelcomePageNavigator) (navigatorRegistry.getNavigator(NavigatorRegistry.Screen.WELCOME_PAGER))).showNextPage();
    }

    /**
     * Example: newInstance(4) stores 4 under NUMBER_OF_PAGES_KEY, and onViewCreated later gives
     * the indicator 4 pages with page 1 selected.
     */
    public static PoliciesFragment newInstance(int numberOfPages) {
        Bundle args = new Bundle();
        args.putInt(NUMBER_OF_PAGES_KEY, numberOfPages);
        PoliciesFragment fragment = new PoliciesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * PoliciesPresenter calls setSwitchesEnabled with false after a next click and with the
     * interactor's ENABLED or DISABLED state.
     */
    @Override
    public void setSwitchesEnabled(boolean enabled) {
        conditionsSwitch.setEnabled(enabled);
        licenseSwitch.setEnabled(enabled);
        statementSwitch.setEnabled(enabled);
    }

    @Override
    protected void initialize() {
        Injector.getWelcomeComponent().injectPoliciesFragment(this);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Null arguments leave numberOfPages at 0, and a missing key also reads as 0 from getInt.
        if (arguments != null) {
            numberOfPages = arguments.getInt(NUMBER_OF_PAGES_KEY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes each stored handle and empties the list, so a recreated view holds only the
        // handle that its own onViewCreated adds.
        for (b_2 subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
    }

    @OnClick(R.id.terms_next)
    void onNextClick() {
        presenter.onNextClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupLinks();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of the three chains ends in its notify method, which carries a switch's checked
        // value to the matching CheckedChanged method on the presenter.
        e_2<Boolean> c = c_2.a(conditionsSwitch).m(1L)
            .d(checked -> notifyConditionsChecked(checked));

        e_2<Boolean> l = c_2.a(licenseSwitch).m(1L)
            .d(checked -> notifyLicenseChecked(checked));

        e_2<Boolean> s = c_2.a(statementSwitch).m(1L)
            .d(checked -> notifyStatementChecked(checked));

        // The three chains go together to e_2.l, and the handle that n() returns is stored for
        // onDestroyView.
        subscriptions.add(e_2.l(c, l, s).n());

        // Skipped when no page count was passed, because numberOfPages then stays 0.
        if(pageIndicatorWidget != null && numberOfPages > 0) {
            pageIndicatorWidget.setNumberPages(numberOfPages);
            pageIndicatorWidget.selectPage(1);
        }
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        // Also dims the button through applyNextButtonState.
        applyNextButtonState(enabled);
    }

    /**
     * PoliciesPresenter.g calls these three setters with its stored flags, so the switches match
     * the presenter's state.
     */
    @Override
    public void setStatementChecked(boolean checked) {
        statementSwitch.setChecked(checked);
    }

    @Override
    public void setLicenseChecked(boolean checked) {
        licenseSwitch.setChecked(checked);
    }

    @Override
    public void setConditionsChecked(boolean checked) {
        conditionsSwitch.setChecked(checked);
    }
}
