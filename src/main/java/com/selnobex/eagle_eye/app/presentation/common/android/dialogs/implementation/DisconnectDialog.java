/*
 * Asks the user to confirm disconnecting from a named device and lists the task, ingest and clone
 * operations still in progress. newInstance copies the name and the three lists into arguments,
 * and handleArguments reads them back. createDialog inflates a layout with three titled sections,
 * shows only the non-empty ones and adds one text row per operation. Confirming calls runCreate on
 * the injected presenter and dismisses the dialog.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import app.di2.Injector;
import app.util.AndroidUtils;
import dialog.ActionBaseDialog;
import dialog.ActionsHolder;
import dialog.DialogsHelper;

import t1.b_2;
import t1.f_2;

public class DisconnectDialog extends ActionBaseDialog {
    /**
     * All four fields are set in handleArguments. newInstance always writes all four keys, so a
     * dialog built through newInstance has non-null lists.
     */
    private String deviceName;
    private List<String> taskOperations;
    private List<String> ingestOperations;
    private List<String> cloneOperations;

    ActionsHolder presenter;


    @Override
    public Dialog createDialog() {
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());

        View customView = View.inflate(getContext(), R.layout.dialog_disconnect, null);
        ViewGroup tasksContainer = customView.findViewById(R.id.disconnect_tasks);
        View tasksTitle = customView.findViewById(R.id.disconnect_tasks_title);
        ViewGroup ingestsContainer = customView.findViewById(R.id.disconnect_ingests);
        View ingestsTitle = customView.findViewById(R.id.disconnect_ingests_title);
        ViewGroup clonesContainer = customView.findViewById(R.id.disconnect_clone);
        View clonesTitle = customView.findViewById(R.id.disconnect_clone_title);

        // A section's title and container are shown only when it has operations. Otherwise they
        // keep the visibility set in the layout.
        if (!taskOperations.isEmpty()) {
            AndroidUtils.showViews(true, tasksTitle, tasksContainer);
        }
        if (!ingestOperations.isEmpty()) {
            AndroidUtils.showViews(true, ingestsTitle, ingestsContainer);
        }
        if (!cloneOperations.isEmpty()) {
            AndroidUtils.showViews(true, clonesTitle, clonesContainer);
        }

        // Rows keep the order of each list, and duplicate strings get duplicate rows.
        for (String operation : taskOperations) {
            addItem(tasksContainer, operation);
        }

        for (String operation : ingestOperations) {
            addItem(ingestsContainer, operation);
        }

        for (String operation : cloneOperations) {
            addItem(clonesContainer, operation);
        }


        // When all three lists are empty, the inflated view is thrown away and only the calls
        // below are made on the builder.
        if (!taskOperations.isEmpty() || !ingestOperations.isEmpty() || !cloneOperations.isEmpty()) {
            builder.m(customView, true);
            // The red colour is passed only when tasks are pending. For example, one task and two
            // ingests pass it, but ingests alone do not.
            if (!taskOperations.isEmpty()) {
                builder.G(R.color.red);
            }
        }

        builder.M(getString(R.string.dialog_disconnect_title, deviceName))
                .H(R.string.dialog_disconnect_positive)
                .v(R.string.cancel)
                .D((dialog, which) -> DisconnectDialog.this.onDisconnectClicked(dialog, which));

        return builder.d();
    }

    public ActionsHolder getPresenter() {
        return createCallbacks();
    }

    /**
     * Each row is inflated with no parent, so addView gives it the container's default layout
     * params.
     */
    private void addItem(ViewGroup container, String text) {
        TextView textView = (TextView) View.inflate(getContext(), R.layout.dialog_disconnect_item, null);
        textView.setText(text);
        container.addView(textView);
    }


    @Override
    protected void onFirstCreate() {
        // Runs the main component's injection into this dialog.
        Injector.getMainComponent().inject(this);
    }

    @Override
    protected void handleArguments(Bundle args) {
        deviceName = args.getString("DEVICE_NAME");
        taskOperations = args.getStringArrayList("TASK_OPERATIONS");
        ingestOperations = args.getStringArrayList("INGEST_OPERATIONS");
        cloneOperations = args.getStringArrayList("CLONE_OPERATIONS");
    }

    /**
     * Runs the presenter action first and then closes the dialog, so the action is triggered even
     * though the dialog goes away.
     */
    private void onDisconnectClicked(f_2 dialog, b_2 which) {
        presenter.runCreate();
        dialog.dismiss();
    }

    public static DisconnectDialog newInstance(String deviceName,
                                               List<String> taskOperations,
                                               List<String> ingestOperations,
                                               List<String> cloneOperations) {
        Bundle args = new Bundle();
        args.putString("DEVICE_NAME", deviceName);
        // Each list is copied into a new ArrayList because the Bundle stores only ArrayList. A
        // null list throws from the ArrayList constructor here.
        args.putStringArrayList("TASK_OPERATIONS", new ArrayList<>(taskOperations));
        args.putStringArrayList("INGEST_OPERATIONS", new ArrayList<>(ingestOperations));
        args.putStringArrayList("CLONE_OPERATIONS", new ArrayList<>(cloneOperations));

        DisconnectDialog dialog = new DisconnectDialog();
        dialog.setArguments(args);

        return dialog;
    }

    public String getDialogTag() {
        return getTagName();
    }
}
