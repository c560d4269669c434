/*
 * Fans out each SettingsView command from a presenter to every attached SettingsView and passes a
 * matching ViewAction to eventLog. Each command method builds an inner ViewAction that captures
 * the call's arguments, a tag string and a strategy class. It then calls eventLog.start with that
 * action and, unless isDetached() is true, calls the same method on each element of views, then
 * eventLog.finish. The views, eventLog and isDetached members come from BasePresenter and are
 * shared by every method here. Each action's apply repeats its call on one view with the captured
 * arguments. Five enable/disable pairs share one tag per pair under UniqueReplaceStrategy; the
 * rest use AddToEndSingleStrategy or OneExecutionStateStrategy under tags of their own, except two
 * help-file actions that share one tag.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import viewstate.BasePresenter;
import viewstate.ViewAction;

/**
 * Records every settings view command and forwards it to all attached views.
 */
public class SettingsEventBroadcaster extends BasePresenter<SettingsView> implements SettingsView {
    /**
     * disableWatermarks builds a RefreshWatermarksEvent, which carries the same watermarks feature
     * tag as the ShowWatermarksEvent built by showWatermarks. The two calls therefore yield
     * actions under one UniqueReplaceStrategy key that differ only in which view method apply
     * calls.
     */
    @Override
    public void disableWatermarks() {
        RefreshWatermarksEvent event = new RefreshWatermarksEvent();
        // The action reaches eventLog.start before the detach check, so eventLog receives it even
        // when no view will get the call; only the attached path goes on to eventLog.finish.
        eventLog.start(event);
        // When isDetached() is true the method returns here, so no view is called and the started
        // action gets no finish call; every other command method in this class has the same shape.
        if (isDetached()) {
            return;
        }
        // Every element of views gets the same call, in the iteration order of views. If views is
        // empty the loop does nothing and finish still runs. If a view throws, the later views are
        // not called and finish is not reached.
        for (SettingsView view : views) {
            view.disableWatermarks();
        }
        eventLog.finish(event);
    }

