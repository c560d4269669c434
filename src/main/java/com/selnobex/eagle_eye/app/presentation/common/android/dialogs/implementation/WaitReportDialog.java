/*
 * Non-cancelable dialog with a title, an inflated custom view and a single cancel button,
 * identified by the fixed tag "wait_report_dialog". The static helpers look it up in a
 * FragmentManager by that same literal, so they find it only if it was added under the value
 * getTagName returns. Its one button forwards to the presenter's runResume and then closes the
 * dialog.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import alertdialog.AlertDialog;
import alertdialog.DialogAction;

import com.selnobex.odonata.app.R;

import dialog.ActionBaseDialog;
import dialog.ActionsHolder;
import dialog.DialogsHelper;

public class WaitReportDialog extends ActionBaseDialog {

    ActionsHolder presenter;

    public static void dismissWaitReportDialog(FragmentManager fragmentManager) {
        // The cast assumes whatever holds this tag is a DialogFragment; when nothing matches,
        // there is nothing to dismiss.
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("wait_report_dialog");
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    public static boolean isWaitReportShowing(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag("wait_report_dialog") != null;
    }

    public static WaitReportDialog newInstance() {
        return new WaitReportDialog();
    }

    @Override
    public String getTagName() {
        return "wait_report_dialog";
    }

    @Override
    public Dialog createDialog() {
        return DialogsHelper.createThemedBuilder(getContext())
                .cancelable(false)
                .title(R.string.report_problem_load_title)
                .negativeText(R.string.cancel)
                .customView(View.inflate(getContext(), R.layout.include_load_logs, null), false)
                .onNegative(this::onCancelClicked)
                .build();
    }

    public ActionsHolder getPresenter() {
        // Returns what createCallbacks builds, not the presenter field used by onCancelClicked.
        return createCallbacks();
    }

    public String getReportTag() {
        return getTagName();
    }

    private void onCancelClicked(AlertDialog dialog, DialogAction which) {
        // Because cancelable(false) is set, back and outside touches do not close the dialog,
        // which leaves this button or dismissWaitReportDialog to do it.
        presenter.runResume();
        dialog.dismiss();
    }
}
