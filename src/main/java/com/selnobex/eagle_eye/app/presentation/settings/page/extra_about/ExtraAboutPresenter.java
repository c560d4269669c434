/*
 * Drives the extra about screen. On attach it posts a toolbar with a back toggle and a firmware
 * settings item, and on start it subscribes to toolbar item clicks and to device info from the
 * device state model. Each device info update is flattened by reflection into a sorted
 * name-to-value map and sent to the view. A firmware item click asks the view to open the firmware
 * dialog, and the code chosen there comes back through openFirmwareSettings. Errors from either
 * stream are only logged.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import android.text.TextUtils;

import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;
import app.util.DisplayFormats;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.di2.Injector;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ExtraAboutPresenter extends BasePresenter<ExtraAboutView> {

    /**
     * These are filled through ExtraAboutPresenterInjector. attachView needs systemInfo and
     * toolbarManager, and onStart needs deviceState, so they must be injected before those run.
     */
    SystemResources systemInfo;
    ToolbarStateHolder toolbarManager;
    HummingBirdDeviceStateModel deviceState;

    // Collects every non-static, non-empty String field of the device info, keyed by a display form of its name
    private Map<String, String> buildDeviceInfoMap(DeviceInfo deviceInfo) {
        // A TreeMap keeps the keys sorted, which fixes the row order in the view. A null info
        // returns an empty map, so no rows are added.
        final Map<String, String> infoMap = new TreeMap<>();
        if (deviceInfo == null) {
            return infoMap;
        }

        // Only fields declared on the runtime class are read, not inherited ones. setAccessible
        // lets private fields be read, and a field that still cannot be read is skipped. If two
        // field names title-case to the same key, one value replaces the other.
        for (Field field : deviceInfo.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                final Object rawValue = field.get(deviceInfo);
                if (rawValue == null || !(rawValue instanceof String)) continue;
                else if (Modifier.isStatic(field.getModifiers())) continue;
                else if (TextUtils.isEmpty(String.valueOf(rawValue))) continue;
                infoMap.put(DisplayFormats.toTitleCase(field.getName()), String.valueOf(rawValue));
            } catch (IllegalAccessException ignored) {
            }
        }
        return infoMap;
    }

    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .rightItems(Collections.singletonList(new ToolbarConfig(ToolbarConfig.ToolbarMenuType.FIRMWARE_SETTINGS)))
                .title(systemInfo.getString(R.string.about_extra_title))
                .build();
    }

    private void onMenuItemClicked(ToolbarMenuItem item) {
        // Any item other than FIRMWARE is ignored.
        if (item == item.FIRMWARE) {
            getView().openFirmwareSettingsDialog();
        }
    }

    /**
     * Returns true only while at least one view is attached, whatever the item.
     */
    private Boolean isFirmwareMenuItem(ToolbarMenuItem item) {
        return !getAttachedViews().isEmpty();
    }

    /**
     * The device info map goes to the view as soon as each update arrives.
     */
    private void onDeviceInfoLoaded(DeviceInfo info) {
        getView().showDeviceInfo(buildDeviceInfoMap(info));
    }

    private void onDeviceInfoError(Throwable error) {
        log.warn("Error while loading device info: ", error);
    }

    private void onMenuError(Throwable error) {
        log.warn("Error while observing menu item clicked: ", error);
    }

    private void observeDeviceInfo() {
        getLifecycleHelper().subscribe(deviceState.subscribeToDeviceInfo(), this::onDeviceInfoLoaded, this::onDeviceInfoError);
    }

    private void observeMenuClicks() {
        subscriptions.subscribe(toolbarManager.getItems().F(this::isFirmwareMenuItem),
                this::onMenuItemClicked, this::onMenuError);
    }

    @Override
    public void attachView(ExtraAboutView view) {
        super.attachView(view);
        toolbarManager.postAppearance(buildToolbarAppearance());
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent(InjectorKey.SettingsKey.INSTANCE).injectExtraAboutModule(this);
    }

    @Override
    protected void onStart() {
        observeMenuClicks();
        observeDeviceInfo();
    }

    void openFirmwareSettings(String firmwareCode) {
        getView().openFirmwareSettings(firmwareCode);
    }
}
