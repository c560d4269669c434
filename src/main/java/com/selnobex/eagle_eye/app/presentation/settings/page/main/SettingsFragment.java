/*
 * Builds the main settings screen: it registers one holder per settings row when the view is
 * created, sends each row's tap either to the presenter or to the SETTINGS router, and exposes
 * methods the presenter calls to set row text, switch state, visibility and firmware or app-update
 * status. The holders sit in a map keyed by page item. The map is filled in onViewCreated and
 * emptied in onDestroyView. Calls routed through withHolder do nothing for pages not in the map,
 * while the direct getters look the page up and cast without a check. Dialog buttons call small
 * private handlers that forward to the presenter, which picks the next step; factory reset, for
 * example, runs as a warning dialog followed by a typed confirmation.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnLongClick;

import app.analytics.AnalyticsHelper;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import inputdialog.InputDialog;
import app.feature.LayoutId;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import permissions.AnalyticsTracker;
import app.util.AndroidUtils;
import app.util.CallUtils;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.ConfirmTextDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.RateAppDialog;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.eagle_eye.app.presentation.settings.part.holder.BaseSettingHolder;
import com.selnobex.eagle_eye.app.presentation.settings.part.holder.FirmwareHolder;
import com.selnobex.eagle_eye.app.presentation.settings.part.holder.SettingHolder;
import com.selnobex.odonata.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import rx.functions.Action1;

@LayoutId(R.layout.fragment_settings)
public class SettingsFragment extends BaseFragment implements SettingsView {

    /**
     * Gets an analytics touch listener in onViewCreated with AnalyticsEvent.NONE.
     */
    @BindView(R.id.settings_fragment_container) View rootView;
    /**
     * Shown and hidden together with the device-only rows in updateHoldersVisibility.
     */
    @BindView(R.id.settings_second_block)
    ViewGroup deviceContainer;
    /**
     * Filled by initialize through the settings component, so every callback here depends on that
     * injection having run.
     */
    @Inject SettingsPresenter presenter;
    @Inject
    AnalyticsHelper analytics;
    /**
     * Holds one holder per page item; putting the same page twice replaces the earlier holder. It
     * is cleared in onDestroyView because each holder wraps views of that hierarchy.
     */
    private final Map<SettingsPageItem, BaseSettingHolder> holders = new HashMap<>();
    /**
     * Created at the end of onViewCreated from the current activity, so requestLocationPermission
     * and requestLocationPermissions only work after the view exists.
     */
    private AnalyticsTracker permissionManager;
    /**
     * Set by setRootScreen and read by onBackPressed to choose between closing the task and the
     * base back handling.
     */
    private boolean isRootScreen;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics.attachTouchListener(rootView, AnalyticsEvent.NONE);
        addSettingHolder(SettingsPageItem.RENAME, this::onRenameClicked);
        addSettingHolder(SettingsPageItem.LANGUAGE, this::onLanguageClicked);
        addSettingHolder(SettingsPageItem.APPEARANCE, this::onAppearanceClicked);
        addSettingHolder(SettingsPageItem.WATERMARKS, this::onWatermarksClicked);
        addFirmwareHolder(SettingsPageItem.FIRMWARE, this::onFirmwareUpdateClicked, this::onFirmwareSecondaryClicked);
        addSettingHolder(SettingsPageItem.FACTORY_RESET, this::onFactoryResetClicked);
        addFirmwareHolder(SettingsPageItem.ABOUT, this::onAboutUpdateClicked, this::onAboutRetryClicked);
        addSettingHolder(SettingsPageItem.NOTIFICATIONS, this::onNotificationsClicked);
        addSettingHolder(SettingsPageItem.QR_READER, this::onQrReaderClicked);
        addSettingHolder(SettingsPageItem.RATE_APP, this::onRateAppClicked);
        addSettingHolder(SettingsPageItem.HELP, this::onHelpSectionClicked);
        addSettingHolder(SettingsPageItem.REPORT, this::onReportClicked);
        addSettingHolder(SettingsPageItem.SOCIAL_MEDIA, this::onSocialMediaClicked);
        addSettingHolder(SettingsPageItem.CLONE, this::onCloneClicked);
        addSettingHolder(SettingsPageItem.COPIES, this::onCopiesClicked);
        addSettingHolder(SettingsPageItem.KEEP_SCREEN_ON, this::onKeepScreenOnChanged);
        addSettingHolder(SettingsPageItem.SEND_TELEMETRY, this::onSendTelemetryChanged);
        addSettingHolder(SettingsPageItem.PROOF_SHEET_BACKUP, this::onCybeRexBackupClicked);
        // Starts with the device block and its rows hidden until the presenter calls
        // setHoldersVisible(true).
        updateHoldersVisibility(false);
        permissionManager = new AnalyticsTracker(getActivity());
    }

    /**
     * A long press on the report row asks the presenter to send logs instead of opening the report
     * screen. Returning true consumes the press, so no ordinary click follows it.
     */
    @OnLongClick(R.id.settings_report)
    public boolean sendReportLongClicked() {
        presenter.onSendLogsClicked();
        return true;
    }

    @Override
    public void setHoldersVisible(boolean visible) {
        updateHoldersVisibility(visible);
    }

    @Override
    public void setRootScreen(boolean isRootScreen) {
        this.isRootScreen = isRootScreen;
        if (isRootScreen) {
            showActionBar();
        } else {
            hideActionBar();
        }
    }

    @Override
    public void setUpdateEnabled(boolean isEnabled) {
        // Direct lookup with no presence check; it expects FIRMWARE to be registered, which
        // onViewCreated does.
        getFirmwareHolder(SettingsPageItem.FIRMWARE).setItemEnabled(isEnabled);
    }

    @Override
    public void setRenameText(String text) {
        getSettingHolder(SettingsPageItem.RENAME).setSubtext(text);
    }

    @Override
    public void setLanguageName(int languageIndex) {
        // languageIndex is used as an ordinal into LanguageItem.values(), so it must lie between 0
        // and values().length - 1, or the array access throws. Index 0, for example, shows the
        // string of the first constant.
        String language = getString(LanguageItem.values()[languageIndex].getStringId());
        getSettingHolder(SettingsPageItem.LANGUAGE).setSubtext(language);
    }

    @Override
    public void setTelemetryChecked(boolean isChecked) {
        getSettingHolder(SettingsPageItem.SEND_TELEMETRY).setSwitchChecked(isChecked);
    }

    @Override
    public void setKeepScreenOnChecked(boolean isChecked) {
        getSettingHolder(SettingsPageItem.KEEP_SCREEN_ON).setSwitchChecked(isChecked);
    }

    @Override
    public void showWatermarks() {
        // The show, enable, disable and hide methods all go through withHolder, so they do nothing
        // after onDestroyView has cleared the map.
        withHolder(SettingsPageItem.WATERMARKS, SettingsFragment::showWatermarksHolder);
    }

    @Override
    public void enableCybeRexBackup() {
        withHolder(SettingsPageItem.PROOF_SHEET_BACKUP, SettingsFragment::showCybeRexHolder);
    }

    @Override
    public void enableSocialMedia() {
        withHolder(SettingsPageItem.SOCIAL_MEDIA, SettingsFragment::showSocialMediaHolder);
    }

    @Override
    public void enableClone() {
        withHolder(SettingsPageItem.CLONE, SettingsFragment::showCloneHolder);
    }

    @Override
    public void enableCopies() {
        withHolder(SettingsPageItem.COPIES, SettingsFragment::showCopiesHolder);
    }

    @Override
    public void requestLocationPermission(boolean needPermission, boolean isGranted) {
        if (!needPermission) {
            return;
        }

        // Nothing to ask for when both location permissions are already granted
        if (permissionManager.isGranted(ACCESS_FINE_LOCATION) && permissionManager
                .isGranted(ACCESS_COARSE_LOCATION)) {
            return;
        }
        permissionManager.shouldShowRequestPermissionRationale(getActivity(), ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                .subscribe(granted -> onLocationPermissionResult(isGranted, granted));
    }

    @Override
    public void requestLocationPermissions() {
        permissionManager.requestEach(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION).toList()
                .subscribe(this::onPermissionsGranted);
    }

    @Override
    public void finishActivity() {
        CallUtils.ifPresent(getActivity(), Activity::finish);
    }

    @Override
    public void showTelemetryAllowDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_telemetry_allow_title))
                        .message(getString(R.string.dialog_telemetry_allow_message))
                        .positiveText(getString(R.string.dialog_telemetry_allow_positive))
                        .negativeText(getString(R.string.cancel))
                        .build());
        dialog.setSecondAction(this::onTelemetryAllowConfirmed);
        dialog.setThirdAction(this::onTelemetryAllowDeclined);
        dialog.setCancelable(false);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showTelemetryDisableDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_telemetry_disable_title))
                        .message(getString(R.string.dialog_telemetry_disable_message))
                        .positiveText(getString(R.string.dialog_telemetry_disable_positive))
                        .negativeText(getString(R.string.dialog_telemetry_location_continue))
                        .build());
        dialog.setSecondAction(this::onTelemetryDisableConfirmed);
        dialog.setThirdAction(this::onTelemetryDisableDeclined);
        dialog.setCancelable(false);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void disableWatermarks() {
        withHolder(SettingsPageItem.WATERMARKS, SettingsFragment::hideWatermarksHolder);
    }

    @Override
    public void disableCybeRexBackup() {
        withHolder(SettingsPageItem.PROOF_SHEET_BACKUP, SettingsFragment::hideCybeRexHolder);
    }

    @Override
    public void disableSocialMedia() {
        withHolder(SettingsPageItem.SOCIAL_MEDIA, SettingsFragment::hideSocialMediaHolder);
    }

    @Override
    public void disableClone() {
        withHolder(SettingsPageItem.CLONE, SettingsFragment::hideCloneHolder);
    }

    @Override
    public void hideCopies() {
        withHolder(SettingsPageItem.COPIES, SettingsFragment::hideCopiesHolder);
    }

    @Override
    public void setCopiesChecked(boolean isChecked) {
        withHolder(SettingsPageItem.COPIES, holder -> setCopiesHolderState(isChecked, holder));
    }

    @Override
    public void showHelpDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_help_title))
                        .message(getString(R.string.dialog_help_message))
                        .positiveText(getString(R.string.dialog_help_positive))
                        .negativeText(getString(R.string.dialog_help_negative))
                        .build());
        dialog.setSecondAction(this::onHelpDialogConfirmed);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showKeepScreenOnDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_keep_screen_on_title))
                        .message(getString(R.string.dialog_keep_screen_on_message))
                        .positiveText(getString(R.string.ok))
                        .build());
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showRenameDialog() {
        final CharSequence name = getSettingHolder(SettingsPageItem.RENAME).getSubtext();
        final InputDialog dialog = InputDialog.FACTORY
                .newInstance(R.string.settings_rename_device,
                        null,
                        name,
                        true,
                        name.length(),
                        R.string.settings_rename_button,
                        R.string.cancel);
        dialog.setListener(this::onRenameConfirmed);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showResetDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.settings_reset_title))
                        .message(getString(R.string.settings_reset_message))
                        .positiveText(getString(R.string.settings_reset_button))
                        .positiveColor(ContextCompat.getColor(getContext(), R.color.dialogs_warn_button))
                        .negativeText(getString(R.string.cancel))
                        .build());
        dialog.setSecondAction(this::onResetConfirmed);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showResetConfirmation() {
        ConfirmTextDialog confirmDialog = ConfirmTextDialog.newInstance(
                R.string.settings_reset_input_title,
                R.string.ok,
                R.string.cancel,
                R.color.red,
                getString(R.string.settings_reset_input_check_word));
        confirmDialog.setOnCreate(this::onResetCheckConfirmed);
        confirmDialog.showDialog(getHostActivity());
    }

    @Override
    public void restartApp() {
        AppNavigator.openSplash(getActivity(), false);
        CallUtils.ifPresent(getActivity(), Activity::finishAffinity);
        CallUtils.ifPresent(getHostActivity(), Activity::finish);
    }

    @Override
    public void showErrorDialog(@StringRes int title, @StringRes int text) {
        AlertFragmentDialog
                .newInstance(AlertFragmentDialog.InitData.builder()
                        .title(getString(title))
                        .message(getString(text))
                        .positiveText(getString(R.string.ok))
                        .build())
                .showDialog(getHostActivity());
    }

    @Override
    public void showHelpFileError(String fileName) {
        AlertFragmentDialog
                .newInstance(AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_help_file_error_title))
                        .message(getString(R.string.dialog_help_file_error_message,
                                fileName))
                        .positiveText(getString(R.string.ok))
                        .build())
                .showDialog(getHostActivity());
    }

    /**
     * Each open* method gets the SETTINGS navigator, casts it to SettingsRouter and calls one show
     * method. If another navigator type were registered under SETTINGS, the cast would throw
     * ClassCastException.
     */
    @Override
    public void openMainSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showSettings();
    }

    @Override
    public void openDeviceSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showAdvancedSettings();
    }

    @Override
    public void openUpdateSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showUpdateRegistration();
    }

    public void openAboutSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showAbout();
    }

    public void openLanguageSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showLanguage();
    }

    public void openQrReaderSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showQrReader();
    }

    public void openNotificationsSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showNotifications();
    }

    private void openSocialMediaSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showSocialMedia();
    }

    private void openCloneSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showClone();
    }

    private void openCopiesSettings() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showCopies();
    }

    @Override
    public void openAppDetailsSettings() {
        CallUtils.ifPresent(getActivity(), this::openAppSettings);
    }

    @Override
    public void openHelpPdf(@StringRes int helpPdfRes, String mime) {
        openFileIntent(Uri.parse(getString(helpPdfRes)), mime);
    }

    @Override
    public void openFileIntent(Uri fileUri, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, mime);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), R.string.help_pdf_app_not_found, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void bindAppUpdate(AppUpdateDto appUpdate) {
        FirmwareHolder holder = getFirmwareHolder(SettingsPageItem.ABOUT);
        // NOT_APPLICABLE clears everything. AVAILABLE, IN_PROGRESS and ERROR share the "available"
        // display. Any other state, NO_UPDATE included, shows the checked version and date.
        switch (appUpdate.getState()) {
            case NOT_APPLICABLE:
                holder.setSubtext("");
                holder.setVersionState(0);
                holder.setVersionText(null);
                holder.setVersionIcon(0);
                break;
            case AVAILABLE:
            case IN_PROGRESS:
            case ERROR:
                holder.setSubtext(
                        getString(R.string.settings_upgrade_last_check, "01.00.45.19",
                                appUpdate.getDate()));
                holder.setVersionState(R.string.settings_upgrade_available);
                holder.setVersionIcon(R.drawable.ic_settings_download);
                holder.setVersionText(appUpdate.getVersionName());
                break;
            default:
                holder.setSubtext(
                        getString(R.string.settings_upgrade_checked, appUpdate.getVersionName(),
                                appUpdate.getDate()));
                holder.setVersionState(0);
                holder.setVersionText(null);
                holder.setVersionIcon(0);
                break;
        }

        // Only IN_PROGRESS disables the version part of the row; every other state leaves it
        // enabled.
        final boolean enabled = appUpdate.getState() != AppUpdateDto.State.IN_PROGRESS;
        holder.applyVersionEnabled(enabled);

        boolean visible = true;
        // NO_UPDATE and NOT_APPLICABLE hide the version part; every other state shows it.
        if (appUpdate.getState() == AppUpdateDto.State.NO_UPDATE
                || appUpdate.getState() == AppUpdateDto.State.NOT_APPLICABLE) {
            visible = false;
        }

        holder.setVersionVisible(visible);
    }

    @Override
    public void showFirmwareChecked(String oldVer, String date) {
        FirmwareHolder holder = getFirmwareHolder(SettingsPageItem.FIRMWARE);
        holder.setSubtext(getString(R.string.settings_upgrade_checked, oldVer, date));
        holder.setVersionState(0);
        holder.setVersionText(null);
        holder.setVersionIcon(0);
    }

    @Override
    public void showFirmwareReady(String newVer, String oldVer, String date) {
        FirmwareHolder holder = getFirmwareHolder(SettingsPageItem.FIRMWARE);
        holder.setSubtext(getString(R.string.settings_upgrade_last_check, oldVer, date));
        holder.setVersionState(R.string.settings_upgrade_ready);
        holder.setVersionIcon(R.drawable.ic_settings_upload);
        holder.setVersionText(newVer);
    }

    @Override
    public void showFirmwareAvailable(String newVer, String oldVer, String date) {
        FirmwareHolder holder = getFirmwareHolder(SettingsPageItem.FIRMWARE);
        holder.setSubtext(getString(R.string.settings_upgrade_last_check, oldVer, date));
        holder.setVersionState(R.string.settings_upgrade_available);
        holder.setVersionIcon(R.drawable.ic_settings_download);
        holder.setVersionText(newVer);
    }

    @Override
    public boolean onBackPressed() {
        if (isRootScreen) {
            CallUtils.ifPresent(getActivity(), Activity::finishAffinity);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void showActionBar() {
        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).lockAndShowMask();
        }
    }

    @Override
    public void hideActionBar() {
        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).unlockAndHideMask();
        }
    }

    @Override
    public void onDestroyView() {
        holders.clear();
        super.onDestroyView();
    }

    /**
     * The device container and four rows (FIRMWARE, RENAME, FACTORY_RESET and NOTIFICATIONS) are
     * shown or hidden together. Each helper sets item visibility, not an enabled state.
     */
    private void updateHoldersVisibility(boolean visible) {
        deviceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        withHolder(SettingsPageItem.FIRMWARE,
                firmwareHolder -> setFirmwareHolderEnabled(visible, firmwareHolder));
        withHolder(SettingsPageItem.RENAME,
                renameHolder -> setRenameHolderEnabled(visible, renameHolder));
        withHolder(SettingsPageItem.FACTORY_RESET,
                holder -> setFactoryResetHolderEnabled(visible, holder));
        withHolder(SettingsPageItem.NOTIFICATIONS,
                holder -> setNotificationsHolderEnabled(visible, holder));
    }

    /**
     * Returns without acting when the page is not registered or the action is null. This makes it
     * a no-op both before onViewCreated registers the holders and after onDestroyView clears them.
     */
    private void withHolder(SettingsPageItem page, Action1<BaseSettingHolder> holderAction) {
        if (!holders.containsKey(page) || holderAction == null) {
            return;
        }

        holderAction.call(holders.get(page));
    }

    /**
     * Returns null when the page is absent. The cast throws ClassCastException if the page holds
     * the other holder type, for example getFirmwareHolder(RENAME).
     */
    private FirmwareHolder getFirmwareHolder(SettingsPageItem page) {
        return (FirmwareHolder) holders.get(page);
    }

    private SettingHolder getSettingHolder(SettingsPageItem page) {
        return (SettingHolder) holders.get(page);
    }

    /**
     * The holder passes itself back to its two callbacks as a BaseSettingHolder. The dispatch
     * helpers cast it back to FirmwareHolder before calling the page's primary or secondary
     * listener.
     */
    private void addFirmwareHolder(SettingsPageItem page,
            Action1<FirmwareHolder> primaryListener,
            Action1<FirmwareHolder> secondaryListener) {
        holders.put(page, new FirmwareHolder(page,
                getView(),
                analytics,
                holder -> dispatchPrimaryFirmwareAction(primaryListener, holder),
                holder -> dispatchSecondaryFirmwareAction(secondaryListener, holder)));
    }

    /**
     * Same wrapping as addFirmwareHolder, but with a single action; the holder is cast back to
     * SettingHolder before the page action runs.
     */
    private void addSettingHolder(SettingsPageItem page, Action1<SettingHolder> action) {
        holders.put(page, new SettingHolder(page,
                getView(),
                analytics,
                holder -> dispatchSettingAction(action, holder)));
    }

    private static void dispatchSettingAction(Action1<SettingHolder> action,
            BaseSettingHolder holder) {
        CallUtils.ifPresent(action, callback -> callSettingHolder(holder, callback));
    }

    /**
     * The cast holds because this path is reached only from holders that addSettingHolder created
     * as SettingHolder.
     */
    private static void callSettingHolder(BaseSettingHolder holder,
            Action1<SettingHolder> callback) throws Exception {
        callback.call((SettingHolder) holder);
    }

    private static void dispatchPrimaryFirmwareAction(Action1<FirmwareHolder> listener,
            BaseSettingHolder holder) {
        CallUtils.ifPresent(listener, callback -> callFirmwareHolderPrimary(holder, callback));
    }

    private static void callFirmwareHolderPrimary(BaseSettingHolder holder,
            Action1<FirmwareHolder> callback) throws Exception {
        callback.call((FirmwareHolder) holder);
    }

    private static void dispatchSecondaryFirmwareAction(Action1<FirmwareHolder> listener,
            BaseSettingHolder holder) {
        // Identical to the primary dispatch; the only difference is which listener the
        // FirmwareHolder invokes.
        CallUtils.ifPresent(listener, callback -> callFirmwareHolderSecondary(holder, callback));
    }

    private static void callFirmwareHolderSecondary(BaseSettingHolder holder,
            Action1<FirmwareHolder> callback) throws Exception {
        callback.call((FirmwareHolder) holder);
    }

    private void onWatermarksClicked(SettingHolder holder) {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showWatermarks();
    }

    /**
     * The show and hide helpers for the optional rows only toggle item visibility. They are passed
     * as method references into withHolder.
     */
    private static void showWatermarksHolder(BaseSettingHolder holder) {
        holder.setItemVisible(true);
    }

    private static void hideWatermarksHolder(BaseSettingHolder holder) {
        holder.setItemVisible(false);
    }

    private void onCybeRexBackupClicked(SettingHolder holder) {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showCybeRexBackup();
    }

    private static void showCybeRexHolder(BaseSettingHolder holder) {
        holder.setItemVisible(true);
    }

    private static void hideCybeRexHolder(BaseSettingHolder holder) {
        holder.setItemVisible(false);
    }

    private void onSocialMediaClicked(SettingHolder holder) {
        openSocialMediaSettings();
    }

    private static void showSocialMediaHolder(BaseSettingHolder holder) {
        holder.setItemVisible(true);
    }

    private static void hideSocialMediaHolder(BaseSettingHolder holder) {
        holder.setItemVisible(false);
    }

    private void onCloneClicked(SettingHolder holder) {
        openCloneSettings();
    }

    private static void showCloneHolder(BaseSettingHolder holder) {
        holder.setItemVisible(true);
    }

    private static void hideCloneHolder(BaseSettingHolder holder) {
        holder.setItemVisible(false);
    }

    private void onCopiesClicked(SettingHolder holder) {
        openCopiesSettings();
    }

    private static void showCopiesHolder(BaseSettingHolder holder) {
        holder.setItemVisible(true);
    }

    private static void hideCopiesHolder(BaseSettingHolder holder) {
        holder.setItemVisible(false);
    }

    /**
     * The copies flag maps to the row's enabled state, not to a switch.
     */
    private static void setCopiesHolderState(boolean enable, BaseSettingHolder holder) {
        holder.setItemEnabled(enable);
    }

    /**
     * Switch rows read the switch state at callback time and pass it to the presenter;
     * onSendTelemetryChanged does the same for telemetry.
     */
    private void onKeepScreenOnChanged(SettingHolder holder) {
        presenter.onKeepScreenToggled(holder.isSwitchOn());
    }

    private static void hideQrReaderHolder(BaseSettingHolder holder) {
        holder.setItemVisible(false);
    }

    private void onSendTelemetryChanged(SettingHolder holder) {
        presenter.onTelemetryToggled(holder.isSwitchOn());
    }

    private void onRenameClicked(SettingHolder holder) {
        presenter.onRenameClicked();
    }

    private void onLanguageClicked(SettingHolder holder) {
        openLanguageSettings();
    }

    /**
     * Despite the page name, this row starts the presenter's device settings flow.
     */
    private void onAppearanceClicked(SettingHolder holder) {
        presenter.onDeviceSettingsClicked();
    }

    private void onFirmwareUpdateClicked(FirmwareHolder holder) {
        presenter.onFirmwareUpdateClicked();
    }

    /**
     * The secondary action of the firmware row triggers the same presenter call as the primary
     * one.
     */
    private void onFirmwareSecondaryClicked(FirmwareHolder holder) {
        presenter.onFirmwareUpdateClicked();
    }

    private void onFactoryResetClicked(SettingHolder holder) {
        presenter.onResetDialogClicked();
    }

    /**
     * On the ABOUT row, the primary action opens the About screen, while the secondary one asks
     * the presenter to handle the app update.
     */
    private void onAboutUpdateClicked(FirmwareHolder holder) {
        openAboutSettings();
    }

    private void onAboutRetryClicked(FirmwareHolder holder) {
        presenter.onAppUpdateClicked();
    }

    private void onNotificationsClicked(SettingHolder holder) {
        openNotificationsSettings();
    }

    private void onQrReaderClicked(SettingHolder holder) {
        openQrReaderSettings();
    }

    private void onRateAppClicked(SettingHolder holder) {
        showRateAppDialog();
    }

    /**
     * Network connectivity is sampled at tap time and handed to the presenter, which picks between
     * the help content and an error.
     */
    private void onHelpSectionClicked(SettingHolder holder) {
        presenter.handleHelpClick(AndroidUtils.isNetworkConnected(getContext()));
    }

    private void onReportClicked(SettingHolder holder) {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showReportProblem();
    }

    private void showRateAppDialog() {
        RateAppDialog.newInstance().showDialog(getHostActivity());
    }

    /**
     * These four helpers back updateHoldersVisibility, and each one sets visibility from the flag.
     */
    private static void setFirmwareHolderEnabled(boolean visible, BaseSettingHolder holder) {
        holder.setItemVisible(visible);
    }

    private static void setRenameHolderEnabled(boolean visible, BaseSettingHolder holder) {
        holder.setItemVisible(visible);
    }

    private static void setFactoryResetHolderEnabled(boolean visible, BaseSettingHolder holder) {
        holder.setItemVisible(visible);
    }

    private static void setNotificationsHolderEnabled(boolean visible, BaseSettingHolder holder) {
        holder.setItemVisible(visible);
    }

    private void onRenameConfirmed(String newName) {
        presenter.onDeviceNameEntered(newName);
    }

    private void onHelpDialogConfirmed() {
        presenter.onHelpPdfClicked();
    }

    private void onResetConfirmed() {
        presenter.onResetRequested();
    }

    private void onResetCheckConfirmed() {
        presenter.onResetConfirmed();
    }

    /**
     * The list of results is ignored; the presenter is only told that the request has finished.
     */
    private void onPermissionsGranted(List<?> permissions) {
        presenter.onPermissionRequested();
    }

    /**
     * donotshowCheck is the presenter's isGranted flag from requestLocationPermission, and granted
     * is the tracker's rationale answer. Only the pair flag true and answer false leads to the
     * app-settings dialog. For example, flag false with any answer, or flag true with answer true,
     * shows the host's telemetry location dialog, whose action calls
     * presenter.onLocationPermissionRequested.
     */
    private void onLocationPermissionResult(boolean donotshowCheck,
            Boolean granted) {
        logger.debug("shouldShowRequestPermissionRationale");
            if (!granted && donotshowCheck) {
            showPermissionSettingsDialog();
        } else {
            getHostActivity().showTelemetryLocationDialog(presenter::onLocationPermissionRequested, null);
        }
    }

    private void onTelemetryAllowConfirmed() {
        presenter.onTelemetryAllowed();
    }

    private void onTelemetryDisableConfirmed() {
        presenter.onTelemetryDisallowed();
    }

    private void onTelemetryAllowDeclined() {
        presenter.restoreTelemetryState();
    }

    /**
     * Both telemetry decline paths end the same way, by restoring the stored telemetry state.
     */
    private void onTelemetryDisableDeclined() {
        presenter.restoreTelemetryState();
    }

    /**
     * The settings button calls presenter.onAppDetailsClicked, which can lead to
     * openAppDetailsSettings. The close button has no action attached.
     */
    private void showPermissionSettingsDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_telemetry_permissions_settings_title))
                        .message(getString(R.string.dialog_telemetry_permissions_settings_message))
                        .positiveText(getString(R.string.dialog_telemetry_permissions_settings_settings))
                        .negativeText(getString(R.string.dialog_telemetry_permissions_settings_close))
                        .build());
        dialog.setSecondAction(this::onPermissionSettingsConfirmed);
        dialog.showDialog(getHostActivity());
    }

    private void onPermissionSettingsConfirmed() {
        presenter.onAppDetailsClicked();
    }

    /**
     * Opens this package's system app-details page through a package: URI built from the
     * activity's package name. FLAG_ACTIVITY_NEW_TASK starts that screen in a task of its own.
     */
    private void openAppSettings(FragmentActivity activity) throws Exception {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        startActivity(intent);
    }
}
