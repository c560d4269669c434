/*
 * Renders the copy settings screen: five switches, a container shown or hidden for the ask-full
 * option, and a progress overlay. User toggles reach CopiesPresenter through the listener fields.
 * The presenter drives the UI back through CopiesView methods that check, uncheck, enable,
 * disable, show or hide. Checked changes made from code go through setCheckedSilently so they do
 * not echo back to the presenter. Verification changes and turning logs on are confirmed with
 * AlertFragmentDialog, whose callbacks either save the new value or call a presenter toggle
 * method.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.odonata.app.R;
import app.di2.Injector;

@LayoutId(R.layout.fragment_copies)
public class CopiesFragment extends BaseFragment implements CopiesView {

    /**
     * Assigned by CopiesFragment_ViewBinding; all bound fields are null after unbind, so the view
     * methods must not run then.
     */
    @BindView(R.id.copies_incremental_switch)
    SwitchCompat incrementalSwitch;

    /**
     * Shown and hidden by showAskFull and hideAskFull; askFullSwitch's checked state is set
     * separately.
     */
    @BindView(R.id.copies_ask_full_container)
    ViewGroup askFullContainer;

    @BindView(R.id.copies_ask_full_switch)
    SwitchCompat askFullSwitch;

    @BindView(R.id.copies_optimize_switch)
    SwitchCompat optimizeSwitch;

    @BindView(R.id.copies_verification_switch)
    SwitchCompat verificationSwitch;

    @BindView(R.id.copies_backup_logs_switch)
    SwitchCompat backupLogsSwitch;

    /**
     * Bound with the untyped findRequiredView, so any View type fits.
     */
    @BindView(R.id.progress_bar_container)
    View progressBar;

    /**
     * Set by CopiesPresenterFactory.a. Every listener and dialog callback calls into it, so it
     * must be set before the user can toggle anything.
     */
    CopiesPresenter presenter;

    public static CopiesFragment newInstance() {
        Bundle args = new Bundle();

        CopiesFragment fragment = new CopiesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectCopiesFragment(this);
    }

    /**
     * Listeners are attached after inflation has already set each switch's initial checked state,
     * so that starting state is not reported to the presenter.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        optimizeSwitch.setOnCheckedChangeListener(optimizeListener);
        verificationSwitch.setOnCheckedChangeListener(verificationListener);
        incrementalSwitch.setOnCheckedChangeListener(incrementalListener);
        askFullSwitch.setOnCheckedChangeListener(askFullListener);
    }

    @Override public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override public void showAskFull() {
        askFullContainer.setVisibility(View.VISIBLE);
    }

    @Override public void hideAskFull() {
        askFullContainer.setVisibility(View.GONE);
    }

    /**
     * check and uncheck methods change state without firing user-facing listeners, so updates
     * pushed by the presenter do not loop back as user changes. For example, checkOptimize
     * detaches optimizeListener only for the duration of setChecked, then reattaches it.
     */
    @Override public void checkOptimize() {
        setCheckedSilently(optimizeSwitch, true, optimizeListener);
    }

    @Override public void uncheckOptimize() {
        setCheckedSilently(optimizeSwitch, false, optimizeListener);
    }

    @Override public void checkVerification() {
        setCheckedSilently(verificationSwitch, true, verificationListener);
    }

    @Override public void uncheckVerification() {
        setCheckedSilently(verificationSwitch, false, verificationListener);
    }

    @Override public void checkIncremental() {
        setCheckedSilently(incrementalSwitch, true, incrementalListener);
    }

    @Override public void uncheckIncremental() {
        setCheckedSilently(incrementalSwitch, false, incrementalListener);
    }

    @Override public void checkAskFull() {
        setCheckedSilently(askFullSwitch, true, askFullListener);
    }

    @Override public void uncheckAskFull() {
        setCheckedSilently(askFullSwitch, false, askFullListener);
    }

    @Override public void checkBackupLogs() {
        setCheckedSilently(backupLogsSwitch, true, backupLogsListener);
    }

    @Override public void uncheckBackupLogs() {
        setCheckedSilently(backupLogsSwitch, false, backupLogsListener);
    }

    /**
     * enable and disable change only whether the user can touch the switch; its checked state and
     * listener stay as they are.
     */
    @Override public void disableOptimize() {
        optimizeSwitch.setEnabled(false);
    }

    @Override public void enableOptimize() {
        optimizeSwitch.setEnabled(true);
    }

    @Override public void disableVerification() {
        verificationSwitch.setEnabled(false);
    }

    @Override public void enableVerification() {
        verificationSwitch.setEnabled(true);
    }

    @Override public void disableIncremental() {
        incrementalSwitch.setEnabled(false);
    }

    @Override public void enableIncremental() {
        incrementalSwitch.setEnabled(true);
    }

    @Override public void disableBackupLogs() {
        backupLogsSwitch.setEnabled(false);
    }

    @Override public void enableBackupLogs() {
        backupLogsSwitch.setEnabled(true);
    }

    /**
     * Confirming passes newVerification to saveVerification, and declining calls
     * toggleVerification. The confirm callback is registered as the second action and the decline
     * as the third. The lambda captures newVerification, so the value saved is the one requested
     * when the dialog opened.
     */
    @Override public void confirmVerificationEnable(boolean newVerification) {
        AlertFragmentDialog alertFragmentDialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.settings_verification_enabled_title))
                        .message(getString(R.string.settings_verification_enabled_message))
                        .positiveText(getString(R.string.settings_verification_enabled_positive))
                        .negativeText(getString(R.string.cancel))
                        .build());

        alertFragmentDialog.setSecondAction(() -> onVerificationEnableConfirmed(newVerification));
        alertFragmentDialog.setThirdAction(() -> onVerificationEnableDeclined());
        alertFragmentDialog.showDialog(getHostActivity());
    }

    /**
     * Same flow as confirmVerificationEnable but with the disable texts; both outcomes call the
     * same presenter methods as the enable case.
     */
    @Override public void confirmVerificationDisable(boolean newVerification) {
        AlertFragmentDialog alertFragmentDialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.settings_verification_disabled_title))
                        .message(getString(R.string.settings_verification_disabled_message))
                        .positiveText(getString(R.string.settings_verification_disabled_positive))
                        .negativeText(getString(R.string.cancel))
                        .build());

        alertFragmentDialog.setSecondAction(() -> onVerificationDisableConfirmed(newVerification));
        alertFragmentDialog.setThirdAction(() -> onVerificationDisableDeclined());
        alertFragmentDialog.showDialog(getHostActivity());
    }

    /**
     * Only turning logs on asks for confirmation; passing false saves false at once with no
     * dialog. Here the decline handler is registered through setFifthAction.
     */
    @Override public void confirmShowLogs(boolean showBackup) {
        if (showBackup) {
            AlertFragmentDialog alertFragmentDialog = AlertFragmentDialog.newInstance(
                    AlertFragmentDialog.InitData.builder()
                            .title(getString(R.string.dialog_show_logs_title))
                            .message(getString(R.string.dialog_show_logs_message))
                            .positiveText(getString(R.string.settings_verification_enabled_positive))
                            .negativeText(getString(R.string.cancel))
                            .build());

            alertFragmentDialog.setSecondAction(() -> onShowLogsConfirmed());
            alertFragmentDialog.setFifthAction(() -> onShowLogsDeclined());
            alertFragmentDialog.showDialog(getHostActivity());
        } else {
            presenter.saveShowLogs(false);
        }
    }

    /**
     * Detaches the listener, sets the state, then reattaches it. setChecked notifies the listener
     * synchronously, so without the null step every change pushed by the presenter would call back
     * into the presenter. If checked already equals the current state, setChecked notifies no one
     * anyway.
     */
    private void setCheckedSilently(CompoundButton button, boolean checked,
            CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /**
     * Kept in final fields so that setCheckedSilently can detach and reattach the same instance;
     * each one forwards to a private handler.
     */
    private final CompoundButton.OnCheckedChangeListener optimizeListener = (button, checked) ->
            onOptimizeChanged(button, checked);

    private final CompoundButton.OnCheckedChangeListener verificationListener = (button, checked) ->
            onVerificationChanged(button, checked);

    private final CompoundButton.OnCheckedChangeListener incrementalListener = (button, checked) ->
            onIncrementalChanged(button, checked);

    private final CompoundButton.OnCheckedChangeListener askFullListener = (button, checked) ->
            onAskFullChanged(button, checked);

    private final CompoundButton.OnCheckedChangeListener backupLogsListener = (button, checked) ->
            onBackupLogsChanged(button, checked);

    /**
     * Each handler forwards only the new checked value to the matching presenter setter.
     */
    private void onOptimizeChanged(CompoundButton button, boolean checked) {
        presenter.setOptimizeCopies(checked);
    }

    private void onVerificationChanged(CompoundButton button, boolean checked) {
        presenter.setVerification(checked);
    }

    private void onIncrementalChanged(CompoundButton button, boolean checked) {
        presenter.setIncrementalCopies(checked);
    }

    private void onAskFullChanged(CompoundButton button, boolean checked) {
        presenter.setAskForFullCopy(checked);
    }

    private void onBackupLogsChanged(CompoundButton button, boolean checked) {
        presenter.setShowLogs(checked);
    }

    /**
     * Confirm handlers save the captured value; decline handlers call a presenter toggle method
     * instead of saving.
     */
    private void onVerificationEnableConfirmed(boolean newVerification) {
        presenter.saveVerification(newVerification);
    }

    private void onVerificationEnableDeclined() {
        presenter.toggleVerification();
    }

    private void onVerificationDisableConfirmed(boolean newVerification) {
        presenter.saveVerification(newVerification);
    }

    private void onVerificationDisableDeclined() {
        presenter.toggleVerification();
    }

    /**
     * Confirming saves true, the only value for which this dialog is shown.
     */
    private void onShowLogsConfirmed() {
        presenter.saveShowLogs(true);
    }

    private void onShowLogsDeclined() {
        presenter.toggleShowLogs();
    }
}
