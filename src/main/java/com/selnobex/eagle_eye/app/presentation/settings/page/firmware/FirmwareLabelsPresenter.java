/*
 * Runs the firmware settings page: it loads firmware labels and records which ones the user
 * checks. On page id "195235" it also edits the firmware server URL, the app update URL, IP mode
 * and its address. originalState holds the values as loaded and editedState the user's edits; the
 * URL and IP callbacks and onLabelToggled write only editedState, and comparing the two decides
 * whether anything is saved and which settings changed. Choosing the SELECT toolbar item runs
 * confirmAndSave, which validates and asks for confirmation; saveLabels then copies the checked
 * ids into the label list and sends it to labelsService. onLabelsSaved writes changed preferences
 * and either starts an update check and goes back, or, after an IP mode or address change, cancels
 * external file operations and opens the launcher screen.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import android.text.TextUtils;
import android.util.Patterns;

import app.prefs.AppPreferences;
import app.fileoperation.ConnectionManager;
import app.manager.AppUpdateManager;
import app.manager.FirmwareUpgradeManager;
import app.presenter.BasePresenter;
import app.fenbelor.FirmwareLabelsInteractor;
import app.toolbar.state.ToolbarStateHolder;
import app.util.CallUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirmwareLabelsPresenter extends BasePresenter<FirmwareLabelsView> {

    ToolbarStateHolder toolbarState;
    FirmwareLabelsInteractor labelsService;
    AppPreferences settingsStore;
    SystemResources systemHelper;
    FileOperationsModel fileOperations;
    AppUpdateManager connectionGuard;
    HummingBirdDeviceStateModel deviceState;
    ConnectionManager firmwareUpdater;
    FirmwareUpgradeManager operationStarter;

    /**
     * Firmware server URLs used before, read from preferences only when pageId is "195235";
     * onLabelsSaved adds the replaced URL and stores the whole set back. appUpdateUrlHistory works
     * the same way for the app update URL.
     */
    private Set<String> serverUrlHistory;
    private Set<String> appUpdateUrlHistory;
    /**
     * Label list from the latest load, refilled in place by onLabelsLoaded; saveLabels overwrites
     * each item's selected flag from editedState and then sends this same list.
     */
    private final List<FirmwareLabelDto> labels = new ArrayList<>();
    private final String pageId;
    /**
     * Baseline for change detection: URL and IP fields come from preferences at construction,
     * selected ids from each load. editedState starts as a copy and takes every user edit;
     * confirmAndSave and onLabelsSaved compare the two.
     */
    private final LabelsState originalState;
    private final LabelsState editedState;

    FirmwareLabelsPresenter(String id) {
        pageId = id;
        originalState = new LabelsState();
        editedState = new LabelsState();

        // Every emission of observeLabels() reaches onLabelsLoaded, so each reload re-runs the
        // selection merge.
        getLifecycleHelper().observe(labelsService.observeLabels(), this::onLabelsLoaded);

        // URL and IP mode settings are only edited on this page
        switch (pageId) {
            case "195235":
                serverUrlHistory = settingsStore.getFirmwareUpdatePreviousUrls();
                appUpdateUrlHistory = settingsStore.getAppUpdatePreviousUrls();
                editedState.setServerUrl(settingsStore.getFirmwareUpdateUrl());
                editedState.setAppUpdateUrl(settingsStore.getAppUpdateUrl());
                editedState.setIpMode(settingsStore.isIpMode());
                editedState.setIpUrl(settingsStore.getHbIp());
                // copyFrom leaves selectedLabels alone, so both states hold empty label sets until
                // the first load fills them.
                originalState.copyFrom(editedState);
                break;
        }
    }

    /**
     * Toolbar posted when a view is set: a CROSS toggle icon and a single SELECT item on the
     * right, whose clicks reach onMenuItemClicked.
     */
    private ToolbarAppearance buildToolbar() {
        return ToolbarAppearance.builder()
          .toggleState(ToolbarIcon.CROSS)
          .rightItems(Collections.singletonList(
            new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT)))
          .title(systemHelper.getString(R.string.firmware_settings_title))
          .build();
    }

    /**
     * Only SELECT is handled; any other item is ignored.
     */
    private void onMenuItemClicked(ToolbarMenuItem menuItem) {
        if (menuItem == ToolbarMenuItem.SELECT) {
            confirmAndSave();
        }
    }

    private void addSelectedLabel(FirmwareLabelDto label) {
        editedState.getSelectedLabels().add(label.getId());
    }

    /**
     * Labels marked selected replace the original set. The edited set is replaced too only while
     * the user has not toggled any label, so toggles survive a reload.
     */
    private void onLabelsLoaded(List<FirmwareLabelDto> loadedLabels) {
        labels.clear();
        labels.addAll(loadedLabels);
        // Example: loaded labels a and b are selected, and original and edited are both {a}.
        // untouched is true, edited is cleared, and both sets become {a, b}. If edited had been
        // {a, c}, it stays {a, c} while original becomes {a, b}.
        boolean untouched =
          editedState.getSelectedLabels().equals(originalState.getSelectedLabels());
        if (untouched) {
            editedState.getSelectedLabels().clear();
        }
        // originalState is always rebuilt from the loaded flags, whether or not the user has
        // toggled anything.
        originalState.getSelectedLabels().clear();
        for (FirmwareLabelDto label : labels) {
            CallUtils.callIf(label.isSelected() && untouched, () -> addSelectedLabel(label));
            CallUtils.callIf(label.isSelected(),
              () -> originalState.getSelectedLabels().add(label.getId()));
        }
        l().showLabels(labels);
    }

    /**
     * The emitted value is ignored. This runs only after an IP change was saved and external
     * operations were cancelled; the device is marked safe to disconnect before the launcher
     * screen opens.
     */
    private void onOperationsCancelled(Boolean c) {
        deviceState.setSafeToDisconnect(true);
        l().openLauncherScreen();
    }

    /**
     * ok is only logged, so preferences are written and navigation happens whatever the service
     * reported. Each flag below compares editedState with originalState, which still holds the
     * load-time values.
     */
    private void onLabelsSaved(Boolean ok) {

        log.debug("Labels saved success: {}", ok);

        boolean ipModeChanged =
          editedState.isIpMode() != originalState.isIpMode();
        // ipUrlChanged is false whenever edited IP mode is off, so an address typed with IP mode
        // off is neither stored nor sent down the cancel path. Example: original (on, A) and
        // edited (on, B) give ipUrlChanged true; edited (off, B) gives ipModeChanged true instead.
        boolean ipUrlChanged = editedState.isIpMode()
          && !TextUtils.equals(editedState.getIpUrl(), originalState.getIpUrl());
        boolean serverUrlChanged =
          !TextUtils.equals(editedState.getServerUrl(), originalState.getServerUrl());
        boolean appUrlChanged =
          !TextUtils.equals(editedState.getAppUpdateUrl(), originalState.getAppUpdateUrl());
        // The two containsAll checks amount to set equality. Example: edited {a, b} and original
        // {a} fail the second check, so labelsChanged is true.
        boolean labelsChanged =
          !editedState.getSelectedLabels().containsAll(originalState.getSelectedLabels())
            || !originalState.getSelectedLabels().containsAll(editedState.getSelectedLabels());

        if (serverUrlChanged) {
            settingsStore.setFirmwareUpdateUrl(editedState.getServerUrl());
            // The replaced URL, not the new one, goes into history before the set is stored.
            serverUrlHistory.add(originalState.getServerUrl());
            settingsStore.setFirmwareUpdatePreviousUrls(serverUrlHistory);
            labelsService.refresh();
        }

        if (appUrlChanged) {
            settingsStore.setAppUpdateUrl(editedState.getAppUpdateUrl());
            appUpdateUrlHistory.add(originalState.getAppUpdateUrl());
            settingsStore.setAppUpdatePreviousUrls(appUpdateUrlHistory);
        }

        // Only the mode flag is written to preferences here; the address goes to setDomainEnabled
        // together with the mode.
        if (ipModeChanged || ipUrlChanged) {
            settingsStore.setIpMode(editedState.isIpMode());
            firmwareUpdater.setDomainEnabled(editedState.isIpMode(), editedState.getIpUrl());
        }

        // The two branches exclude each other. After an IP change, the update check, the app URL
        // flag and the immediate back() are all skipped, and the page leaves only when
        // onOperationsCancelled runs.
        if (!(ipModeChanged || ipUrlChanged)) {
            // Both a new firmware server URL and a changed label selection start the check with
            // the CHANGING_LABELS trigger.
            if (serverUrlChanged || labelsChanged) {
                operationStarter.checkAndStartUpdate(
                  true, FirmwareUpgradeManager.UpdateTrigger.CHANGING_LABELS);
            }

            if (appUrlChanged) {
                connectionGuard.setUrlChanged(true);
            }

            l().back();
        } else {
            subscriptions.subscribe(fileOperations.cancelExternalOperations(),
              this::onOperationsCancelled);
        }
    }

    private Boolean isMenuItemEnabled(ToolbarMenuItem menuItem) {
        return !j().isEmpty();
    }

    private void onMenuError(Throwable th) {
        log.warn("Error while observing menu item clicked: ", th);
    }

    /**
     * The flags are written just before the call so that the list sent matches editedState; the
     * result then arrives in onLabelsSaved.
     */
    private void saveLabels() {
        applyCheckedState(labels, editedState.getSelectedLabels());
        getLifecycleHelper().subscribe(labelsService.updateLabels(labels),
          this::onLabelsSaved);
    }

    /**
     * changedLabels covers URLs and IP settings as well as labels, because it uses
     * LabelsState.equals. If nothing changed, the page goes back. If something changed and is
     * valid, the confirm dialog's OK runs saveLabels. If something changed but is invalid, the
     * page stays, and validateUrls has already shown the error.
     */
    private void confirmAndSave() {
        boolean changedLabels = !editedState.equals(originalState);
        boolean urlIsValid = true;
        if ("195235".equals(pageId)) {
            urlIsValid = validateUrls();
        }
        if (changedLabels && urlIsValid) {
            l().showConfirmDialog(this::saveLabels);
        } else if (!changedLabels) {
            l().back();
        }
    }

    /**
     * Errors from the toolbar item stream go to onMenuError, which only logs them. This is called
     * from o() after super.o().
     */
    private void observeMenuClicks() {
        subscriptions.subscribeWithError(
          toolbarState.getItems()
            .F(this::isMenuItemEnabled),
          this::onMenuItemClicked,
          this::onMenuError);
    }

    /**
     * Every label's flag is set from set membership: labels whose ids are absent become
     * unselected, and ids with no matching label are ignored.
     */
    private void applyCheckedState(List<FirmwareLabelDto> list, Set<String> checkedLabels) {
        for (FirmwareLabelDto label : list) {
            label.setSelected(checkedLabels.contains(label.getId()));
        }
    }

    /**
     * Checks run in order and stop at the first failure, so at most one error is shown: first the
     * server URL, then the app update URL, then the IP address.
     */
    private boolean validateUrls() {
        if (!Patterns.WEB_URL.matcher(editedState.getServerUrl()).matches()) {
            l().showUrlError();
            return false;
        }
        if (!Patterns.WEB_URL.matcher(editedState.getAppUpdateUrl()).matches()) {
            l().showAppUpdateUrlError();
            return false;
        }
        // TextUtils.isEmpty catches both null and "" before the pattern runs; with IP mode off the
        // address is not checked at all.
        if (editedState.isIpMode() && (TextUtils.isEmpty(editedState.getIpUrl())
          || !Patterns.WEB_URL.matcher(editedState.getIpUrl()).matches())) {
            l().showFakeIpError();
            return false;
        }
        return true;
    }

    /**
     * Runs the page setup each time g is called. The history sets are copied into new lists, so
     * the view receives a snapshot rather than the presenter's sets.
     */
    @Override
    public void g(FirmwareLabelsView view) {
        super.g(view);
        toolbarState.postAppearance(buildToolbar());
        labelsService.refresh();
        l().updateCheckedLabels(editedState.getSelectedLabels());
        switch (pageId) {
            case "195235":
                l().showUpdateServerUrl(editedState.getServerUrl(),
                  new ArrayList<>(serverUrlHistory));
                l().showIpMode(editedState.isIpMode(), editedState.getIpUrl());
                l().showAppUpdateServerUrl(editedState.getAppUpdateUrl(),
                  new ArrayList<>(appUpdateUrlHistory));
                break;
        }
    }

    /**
     * Changes only editedState; adding an id already present or removing one that is absent leaves
     * the set unchanged. The labels' own selected flags keep their loaded values until saveLabels.
     */
    void onLabelToggled(FirmwareLabelDto label, boolean isChecked) {
        Set<String> labels = editedState.getSelectedLabels();
        if (isChecked) {
            labels.add(label.getId());
        } else {
            labels.remove(label.getId());
        }

        analyticsTracker.onWidgetNameClicked(label.getId());
    }

    /**
     * This setter and the three below store the edit without checking it; validateUrls checks the
     * values only when SELECT is chosen.
     */
    void onAppUpdateUrlChanged(String url) {
        editedState.setAppUpdateUrl(url);
    }

    void onIpModeChanged(boolean ipMode) {
        editedState.setIpMode(ipMode);
    }

    void onIpUrlChanged(String url) {
        editedState.setIpUrl(url);
    }

    void onServerUrlChanged(String url) {
        editedState.setServerUrl(url);
    }

    @Override
    protected void o() {
        super.o();
        observeMenuClicks();
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE).injectFirmwareModule(this);
    }

    /**
     * Snapshot of the page's editable values. equals and hashCode skip ipUrl unless ipMode is
     * true. Example: states (off, "x") and (off, "y") with the same URLs and labels are equal, so
     * an address typed with IP mode off counts as no change.
     */
    private class LabelsState {
        private String serverUrl;
        private String appUpdateUrl;
        private boolean ipMode;
        private String ipUrl;
        /**
         * Never reassigned: getSelectedLabels returns this live set, and the presenter mutates it
         * directly.
         */
        private Set<String> selectedLabels = new HashSet<>();

        public String getAppUpdateUrl() {
            return appUpdateUrl;
        }

        public String getIpUrl() {
            return ipUrl;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public Set<String> getSelectedLabels() {
            return selectedLabels;
        }

        public boolean isIpMode() {
            return ipMode;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj == null) || (LabelsState.class != obj.getClass())) {
                return false;
            }

            LabelsState state = (LabelsState) obj;

            if (ipMode != state.ipMode) {
                return false;
            }
            if (serverUrl != null ? !serverUrl.equals(state.serverUrl) : state.serverUrl != null) {
                return false;
            }
            if (appUpdateUrl != null ? !appUpdateUrl.equals(state.appUpdateUrl)
              : state.appUpdateUrl != null) {
                return false;
            }
            // ipMode already equals state.ipMode at this point, so the address counts only when
            // both states are in IP mode.
            if (ipMode && (ipUrl != null ? !ipUrl.equals(state.ipUrl) : state.ipUrl != null)) {
                return false;
            }
            return selectedLabels != null ? selectedLabels.equals(state.selectedLabels)
              : state.selectedLabels == null;
        }

        public void setAppUpdateUrl(String url) {
            appUpdateUrl = url;
        }

        public void setIpUrl(String url) {
            ipUrl = url;
        }

        public void setServerUrl(String url) {
            serverUrl = url;
        }

        @Override
        public int hashCode() {
            int result = serverUrl != null ? serverUrl.hashCode() : 0;
            result = 31 * result + (appUpdateUrl != null ? appUpdateUrl.hashCode() : 0);
            result = 31 * result + (ipMode ? 1 : 0);
            // Mirrors equals, so states that compare equal also hash the same.
            if (ipMode) {
                result = 31 * result + (ipUrl != null ? ipUrl.hashCode() : 0);
            }
            result = 31 * result + (selectedLabels != null ? selectedLabels.hashCode() : 0);
            return result;
        }

        public void setIpMode(boolean checked) {
            ipMode = checked;
        }

        /**
         * A null argument leaves the set as it is; otherwise the contents are replaced in place,
         * keeping the same set object that getSelectedLabels returns.
         */
        void replaceSelectedLabels(Set<String> labels) {
            if (labels != null) {
                selectedLabels.clear();
                selectedLabels.addAll(labels);
            }
        }

        /**
         * Copies the four scalar fields only; selectedLabels is not touched.
         */
        void copyFrom(LabelsState other) {
            serverUrl = other.getServerUrl();
            appUpdateUrl = other.getAppUpdateUrl();
            ipMode = other.isIpMode();
            ipUrl = other.getIpUrl();
        }
    }
}
