/*
 * Renders the about screen: device name, battery, serial number, storage figures, app and firmware
 * version rows, and links for registration and licenses. Data arrives only through the AboutView
 * methods. Taps go the other way, either to the presenter or straight to the settings router taken
 * from navigatorRegistry. AboutFragment_ViewBinding fills the views, AboutFragmentInjector sets
 * analytics and AboutPresenterBinder sets presenter, which is why these fields are
 * package-private. After the first layout pass, every label column is widened to one shared width.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsHelper;
import app.ui.base.BaseFragment;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.DevicePrintableStorage;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFwVersionFieldWidget;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.feature.LayoutId;
import app.navigation.NavigatorRegistry;
import app.util.DisplayFormats;

import java.util.Arrays;
import java.util.List;

@LayoutId(R.layout.fragment_about)
public class AboutFragment extends BaseFragment implements AboutView {

    @BindView(R.id.about_name)
    InfoFieldWidget nameView;

    @BindView(R.id.about_capacity)
    InfoFieldWidget capacityView;

    @BindView(R.id.about_free)
    InfoFieldWidget freeView;

    @BindView(R.id.about_used)
    InfoFieldWidget usedView;

    @BindView(R.id.about_battery)
    InfoFieldWidget batteryView;

    @BindView(R.id.about_app_version)
    InfoFwVersionFieldWidget appVersionView;

    @BindView(R.id.about_serial_number)
    InfoFieldWidget serialNumberView;

    @BindView(R.id.about_update)
    TextView updateView;

    @BindView(R.id.about_app_license)
    TextView appLicenseView;

    @BindView(R.id.about_device_license)
    TextView deviceLicenseView;

    /**
     * Assigned by AboutFragmentInjector.injectAnalytics. It must be set before onViewCreated runs,
     * or the calls there throw NullPointerException.
     */
    AnalyticsHelper analytics;

    /**
     * Assigned by AboutPresenterBinder's provider with a new AboutPresenter. Most click handlers
     * forward to it.
     */
    AboutPresenter presenter;

    /**
     * Clicks on this widget reach onFirmwareClick and long clicks reach onFirmwareVersionClick,
     * through the listeners set in AboutFragment_ViewBinding.
     */
    @BindView(R.id.about_fw_version_field)
    InfoFwVersionFieldWidget fwVersionFieldWidget;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each touch on these three link views is reported under its own analytics event,
        // separately from the click handlers that do the work.
        analytics.attachTouchListener(updateView, AnalyticsEvent.ABOUT_UPDATE_REGISTRATION);
        analytics.attachTouchListener(appLicenseView, AnalyticsEvent.ABOUT_LICENSE_APP);
        analytics.attachTouchListener(deviceLicenseView, AnalyticsEvent.ABOUT_LICENSE_DEVICE);

        // OR-ing in the underline flag keeps the paint flags already set and only adds
        // underlining.
        updateView.setPaintFlags(updateView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        appLicenseView.setPaintFlags(appLicenseView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        deviceLicenseView.setPaintFlags(deviceLicenseView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        analytics.onScreenOpened(ScreenName.INFO_SCREEN_ABOUT);

        // Posted rather than called directly so it runs after the view has been measured. Before
        // that, getMeasuredWidth returns 0 and the one-third minimum would be lost.
        view.post(this::alignLabelWidths);
    }

    @Override
    public void onDestroyView() {
        analytics.onScreenClosed(ScreenName.INFO_SCREEN_ABOUT);
        super.onDestroyView();
    }

    @Override
    public void showEmptyInfo() {
        // Without device data, every device and storage row is hidden. The app version row and the
        // link views are left as they are.
        nameView.setVisibility(View.GONE);
        batteryView.setVisibility(View.GONE);
        serialNumberView.setVisibility(View.GONE);
        fwVersionFieldWidget.setVisibility(View.GONE);
        capacityView.setVisibility(View.GONE);
        freeView.setVisibility(View.GONE);
        usedView.setVisibility(View.GONE);

        // While no device data is shown, a long press on the app version row opens the extra about
        // screen. Returning true consumes the press, and showDeviceInfo removes this listener
        // again.
        appVersionView.setOnLongClickListener(view -> {
            ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showExtraAbout();
            return true;
        });
    }

    @Override
    public void showDeviceInfo(DeviceInfo info) {
        // Each value goes through setFieldValue, so a null or empty name or serial number hides
        // its row instead of showing a blank.
        setFieldValue(nameView, info.getDeviceName());
        setFieldValue(batteryView, getString(R.string.battery_level_format, info.getBatteryLevel()));
        setFieldValue(serialNumberView, info.getSerialNumber());

        // Drops the long-press shortcut set in showEmptyInfo once real device data is shown.
        appVersionView.setOnLongClickListener(null);
    }

    @Override
    public void showStorageInfo(FileSource fileSource) {
        long total = fileSource.getTotalSize();
        long used = fileSource.getTotalUsed();
        // Free space is derived rather than read: a total of 64000 with 16000 used gives 48000
        // free. All three values are then formatted together by
        // DisplayFormats.buildPrintableStorage.
        long free = total - used;
        DevicePrintableStorage printableStorage = DisplayFormats.buildPrintableStorage(getResources(), total, used, free);

        setFieldValue(capacityView, printableStorage.getCapacity());
        setFieldValue(freeView, printableStorage.getFree());
        setFieldValue(usedView, printableStorage.getUsed());
    }

    @Override
    public void showFirmwareVersionField(String fwVersionName, String fwVersionDate, String fwVersionSoftware,
                                         int versionCode, int versionFlavor) {

         // The widget receives all five values unchanged. versionCode and versionFlavor arrive in
         // the positions that AboutView names minApiVersion and maxApiVersion.
         fwVersionFieldWidget.setFirmwareVersion(fwVersionName, fwVersionDate, fwVersionSoftware, versionCode, versionFlavor);
    }

    @Override
    public void showAppVersionField(String swVersionName, String swVersionDate, String swVersionSoftware,
                                    int versionCode, int versionFlavor) {

        appVersionView.setFirmwareVersion(swVersionName, swVersionDate, swVersionSoftware, versionCode, versionFlavor);
    }

    @Override
    public void showUserInfo(UserInfoDto userInfoDto) {
        updateView.setVisibility(View.VISIBLE);
        deviceLicenseView.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through AboutViewProxy under a one-execution strategy, so the viewer opens once per
     * call and is not reopened when the view is recreated.
     */
    @Override
    public void openLicenseViewer(ExplorerItem license) {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showExplorerItem(license);
    }

    @Override
    public void changeAppUpdateButtonState(boolean enabled) {
        appVersionView.setEnabledState(enabled);
    }

    @Override
    public void changeFirmwareButtonState(boolean enabled) {
        fwVersionFieldWidget.setEnabledState(enabled);
    }

    @OnClick
    public void onAppUpdateClick() {
        presenter.onAppVersionClick();
    }

    /**
     * Unlike the other click handlers, this one navigates directly and does not involve the
     * presenter.
     */
    @OnClick
    public void onUpdateRegistrationClick() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showUpdateRegistration();
    }

    @OnClick
    public void onAppLicenseClick() {
        presenter.onAppLicenseClick();
    }

    @OnClick
    public void onDeviceLicenseClick() {
        presenter.onDeviceLicenseClick();
    }

    @OnClick
    public void onFirmwareClick() {
        presenter.onUpgradeClick();
    }

    /**
     * Bound as the firmware row's long-click handler. Returning true consumes the press, so
     * Android does not also deliver a click to onFirmwareClick.
     */
    @OnLongClick
    public boolean onFirmwareVersionClick() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).showExtraAbout();
        return true;
    }

    private void setFieldValue(InfoFieldWidget fieldWidget, String value) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // row. The value is still passed to setValue.
        fieldWidget.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        fieldWidget.setValue(value);
    }

    private void alignLabelWidths() {
        // fwVersionFieldWidget is measured and sized separately below, through its own firmware
        // label methods.
        List<InfoFieldWidget> allFields = Arrays.asList(nameView, capacityView, freeView, usedView,
                batteryView, appVersionView, serialNumberView);

        // Labels take at least a third of the row, more if a label word is wider
        int maxLabelTextWidth = nameView.getMeasuredWidth() / 3;

        // Worked example: if nameView measures 900 px, the start value is 300. Longest label words
        // of 250 and 340 raise it to 340, a firmware word of 320 leaves it there, and every label
        // gets 340.
        for (InfoFieldWidget field : allFields) {
            int longestWord = field.getWidthOfLongLabelWord();
            if (longestWord > maxLabelTextWidth) {
                maxLabelTextWidth = longestWord;
            }
        }
        int longestLabelFwVersionWordWidth = fwVersionFieldWidget.getWidthOfLongFirmwareLabelWord();

        if (longestLabelFwVersionWordWidth > maxLabelTextWidth) {
            maxLabelTextWidth = longestLabelFwVersionWordWidth;
        }

        // Every row gets the same width, hidden or not, so the value columns line up.
        for (InfoFieldWidget field : allFields) {
            field.setLabelWidth(maxLabelTextWidth);
        }
        fwVersionFieldWidget.setFirmwareLabelWidth(maxLabelTextWidth);
    }
}
