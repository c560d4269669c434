/*
 * Asks the user how to resolve a file name conflict described by a MergeFilesRequest carried in
 * the fragment arguments. handleArguments unwraps the request. createDialog derives title and
 * message from the operation type and whether the source is a directory, highlights the directory
 * warning in red, and binds up to three buttons to MergeFilesStrategy values and analytics events.
 * A click sends a MergeFilesResponse with the chosen strategy and checkbox state to the
 * FileNameConflictsManager, logs the event and dismisses. The fixed tag "MergeDialog" lets
 * isShowing and dismissForOperation find the dialog from outside.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsHelper;
import app.manager.FileNameConflictsManager;
import app.di2.Injector;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.MergeFilesStrategy;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.event.dialogs.MergeFilesResponse;
import com.selnobex.odonata.app.R;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

import org.parceler.Parcels;

import t1.f_2;

public class MergeFilesDialog extends BaseDialogFragment {
    /**
     * Package-private so MergeFilesDialogMembersInjector can assign it during the injection in
     * onFirstCreate; respond() uses it for every button choice.
     */
    FileNameConflictsManager mergePresenter;

    AnalyticsHelper analytics;

    private MergeFilesRequest request;

    /**
     * Mirrors the checkbox; it stays false unless request.isMultiple() attached the listener and
     * the user ticked the box, and it is sent with every response.
     */
    private boolean checked;

    /**
     * Closes the dialog only if the fragment under "MergeDialog" is a MergeFilesDialog whose
     * stored request has the same operation id. For example, operationId 7 leaves a dialog for
     * operation 5 open. The request is unwrapped from the arguments again rather than read from
     * the field.
     */
    public static void dismissForOperation(FragmentActivity activity, int operationId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment currentDialogFragment = fragmentManager.findFragmentByTag("MergeDialog");
        if (currentDialogFragment instanceof MergeFilesDialog) {
            Bundle arguments = currentDialogFragment.getArguments();
            if (arguments != null) {
                MergeFilesRequest request = (MergeFilesRequest) Parcels.unwrap(arguments.getParcelable("key_request"));
                if (request != null && request.getFileOperationId() == operationId) {
                    ((DialogFragment) currentDialogFragment).dismiss();
                }
            }
        }
    }

    // Buttons that fit in one line are laid out in a row, otherwise they are stacked
    private void setFlexDirectionByLines(FlexboxLayout buttons) {
        // getFlexLines reflects the last layout pass, which is why this runs through buttons.post;
        // ROW_REVERSE places the first child at the right end of the row.
        if (buttons.getFlexLines().size() == 1) {
            buttons.setFlexDirection(FlexDirection.ROW_REVERSE);
        } else {
            buttons.setFlexDirection(FlexDirection.COLUMN);
        }
    }

    /**
     * Colors the first occurrence of pad in text. An empty pad or one not found leaves the text
     * unstyled. For example, text "Replace? Folder contents merge" with pad "Folder contents
     * merge" gives start 9 and end 30.
     */
    private CharSequence highlightText(String text, String pad, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        if(!TextUtils.isEmpty(pad)) {
            int start = text.indexOf(pad);
            int end = start + pad.length();
            if (start >= 0) {
                ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    /**
     * Does nothing if the button is missing or the fragment has no context. A color of 0 keeps the
     * button's current text color. The button is made visible, so every bound button shows
     * whatever its state in the layout.
     */
    private void bindButton(Button button, int text, int color, final MergeFilesStrategy strategy, final AnalyticsEvent event) {
        if (button == null || getContext() == null)
            return;
        button.setText(text);

        if (color != 0)
            button.setTextColor(ContextCompat.getColor(getContext(), color));

        button.setVisibility(View.VISIBLE);
        button.setOnClickListener((view) ->
                onStrategyChosen(strategy, event, view));
    }

    /**
     * True for any fragment under the tag, not only a MergeFilesDialog, unlike the type check in
     * dismissForOperation.
     */
    public static boolean isShowing(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag("MergeDialog") != null;
    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        checked = isChecked;
    }

    private void applyFlexDirection(FlexboxLayout buttons) {
        setFlexDirectionByLines(buttons);
    }

    /**
     * The response is submitted before the analytics event is logged and the dialog is dismissed.
     */
    private void onStrategyChosen(MergeFilesStrategy strategy, AnalyticsEvent event, View view) {
        respond(strategy);
        analytics.trackEvent(event);
        dismiss();
    }

    /**
     * The request is wrapped with Parcels under "key_request", the key that handleArguments and
     * dismissForOperation unwrap.
     */
    public static MergeFilesDialog newInstance(MergeFilesRequest request) {
        Bundle args = new Bundle();
        args.putParcelable("key_request", Parcels.wrap(request));
        MergeFilesDialog fragment = new MergeFilesDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs request to be set by handleArguments; the response carries the operation id, source
     * file, chosen strategy and current checkbox state.
     */
    private void respond(MergeFilesStrategy value) {
        MergeFilesResponse response = new MergeFilesResponse(request.getFileOperationId(),
                request.getSourceFile(), value, checked);
        mergePresenter.submitResponse(response);
        dismiss();
    }

    @Override
    protected void onFirstCreate() {
        // Fills mergePresenter and analytics through the injector; the click handlers depend on
        // both.
        Injector.getMainComponent().inject(this);
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        Parcelable parcelable = args.getParcelable("key_request");
        request = (MergeFilesRequest) Parcels.unwrap(parcelable);
    }

    @Override
    public Dialog createDialog() {
        boolean isFolder = request.getSourceFile().isDirectory();

        int color = ContextCompat.getColor(getContext(), R.color.red);
        String dialogTitle;
        String fileFolderName;
        String message;

        // A non-null new name takes precedence over the source file's own name in the title and
        // message.
        if (request.getNewName() == null)
            fileFolderName = request.getSourceFile().getName();
        else
            fileFolderName = request.getNewName();

        // This file-style message is the default that RENAME, MAKE_FOLDER and unknown types keep,
        // since those branches do not reassign message.
        String pad = getString(R.string.dialog_merge_file_message, fileFolderName);
        // Stays empty for files, so highlightText then colors nothing.
        String warning = "";

        if (isFolder) {
            warning = getString(R.string.dialog_merge_folder_warning_message);
        }

        message = pad;

        // COPY and MOVE join the file or folder message with the warning. For example, copying a
        // file gives message + " " + "" and therefore a trailing space.
        switch (request.getOperationType()) {
            case COPY:
                dialogTitle = getString(R.string.dialog_merge_copy_title);
                if (isFolder) {
                    pad = getString(R.string.dialog_merge_folder_message, fileFolderName);
                } else {
                    pad = getString(R.string.dialog_merge_file_message, fileFolderName);
                }
                message = pad + " " + warning;

                break;
            case MOVE:
                dialogTitle = getString(R.string.dialog_merge_move_title);
                if (isFolder) {
                    pad = getString(R.string.dialog_merge_folder_message, fileFolderName);
                } else {
                    pad = getString(R.string.dialog_merge_file_message, fileFolderName);
                }
                message = pad + " " + warning;
                break;
            case RENAME:
            case MAKE_FOLDER:
                dialogTitle = getString(R.string.dialog_merge_rename_title);
                break;
            // Replaces the message entirely, so a folder warning is not part of it and
            // highlightText finds nothing to color.
            case PROOF_SHEET_RESTORE:
                dialogTitle = getString(R.string.dialog_proof_sheet_restore_rename_conflict_title);
                message = getString(R.string.dialog_proof_sheet_restore_rename_conflict_message, fileFolderName);
                break;
            default:
                // Any other operation type uses the file or folder name as the title.
                dialogTitle = fileFolderName;
                break;
        }
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());

        View content = View.inflate(getContext(), R.layout.dialog_merge, null);

        builder.M(dialogTitle);
        builder.m(content, false);
        builder.b(false);
        builder.f(false);
        f_2 dialog = builder.d();

        TextView messageView = content.findViewById(R.id.merge_message);
        CheckBox check = content.findViewById(R.id.merge_check);
        FlexboxLayout buttons = content.findViewById(R.id.merge_buttons_container);
        Button positiveButton = content.findViewById(R.id.merge_positive);
        Button neutralButton = content.findViewById(R.id.merge_neutral);
        Button negativeButton = content.findViewById(R.id.merge_negative);

        // Highlights the warning inside the message in red, the color resolved at the top of
        // createDialog.
        messageView.setText(highlightText(message, warning, color));

        // Second switch on the same operation type that picks the buttons, their strategies and
        // analytics events.
        switch (request.getOperationType()) {
            case RENAME:
            case MAKE_FOLDER:
                // Rename and make-folder conflicts offer only keep-both (red) and a rename button
                // mapped to SKIP; the neutral button is hidden.
                bindButton(positiveButton, R.string.dialog_merge_keep_both_button,
                        R.color.red, MergeFilesStrategy.KEEP_BOTH,
                        AnalyticsEvent.CONFLICT_RESOLUTION_RENAME);
                bindButton(negativeButton, R.string.rename_button, 0, MergeFilesStrategy.SKIP,
                        AnalyticsEvent.CONFLICT_RESOLUTION_SKIP);
                neutralButton.setVisibility(View.GONE);
                break;
            case PROOF_SHEET_RESTORE:
                bindButton(positiveButton, R.string.dialog_merge_replace_button,
                        R.color.red, MergeFilesStrategy.REPLACE,
                        AnalyticsEvent.CONFLICT_RESOLUTION_REPLACE);
                bindButton(neutralButton, R.string.dialog_merge_keep_both_button, 0,
                        MergeFilesStrategy.KEEP_BOTH,
                        AnalyticsEvent.CONFLICT_RESOLUTION_KEEP_BOTH);
                bindButton(negativeButton, R.string.dialog_merge_skip_button, 0,
                        MergeFilesStrategy.SKIP,
                        AnalyticsEvent.CONFLICT_RESOLUTION_SKIP);
                break;
            default:
                // A file conflicting inside its own directory gets only keep-both and cancel
                // (SKIP). Every other case gets three choices: REPLACE labeled merge for folders
                // or replace for files, KEEP_BOTH and SKIP.
                if (!isFolder && request.isSameDirectory()) {
                    bindButton(positiveButton, R.string.dialog_merge_keep_both_button, R.color.red,
                            MergeFilesStrategy.KEEP_BOTH,
                            AnalyticsEvent.CONFLICT_RESOLUTION_KEEP_BOTH);
                    bindButton(negativeButton, R.string.cancel, 0, MergeFilesStrategy.SKIP,
                            AnalyticsEvent.CONFLICT_RESOLUTION_SKIP);
                    neutralButton.setVisibility(View.GONE);
                } else {
                    int positiveRes = isFolder ? R.string.dialog_merge_merge_button
                            : R.string.dialog_merge_replace_button;
                    AnalyticsEvent positiveEvent = isFolder ?
                            AnalyticsEvent.CONFLICT_RESOLUTION_MERGE :
                            AnalyticsEvent.CONFLICT_RESOLUTION_REPLACE;
                    bindButton(positiveButton, positiveRes, R.color.red,
                            MergeFilesStrategy.REPLACE, positiveEvent);
                    bindButton(neutralButton, R.string.dialog_merge_keep_both_button, 0,
                            MergeFilesStrategy.KEEP_BOTH, AnalyticsEvent.CONFLICT_RESOLUTION_KEEP_BOTH);
                    bindButton(negativeButton, R.string.dialog_merge_skip_button, 0,
                            MergeFilesStrategy.SKIP, AnalyticsEvent.CONFLICT_RESOLUTION_SKIP);
                }
                break;
        }

        // The checkbox listener is attached only for multi-file requests, so for single requests
        // checked stays false.
        if (request.isMultiple()) {
            check.setVisibility(View.VISIBLE);
            check.setOnCheckedChangeListener(this::onCheckChanged);
        }

        // Back press and outside touches cannot close the dialog, so it ends through one of the
        // bound buttons or dismissForOperation.
        setCancelable(false);

        // Deferred until after layout so the flex lines are known when the direction is chosen.
        buttons.post(() -> applyFlexDirection(buttons));
        return dialog;
    }

    @Override
    public String getTagName() {
        // Must match the "MergeDialog" literal used by dismissForOperation and isShowing.
        return "MergeDialog";
    }
}
