/*
 * Firmware settings screen with a list of firmware label switches, server and app update URL
 * fields with history dropdowns, and an IP mode switch with an IP field. The presenter fills it
 * through the show methods and reports bad input through the error methods. User edits travel back
 * through text watchers and listeners as onServerUrlChanged, onAppUpdateUrlChanged,
 * onIpUrlChanged, onIpModeChanged and onLabelToggled. The firmware code passed to newInstance is
 * stored in the arguments and read by createPresenter, and onDestroyView removes the listeners
 * that the show methods attached.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.delegates.KeyboardController;
import app.di2.Injector;
import app.feature.LayoutId;
import watchers.TextWatcherFactory;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import app.ui.base.BaseFragment;
import app.util.AndroidUtils;
import bo.a_2;

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.odonata.app.R;

import java.util.List;
import java.util.Set;

@LayoutId(R.layout.fragment_firmware_settings)
public class FirmwareLabelsFragment extends BaseFragment implements FirmwareLabelsView {

    FirmwareLabelsPresenter presenter;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.url_settings_container) View urlSettingsContainer;

    @BindView(R.id.server_url_container) ViewGroup serverUrlContainer;
    @BindView(R.id.server_url) AutoCompleteTextView urlValueView;

    @BindView(R.id.ip_mode_switch_container) ViewGroup ipModeContainer;
    @BindView(R.id.ip_mode_switch) SwitchCompat ipModeSwitch;
    @BindView(R.id.ip_url) EditText ipUrlValueView;

    @BindView(R.id.app_update_server_url_container) ViewGroup appUpdateServerContainer;
    @BindView(R.id.app_update_server_url) AutoCompleteTextView appUpdateUrl;

    /**
     * Created in onViewCreated. showLabels and updateCheckedLabels rely on it, so they must not
     * run before the view exists.
     */
    private FirmwareLabelsAdapter adapter;
    private KeyboardController keyboardHelper;

    /**
     * Kept as fields so that onDestroyView can remove the same watcher instances the show methods
     * added.
     */
    private TextWatcher urlWatcher = TextWatcherFactory.create(this::onUrlChanged);
    private TextWatcher appUpdateUrlWatcher = TextWatcherFactory.create(this::onAppUpdateUrlChanged);
    private TextWatcher ipUrlWatcher = TextWatcherFactory.create(this::onIpUrlChanged);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keyboardHelper = new KeyboardController(getActivity());

        adapter = new FirmwareLabelsAdapter(getResources());
        adapter.setListener(this::onLabelChanged);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity can be null while the fragment is detached, hence the check. With nothing
        // focused, the keyboard is left alone.
        final View focusedView = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (focusedView == null) return;

        hideKeyboard(focusedView);
        // Setting the selection to the text length puts the cursor after the last character, for
        // example index 5 for a.com.
        if (focusedView instanceof EditText) {
            final EditText focused = (EditText) focusedView;
            focused.setSelection(focused.getText().length());
        }
    }

    @Override
    public void onDestroyView() {
        // Removes every listener the show methods attached, before calling super, so no edit or
        // toggle reaches the presenter after the view is torn down.
        urlValueView.setOnFocusChangeListener(null);
        urlValueView.removeTextChangedListener(urlWatcher);

        ipModeSwitch.setOnCheckedChangeListener(null);
        ipUrlValueView.removeTextChangedListener(ipUrlWatcher);

        appUpdateUrl.setOnFocusChangeListener(null);
        appUpdateUrl.removeTextChangedListener(appUpdateUrlWatcher);
        super.onDestroyView();
    }

    @Override
    public void showUpdateServerUrl(String url, List<String> history) {
        // Both URL fields share setupAutoComplete, and the history list becomes the dropdown
        // suggestions.
        setupAutoComplete(url, history, urlValueView, serverUrlContainer, urlWatcher);
    }

    @Override
    public void showAppUpdateServerUrl(String url, List<String> history) {
        setupAutoComplete(url, history, appUpdateUrl, appUpdateServerContainer, appUpdateUrlWatcher);
    }

    @Override
    public void showUrlError() {
        showError(urlValueView, getString(R.string.firmware_settings_url_invalid));
    }

    @Override
    public void showAppUpdateUrlError() {
        showError(appUpdateUrl, getString(R.string.firmware_settings_url_invalid));
    }

    @Override
    public void showFakeIpError() {
        showError(ipUrlValueView, getString(R.string.firmware_settings_ip_invalid));
    }

    @Override
    public void showConfirmDialog(a_2 onConfirm) {
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getString(R.string.dialog_firmware_settings_confirm_title))
                        .message(getString(R.string.dialog_firmware_settings_confirm_message))
                        .positiveButton(getString(R.string.dialog_update_positive))
                        .negativeButton(getString(R.string.cancel))
                        .build()
        );
        // The dialog, not this fragment, decides when onConfirm runs; it is registered as the
        // second action.
        dialog.setSecondAction(onConfirm);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showLabels(List<FirmwareLabelDto> labels) {
        adapter.replaceItems(labels);
    }

    @Override
    public void updateCheckedLabels(Set<String> ids) {
        adapter.setSelectedIds(ids);
    }

    @Override
    public void showIpMode(boolean isEnabled, String ip) {
        AndroidUtils.showViews(true, urlSettingsContainer);

        // The switch state is set before its listener is attached, so restoring it does not call
        // onIpModeChanged back into the presenter. The same holds for the IP text and its watcher.
        ipModeSwitch.setChecked(isEnabled);
        ipModeSwitch.setOnCheckedChangeListener(this::onIpModeChanged);

        setViewEnabled(ipUrlValueView, isEnabled);
        ipUrlValueView.setText(ip);
        ipUrlValueView.addTextChangedListener(ipUrlWatcher);
    }

    /**
     * Hands back navigation to the settings router. The navigator registered for SETTINGS must be
     * a SettingsRouter, or the cast fails.
     */
    @Override
    public void back() {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS)).onBackPressed(getHostActivity());
    }


    @Override
    public void openLauncherScreen() {
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity. Finishing completes later, so getActivity still returns the activity for
        // openLauncher.
        getActivity().finishAffinity();
        AppNavigator.openLauncher(getActivity(), false, true);
    }

    private void showError(EditText target, CharSequence error) {
        // setError with an icon needs bounds already set on the drawable, so they are taken from
        // its intrinsic size.
        final Drawable errorIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_status_alert);
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        target.setError(error, errorIcon);
    }

    /**
     * The target is ignored; hiding goes through the KeyboardController made in onViewCreated.
     */
    private void hideKeyboard(View target) {
        keyboardHelper.hideKeyboard();
    }

    private void setupAutoComplete(String defaultValue, List<String> history,
                                   AutoCompleteTextView valueField, ViewGroup container, TextWatcher watcher) {
        AndroidUtils.showViews(true, container);
        // Each call makes a new ArrayAdapter, which replaces any earlier suggestions for this
        // field.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, history);
        // The text is set before the watcher is added, so the initial value is not reported to the
        // presenter as an edit.
        valueField.setText(defaultValue);
        valueField.setAdapter(adapter);
        valueField.setOnFocusChangeListener((view, focused) -> showDropdownOnFocus(valueField, view, focused));
        valueField.addTextChangedListener(watcher);
    }

    private static void showDropdownOnFocus(AutoCompleteTextView valueField, View field, boolean focused) {
        // A null window token means the field is not attached to a window, and showing the popup
        // would then fail. A popup that is already open is left as it is.
        if (focused && (field.getWindowToken() != null)) {
            if (!((AutoCompleteTextView) field).isPopupShowing()) {
                valueField.showDropDown();
            }
        }
    }

    private void setViewEnabled(View target, boolean isEnabled) {
        target.setEnabled(isEnabled);
        // Disabled fields are dimmed to half opacity.
        target.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    private void onUrlChanged(String url) {
        presenter.onServerUrlChanged(url);
    }

    private void onAppUpdateUrlChanged(String url) {
        presenter.onAppUpdateUrlChanged(url);
    }

    private void onLabelChanged(FirmwareLabelDto label, boolean checked) {
        presenter.onLabelToggled(label, checked);
    }

    private void onIpModeChanged(CompoundButton view, boolean isChecked) {
        presenter.onIpModeChanged(isChecked);
        // The field's enabled state follows the switch, so with IP mode off the IP field cannot be
        // edited.
        setViewEnabled(ipUrlValueView, isChecked);
    }

    private void onIpUrlChanged(String ipUrl) {
        presenter.onIpUrlChanged(ipUrl);
    }

    /**
     * The code travels in the arguments under CODE_TAG, which survive fragment re-creation, and
     * createPresenter reads it back.
     */
    public static FirmwareLabelsFragment newInstance(String code) {
        final Bundle args = new Bundle();
        args.putString("CODE_TAG", code);
        final FirmwareLabelsFragment fragment = new FirmwareLabelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectFirmwareLabelsFragment(this);
    }

    public FirmwareLabelsPresenter createPresenter() {
        // Without the arguments that newInstance sets, getArguments returns null and this line
        // throws NullPointerException.
        return new FirmwareLabelsPresenter(getArguments().getString("CODE_TAG"));
    }
}
