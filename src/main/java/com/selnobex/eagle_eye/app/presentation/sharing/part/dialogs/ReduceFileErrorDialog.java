/*
 * Shows an error dialog that lists the given files as a horizontal strip of previews, with cancel
 * and, optionally, a continue button. newInstance packs the item list and the hasOtherFiles flag
 * into the arguments, handleArguments unpacks them into the fields, and createDialog builds the
 * dialog from them. Continuing calls runCreate on the presenter field, which
 * ReduceFileErrorDialogProvider sets from outside.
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

public class ReduceFileErrorDialog extends ActionBaseDialog {

    private final List<ExplorerItem> items = new ArrayList<>();
    private boolean hasOtherFiles;
    ActionsHolder presenter;

    public static ReduceFileErrorDialog newInstance(List<ExplorerItem> items, boolean hasOtherFiles) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("SOCIAL_MEDIA_ITEMS", Parcels.wrap(items));
        arguments.putBoolean("SOCIAL_MEDIA_HAS_OTHER_FILES", hasOtherFiles);

        ReduceFileErrorDialog dialog = new ReduceFileErrorDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        @SuppressLint("InflateParams") View content = View.inflate(getContext(),
            R.layout.dialog_social_reduce_file_error, null);
        RecyclerView recyclerView = content.findViewById(R.id.social_file_reduce_recycler);
        TextView message = content.findViewById(R.id.social_file_reduce_message);

        // The item count both selects the plural form and fills the format argument; for example,
        // two items pick the form for 2 and insert 2.
        String title = getResources().getQuantityString(
            R.plurals.social_media_file_reduce_try_again_title,
            items.size(),
            items.size()
        );

        BaseListAdapter<ExplorerItem, ?> adapter = new DialogImageAdapter(getContext());
        adapter.replaceItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        message.setText(getString(R.string.social_media_file_reduce_error));

        builder.title(title);
        builder.O(R.color.red);

        // Without other files there is no positive button, and the cancel button gets no handler
        // here.
        if (hasOtherFiles) {
            builder.positiveText(R.string.social_media_file_reduce_continue);
            builder.onPositive(this::onContinueClicked);
        }

        builder.negativeText(R.string.cancel);
        builder.customView(content, true);

        return builder.build();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        // The list is final and refilled in place, so clearing first keeps repeated argument
        // handling from duplicating items.
        items.clear();
        items.addAll(Parcels.unwrap(arguments.getParcelable("SOCIAL_MEDIA_ITEMS")));
        hasOtherFiles = arguments.getBoolean("SOCIAL_MEDIA_HAS_OTHER_FILES");
    }

    public ActionsHolder createPresenter() {
        // Passes the six inherited fields to ActionsHolder in this order; the provider calls this
        // to create the presenter.
        return new ActionsHolder(onAttach, onCreate, onResume, onPause, onStop, onDestroy);
    }

    public String getPresenterKey() {
        // The provider uses this as the presenter key, and every instance returns the same value.
        return ReduceFileErrorDialog.class.getSimpleName();
    }

    private void onContinueClicked(t1.AlertDialog dialog, t1.b_2 which) {
        presenter.runCreate();
    }
}
