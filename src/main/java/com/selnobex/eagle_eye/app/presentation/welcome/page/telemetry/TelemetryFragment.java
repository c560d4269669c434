/*
 * Shows one page of the welcome pager where the user turns telemetry on or off and, when it is on,
 * deals with the fine and coarse location permissions. Switch and next-button clicks go to
 * TelemetryPresenter, which calls back into the TelemetryView methods here to show dialogs, handle
 * permissions, open this app's system settings page or advance the pager. permissionHelper exists
 * only after onViewCreated, so the permission methods depend on the view having been created.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.navigation.NavigatorRegistry;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomePageNavigator;
import com.selnobex.odonata.app.R;

import java.util.List;

import ok.b_2;
import rx.functions.Action1;

@LayoutId(R.layout.fragment_telemetry)
public class TelemetryFragment extends BaseFragment implements TelemetryView {

    /**
     * Bundle keys shared by newInstance and handleArguments; if they differed, both values would
     * be read as 0.
     */
    private static final String POSITION_KEY = "POSITION_KEY";
    private static final String NUMBER_PAGES_KEY = "NUMBER_PAGES_KEY";
    /**
     * Left package-private so TelemetryPresenterBinder and TelemetryNavigatorInjector, in this
     * package, can assign presenter and navigator.
     */
    TelemetryPresenter presenter;
    NavigatorRegistry navigator;

    @BindView(R.id.telemetry_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.telemetry_page_indicator)
    PageIndicatorWidget pageIndicatorWidget;
    @BindView(R.id.telemetry_switch)
    SwitchCompat switchView;

    private int position;
    private int numberPages;

    /**
     * Null until onViewCreated creates it, so showRequestPermissionRationale and
     * showPermissionDialog throw NullPointerException if they are called earlier.
     */
    private b_2 permissionHelper;

    /**
     * Example: newInstance(2, 4) stores 2 under POSITION_KEY and 4 under NUMBER_PAGES_KEY, which
     * handleArguments copies into position and numberPages.
     */
    public static TelemetryFragment newInstance(int position, int numberPages) {
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        args.putInt(NUMBER_PAGES_KEY, numberPages);
        TelemetryFragment fragment = new TelemetryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showNextPage() {
        // The cast throws ClassCastException if the registry's WELCOME_PAGER entry is not a
        // WelcomePageNavigator.
        WelcomePageNavigator welcomeNavigator = (WelcomePageNavigator) navigator.getNavigator(NavigatorRegistry.Screen.WELCOME_PAGER);
        welcomeNavigator.showNextPage();
    }

    @Override
    public void showRequestPermissionRationale(Action1<Boolean> callback) {
       // If permissionHelper.f is true for both permissions, the presenter moves on at once and
       // callback is never invoked; otherwise callback is handed to J0 on what permissionHelper.o
       // returns for the activity and both permissions.
       if(permissionHelper.f(Manifest.permission.ACCESS_FINE_LOCATION) && permissionHelper.f(Manifest.permission.ACCESS_COARSE_LOCATION)) {
           presenter.onPermissionsRequested();
       } else {
           permissionHelper
                   .o(
                           getActivity(),
                           Manifest.permission.ACCESS_FINE_LOCATION,
                           Manifest.permission.ACCESS_COARSE_LOCATION
                   )
                   .J0(callback);
       }

    }

    @Override
    public void openSystemSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uri.fromParts builds a package URI, which for a package named a.b is package:a.b,
        // selecting this app's details page.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void showDisabledTelemetryDialog(bo.a_2 callback) {
        // Only a positive button is set; the presenter passes onDisabledDialogConfirmed here,
        // which saves false and advances the pager.
        AlertFragmentDialog fragmentDialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_telemetry_usage_title))
                .message(getString(R.string.dialog_telemetry_usage_message))
                .positiveButton(getString(R.string.ok))
                .build());

        fragmentDialog.setSecondAction(callback);
        fragmentDialog.setCancelable(false);
        fragmentDialog.showDialog(getHostActivity());
    }

    @Override
    protected void initialize() {
        Injector.getWelcomeComponent().injectTelemetryFragment(this);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // With a null bundle, position and numberPages keep their default 0, which is also what
        // getInt returns for a missing key.
        if(arguments != null) {
            position = arguments.getInt(POSITION_KEY);
            numberPages = arguments.getInt(NUMBER_PAGES_KEY);
        }
    }

    @Override
    public void showEnabledTelemetryDialog(bo.a_2 positiveCallback, bo.a_2 negativeCallback) {
        getHostActivity().showTelemetryLocationDialog(positiveCallback, negativeCallback);
    }

    @OnClick(R.id.telemetry_next)
    public void onNextClick() {
        // Scroll to the bottom first; move on only when there is nothing left to scroll.
        if (!scrollView.fullScroll(ScrollView.FOCUS_DOWN)) {
            presenter.onNextClicked();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageIndicatorWidget.setNumberPages(numberPages);
        pageIndicatorWidget.selectPage(position);
        // A click listener rather than a checked-change listener, so setChecked in
        // updateSendTelemetryState does not feed back into the presenter; by the time the listener
        // runs the switch has already toggled, so isChecked holds the new value.
        switchView.setOnClickListener(this::onSwitchClicked);
        permissionHelper = new b_2(getActivity());
    }

    @Override
    public void showPermissionDialog() {
        permissionHelper.l(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
                .c1()
                .J0(this::onPermissionsResult);
    }

    @Override
    public void updateSendTelemetryState(boolean sendTelemetry) {
        switchView.setChecked(sendTelemetry);
    }

    @Override
    public void showSettingsPermissionsDialog(bo.a_2 positiveCallback, bo.a_2 negativeCallback) {
        // positiveCallback goes to setSecondAction and negativeCallback to setThirdAction; the
        // presenter passes openAppSettings and onPermissionsDeclined.
        AlertFragmentDialog fragmentDialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_telemetry_permissions_settings_title))
                .message(getString(R.string.dialog_telemetry_permissions_settings_message))
                .positiveButton(getString(R.string.dialog_telemetry_permissions_settings_settings))
                .negativeButton(getString(R.string.dialog_telemetry_permissions_settings_close))
                .build());

        fragmentDialog.setSecondAction(positiveCallback);
        fragmentDialog.setThirdAction(negativeCallback);
        fragmentDialog.showDialog(getHostActivity());
    }

    private void onSwitchClicked(View v) {
        // Only the presenter's in-memory flag changes; it is saved later by
        // onDisabledDialogConfirmed, onEnabledDialogConfirmed or onPermissionsRequested.
        presenter.setSendTelemetry(switchView.isChecked());
    }

    private void onPermissionsResult(List result) {
        // The list is not inspected; any result calls onPermissionsDeclined, which records the
        // request and advances the pager.
        presenter.onPermissionsDeclined();
    }
}
