/*
 * Offers an update to a given version and shows the download size, with update-now and later
 * choices and no way to cancel. newInstance stores the version tag and the size in bytes, and
 * handleArguments reads them back. createDialog formats the size into a subtitle and sets up the
 * inflated view and both handlers. Each choice logs an analytics event, calls runCreate for now or
 * runResume for later on the presenter, and dismisses the dialog.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnobex.odonata.app.R;

import app.analytics.AnalyticsHelper;
import app.di2.Injector;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import app.util.DisplayFormats;
import dialog.ActionBaseDialog;
import dialog.ActionsHolder;
import dialog.DialogsHelper;

import t1.b_2;
import t1.f_2;

public class UpgradeDialog extends ActionBaseDialog {
    private String versionTag;
    private long fileSize;

    ActionsHolder presenter;

    /**
     * Set by UpgradeDialogAnalyticsInjector. It must be set before either button is pressed,
     * because both handlers use it.
     */
    AnalyticsHelper analytics;

    private void onUpdateNowClicked(f_2 dialog, b_2 which) {
        // The analytics event is logged before the presenter action, so it is recorded even if the
        // action fails.
        analytics.onWidgetClicked(AnalyticsEvent.UPDATE_DOWNLOAD_NOW);
        presenter.runCreate();
        dialog.dismiss();
    }

    private void onUpdateLaterClicked(f_2 dialog, b_2 which) {
        analytics.onWidgetClicked(AnalyticsEvent.UPDATE_DOWNLOAD_LATER);
        presenter.runResume();
        dialog.dismiss();
    }

    public static UpgradeDialog newInstance(String versionTag, long fileSizeInBytes) {
        Bundle args = new Bundle();
        args.putString("VERSION_TAG", versionTag);
        args.putLong("FILE_SIZE_TAG", fileSizeInBytes);

        UpgradeDialog dialog = new UpgradeDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Dialog createDialog() {
        f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext())
                .H(R.string.dialog_fw_update_positive)
                .v(R.string.dialog_fw_update_negative);

        // The byte count is turned into readable text using the app's resources.
        String readableFileSize = DisplayFormats.formatSize(getResources(), fileSize);

        // The version tag and the formatted size fill the subtitle string's two arguments, in that
        // order.
        String subtitleText = UpgradeDialog.this.getString(
                R.string.dialog_fw_update_subtitle,
                versionTag,
                readableFileSize
        );

        View view = View.inflate(getContext(), R.layout.dialog_upgrade, null);
        TextView subtitle = view.findViewById(R.id.dialog_upgrade_subtitle);
        subtitle.setText(subtitleText);

        TextView message = view.findViewById(R.id.dialog_upgrade_message);
        message.setText(R.string.dialog_fw_update_message);

        builder.m(view, false)
                .D((dialog, which) -> UpgradeDialog.this.onUpdateNowClicked(dialog, which))
                .B((dialog, which) -> UpgradeDialog.this.onUpdateLaterClicked(dialog, which));

        // Both the fragment and the builder get false, so the user must pick one of the two
        // buttons.
        setCancelable(false);
        builder.f(false);

        return builder.d();
    }

    public ActionsHolder getPresenter() {
        return createCallbacks();
    }


    @Override
    protected void onFirstCreate() {
        Injector.getMainComponent().inject(this);
    }

    @Override
    protected void handleArguments(Bundle args) {
        versionTag = args.getString("VERSION_TAG");
        fileSize = args.getLong("FILE_SIZE_TAG");
    }

    @Override
    public void showDialog(AppCompatActivity activity) {
        // Shown under the fixed tag Upgrade_dialog.
        super.show(activity.getSupportFragmentManager(), "Upgrade_dialog");
    }

    public String getDialogTag() {
        return getTagName();
    }
}
