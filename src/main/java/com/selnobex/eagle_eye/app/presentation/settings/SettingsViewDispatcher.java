package com.selnobex.eagle_eye.app.presentation.settings;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

/**
 * Implements SettingsView by turning each call into an event object whose a() repeats the same
 * call, with the same captured arguments, on a given view. Every method follows one order: build
 * the event, pass it to c.b, return early if S5() is true, call each view in e, then pass the same
 * event to c.a.
 */
public class SettingsViewDispatcher extends y1.a_2<SettingsView> implements SettingsView {

    @Override
    public void openBottomPanel() {
        OpenBottomPanelEvent event = new OpenBottomPanelEvent();
        // c.b gets the event before the S5() check, so it receives the event even when no view is
        // called.
        c.b(event);

        // Returning here skips both the loop and c.a. A call made while S5() is true reaches only
        // c.b.
        if (S5()) {
            return;
        }

        // Views are called in the iteration order of e. If e is empty, nothing is called, but c.b
        // and c.a still receive the event.
        for (SettingsView view : e) {
            view.openBottomPanel();
        }

        // This is the same instance given to c.b. New methods should keep the c.b, then S5(), then
        // loop, then c.a order.
        c.a(event);
    }

    @Override
    public void closeBottomPanel() {
        CloseBottomPanelEvent event = new CloseBottomPanelEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.closeBottomPanel();
        }

