/*
 * Shows an offer dialog for a named device; the device name and a boolean flag come from the
 * arguments that newInstance stores and handleArguments reads back. createDialog inflates the
 * layout, formats the message, and wires three buttons to presenter actions. It then lays the
 * buttons out with a ConstraintSet: stacked in a column when the flag is true, or in one row with
 * the neutral button hidden when it is false. Each button calls one ActionsHolder method and then
 * dismisses; the negative button also goes through onCancel, which adds runStop. createDialog
 * reads fields that only handleArguments assigns, so it depends on that having run first.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.selnobex.odonata.app.R;

import dialog.ActionBaseDialog;
import dialog.ActionsHolder;
import dialog.DialogsHelper;
import t1.f_2;

public class CloneOfferDialog extends ActionBaseDialog {

    /**
     * Package-private so CloneOfferDialogBinding, in the same package, can assign it; every click
     * handler and onCancel dereference it, so it must be set before any of them run.
     */
    ActionsHolder presenter;

    private String deviceName;

    /**
     * Picks the layout in createDialog: true shows the neutral button in a vertical stack, false
     * hides it and keeps a single row.
     */
    private boolean notAskAgain;

    private ConstraintLayout buttonsContainer;

    private View neutralButton;

    /**
     * Builds one row anchored at the right edge: positive against the parent, neutral to its left,
     * negative to the neutral button's left, all top-aligned. ConstraintLayout collapses a GONE
     * view to a point, so negative ends up directly left of positive.
     */
    private void applyLayoutWithoutNeutral() {
        neutralButton.setVisibility(View.GONE);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the container's current constraints, so only the connections set below
        // change when applyTo writes them back.
        constraintSet.clone(buttonsContainer);

        constraintSet.connect(R.id.clone_offer_positive, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.clone_offer_positive, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        constraintSet.connect(R.id.clone_offer_neutral, ConstraintSet.RIGHT, R.id.clone_offer_positive, ConstraintSet.LEFT);
        constraintSet.connect(R.id.clone_offer_neutral, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        constraintSet.connect(R.id.clone_offer_negative, ConstraintSet.RIGHT, R.id.clone_offer_neutral, ConstraintSet.LEFT);
        constraintSet.connect(R.id.clone_offer_negative, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        constraintSet.applyTo(buttonsContainer);
    }

    private void onPositiveClick(View v) {
        presenter.runCreate();
        dismiss();
    }

    private void onNeutralClick(View v) {
        presenter.runPause();
        dismiss();
    }

    /**
     * The explicit onCancel is needed because dismiss() alone does not trigger cancel callbacks;
     * the resulting order is runResume, then runStop from onCancel, then dismissal.
     */
    private void onNegativeClick(f_2 dialog, View v) {
        presenter.runResume();
        onCancel(dialog);
        dismiss();
    }

    /**
     * The three keys written here are the same ones getTagName and handleArguments read back, so
     * renaming one means renaming both sides.
     */
    public static CloneOfferDialog newInstance(String tag, String deviceName, boolean notAskAgain) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TAG", tag);
        args.putString("DEVICE_NAME_TAG", deviceName);
        args.putBoolean("NOT_ASK_OPTION_TAG", notAskAgain);
        CloneOfferDialog fragment = new CloneOfferDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stacks the buttons in a right-aligned column: positive at the top, neutral below it,
     * negative below neutral.
     */
    private void applyLayoutWithNeutral() {
        neutralButton.setVisibility(View.VISIBLE);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(buttonsContainer);

        constraintSet.connect(R.id.clone_offer_positive, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.clone_offer_positive, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        constraintSet.connect(R.id.clone_offer_neutral, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.clone_offer_neutral, ConstraintSet.TOP, R.id.clone_offer_positive, ConstraintSet.BOTTOM);

        constraintSet.connect(R.id.clone_offer_negative, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.clone_offer_negative, ConstraintSet.TOP, R.id.clone_offer_neutral, ConstraintSet.BOTTOM);

        constraintSet.applyTo(buttonsContainer);
    }

    @Override
    public Dialog createDialog() {
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        builder.L(R.string.settings_clone);

        View content = View.inflate(getContext(), R.layout.dialog_clone_offer, null);
        buttonsContainer = content.findViewById(R.id.clone_offer_buttons_container);

        builder.m(content, false);
        f_2 dialog = builder.d();

        TextView message = content.findViewById(R.id.clone_offer_message);
        message.setText(getString(R.string.dialog_clone_single_message, deviceName));

        content.findViewById(R.id.clone_offer_positive).setOnClickListener(this::onPositiveClick);
        neutralButton = content.findViewById(R.id.clone_offer_neutral);
        neutralButton.setOnClickListener(this::onNeutralClick);
        // The lambda captures the built dialog so the negative click can pass it to onCancel; that
        // is why the dialog is created before the listeners are set.
        content.findViewById(R.id.clone_offer_negative).setOnClickListener(v -> onNegativeClick(dialog, v));

        if (notAskAgain)
            applyLayoutWithNeutral();
        else
            applyLayoutWithoutNeutral();

        return dialog;
    }

    @Override
    public String getTagName() {
        Bundle args = getArguments();
        // Falls back to the inherited tag when the dialog was not created through newInstance or
        // the tag key is absent.
        if (args != null && args.containsKey("DIALOG_TAG")) {
            return args.getString("DIALOG_TAG");
        }
        return super.getTagName();
    }

    @Override
    protected void handleArguments(Bundle args) {
        deviceName = args.getString("DEVICE_NAME_TAG");
        // getBoolean yields false for a missing key, so arguments without the flag get the
        // single-row layout with no neutral button.
        notAskAgain = args.getBoolean("NOT_ASK_OPTION_TAG");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for the negative button and for any framework cancel of the dialog, so every cancel
        // path ends with presenter.runStop().
        super.onCancel(dialog);
        presenter.runStop();
    }

    /**
     * Called by CloneOfferDialogBinding's d(); it returns whatever the inherited createCallbacks()
     * builds.
     */
    public ActionsHolder createPresenter() {
        return createCallbacks();
    }

    /**
     * Used as the binding key in CloneOfferDialogBinding.c(), so the key always equals this
     * dialog's tag name.
     */
    public String getPresenterKey() {
        return getTagName();
    }
}
