/*
 * Shows the pinch hint layout with one button, inside a transparent, untitled, full-screen dialog
 * that can't be cancelled. onCreateDialog builds the transparent window, onCreateView inflates the
 * layout and binds it with ButterKnife, and onViewCreated wires the button. Pressing the button
 * calls runCreate on the presenter and dismisses the dialog, and a cancel calls runStop. The
 * presenter comes from createPresenter, which puts the coordinator given to setCoordinator into a
 * new ActionsHolder.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import bo.a_2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnobex.odonata.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.registry.c_2;
import app.util.CallUtils;
import dialog.ActionsHolder;
import dialog.DialogContract;

public class HintPinchDialog extends c_2 implements DialogContract {
    private static final Logger logger = LoggerFactory.getLogger("HintPinchDialog");
    ActionsHolder presenter;
    /**
     * Stays null until setCoordinator is called. createPresenter reads it at call time, so setting
     * it later does not change a presenter already built.
     */
    private a_2 coordinator = null;

    public ActionsHolder createPresenter() {
        // The coordinator goes into the second and fifth arguments, and every other argument is
        // null.
        return new ActionsHolder(
                null,
                coordinator,
                null,
                null,
                coordinator,
                null
        );
    }

    // Mobile UI Objects
    private Unbinder unbinder;

    /**
     * Runs the presenter action and then dismisses the dialog, but only if getDialog gives one.
     */
    private void onHintButtonClicked(View view) {
        presenter.runCreate();
        CallUtils.ifPresent(getDialog(), Dialog::dismiss);
    }

    public static HintPinchDialog newInstance() {
        Bundle args = new Bundle();
        HintPinchDialog dialog = new HintPinchDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCoordinator(a_2 coordinator) {
        this.coordinator = coordinator;
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "HintPinchDialog");
    }

    /**
     * Because of setCancelable(false) below, the back key and outside touches do not trigger this.
     * Only a direct cancel of the dialog calls runStop.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        presenter.runStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("[{}] created", System.identityHashCode(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent frame that fills the window. It is only a placeholder content view for the
        // dialog.
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(0x00000000);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        // The window feature has to be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Dismissal goes only through the hint button.
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pinch_hint, container);

        // The binder is kept so that onDestroyView can release it.
        unbinder = ButterKnife.bind(HintPinchDialog.this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        logger.debug("[{}] view destroyed", System.identityHashCode(this));
        // Unbinds only once and clears the field, so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button hintButton = (Button) view.findViewById(R.id.pinch_hint_button);
        hintButton.setOnClickListener(v -> HintPinchDialog.this.onHintButtonClicked(v));
    }
}