        c.a(event);
    }

    @Override
    public void openSettings() {
        OpenSettingsEvent event = new OpenSettingsEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openSettings();
        }

        c.a(event);
    }

    @Override
    public void openSocialNetworks() {
        OpenSocialNetworksEvent event = new OpenSocialNetworksEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openSocialNetworks();
        }

        c.a(event);
    }

    @Override
    public void openCopies() {
        OpenCopiesEvent event = new OpenCopiesEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openCopies();
        }

        c.a(event);
    }

    @Override
    public void openWatermarks() {
        OpenWatermarksEvent event = new OpenWatermarksEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openWatermarks();
        }

        c.a(event);
    }

    @Override
    public void openCybeRexBackup() {
        OpenCybeRexBackupEvent event = new OpenCybeRexBackupEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openCybeRexBackup();
        }

        c.a(event);
    }

    @Override
    public void openStore(String url) {
        // url goes unchanged into the event and to each view, so a null url reaches both.
        OpenStoreEvent event = new OpenStoreEvent(url);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openStore(url);
        }
        c.a(event);
    }

    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionEvent event = new ShowIncorrectVersionEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showIncorrectVersionDialog();
        }
        c.a(event);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionEvent event = new DisableIncorrectVersionEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.disableIncorrectVersionDialog();
        }
        c.a(event);
    }

    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateEvent event = new ShowIncorrectDateEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showIncorrectDateDialog();
        }
        c.a(event);
    }

    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateEvent event = new DisableIncorrectDateEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.disableIncorrectDateDialog();
        }
        c.a(event);
    }

    @Override
    public void openWelcomeScreen() {
        OpenWelcomeEvent event = new OpenWelcomeEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.openWelcomeScreen();
        }
        c.a(event);
    }

    @Override
    public void showUpgradeDialog(String version, int code) {
        // code is stored in the event field named apkSize and passed back as the second argument
        // of showUpgradeDialog.
        ShowUpgradeEvent event = new ShowUpgradeEvent(version, code);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showUpgradeDialog(version, code);
        }
        c.a(event);
    }

    @Override
    public void showUpgradeState(UpgradeStatus.UpgradeState upgradeState) {
        // This event shares its tag and strategy with ShowUpgradeEvent, so the tag alone does not
        // tell the two apart.
        ShowUpgradeStateEvent event = new ShowUpgradeStateEvent(upgradeState);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showUpgradeState(upgradeState);
        }
        c.a(event);
    }

    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherEvent event = new TryOpenLauncherEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.tryOpenLauncherScreen();
        }
        c.a(event);
    }

    @Override
    public void showErrorDialog(DialogError error, bo.a_2 onRetry) {
        // The event holds onRetry, so the callback stays referenced for as long as the event is
        // kept.
        ShowErrorEvent event = new ShowErrorEvent(error, onRetry);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showErrorDialog(error, onRetry);
        }
        c.a(event);
    }

    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 onDataAccess) {
        ShowNoDataAccessEvent event = new ShowNoDataAccessEvent(error, onDataAccess);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showNoDataAccessDialog(error, onDataAccess);
        }
        c.a(event);
    }

    @Override
    public void showRateAppDialog() {
        ShowRateAppEvent event = new ShowRateAppEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showRateAppDialog();
        }
        c.a(event);
    }

    @Override
    public void updateCustomMode(boolean isEmbedded, CustomMode customMode) {
        UpdateCustomModeEvent event = new UpdateCustomModeEvent(isEmbedded, customMode);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.updateCustomMode(isEmbedded, customMode);
        }
        c.a(event);
    }

    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguageEvent event = new UpdateLanguageEvent(language);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.updateLanguage(language);
        }
        c.a(event);
    }

    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        ShowMergeFilesEvent event = new ShowMergeFilesEvent(request);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showMergeFilesDialog(request);
        }
        c.a(event);
    }

    @Override
    public void hideMergeFilesDialog(int type) {
        // type is stored in the event field named mergeAction.
        HideMergeFilesEvent event = new HideMergeFilesEvent(type);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.hideMergeFilesDialog(type);
        }
        c.a(event);
    }

    @Override
    public void showAppUpdateReadyDialog(String appName, long apkSize, bo.a_2 onInstall, bo.a_2 onSkip) {
        // appName is stored in the event field named version and passed back in the same position.
        ShowAppUpdateReadyEvent event = new ShowAppUpdateReadyEvent(appName, apkSize, onInstall, onSkip);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showAppUpdateReadyDialog(appName, apkSize, onInstall, onSkip);
        }
        c.a(event);
    }

    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionEvent event = new HideUsbPermissionEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.hideUsbPermissionDialog();
        }
        c.a(event);
    }

    @Override
    public void showSwipeHint() {
        ShowSwipeHintEvent event = new ShowSwipeHintEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showSwipeHint();
        }
        c.a(event);
    }

    @Override
    public void hideSwipeHint() {
        HideSwipeHintEvent event = new HideSwipeHintEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.hideSwipeHint();
        }
        c.a(event);
    }

    @Override
    public void showLongTapHint(HintVisibility.LongTapRect position) {
        ShowLongTapHintEvent event = new ShowLongTapHintEvent(position);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showLongTapHint(position);
        }
        c.a(event);
    }

    @Override
    public void hideLongTapHint() {
        HideLongTapHintEvent event = new HideLongTapHintEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.hideLongTapHint();
        }
        c.a(event);
    }

    @Override
    public void showToast(CharSequence text) {
        ShowToastEvent event = new ShowToastEvent(text);
        c.b(event);

        if (S5()) {
            return;
        }

        for (SettingsView view : e) {
            view.showToast(text);
        }
        c.a(event);
    }

    /**
     * Each event is a non-static inner class, so every instance keeps a reference to this
     * dispatcher. Constructors are package-private, so only this package can create events. The
     * first super argument is a tag and the second is a strategy class.
     */
    public class OpenWatermarksEvent extends y1.b_2<SettingsView> {
        OpenWatermarksEvent() {
            super("openWatermarks", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openWatermarks();
        }
    }

    public class OpenCopiesEvent extends y1.b_2<SettingsView> {
        OpenCopiesEvent() {
            super("openCopies", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openCopies();
        }
    }

    public class OpenSocialNetworksEvent extends y1.b_2<SettingsView> {
        OpenSocialNetworksEvent() {
            super("openSocialNetworks", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openSocialNetworks();
        }
    }

    public class OpenSettingsEvent extends y1.b_2<SettingsView> {
        OpenSettingsEvent() {
            super("openSettings", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openSettings();
        }
    }

    public class OpenBottomPanelEvent extends y1.b_2<SettingsView> {
        OpenBottomPanelEvent() {
            // Open and close share "tag_bottom_panel" instead of a method name, so they cannot be
            // told apart by tag. Only this pair uses z1.b_2.
            super("tag_bottom_panel", z1.b_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openBottomPanel();
        }
    }

    public class CloseBottomPanelEvent extends y1.b_2<SettingsView> {
        CloseBottomPanelEvent() {
            super("tag_bottom_panel", z1.b_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.closeBottomPanel();
        }
    }

    public class OpenCybeRexBackupEvent extends y1.b_2<SettingsView> {
        OpenCybeRexBackupEvent() {
            super("openCybeRexBackup", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openCybeRexBackup();
        }
    }

    public class OpenStoreEvent extends y1.b_2<SettingsView> {
        public final String url;

        OpenStoreEvent(String url) {
            super("openStore", z1.d_2.class);
            this.url = url;
        }

        @Override
        public void a(SettingsView view) {
            view.openStore(url);
        }
    }

    public class ShowIncorrectVersionEvent extends y1.b_2<SettingsView> {
        ShowIncorrectVersionEvent() {
            super("showIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.showIncorrectVersionDialog();
        }
    }

    public class DisableIncorrectVersionEvent extends y1.b_2<SettingsView> {
        DisableIncorrectVersionEvent() {
            super("disableIncorrectVersionDialog", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    public class ShowIncorrectDateEvent extends y1.b_2<SettingsView> {
        ShowIncorrectDateEvent() {
            super("showIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectDateEvent extends y1.b_2<SettingsView> {
        DisableIncorrectDateEvent() {
            super("disableIncorrectDateDialog", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.disableIncorrectDateDialog();
        }
    }

    public class OpenWelcomeEvent extends y1.b_2<SettingsView> {
        OpenWelcomeEvent() {
            super("openWelcomeScreen", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.openWelcomeScreen();
        }
    }

    public class TryOpenLauncherEvent extends y1.b_2<SettingsView> {
        TryOpenLauncherEvent() {
            super("tryOpenLauncherScreen", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.tryOpenLauncherScreen();
        }
    }

    public class ShowUpgradeEvent extends y1.b_2<SettingsView> {
        public final String version;
        public final int apkSize;

        ShowUpgradeEvent(String version, int apkSize) {
            // The tag is shared with ShowUpgradeStateEvent. The apkSize parameter receives the
            // code argument of showUpgradeDialog.
            super("BaseActivityView::upgrade_dialog", listupdate.UniqueReplaceStrategy.class);
            this.version = version;
            this.apkSize = apkSize;
        }

        @Override
        public void a(SettingsView view) {
            view.showUpgradeDialog(version, apkSize);
        }
    }

    public class ShowUpgradeStateEvent extends y1.b_2<SettingsView> {
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeStateEvent(UpgradeStatus.UpgradeState upgradeState) {
            super("BaseActivityView::upgrade_dialog", listupdate.UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void a(SettingsView view) {
            view.showUpgradeState(upgradeState);
        }
    }

    public class ShowErrorEvent extends y1.b_2<SettingsView> {
        public final DialogError error;
        public final bo.a_2 onRetry;

        ShowErrorEvent(DialogError error, bo.a_2 onRetry) {
            super("showErrorDialog", z1.d_2.class);
            this.error = error;
            this.onRetry = onRetry;
        }

        @Override
        public void a(SettingsView view) {
            view.showErrorDialog(error, onRetry);
        }
    }

    public class ShowNoDataAccessEvent extends y1.b_2<SettingsView> {
        public final DialogError error;
        public final bo.a_2 onDataAccess;

        ShowNoDataAccessEvent(DialogError error, bo.a_2 onDataAccess) {
            super("showNoDataAccessDialog", z1.d_2.class);
            this.error = error;
            this.onDataAccess = onDataAccess;
        }

        @Override
        public void a(SettingsView view) {
            view.showNoDataAccessDialog(error, onDataAccess);
        }
    }

    public class ShowRateAppEvent extends y1.b_2<SettingsView> {
        ShowRateAppEvent() {
            super("showRateAppDialog", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.showRateAppDialog();
        }
    }

    public class UpdateCustomModeEvent extends y1.b_2<SettingsView> {
        public final boolean isEmbedded;
        public final CustomMode customMode;

        UpdateCustomModeEvent(boolean isEmbedded, CustomMode customMode) {
            super("updateCustomMode", z1.d_2.class);
            this.isEmbedded = isEmbedded;
            this.customMode = customMode;
        }

        @Override
        public void a(SettingsView view) {
            view.updateCustomMode(isEmbedded, customMode);
        }
    }

    public class UpdateLanguageEvent extends y1.b_2<SettingsView> {
        public final LanguageItem language;

        UpdateLanguageEvent(LanguageItem language) {
            super("updateLanguage", z1.d_2.class);
            this.language = language;
        }

        @Override
        public void a(SettingsView view) {
            view.updateLanguage(language);
        }
    }

    public class ShowMergeFilesEvent extends y1.b_2<SettingsView> {
        public final MergeFilesRequest request;

        ShowMergeFilesEvent(MergeFilesRequest request) {
            // This event uses z1.e_2, as do ShowAppUpdateReadyEvent and HideUsbPermissionEvent.
            // Its counterpart HideMergeFilesEvent uses z1.d_2.
            super("showMergeFilesDialog", z1.e_2.class);
            this.request = request;
        }

        @Override
        public void a(SettingsView view) {
            view.showMergeFilesDialog(request);
        }
    }

    public class HideMergeFilesEvent extends y1.b_2<SettingsView> {
        public final int mergeAction;

        HideMergeFilesEvent(int mergeAction) {
            super("hideMergeFilesDialog", z1.d_2.class);
            this.mergeAction = mergeAction;
        }

        @Override
        public void a(SettingsView view) {
            view.hideMergeFilesDialog(mergeAction);
        }
    }

    public class ShowAppUpdateReadyEvent extends y1.b_2<SettingsView> {
        public final String version;
        public final long apkSize;
        public final bo.a_2 onInstall;
        public final bo.a_2 onSkip;

        ShowAppUpdateReadyEvent(String version,
                                long apkSize,
                                bo.a_2 onInstall,
                                bo.a_2 onSkip) {
            super("showAppUpdateReadyDialog", z1.e_2.class);
            this.version = version;
            this.apkSize = apkSize;
            this.onInstall = onInstall;
            this.onSkip = onSkip;
        }

        @Override
        public void a(SettingsView view) {
            view.showAppUpdateReadyDialog(version, apkSize, onInstall, onSkip);
        }
    }

    public class HideUsbPermissionEvent extends y1.b_2<SettingsView> {
        HideUsbPermissionEvent() {
            super("hideUsbPermissionDialog", z1.e_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.hideUsbPermissionDialog();
        }
    }

    public class ShowSwipeHintEvent extends y1.b_2<SettingsView> {
        ShowSwipeHintEvent() {
            // Show and hide of the swipe hint share one tag and UniqueReplaceStrategy, the same
            // pattern as the upgrade dialog pair.
            super("HintDelegate :: swipe_hint", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SettingsView view) {
            view.showSwipeHint();
        }
    }

    public class HideSwipeHintEvent extends y1.b_2<SettingsView> {
        HideSwipeHintEvent() {
            super("HintDelegate :: swipe_hint", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SettingsView view) {
            view.hideSwipeHint();
        }
    }

    public class ShowLongTapHintEvent extends y1.b_2<SettingsView> {
        public final HintVisibility.LongTapRect position;

        ShowLongTapHintEvent(HintVisibility.LongTapRect position) {
            // The long-tap show and hide events use separate tags, unlike the swipe hint pair.
            super("showLongTapHintView", z1.d_2.class);
            this.position = position;
        }

        @Override
        public void a(SettingsView view) {
            view.showLongTapHint(position);
        }
    }

    public class HideLongTapHintEvent extends y1.b_2<SettingsView> {
        HideLongTapHintEvent() {
            super("hideLongTapHintView", z1.d_2.class);
        }

        @Override
        public void a(SettingsView view) {
            view.hideLongTapHint();
        }
    }

    public class ShowToastEvent extends y1.b_2<SettingsView> {
        /**
         * The field is named message but holds the text argument, which may be any CharSequence,
         * including null.
         */
        public final CharSequence message;

        ShowToastEvent(CharSequence text) {
            super("showToast", z1.d_2.class);
            this.message = text;
        }

        @Override
        public void a(SettingsView view) {
            view.showToast(message);
        }
    }
}
