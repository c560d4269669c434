/*
 * Shows a rating prompt with three buttons: open the app's store listing, send feedback by email,
 * or not now. Each choice updates RateAppManager, logs an analytics event and dismisses. The store
 * and feedback paths call saveRateData, while not now calls eraseRateData. Dependencies are
 * injected in onFirstCreate, and onResume and onPause report the popup screen as opened and
 * closed. The dialog is made non-cancelable, so back press or outside touches do not close it.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.analytics.AnalyticsHelper;
import app.manager.RateAppManager;
import app.snap.IntentUtils;
import app.di2.Injector;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;
import t1.f_2;

public class RateAppDialog extends BaseDialogFragment {
    /**
     * Package-private so RateAppDialogMembersInjector can assign it during onFirstCreate; all
     * three button handlers use it.
     */
    RateAppManager ratePresenter;

    AnalyticsHelper analytics;

    // Buttons that fit in one line are laid out in a row, otherwise they are stacked
    private void setFlexDirectionByLines(FlexboxLayout buttons) {
        // Runs after layout through buttons.post, because getFlexLines is only filled once layout
        // has happened; ROW_REVERSE puts the first child at the right.
        if (buttons.getFlexLines().size() == 1) {
            buttons.setFlexDirection(FlexDirection.ROW_REVERSE);
        } else {
            buttons.setFlexDirection(FlexDirection.COLUMN);
        }
    }

    private void onPositiveClick(View v) {
        openStore();
        dismiss();
    }

    private void onNeutralClick(View v) {
        sendFeedback();
        dismiss();
    }

    private void onNegativeClick(View v) {
        ratePresenter.eraseRateData();
        analytics.trackEvent(AnalyticsEvent.RATE_APP_NOT_NOW);
        dismiss();
    }

    private void applyFlexDirection(FlexboxLayout buttons) {
        setFlexDirectionByLines(buttons);
    }

    /**
     * Runs as the second action of the alert shown when no app can handle the email intent.
     */
    private void showEmailFallback() {
        IntentUtils.openGmailOnPlayStore(getHostActivity());
    }

    /**
     * No arguments are put in the bundle and none are read back; the empty bundle only makes
     * getArguments non-null.
     */
    public static RateAppDialog newInstance() {
        Bundle args = new Bundle();
        RateAppDialog fragment = new RateAppDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog createDialog() {
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());

        View content = View.inflate(getContext(), R.layout.dialog_rateapp, null);

        builder.m(content, false);
        builder.b(false);
        builder.f(false);
        f_2 dialog = builder.d();
        FlexboxLayout buttons = content.findViewById(R.id.rate_app_buttons_container);
        Button positiveButton = content.findViewById(R.id.rate_app_positive);
        Button neutralButton = content.findViewById(R.id.rate_app_neutral);
        Button negativeButton = content.findViewById(R.id.rate_app_negative);

        positiveButton.setText(R.string.dialog_rate_app_positive);
        positiveButton.setOnClickListener(this::onPositiveClick);

        neutralButton.setText(R.string.dialog_rate_app_neutral);
        neutralButton.setOnClickListener(this::onNeutralClick);

        negativeButton.setText(R.string.dialog_rate_app_not_now);
        negativeButton.setOnClickListener(this::onNegativeClick);

        setCancelable(false);

        // Deferred so the flex lines are measured before choosing row or column.
        buttons.post(() -> applyFlexDirection(buttons));
        return dialog;
    }

    @Override
    protected void onFirstCreate() {
        Injector.getMainComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so every resume and pause of the popup produces one opened and one
        // closed report.
        analytics.onScreenClosed(ScreenName.RATE_APP_POPUP);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.onScreenOpened(ScreenName.RATE_APP_POPUP);
    }

    public void sendFeedback() {
        String feedbackEmail = getString(R.string.report_problem_email);
        String subject = getString(R.string.rate_app_email_title);
        String emailText = getString(R.string.rate_app_email_message);

        // If no app can send the email, an AlertFragmentDialog offers getting one through
        // showEmailFallback. Rate data is saved and the event logged after the try in both
        // outcomes.
        try {
            IntentUtils.sendEmail(getContext(), feedbackEmail, subject, emailText, new ArrayList<>());
        } catch (ActivityNotFoundException e) {

            AlertFragmentDialog dialog = AlertFragmentDialog
                    .newInstance(AlertFragmentDialog.InitData.builder()
                            .setMessage(getString(R.string.report_problem_not_app))
                            .setPositiveText(getString(R.string.report_problem_not_app_download))
                            .setNegativeText(getString(R.string.cancel))
                            .build());
            dialog.setSecondAction(this::showEmailFallback);
            dialog.showDialog(getHostActivity());
        }

        ratePresenter.saveRateData();

        analytics.trackEvent(AnalyticsEvent.RATE_APP_FEEDBACK);
    }

    public void openStore() {
        final String appPackageName = getContext().getPackageName();
        // Tries the market scheme first; if no activity handles it, the catch opens the store's
        // web address for the same package instead.
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The flags open the store in a separate task and keep it out of the back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        // Saved whether the market scheme or the web fallback was used.
        ratePresenter.saveRateData();

        analytics.trackEvent(AnalyticsEvent.RATE_APP_STORE);
    }

    @Override
    public String getTagName() {
        // Fixed tag under which this dialog is identified.
        return "RateAppDialog";
    }
}
