/*
 * Shows a progress dialog whose title depends on a file count, plus a static way to close it.
 * newInstance stores the count in the arguments, handleArguments reads it into fileCount, and
 * createDialog picks the plural title for it and appends an ellipsis. dismissFrom looks the
 * fragment up in an activity's support fragment manager by the simple class name, the same value
 * getTagName returns.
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

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

public class ReduceProgressDialog extends BaseDialogFragment {

    private int fileCount;

    public static void dismissFrom(AppCompatActivity activity) {
        String tagName = ReduceProgressDialog.class.getSimpleName();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tagName);
        // Nothing happens if no fragment has that tag. Otherwise onCancel runs before dismiss, so
        // cancel handling still happens although the user cannot cancel.
        if (fragment != null) {
            fragment.onCancel(fragment.getDialog());
            fragment.dismiss();
        }
    }

    public static ReduceProgressDialog newInstance(int fileCount) {
        Bundle arguments = new Bundle();
        arguments.putInt("FILE_COUNT", fileCount);

        ReduceProgressDialog dialog = new ReduceProgressDialog();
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

        // The count only picks the plural form; no format arguments are passed.
        String title = getResources().getQuantityString(R.plurals.social_media_file_reduce_title, fileCount);
        builder.title(title + "\u2026");
        builder.customView(content, true);
        // Cancel is off, so the dialog stays until closed from code such as dismissFrom.
        builder.cancelable(false);
        return builder.build();
    }

    @Override
    public String getTagName() {
        return ReduceProgressDialog.class.getSimpleName();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        fileCount = arguments.getInt("FILE_COUNT");
    }
}
