/*
 * Shows an error dialog with a strip of file previews, a message chosen by error type, a retry
 * button, and either a continue or a cancel button. newInstance stores the items, the error type
 * as its ordinal and hasOtherFiles in the arguments. handleArguments restores them before
 * createDialog reads them. Retry calls the presenter's runCreate and continue calls its runResume;
 * the presenter field is set by ReduceFileErrorTypeDialogProvider.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionBaseDialog;
import dialog.ActionsHolder;
import dialog.DialogsHelper;

import org.parceler.Parcels;

import ui.recycler2.BaseListAdapter;

public class ReduceFileErrorTypeDialog extends ActionBaseDialog {

    private ErrorType errorType;
    private final List<ExplorerItem> items = new ArrayList<>();
    private boolean hasOtherFiles;
    ActionsHolder presenter;

    public static ReduceFileErrorTypeDialog newInstance(
        List<ExplorerItem> items,
        ErrorType errorType,
        boolean hasOtherFiles
    ) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("SOCIAL_MEDIA_ITEMS", Parcels.wrap(items));
        // Stored as an ordinal, so reordering the enum constants changes which type saved
        // arguments map back to.
        arguments.putInt("ERROR_TYPE", errorType.ordinal());
        arguments.putBoolean("SOCIAL_MEDIA_HAS_OTHER_FILES", hasOtherFiles);

        ReduceFileErrorTypeDialog dialog = new ReduceFileErrorTypeDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        View content = View.inflate(
            getContext(),
            R.layout.dialog_social_reduce_file_error,
            null
        );
        TextView message = content.findViewById(R.id.social_file_reduce_message);
        RecyclerView recyclerView = content.findViewById(R.id.social_file_reduce_recycler);

        BaseListAdapter<ExplorerItem, ?> adapter = new DialogImageAdapter(getContext());
        adapter.replaceItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        String title = getResources().getQuantityString(
            R.plurals.social_media_file_reduce_try_again_title,
            items.size(),
            items.size()
        );

        String messageText;
        // NO_ACCESS and any other value get the access message, so a new constant without its own
        // case shows that message too.
        switch (errorType) {
            case NOT_ENOUGH_SPACE:
                messageText = getString(R.string.social_media_file_reduce_space_error_try_again);
                break;
            case NO_ACCESS:
            default:
                // Unlike the title, this passes the count only to select the plural form, with no
                // format arguments.
                messageText = getResources().getQuantityString(
                    R.plurals.social_media_file_reduce_access_error_try_again,
                    items.size()
                );
                break;
        }

        message.setText(messageText);

        builder.title(title);
        builder.O(R.color.red);
        builder.customView(content, true);

        builder.positiveText(R.string.social_media_sharing_try_again);
        builder.onPositive(this::onRetryClicked);

        // With other files the negative button continues and calls runResume; otherwise it only
        // cancels.
        if (hasOtherFiles) {
            builder.negativeText(R.string.social_media_file_reduce_continue);
            builder.onNegative(this::onContinueClicked);
        } else {
            builder.negativeText(R.string.cancel);
            builder.onNegative(ReduceFileErrorTypeDialog::onCancelClicked);
        }

        // With auto-dismiss off, each click handler below calls dismiss itself; a handler without
        // that call would leave the dialog open.
        builder.autoDismiss(false);
        return builder.build();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        items.clear();
        // Cleared first so handling the arguments again does not duplicate items.
        items.addAll(Parcels.unwrap(arguments.getParcelable("SOCIAL_MEDIA_ITEMS")));
        // A missing key falls back to ordinal 0, which is NO_ACCESS; an ordinal outside the enum
        // throws ArrayIndexOutOfBoundsException.
        errorType = ErrorType.values()[arguments.getInt("ERROR_TYPE", 0)];
        hasOtherFiles = arguments.getBoolean("SOCIAL_MEDIA_HAS_OTHER_FILES");
    }

    public ActionsHolder createPresenter() {
        return new ActionsHolder(onAttach, onCreate, onResume, onPause, onStop, onDestroy);
    }

    public String getPresenterKey() {
        return ReduceFileErrorTypeDialog.class.getSimpleName();
    }

    private void onRetryClicked(t1.AlertDialog dialog, t1.b_2 which) {
        presenter.runCreate();
        dialog.dismiss();
    }

    private void onContinueClicked(t1.AlertDialog dialog, t1.b_2 which) {
        presenter.runResume();
        dialog.dismiss();
    }

    /**
     * Static because it uses only the dialog passed in.
     */
    private static void onCancelClicked(t1.AlertDialog dialog, t1.b_2 which) {
        dialog.dismiss();
    }

    public enum ErrorType {
        NO_ACCESS,
        NOT_ENOUGH_SPACE
    }
}