    /**
     * Both booleans go into ShowPermissionDialogEvent in call order, flag as granted and check as
     * remember, and apply passes them back in that order. Swapping the arguments here swaps them
     * for the views and for the stored action alike.
     */
    @Override
    public void requestLocationPermission(boolean flag, boolean check) {
        ShowPermissionDialogEvent event = new ShowPermissionDialogEvent(flag, check);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.requestLocationPermission(flag, check);
        }
        eventLog.finish(event);
    }

    /**
     * The string reaches the action and every view without a null check, so a null message is
     * broadcast and stored as null.
     */
    @Override
    public void showHelpFileError(String string) {
        ShowHelpRemovedDialogEvent event = new ShowHelpRemovedDialogEvent(string);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showHelpFileError(string);
        }
        eventLog.finish(event);
    }

    /**
     * The index is not range-checked here. Example: setLanguageName(2) then setLanguageName(5)
     * give two ChangeLanguageEvents with tag "changeLanguage"; AddToEndSingleStrategy, as Moxy
     * defines it, keeps only the newest command per tag, which is the one holding 5.
     */
    @Override
    public void setLanguageName(int i) {
        ChangeLanguageEvent event = new ChangeLanguageEvent(i);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setLanguageName(i);
        }
        eventLog.finish(event);
    }

    /**
     * The disable and allow telemetry dialogs use separate tags, "showSendUsageDataDisabledDialog"
     * and "showSendUsageDataEnabledDialog", so neither action shares a key with the other.
     */
    @Override
    public void showTelemetryDisableDialog() {
        ShowSendUsageDataDisabledDialogEvent event =
                new ShowSendUsageDataDisabledDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showTelemetryDisableDialog();
        }
        eventLog.finish(event);
    }

    /**
     * hideCopies and enableCopies share the incremental feature tag, so the last of the two calls
     * decides which view method a stored action under that key runs.
     */
    @Override
    public void hideCopies() {
        RefreshIncrementalEvent event = new RefreshIncrementalEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.hideCopies();
        }
        eventLog.finish(event);
    }

    /**
     * setRootScreen builds an action tagged "changeResetState"; the tag string, not this method
     * name, is what the action is known by, so renaming the method leaves the key unchanged.
     */
    @Override
    public void setRootScreen(boolean flag) {
        ChangeResetStateEvent event = new ChangeResetStateEvent(flag);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setRootScreen(flag);
        }
        eventLog.finish(event);
    }

    /**
     * The help dialog action carries no data; its tag "showHelpDialog" differs from
     * "showHelpRemovedDialog" used by showHelpFileError.
     */
    @Override
    public void showHelpDialog() {
        ShowHelpDialogEvent event = new ShowHelpDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showHelpDialog();
        }
        eventLog.finish(event);
    }

    /**
     * openAppDetailsSettings is recorded under the tag "openSystemSettings", not under its own
     * method name.
     */
    @Override
    public void openAppDetailsSettings() {
        OpenSystemSettingsEvent event = new OpenSystemSettingsEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.openAppDetailsSettings();
        }
        eventLog.finish(event);
    }

    /**
     * The keep-screen-on dialog uses "showKeepScreenOnDialog" under OneExecutionStateStrategy,
     * while the checked state from setKeepScreenOnChecked uses "changeKeepScreenOn" under
     * AddToEndSingleStrategy, so the dialog and the switch state are tracked apart.
     */
    @Override
    public void showKeepScreenOnDialog() {
        ShowKeepScreenOnDialogEvent event = new ShowKeepScreenOnDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showKeepScreenOnDialog();
        }
        eventLog.finish(event);
    }

    /**
     * setUpdateEnabled(true) then setUpdateEnabled(false) give two actions tagged
     * "changeFirmwareButtonState"; under AddToEndSingleStrategy only the one holding false is the
     * latest for that tag.
     */
    @Override
    public void setUpdateEnabled(boolean flag) {
        ChangeFirmwareButtonStateEvent event = new ChangeFirmwareButtonStateEvent(flag);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setUpdateEnabled(flag);
        }
        eventLog.finish(event);
    }

    /**
     * The visibility flag is stored as enabled under the tag "showHbState" and passed back
     * unchanged by apply.
     */
    @Override
    public void setHoldersVisible(boolean flag) {
        ShowHbStateEvent event = new ShowHbStateEvent(flag);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setHoldersVisible(flag);
        }
        eventLog.finish(event);
    }

    /**
     * openHelpPdf and openFileIntent both produce actions tagged "openHelpFile", although one
     * carries an int and a path and the other a Uri and a name; anything that matches by tag alone
     * sees them as the same command.
     */
    @Override
    public void openHelpPdf(int i, String string) {
        OpenHelpFileIndexEvent event = new OpenHelpFileIndexEvent(i, string);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.openHelpPdf(i, string);
        }
        eventLog.finish(event);
    }

    /**
     * setCopiesChecked uses its own tag "changeIngestRelativeButtonsState", separate from the
     * incremental feature tag used by enableCopies and hideCopies, so the checked state and the
     * shown or hidden state never share a key.
     */
    @Override
    public void setCopiesChecked(boolean flag) {
        ChangeIngestRelativeButtonsStateEvent event = new ChangeIngestRelativeButtonsStateEvent(flag);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setCopiesChecked(flag);
        }
        eventLog.finish(event);
    }

    /**
     * This no-argument call builds CheckLocationPermissionEvent, a different action and tag from
     * the two-argument requestLocationPermission.
     */
    @Override
    public void requestLocationPermissions() {
        CheckLocationPermissionEvent event = new CheckLocationPermissionEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.requestLocationPermissions();
        }
        eventLog.finish(event);
    }

    /**
     * The name text is stored under "showDeviceName" with AddToEndSingleStrategy, so a newer name
     * replaces an older one for that tag; opening the rename dialog is a separate one-execution
     * action.
     */
    @Override
    public void setRenameText(String string) {
        ShowDeviceNameEvent event = new ShowDeviceNameEvent(string);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setRenameText(string);
        }
        eventLog.finish(event);
    }

    /**
     * Example: setTelemetryChecked(true) then setTelemetryChecked(false) both use
     * "changeSendTelemetryState"; the false action is the newest under that tag, so it is the
     * state a replay by tag would restore.
     */
    @Override
    public void setTelemetryChecked(boolean flag) {
        ChangeSendTelemetryStateEvent event = new ChangeSendTelemetryStateEvent(flag);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setTelemetryChecked(flag);
        }
        eventLog.finish(event);
    }

    /**
     * The three strings are captured as title, message and version in argument order, and apply
     * passes them in that same order, so argument order here must match the view method's
     * parameter order.
     */
    @Override
    public void showFirmwareReady(String string, String string1, String string2) {
        ShowFirmwareReadyEvent event = new ShowFirmwareReadyEvent(string, string1, string2);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showFirmwareReady(string, string1, string2);
        }
        eventLog.finish(event);
    }

    /**
     * hideActionBar records a HideProgressBarEvent; its tag differs from the one showActionBar
     * uses.
     */
    @Override
    public void hideActionBar() {
        HideProgressBarEvent event = new HideProgressBarEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.hideActionBar();
        }
        eventLog.finish(event);
    }

    /**
     * disableClone and enableClone both map to the backup feature tag, so only their order of
     * calls decides which action is the latest for that key.
     */
    @Override
    public void disableClone() {
        RefreshBackupEvent event = new RefreshBackupEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.disableClone();
        }
        eventLog.finish(event);
    }

    /**
     * openMainSettings is recorded as OpenAppearanceEvent under the tag "openAppearance", a
     * one-execution navigation action.
     */
    @Override
    public void openMainSettings() {
        OpenAppearanceEvent event = new OpenAppearanceEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.openMainSettings();
        }
        eventLog.finish(event);
    }

    /**
     * showActionBar records ShowProgressBarEvent under "showProgressBar" with
     * AddToEndSingleStrategy.
     */
    @Override
    public void showActionBar() {
        ShowProgressBarEvent event = new ShowProgressBarEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showActionBar();
        }
        eventLog.finish(event);
    }

    /**
     * The Uri and the name are stored by reference without null checks and broadcast as given; the
     * resulting action shares the "openHelpFile" tag with the one built by openHelpPdf.
     */
    @Override
    public void openFileIntent(Uri uri, String string) {

        OpenHelpFileUriEvent event = new OpenHelpFileUriEvent(uri, string);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.openFileIntent(uri, string);
        }
        eventLog.finish(event);
    }

    /**
     * openUpdateSettings builds OpenWatermarksEvent, whose apply calls openUpdateSettings again;
     * the class name and tag do not match the method name, so look up the action by its class, not
     * by the method.
     */
    @Override
    public void openUpdateSettings() {
        OpenWatermarksEvent event = new OpenWatermarksEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.openUpdateSettings();
        }
        eventLog.finish(event);
    }

    /**
     * The proof sheets backup pair shares one feature tag; this disable call builds
     * RefreshProofSheetsBackupEvent, and enableCybeRexBackup builds ShowProofSheetsBackupEvent.
     */
    @Override
    public void disableCybeRexBackup() {
        RefreshProofSheetsBackupEvent event = new RefreshProofSheetsBackupEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.disableCybeRexBackup();
        }
        eventLog.finish(event);
    }

    /**
     * The two ints are stored as code and level in argument order and are not checked here, so any
     * values, including zero or negative ones, reach the views as given.
     */
    @Override
    public void showErrorDialog(int i, int j) {
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(i, j);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showErrorDialog(i, j);
        }
        eventLog.finish(event);
    }

    /**
     * The AppUpdateDto is held by reference in the action, so changes made to that object after
     * this call are seen by anything that later applies the stored action.
     */
    @Override
    public void bindAppUpdate(AppUpdateDto appUpdateDto) {
        ShowAppUpdateStateEvent event = new ShowAppUpdateStateEvent(appUpdateDto);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.bindAppUpdate(appUpdateDto);
        }
        eventLog.finish(event);
    }

    /**
     * "showFirmwareAvailable" and "showFirmwareReady" are separate tags, so an available notice
     * and a ready notice each keep their own latest action.
     */
    @Override
    public void showFirmwareAvailable(String string, String string1, String string2) {
        ShowFirmwareAvailableEvent event = new ShowFirmwareAvailableEvent(string, string1, string2);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showFirmwareAvailable(string, string1, string2);
        }
        eventLog.finish(event);
    }

    /**
     * showResetConfirmation uses the tag "openResetInputDialog", while showResetDialog uses
     * "openResetDialog"; the two reset dialogs never share a key.
     */
    @Override
    public void showResetConfirmation() {
        OpenResetInputDialogEvent event = new OpenResetInputDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showResetConfirmation();
        }
        eventLog.finish(event);
    }

    /**
     * restartApp is recorded as OpenSplashScreenEvent, a one-execution action carrying no data.
     */
    @Override
    public void restartApp() {
        OpenSplashScreenEvent event = new OpenSplashScreenEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.restartApp();
        }
        eventLog.finish(event);
    }

    /**
     * enableCybeRexBackup shares its feature tag with disableCybeRexBackup, so the newer call of
     * the two decides the action stored under that key.
     */
    @Override
    public void enableCybeRexBackup() {
        ShowProofSheetsBackupEvent event = new ShowProofSheetsBackupEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.enableCybeRexBackup();
        }
        eventLog.finish(event);
    }

    /**
     * finishActivity records CloseSettingsEvent before broadcasting, so eventLog.start runs even
     * when the views are detached and nothing closes.
     */
    @Override
    public void finishActivity() {
        CloseSettingsEvent event = new CloseSettingsEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.finishActivity();
        }
        eventLog.finish(event);
    }

    /**
     * The allow dialog uses its own tag, distinct from the disable dialog's, so both can be
     * recorded without one displacing the other by tag.
     */
    @Override
    public void showTelemetryAllowDialog() {
        ShowSendUsageDataEnabledDialogEvent event =
                new ShowSendUsageDataEnabledDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showTelemetryAllowDialog();
        }
        eventLog.finish(event);
    }

    /**
     * showResetDialog records OpenResetDialogEvent with no arguments under
     * OneExecutionStateStrategy.
     */
    @Override
    public void showResetDialog() {
        OpenResetDialogEvent event = new OpenResetDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showResetDialog();
        }
        eventLog.finish(event);
    }

    /**
     * disableSocialMedia and enableSocialMedia share the social media feature tag and differ only
     * in the view method their actions call.
     */
    @Override
    public void disableSocialMedia() {
        RefreshSocialMediaEvent event = new RefreshSocialMediaEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.disableSocialMedia();
        }
        eventLog.finish(event);
    }

    /**
     * openDeviceSettings is recorded under the tag "openReportProblem" through
     * OpenReportProblemEvent, whose apply calls openDeviceSettings.
     */
    @Override
    public void openDeviceSettings() {
        OpenReportProblemEvent event = new OpenReportProblemEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.openDeviceSettings();
        }
        eventLog.finish(event);
    }

    /**
     * showWatermarks builds ShowWatermarksEvent, the enabling half of the watermarks pair whose
     * other half comes from disableWatermarks.
     */
    @Override
    public void showWatermarks() {
        ShowWatermarksEvent event = new ShowWatermarksEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showWatermarks();
        }
        eventLog.finish(event);
    }

    /**
     * enableClone builds ShowBackupEvent under the backup feature tag shared with disableClone.
     */
    @Override
    public void enableClone() {
        ShowBackupEvent event = new ShowBackupEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.enableClone();
        }
        eventLog.finish(event);
    }

    /**
     * The flag is stored as enabled under "changeKeepScreenOn"; repeated calls with the same value
     * still each build, record and broadcast a new action.
     */
    @Override
    public void setKeepScreenOnChecked(boolean flag) {
        ChangeKeepScreenOnEvent event = new ChangeKeepScreenOnEvent(flag);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.setKeepScreenOnChecked(flag);
        }
        eventLog.finish(event);
    }

    /**
     * enableSocialMedia builds ShowSocialMediaEvent, the enabling half of the social media pair.
     */
    @Override
    public void enableSocialMedia() {
        ShowSocialMediaEvent event = new ShowSocialMediaEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.enableSocialMedia();
        }
        eventLog.finish(event);
    }

    /**
     * enableCopies builds ShowIncrementalEvent, which shares its tag with the
     * RefreshIncrementalEvent built by hideCopies.
     */
    @Override
    public void enableCopies() {
        ShowIncrementalEvent event = new ShowIncrementalEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.enableCopies();
        }
        eventLog.finish(event);
    }

    /**
     * The rename dialog action carries no name; the text comes separately through setRenameText.
     */
    @Override
    public void showRenameDialog() {
        OpenRenameDialogEvent event = new OpenRenameDialogEvent();
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showRenameDialog();
        }
        eventLog.finish(event);
    }

    /**
     * The two strings are stored as version and path in argument order under
     * "showFirmwareUpdated", a tag distinct from the ready and available firmware actions.
     */
    @Override
    public void showFirmwareChecked(String string, String string1) {
        ShowFirmwareUpdatedEvent event = new ShowFirmwareUpdatedEvent(string, string1);
        eventLog.start(event);
        if (isDetached()) {
            return;
        }
        for (SettingsView view : views) {
            view.showFirmwareChecked(string, string1);
        }
        eventLog.finish(event);
    }

    /**
     * The action classes are inner, non-static classes, so each instance holds a reference to the
     * broadcaster that built it; their constructors have package access, so code outside this
     * package cannot build them.
     */
    public class OpenWatermarksEvent extends ViewAction<SettingsView> {
        OpenWatermarksEvent() {
            // openWatermarks uses its method name as tag under OneExecutionStateStrategy.
            // ShowWatermarksEvent and RefreshWatermarksEvent use the feature tag instead, so this
            // one is not matched with them.
            super("openWatermarks", OneExecutionStateStrategy.class);
        }

        /**
         * apply is not called anywhere in this file; the broadcast loop calls the view directly.
         * Editing a command means changing both the loop call and this apply to keep them the
         * same.
         */
        @Override
        public void apply(SettingsView view) {
            view.openUpdateSettings();
        }
    }

    public class ShowSendUsageDataDisabledDialogEvent extends ViewAction<SettingsView> {
        ShowSendUsageDataDisabledDialogEvent() {
            super("showSendUsageDataDisabledDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showTelemetryDisableDialog();
        }
    }

    public class ShowSendUsageDataEnabledDialogEvent extends ViewAction<SettingsView> {
        ShowSendUsageDataEnabledDialogEvent() {
            super("showSendUsageDataEnabledDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showTelemetryAllowDialog();
        }
    }

    public class OpenSystemSettingsEvent extends ViewAction<SettingsView> {
        OpenSystemSettingsEvent() {
            // openSystemSettings is tagged with OneExecutionStateStrategy, the same strategy class as the
            // dialog commands.
            super("openSystemSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openAppDetailsSettings();
        }
    }

    /**
     * The tag string is the only link between this class and RefreshProofSheetsBackupEvent; a typo
     * in either copy would put them under two different keys.
     */
    public class ShowProofSheetsBackupEvent
            extends ViewAction<SettingsView> {
        ShowProofSheetsBackupEvent() {
            super("SettingsView::feature_proof_sheets_backup_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.enableCybeRexBackup();
        }
    }

    public class RefreshProofSheetsBackupEvent
            extends ViewAction<SettingsView> {
        RefreshProofSheetsBackupEvent() {
            super("SettingsView::feature_proof_sheets_backup_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.disableCybeRexBackup();
        }
    }

    /**
     * The watermarks pair shares the feature tag with RefreshWatermarksEvent, which has its own
     * copy of the tag string.
     */
    public class ShowWatermarksEvent extends ViewAction<SettingsView> {
        ShowWatermarksEvent() {
            super("SettingsView::feature_watermarks_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showWatermarks();
        }
    }

    public class RefreshWatermarksEvent extends ViewAction<SettingsView> {
        RefreshWatermarksEvent() {
            super("SettingsView::feature_watermarks_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.disableWatermarks();
        }
    }

    /**
     * Both social media actions carry the same feature tag string, each in its own constructor.
     */
    public class ShowSocialMediaEvent extends ViewAction<SettingsView> {
        ShowSocialMediaEvent() {
            super("SettingsView::feature_social_media_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.enableSocialMedia();
        }
    }

    public class RefreshSocialMediaEvent extends ViewAction<SettingsView> {
        RefreshSocialMediaEvent() {
            super("SettingsView::feature_social_media_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.disableSocialMedia();
        }
    }

    /**
     * The backup pair's tag differs from the proof sheets backup tag, so the two backup features
     * are tracked under separate keys.
     */
    public class ShowBackupEvent extends ViewAction<SettingsView> {
        ShowBackupEvent() {
            super("SettingsView::feature_backup_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.enableClone();
        }
    }

    public class RefreshBackupEvent extends ViewAction<SettingsView> {
        RefreshBackupEvent() {
            super("SettingsView::feature_backup_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.disableClone();
        }
    }

    /**
     * hideCopies builds this action; its feature tag matches ShowIncrementalEvent's so the two
     * replace each other under UniqueReplaceStrategy.
     */
    public class RefreshIncrementalEvent extends ViewAction<SettingsView> {
        RefreshIncrementalEvent() {
            super("SettingsView::feature_incremental_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.hideCopies();
        }
    }

    /**
     * enableCopies builds this action, the enabling half of the incremental pair.
     */
    public class ShowIncrementalEvent
            extends ViewAction<SettingsView> {
        ShowIncrementalEvent() {
            super("SettingsView::feature_incremental_enabled", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.enableCopies();
        }
    }

    public class OpenReportProblemEvent extends ViewAction<SettingsView> {
        OpenReportProblemEvent() {
            // openReportProblem is tagged with OneExecutionStateStrategy, the same strategy class as the
            // dialog commands.
            super("openReportProblem", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openDeviceSettings();
        }
    }

    public class ShowKeepScreenOnDialogEvent extends ViewAction<SettingsView> {
        ShowKeepScreenOnDialogEvent() {
            super("showKeepScreenOnDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showKeepScreenOnDialog();
        }
    }

    /**
     * Hide and show use different tags under AddToEndSingleStrategy, so they are not matched to each other
     * by tag. A hide does not share a key with an earlier show.
     */
    public class HideProgressBarEvent extends ViewAction<SettingsView> {
        HideProgressBarEvent() {
            super("hideProgressBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.hideActionBar();
        }
    }

    public class ShowProgressBarEvent extends ViewAction<SettingsView> {
        ShowProgressBarEvent() {
            super("showProgressBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showActionBar();
        }
    }

    /**
     * The message string is captured once at construction and passed unchanged to
     * showHelpFileError on each apply.
     */
    public class ShowHelpRemovedDialogEvent extends ViewAction<SettingsView> {
        public final String text;

        ShowHelpRemovedDialogEvent(String string) {
            super("showHelpRemovedDialog", OneExecutionStateStrategy.class);
            this.text = string;
        }

        @Override
        public void apply(SettingsView view) {
            view.showHelpFileError(text);
        }
    }

    /**
     * code holds the first argument and level the second; apply passes them back in that order.
     */
    public class ShowErrorMessageEvent extends ViewAction<SettingsView> {
        public final int code;
        public final int level;

        ShowErrorMessageEvent(int i, int j) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.code = i;
            this.level = j;
        }

        @Override
        public void apply(SettingsView view) {
            view.showErrorDialog(code, level);
        }
    }

    /**
     * Shares the "openHelpFile" tag with OpenHelpFileIndexEvent; the two are told apart only by
     * their class and fields.
     */
    public class OpenHelpFileUriEvent extends ViewAction<SettingsView> {
        public final Uri uri;
        public final String name;

        OpenHelpFileUriEvent(Uri uri, String name) {
            super("openHelpFile", OneExecutionStateStrategy.class);
            this.uri = uri;
            this.name = name;
        }

        @Override
        public void apply(SettingsView view) {
            view.openFileIntent(uri, name);
        }
    }


    /**
     * index and path are captured from openHelpPdf in argument order and returned in the same
     * order by apply.
     */
    public class OpenHelpFileIndexEvent extends ViewAction<SettingsView> {
        public final int index;
        public final String path;

        OpenHelpFileIndexEvent(int i, String string) {
            super("openHelpFile", OneExecutionStateStrategy.class);
            this.index = i;
            this.path = string;
        }

        @Override
        public void apply(SettingsView view) {
            view.openHelpPdf(index, path);
        }
    }

    public class ShowHelpDialogEvent extends ViewAction<SettingsView> {
        ShowHelpDialogEvent() {
            super("showHelpDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showHelpDialog();
        }
    }

    /**
     * The flag is stored as enabled and passed back to setCopiesChecked, not to any of the
     * incremental feature methods.
     */
    public class ChangeIngestRelativeButtonsStateEvent
            extends ViewAction<SettingsView> {
        public final boolean enabled;

        ChangeIngestRelativeButtonsStateEvent(boolean flag) {
            super("changeIngestRelativeButtonsState", AddToEndSingleStrategy.class);
            this.enabled = flag;
        }

        @Override
        public void apply(SettingsView view) {
            view.setCopiesChecked(enabled);
        }
    }

    public class ChangeFirmwareButtonStateEvent extends ViewAction<SettingsView> {
        public final boolean enabled;

        ChangeFirmwareButtonStateEvent(boolean flag) {
            super("changeFirmwareButtonState", AddToEndSingleStrategy.class);
            this.enabled = flag;
        }

        @Override
        public void apply(SettingsView view) {
            view.setUpdateEnabled(enabled);
        }
    }

    /**
     * languageIndex is the raw int given to setLanguageName, stored without any mapping.
     */
    public class ChangeLanguageEvent extends ViewAction<SettingsView> {
        public final int languageIndex;

        ChangeLanguageEvent(int i) {
            super("changeLanguage", AddToEndSingleStrategy.class);
            this.languageIndex = i;
        }

        @Override
        public void apply(SettingsView view) {
            view.setLanguageName(languageIndex);
        }
    }

    public class ChangeKeepScreenOnEvent extends ViewAction<SettingsView> {
        public final boolean enabled;

        ChangeKeepScreenOnEvent(boolean flag) {
            super("changeKeepScreenOn", AddToEndSingleStrategy.class);
            this.enabled = flag;
        }

        @Override
        public void apply(SettingsView view) {
            view.setKeepScreenOnChecked(enabled);
        }
    }

    /**
     * granted and remember hold the first and second boolean in that order; apply calls
     * requestLocationPermission with them unchanged.
     */
    public class ShowPermissionDialogEvent extends ViewAction<SettingsView> {
        public final boolean granted;
        public final boolean remember;

        ShowPermissionDialogEvent(boolean flag, boolean check) {
            super("showPermissionDialog", OneExecutionStateStrategy.class);
            this.granted = flag;
            this.remember = check;
        }

        @Override
        public void apply(SettingsView view) {
            view.requestLocationPermission(granted, remember);
        }
    }

    public class CheckLocationPermissionEvent extends ViewAction<SettingsView> {
        CheckLocationPermissionEvent() {
            // checkLocationPermission is tagged with OneExecutionStateStrategy, like
            // showPermissionDialog, not with AddToEndSingleStrategy.
            super("checkLocationPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.requestLocationPermissions();
        }
    }

    public class OpenSplashScreenEvent
            extends ViewAction<SettingsView> {
        OpenSplashScreenEvent() {
            // openSplashScreen is tagged with OneExecutionStateStrategy, the same strategy class used for
            // the dialog and navigation commands in this class.
            super("openSplashScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.restartApp();
        }
    }


    public class CloseSettingsEvent extends ViewAction<SettingsView> {
        CloseSettingsEvent() {
            // closeSettings is tagged with OneExecutionStateStrategy like the dialog commands, not
            // AddToEndSingleStrategy. Changing the strategy class changes how it is grouped with them.
            super("closeSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.finishActivity();
        }
    }

    public class ChangeResetStateEvent extends ViewAction<SettingsView> {
        public final boolean enabled;

        ChangeResetStateEvent(boolean flag) {
            super("changeResetState", AddToEndSingleStrategy.class);
            this.enabled = flag;
        }

        @Override
        public void apply(SettingsView view) {
            view.setRootScreen(enabled);
        }
    }

    public class OpenResetInputDialogEvent extends ViewAction<SettingsView> {
        OpenResetInputDialogEvent() {
            super("openResetInputDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showResetConfirmation();
        }
    }

    public class OpenResetDialogEvent extends ViewAction<SettingsView> {
        OpenResetDialogEvent() {
            super("openResetDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showResetDialog();
        }
    }

    public class OpenAppearanceEvent extends ViewAction<SettingsView> {
        OpenAppearanceEvent() {
            // openAppearance is tagged with OneExecutionStateStrategy, the same strategy class as the
            // dialog commands.
            super("openAppearance", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openMainSettings();
        }
    }

    /**
     * The field holds the same AppUpdateDto reference that bindAppUpdate received, which may be
     * null.
     */
    public class ShowAppUpdateStateEvent extends ViewAction<SettingsView> {
        public final AppUpdateDto update;

        ShowAppUpdateStateEvent(AppUpdateDto update) {
            // This uses AddToEndSingleStrategy like the other state setters, not OneExecutionStateStrategy, even
            // though the view may show something in response.
            super("showAppUpdateState", AddToEndSingleStrategy.class);
            this.update = update;
        }

        @Override
        public void apply(SettingsView view) {
            view.bindAppUpdate(update);
        }
    }

    /**
     * title, message and version are filled from the three string arguments in order, the same
     * order apply uses.
     */
    public class ShowFirmwareReadyEvent extends ViewAction<SettingsView> {
        public final String title;
        public final String message;
        public final String version;

        ShowFirmwareReadyEvent(String string, String string1, String string2) {
            super("showFirmwareReady", AddToEndSingleStrategy.class);
            this.title = string;
            this.message = string1;
            this.version = string2;
        }

        @Override
        public void apply(SettingsView view) {
            view.showFirmwareReady(title, message, version);
        }
    }

    /**
     * Same field layout as ShowFirmwareReadyEvent, but under the tag "showFirmwareAvailable" and
     * calling showFirmwareAvailable.
     */
    public class ShowFirmwareAvailableEvent extends ViewAction<SettingsView> {
        public final String title;
        public final String message;
        public final String version;

        ShowFirmwareAvailableEvent(String string, String string1, String string2) {
            super("showFirmwareAvailable", AddToEndSingleStrategy.class);
            this.title = string;
            this.message = string1;
            this.version = string2;
        }

        @Override
        public void apply(SettingsView view) {
            view.showFirmwareAvailable(title, message, version);
        }
    }

    /**
     * version holds the first string and path the second, matching the parameter order of
     * showFirmwareChecked.
     */
    public class ShowFirmwareUpdatedEvent extends ViewAction<SettingsView> {
        public final String version;
        public final String path;

        ShowFirmwareUpdatedEvent(String string, String string1) {
            super("showFirmwareUpdated", AddToEndSingleStrategy.class);
            this.version = string;
            this.path = string1;
        }

        @Override
        public void apply(SettingsView view) {
            view.showFirmwareChecked(version, path);
        }
    }

    public class OpenRenameDialogEvent extends ViewAction<SettingsView> {
        OpenRenameDialogEvent() {
            // openRenameDialog is tagged with OneExecutionStateStrategy. showDeviceName, which carries
            // the name, uses AddToEndSingleStrategy instead.
            super("openRenameDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showRenameDialog();
        }
    }

    /**
     * name is the text given to setRenameText; a newer ShowDeviceNameEvent shares this tag under
     * AddToEndSingleStrategy.
     */
    public class ShowDeviceNameEvent extends ViewAction<SettingsView> {
        public final String name;

        ShowDeviceNameEvent(String string) {
            super("showDeviceName", AddToEndSingleStrategy.class);
            this.name = string;
        }

        @Override
        public void apply(SettingsView view) {
            view.setRenameText(name);
        }
    }

    /**
     * enabled is the flag from setTelemetryChecked; this state action is separate from the two
     * telemetry dialog actions.
     */
    public class ChangeSendTelemetryStateEvent extends ViewAction<SettingsView> {
        public final boolean enabled;

        ChangeSendTelemetryStateEvent(boolean flag) {
            super("changeSendTelemetryState", AddToEndSingleStrategy.class);
            this.enabled = flag;
        }

        @Override
        public void apply(SettingsView view) {
            view.setTelemetryChecked(enabled);
        }
    }

    /**
     * enabled is the visibility flag from setHoldersVisible, stored under "showHbState".
     */
    public class ShowHbStateEvent extends ViewAction<SettingsView> {
        public final boolean enabled;

        ShowHbStateEvent(boolean flag) {
            super("showHbState", AddToEndSingleStrategy.class);
            this.enabled = flag;
        }

        @Override
        public void apply(SettingsView view) {
            view.setHoldersVisible(enabled);
        }
    }
}
