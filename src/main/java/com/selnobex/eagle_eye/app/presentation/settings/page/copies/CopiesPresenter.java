/*
 * Runs the copies settings screen: it reads five flags from AppPreferences, mirrors them in
 * fields, and turns them into check, enable and visibility calls through l(). Optimize and
 * incremental changes start a HummingBirdDeviceStateModel update at once. Verification and
 * show-logs changes first store the flag and ask for confirmation, and saving happens in a
 * separate save call. A successful update writes the returned Boolean to AppPreferences, and a
 * failed one negates the field and re-applies the checkbox. Ask-for-full-copy is only written
 * locally. A file-operations subscription enables or disables four controls.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;

import app.image.helper.FileOperationUtils;

import app.hummingbird.CacheModule;

import app.injection.InjectorKey;
import app.injection.SettingsComponent;

import app.presenter.BasePresenter;

import app.prefs.AppPreferences;

import app.toolbar.state.ToolbarStateHolder;

import app.util.CallUtils;

import xn.e_2;

import java.util.List;

public class CopiesPresenter extends BasePresenter<CopiesView> {

    /**
     * Collaborators assigned by the static methods of CopiesPresenterInjector; each is
     * dereferenced with no null check.
     */
    SystemResources resources;
    AppPreferences settings;
    HummingBirdDeviceStateModel deviceState;
    CacheModule copiesSettings;
    FileOperationsModel fileOperations;
    ToolbarStateHolder toolbar;

    /**
     * Local mirror of the five settings. Each set method compares against it to ignore repeats and
     * writes it before any device request ends, so failure handlers restore by negation: false set
     * to true, request fails, flag flips back to false.
     */
    private boolean optimizeCopies;
    private boolean verification;
    private boolean incrementalCopies;
    private boolean askForFullCopy;
    private boolean showLogs;

    /**
     * Posts the toolbar, then replays all five mirrored flags as check or uncheck calls; the
     * values are the ones o reads from AppPreferences.
     */
    @Override
    public void g(CopiesView view) {
        super.g(view);
        toolbar.postAppearance(createToolbarAppearance());

        applyOptimizeChecked(optimizeCopies);
        applyVerificationChecked(verification);
        applyIncrementalChecked(incrementalCopies);
        applyAskFull(askForFullCopy);
        applyBackupLogsChecked(showLogs);
    }

    /**
     * Loads the flags first, then sets ask-full visibility from the incremental flag and starts
     * the file-operations subscription that drives the enabled states.
     */
    @Override
    protected void o() {
        super.o();

        optimizeCopies = settings.isOptimizeCopies();
        verification = settings.isVerification();
        incrementalCopies = settings.isCopiesIncremental();
        askForFullCopy = settings.isCopiesAskFull();
        showLogs = settings.isShowLogs();

        applyAskFullVisibility(incrementalCopies);

        observeFileOperations();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS_COPIES;
    }

    /**
     * Gets the SettingsComponent registered under InjectorKey.SettingsKey.INSTANCE and passes this
     * presenter to its injectCopiesModule.
     */
    @Override
    protected void setUpView() {
        SettingsComponent component = Injector
                .getActivityComponent2(InjectorKey.SettingsKey.INSTANCE);
        component.injectCopiesModule(this);
    }

    /**
     * No device request and no check call on l(): applyAskForFullCopy writes the field,
     * AppPreferences and CacheModule. A repeat of the current value returns before analytics is
     * tracked.
     */
    void setAskForFullCopy(boolean askFull) {
        if (askFull == askForFullCopy) {
            return;
        }

        applyAskForFullCopy(askFull);
        analyticsTracker.trackEvent(AnalyticsEvent.COPIES_ASK_FOR_FULL_COPY);
    }

    /**
     * Flips showLogs and re-applies the checkbox with no save and no analytics, which reverses a
     * setShowLogs that changed the flag.
     */
    void toggleShowLogs() {
        applyBackupLogsChecked(showLogs = !showLogs);
    }

    /**
     * Stores the flag and calls confirmShowLogs only; the device write is done in saveShowLogs. An
     * equal value returns with no dialog and no analytics.
     */
    void setShowLogs(boolean showLogs) {
        if (showLogs == this.showLogs) {
            return;
        }

        this.showLogs = showLogs;

        l().confirmShowLogs(showLogs);

        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_SHOW_LOGS);
    }

    /**
     * Calls showProgress, then subscribes to the device update with showShowLogsProgress handed to
     * C; success persists the returned Boolean, failure negates showLogs.
     */
    void saveShowLogs(boolean showLogs) {
        l().showProgress();

        getLifecycleHelper().subscribe(
                deviceState
                        .updateShowLogs(showLogs)
                        .C(this::showShowLogsProgress),
                this::onShowLogsUpdated,
                this::onShowLogsUpdateFailed
        );
    }

    /**
     * The flag is stored and the device request starts at once; analytics is tracked right after
     * subscribing, before any result.
     */
    void setIncrementalCopies(boolean incrementalCopies) {
        if (incrementalCopies == this.incrementalCopies) {
            return;
        }

        this.incrementalCopies = incrementalCopies;

        l().showProgress();

        getLifecycleHelper().subscribe(
                deviceState
                        .updateIngestIncremental(incrementalCopies)
                        .C(this::showIncrementalProgress),
                this::onIncrementalUpdated,
                this::onIncrementalUpdateFailed
        );

        analyticsTracker.trackEvent(AnalyticsEvent.COPIES_INCREMENTAL_COPIES);
    }

    /**
     * Same flow as setIncrementalCopies: store, showProgress, device request, analytics.
     */
    void setOptimizeCopies(boolean optimizeCopies) {
        if (optimizeCopies == this.optimizeCopies) {
            return;
        }

        this.optimizeCopies = optimizeCopies;

        l().showProgress();

        getLifecycleHelper().subscribe(
                deviceState
                        .updateOptimizeCopies(optimizeCopies)
                        .C(this::showOptimizeProgress),
                this::onOptimizeUpdated,
                this::onOptimizeUpdateFailed
        );

        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_OPTIMIZE_COPIES);
    }

    void toggleVerification() {
        applyVerificationChecked(verification = !verification);
    }

    /**
     * The boolean passed to the dialog equals the new value: true goes to
     * confirmVerificationEnable, false to confirmVerificationDisable.
     */
    void setVerification(boolean verification) {
        if (verification == this.verification) {
            return;
        }

        this.verification = verification;

        if (verification) {
            l().confirmVerificationEnable(true);
        } else {
            l().confirmVerificationDisable(false);
        }

        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_VERIFICATION);
    }

    /**
     * Mirrors saveShowLogs for verification; the failure handler negates the flag inside the
     * expression that re-applies the checkbox.
     */
    void saveVerification(boolean verification) {
        l().showProgress();

        getLifecycleHelper().subscribe(
                deviceState
                        .updateVerification(verification)
                        .C(this::showVerificationProgress),
                this::onVerificationUpdated,
                this::onVerificationUpdateFailed
        );
    }

    /**
     * Writes the field, AppPreferences and CacheModule together, so the field that
     * setAskForFullCopy compares against stays equal to what is stored.
     */
    private void applyAskForFullCopy(boolean askFull) {
        this.askForFullCopy = askFull;
        settings.setCopiesAskFull(askFull);
        copiesSettings.setAskFullCopy(askFull);
    }

    /**
     * Each apply helper hands its flag and a show/hide pair to CallUtils.runIfElse; each pair
     * calls the matching check/uncheck, enable/disable or show/hide method on l().
     */
    private void applyOptimizeChecked(boolean checked) {
        CallUtils.runIfElse(
                checked,
                this::showOptimizeChecked,
                this::hideOptimizeChecked
        );
    }

    private void applyOptimizeEnabled(boolean enabled) {
        CallUtils.runIfElse(
                enabled,
                this::showOptimizeEnabled,
                this::hideOptimizeEnabled
        );
    }

    private void applyVerificationChecked(boolean checked) {
        CallUtils.runIfElse(
                checked,
                this::showVerificationChecked,
                this::hideVerificationChecked
        );
    }

    private void applyVerificationEnabled(boolean enabled) {
        CallUtils.runIfElse(
                enabled,
                this::showVerificationEnabled,
                this::hideVerificationEnabled
        );
    }

    /**
     * Visibility of the ask-full row, kept apart from its checked state, which applyAskFull sets.
     */
    private void applyAskFullVisibility(boolean visible) {
        CallUtils.runIfElse(
                visible,
                this::showAskFullVisibility,
                this::hideAskFullVisibility
        );
    }

    private void applyIncrementalChecked(boolean checked) {
        CallUtils.runIfElse(
                checked,
                this::showIncrementalChecked,
                this::hideIncrementalChecked
        );
    }

    private void applyIncrementalEnabled(boolean enabled) {
        CallUtils.runIfElse(
                enabled,
                this::showIncrementalEnabled,
                this::hideIncrementalEnabled
        );
    }

    private void applyAskFull(boolean afk) {
        CallUtils.runIfElse(
                afk,
                this::showAskFull,
                this::hideAskFull
        );
    }

    private void applyBackupLogsEnabled(boolean enabled) {
        CallUtils.runIfElse(
                enabled,
                this::showBackupLogsEnabled,
                this::hideBackupLogsEnabled
        );
    }

    private void applyBackupLogsChecked(boolean backupLogs) {
        CallUtils.runIfElse(
                backupLogs,
                this::showBackupLogsChecked,
                this::hideBackupLogsChecked
        );
    }

    private ToolbarAppearance createToolbarAppearance() {
        return ToolbarAppearance
                .builder()
                .toggleState(ToolbarIcon.BACK)
                .title(resources.getString(R.string.settings_copies))
                .build();
    }

    private void observeFileOperations() {
        getLifecycleHelper().subscribe(
                fileOperations
                        .getFileOperationsObservable()
                        .I(
                                copies -> requiresFullCopy(copies)
                        ),
                this::onFileOperationsChanged,
                this::onFileOperationsFailed
        );
    }

    /**
     * A null connection state counts as DISCONNECTED. Only false with INITIATED enables the four
     * controls; true, or any other state, disables them. Ask-full gets no enabled toggle here.
     * Unboxing a null ingesting would throw.
     */
    private void onFileOperationsChanged(Boolean ingesting) {
        HbConnectionStateDto.State state = deviceState.getConnectionState() == null
                ? HbConnectionStateDto.State.DISCONNECTED
                : deviceState.getConnectionState().getState();

        boolean available = !ingesting && state == HbConnectionStateDto.State.INITIATED;

        applyOptimizeEnabled(available);
        applyVerificationEnabled(available);
        applyIncrementalEnabled(available);
        applyBackupLogsEnabled(available);
    }

    private void onFileOperationsFailed(Throwable ex) {
        logger.error("Error while observe file operations: ", ex);
    }

    /**
     * The lambda passed to u0 with Boolean.FALSE returns true when its first argument is already
     * true or FileOperationUtils.isIngestOrClone accepts the operation.
     */
    private static e_2 requiresFullCopy(List<FileOperation> fo) {
        return e_2
                .P(fo)
                .u0(
                        Boolean.FALSE,
                        (found, operation) -> found || FileOperationUtils.isIngestOrClone(operation)
                );
    }

    /**
     * Each wrapper below calls one method on l() and serves as a method reference for an apply
     * helper.
     */
    private void showOptimizeChecked() {
        l().checkOptimize();
    }

    private void hideOptimizeChecked() {
        l().uncheckOptimize();
    }

    private void showOptimizeEnabled() {
        l().enableOptimize();
    }

    private void hideOptimizeEnabled() {
        l().disableOptimize();
    }

    private void showVerificationChecked() {
        l().checkVerification();
    }

    private void hideVerificationChecked() {
        l().uncheckVerification();
    }

    private void showVerificationEnabled() {
        l().enableVerification();
    }

    private void hideVerificationEnabled() {
        l().disableVerification();
    }

    private void showAskFullVisibility() {
        l().showAskFull();
    }

    private void hideAskFullVisibility() {
        l().hideAskFull();
    }

    /**
     * Checking incremental also makes the ask-full row visible; unchecking it does not hide the
     * row.
     */
    private void showIncrementalChecked() {
        l().checkIncremental();
        l().showAskFull();
    }

    private void hideIncrementalChecked() {
        l().uncheckIncremental();
    }

    private void showIncrementalEnabled() {
        l().enableIncremental();
    }

    private void hideIncrementalEnabled() {
        l().disableIncremental();
    }

    private void showAskFull() {
        l().checkAskFull();
    }

    private void hideAskFull() {
        l().uncheckAskFull();
    }

    private void showBackupLogsEnabled() {
        l().enableBackupLogs();
    }

    private void hideBackupLogsEnabled() {
        l().disableBackupLogs();
    }

    private void showBackupLogsChecked() {
        l().checkBackupLogs();
    }

    private void hideBackupLogsChecked() {
        l().uncheckBackupLogs();
    }

    /**
     * All four call hideProgress on l(); each is handed to C in a request chain that follows a
     * showProgress call.
     */
    private void showOptimizeProgress() {
        l().hideProgress();
    }

    private void showVerificationProgress() {
        l().hideProgress();
    }

    private void showIncrementalProgress() {
        l().hideProgress();
    }

    private void showShowLogsProgress() {
        l().hideProgress();
    }

    /**
     * Persists the Boolean that the device update returned, not the field.
     */
    private void onOptimizeUpdated(Boolean value) {
        settings.setOptimizeCopies(value);
    }

    /**
     * Negation reverses the value stored by setOptimizeCopies, e.g. true back to false, before the
     * checkbox is re-applied.
     */
    private void onOptimizeUpdateFailed(Throwable ex) {
        logger.warn("Error while updating of optimize copies: ", ex);
        optimizeCopies = !optimizeCopies;
        applyOptimizeChecked(optimizeCopies);
    }

    private void onVerificationUpdated(Boolean value) {
        settings.setVerification(value);
    }

    private void onVerificationUpdateFailed(Throwable ex) {
        logger.warn("Error while updating of verification: ", ex);
        applyVerificationChecked(verification = !verification);
    }

    /**
     * The test is true only when askForFullCopy is true and value is false, since true != (false
     * && true); ask-full is then cleared in all three stores and unchecked.
     */
    private void onIncrementalUpdated(Boolean value) {
        settings.setCopiesIncremental(value);

        applyAskFullVisibility(value);

        if (askForFullCopy != (value && askForFullCopy)) {
            applyAskForFullCopy(false);
            l().uncheckAskFull();
        }
    }

    /**
     * Ask-full visibility is left as onIncrementalUpdated last set it.
     */
    private void onIncrementalUpdateFailed(Throwable ex) {
        logger.warn("Error while updating of incremental: ", ex);
        incrementalCopies = !incrementalCopies;
        applyIncrementalChecked(incrementalCopies);
    }

    private void onShowLogsUpdated(Boolean value) {
        settings.setShowLogs(value);
    }

    /**
     * Reverses the flag stored by setShowLogs and re-applies the checkbox.
     */
    private void onShowLogsUpdateFailed(Throwable ex) {
        logger.warn("Error occurred while saving show logs: ", ex);
        applyBackupLogsChecked(showLogs = !showLogs);
    }
}
