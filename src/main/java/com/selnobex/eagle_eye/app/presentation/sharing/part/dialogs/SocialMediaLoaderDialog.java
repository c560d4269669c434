/*
 * Shows a loading dialog whose title includes a name passed in through the arguments, capitalized
 * for display. newInstance stores the name, handleArguments reads it back, and createDialog
 * formats it into the loader title string. dismissFrom finds the fragment by the tag
 * BaseDialogFragment.simpleNameOf gives for this class, then cancels and dismisses it.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selnobex.odonata.app.R;

import app.util.DisplayFormats;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

public class SocialMediaLoaderDialog extends BaseDialogFragment {

    private String loaderName;

    public static void dismissFrom(AppCompatActivity activity) {
        String tagName = BaseDialogFragment.simpleNameOf(SocialMediaLoaderDialog.class);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tagName);
        // If no fragment has that tag nothing happens; otherwise onCancel runs on the dialog
        // before dismiss.
        if (fragment != null) {
            fragment.onCancel(fragment.getDialog());
            fragment.dismiss();
        }
    }

    public static SocialMediaLoaderDialog newInstance(String loaderName) {
        Bundle arguments = new Bundle();
        arguments.putString("SOCIAL_MEDIA_NAME", loaderName);

        SocialMediaLoaderDialog dialog = new SocialMediaLoaderDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        @SuppressLint("InflateParams") View content = View.inflate(
            getContext(),
            R.layout.dialog_social_media_progress,
            null
        );

        builder.title(getContext().getString(R.string.social_media_loader_title, DisplayFormats.capitalize(loaderName)));
        builder.customView(content, false);
        // The user cannot cancel it, so dismissFrom is how it closes.
        builder.cancelable(false);
        return builder.build();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        // Null if the key is absent, and that null is what capitalize receives.
        loaderName = arguments.getString("SOCIAL_MEDIA_NAME");
    }
}
