/*
 * Shows a dialog that can't be cancelled, with a percentage label and a seek bar from 0 to 100,
 * reporting update progress for a given version. findOrCreate reuses the fragment already
 * registered under the class's simple name, or builds a new one that carries the version. Progress
 * is kept in one int field shared by setProgress, the saved instance state and animateProgress,
 * and createDialog copies it into the new views. animateProgress sends values from the current
 * progress up to 100 through setProgress, and animateOrDismiss picks between that and an immediate
 * dismiss.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnobex.odonata.app.R;

import java.util.concurrent.TimeUnit;

import xn.e_2;
import zn.a_2;

import app.di2.Injector;
import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

import t1.f_2;

public class UpgradeProgressDialog extends BaseDialogFragment {
    private String version;
    /**
     * The last value given to setProgress. It is kept even while no views exist, so createDialog
     * and the saved state can use it again.
     */
    private int progress;
    private SeekBar progressBar;
    private TextView progressLabel;


    /**
     * Each value is passed along with the period in milliseconds that animateProgress works out.
     */
    private static e_2<Integer> delayedTick(int period, Integer it) {
        return e_2.W(it).q(period, TimeUnit.MILLISECONDS);
    }

    /**
     * Complete at 100 or above. For example, 99 gives false and 100 gives true.
     */
    private static Boolean isComplete(Integer value) {
        return value >= 100;
    }

    public static UpgradeProgressDialog findOrCreate(AppCompatActivity activity, String version) {
        // The lookup uses the same string that getTagName returns.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(simpleNameOf(UpgradeProgressDialog.class));
        if (fragment != null) {
            // An existing fragment is returned as it is, so the version passed here is ignored for
            // it.
            return (UpgradeProgressDialog) fragment;
        }

        Bundle args = new Bundle();
        args.putString("version", version);

        UpgradeProgressDialog dialog = new UpgradeProgressDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returning true consumes every touch, so the user can't drag the bar and only setProgress
     * moves it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("ConstantConditions")
    @Override
    public Dialog createDialog() {
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext())
                .M(getContext().getString(R.string.dialog_fw_progress_title, version));

        View content = View.inflate(getContext(), R.layout.dialog_upgrade_progress, null);
        progressLabel = content.findViewById(R.id.upgrade_progress_label);
        // Starts at 0, but setProgress below replaces it with the stored progress.
        progressLabel.setText(getString(R.string.dialog_fw_progress_label_format, 0));

        progressBar = content.findViewById(R.id.upgrade_progress_progress);
        // The maximum of 100 matches the percentage scale and the isComplete limit.
        progressBar.setMax(100);
        progressBar.setOnTouchListener(UpgradeProgressDialog::consumeTouch);

        // Applies progress restored in onRestoreState or set before the views existed.
        setProgress(progress);

        builder.m(content, false).f(false);

        setCancelable(false);
        return builder.d();
    }

    @Override
    public String getTagName() {
        return simpleNameOf(UpgradeProgressDialog.class);
    }

    @Override
    protected void onFirstCreate() {
        Injector.getMainComponent().inject(this);
    }

    @Override
    protected void handleArguments(Bundle args) {
        version = args.getString("version");
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Falls back to the current value when the key is absent.
        int currentProgress = savedInstanceState.getInt("progress", progress);
        progress = currentProgress;
    }

    /**
     * Always stores the value, but updates the label and bar only while the fragment is attached
     * to an activity.
     */
    public void setProgress(int value) {
        progress = value;
        if (getActivity() != null) {
            progressLabel.setText(getString(R.string.dialog_fw_progress_label_format, value));
            progressBar.setProgress(value);
        }
    }

    /**
     * An error while animating is logged, and then the dialog is closed.
     */
    private void onAnimateError(Throwable e) {
        log.warn("Error while animate update progress: ", e);
        dismiss();
    }

    public void animateProgress() {
        int passed = progress;
        // The remaining steps are spread over about 2000 ms. For example, progress 60 gives 2000 /
        // 40 = 50 ms per step and progress 0 gives 20 ms. Progress of 100 or more counts as one
        // remaining step.
        int delay = 2000 / Math.max(1, 100 - passed);

        // Values run from the current progress to 100. Each goes through delayedTick with the
        // delay above, isComplete is handed to U0, setProgress takes each value, errors go to
        // onAnimateError, and dismiss is the last callback.
        int from = passed;
        int to = 100;
        UpgradeProgressDialog dialog = UpgradeProgressDialog.this;
        e_2.s0(from, to)
                .l(it -> UpgradeProgressDialog.delayedTick(delay, it))
                .U0(UpgradeProgressDialog::isComplete)
                .i0(a_2.c())
                .L0(UpgradeProgressDialog.this::setProgress, error -> dialog.onAnimateError(error), UpgradeProgressDialog.this::dismiss);
    }

    /**
     * True starts the animation to 100, and false closes the dialog at once.
     */
    public void animateOrDismiss(boolean complete) {
        if (complete) {
            animateProgress();
        } else {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores progress under the key that onRestoreState reads back, so a recreated dialog
        // shows the same percentage.
        outState.putInt("progress", progress);
        super.onSaveInstanceState(outState);
    }
}
