/*
 * Shows read-only device details on the settings screen: a fixed client id row, plus one
 * label/value row per map entry, created on demand inside a container. It also opens a firmware
 * settings dialog. The code the user picks there goes to the presenter, which calls
 * openFirmwareSettings back to reach the firmware labels screen through the settings router.
 * initialize injects the dependencies, and the binding in ExtraAboutPresenterProvider fills the
 * presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.device.DeviceHelper;
import app.di2.Injector;
import app.firmware2.FirmwareSettingsDialog;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.navigation.NavigatorRegistry;
import app.util.CallUtils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.odonata.app.R;

import java.util.Map;
import java.util.UUID;

@LayoutId(R.layout.fragment_extra_about)
public class ExtraAboutFragment extends BaseFragment implements ExtraAboutView {

    ExtraAboutPresenter presenter;

    @BindView(R.id.info_extra_client_id)
    InfoFieldWidget clientIdView;
    @BindView(R.id.about_extra_info_container)
    ViewGroup infoContainer;


    /**
     * Finds or creates the row for a label and sets its value, so repeated calls with the same
     * label update one row instead of adding another. Masking with 0x0fffffff clears the top four
     * bits, which keeps the id non-negative: a label whose hash is -1 gets id 0x0fffffff.
     */
    private void addInfoField(ViewGroup layout, String label, String value) {
        // The view id is derived from the label so an existing row can be found again
        final int viewId = label.hashCode() & 0x0fffffff;
        InfoFieldWidget infoFieldView = layout.findViewById(viewId);

        // An empty or null value creates no row, and a row made by an earlier call is set GONE.
        if (TextUtils.isEmpty(value)) {
            CallUtils.ifPresent(infoFieldView, ExtraAboutFragment::hideWidget);
            return;
        }

        if (infoFieldView == null) {
            infoFieldView = new InfoFieldWidget(getContext());
            infoFieldView.setId(viewId);
            infoFieldView.setLabelPercentageWidth(0.4f);
            infoFieldView.setLabel(label);
            // New rows go before the container's last child, so whatever sits last in the layout
            // stays at the bottom.
            layout.addView(infoFieldView, layout.getChildCount() - 1);
        }
        infoFieldView.setValue(value);
    }

    private static void hideWidget(InfoFieldWidget widget) throws Exception {
        widget.setVisibility(View.GONE);
    }

    /**
     * The client id row is refilled on each call with the UUID from DeviceHelper. The other rows
     * follow the map's iteration order, which is sorted key order when the map is the TreeMap
     * built by ExtraAboutPresenter.
     */
    @Override
    public void showDeviceInfo(Map<String, String> deviceInfo) {
        final UUID uuid = DeviceHelper.getDeviceUuid(getContext());
        clientIdView.setValue(uuid.toString());

        for (Map.Entry<String, String> info : deviceInfo.entrySet()) {
            addInfoField(infoContainer, info.getKey(), info.getValue());
        }
    }


    @Override
    public void openFirmwareSettingsDialog() {
        final FirmwareSettingsDialog dialog = FirmwareSettingsDialog.Companion.newInstance();
        dialog.setListener(this::handleFirmwareSettings);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void openFirmwareSettings(String firmwareCode) {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS))
                .showFirmwareLabels(firmwareCode);
    }

    /**
     * The dialog calls this with the chosen code, which goes to the presenter; the presenter then
     * calls openFirmwareSettings back on the view to navigate.
     */
    private void handleFirmwareSettings(String firmwareCode) {
        presenter.openFirmwareSettings(firmwareCode);
    }


    @Override
    protected void initialize() {
        Injector.getActivityComponent(InjectorKey.SettingsKey.INSTANCE).injectExtraAboutFragment(this);
    }

    public static ExtraAboutFragment newInstance() {
        return new ExtraAboutFragment();
    }
}
