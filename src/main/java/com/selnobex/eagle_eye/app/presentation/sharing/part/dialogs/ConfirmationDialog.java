/*
 * Builds a confirmation dialog whose title comes from a string resource id passed in through the
 * fragment arguments. newInstance stores the id in a bundle, handleArguments reads it back into
 * textId, and createDialog uses it for the title. textId starts at zero, so the arguments have to
 * be handled before createDialog runs.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selnobex.odonata.app.R;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

public class ConfirmationDialog extends BaseDialogFragment {

    private int textId;

    public static ConfirmationDialog newInstance(@StringRes int text) {
        Bundle arguments = new Bundle();
        arguments.putInt("TEXT_ID_KEY", text);

        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        @SuppressLint("InflateParams") View content = View.inflate(
            getContext(),
            R.layout.dialog_social_media_confirmed,
            null
        );

        builder.title(getContext().getString(textId));
        builder.customView(content, false);
        // Cancel is turned off, so the OK button is the way out.
        builder.cancelable(false);
        builder.positiveText(R.string.ok);
        return builder.build();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        textId = arguments.getInt("TEXT_ID_KEY");
    }
}
