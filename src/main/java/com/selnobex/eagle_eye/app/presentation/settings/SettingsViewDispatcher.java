/*
 * Moxy view state for SettingsView: calls land here and are forwarded to every attached view,
 * while viewCommands keeps whatever each event's strategy says should be replayed to views that
 * attach later. Each event class hands ViewCommand a tag and a strategy class, and the strategy,
 * not the dispatch methods, decides what stays queued. The bottom-panel pair use
 * AddToEndSingleTagStrategy, three events use SkipStrategy, four use
 * listupdate.UniqueReplaceStrategy and the rest use OneExecutionStateStrategy. Events with
 * arguments store them in public final fields that apply() reads back on replay.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Implements SettingsView by turning each call into an event object whose apply() repeats the same
 * call, with the same captured arguments, on a given view. Every method follows one order: build
 * the event, pass it to viewCommands.beforeApply, return early if hasNotView() is true, call each view in views, then pass the same
 * event to viewCommands.afterApply.
 */
public class SettingsViewDispatcher extends MvpViewState<SettingsView> implements SettingsView {

    /**
     * OpenBottomPanelEvent and CloseBottomPanelEvent share one tag under
     * AddToEndSingleTagStrategy, so beforeApply drops any queued event with that tag and
     * afterApply leaves this one queued; a view that attaches later is replayed only the latest
     * open or close.
     */
    @Override
    public void openBottomPanel() {
        OpenBottomPanelEvent event = new OpenBottomPanelEvent();
        // viewCommands.beforeApply gets the event before the hasNotView() check, so it receives the event even when no view is
        // called.
        viewCommands.beforeApply(event);

        // Returning here skips both the loop and viewCommands.afterApply. A call made while hasNotView() is true reaches only
        // viewCommands.beforeApply.
        if (hasNotView()) {
            return;
        }

        // Views are called in the iteration order of views. If views is empty, nothing is called, but viewCommands.beforeApply
        // and viewCommands.afterApply still receive the event.
        for (SettingsView view : views) {
            view.openBottomPanel();
        }

        // This is the same instance given to viewCommands.beforeApply. New methods should keep the viewCommands.beforeApply, then hasNotView(), then
        // loop, then viewCommands.afterApply order.
        viewCommands.afterApply(event);
    }

    /**
     * Mirrors openBottomPanel: after an open then a close, the queue holds just
     * CloseBottomPanelEvent, so a newly attached view gets closeBottomPanel and never
     * openBottomPanel.
     */
    @Override
    public void closeBottomPanel() {
        CloseBottomPanelEvent event = new CloseBottomPanelEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.closeBottomPanel();
        }

        viewCommands.afterApply(event);
    }

    /**
     * Under OneExecutionStateStrategy, beforeApply queues the event and afterApply removes it once
     * views have run it; when hasNotView() returns early the event stays queued and is applied
     * once to the next view that attaches.
     */
    @Override
    public void openSettings() {
        OpenSettingsEvent event = new OpenSettingsEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openSettings();
        }

        viewCommands.afterApply(event);
    }

    /**
     * Same OneExecutionStateStrategy path as openSettings: each call is delivered once, now or on
     * the next attach, and is not kept after that.
     */
    @Override
    public void openSocialNetworks() {
        OpenSocialNetworksEvent event = new OpenSocialNetworksEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openSocialNetworks();
        }

        viewCommands.afterApply(event);
    }

    /**
     * The tag is the method name, so openCopies and openWatermarks queue separately; if both are
     * called with no view attached, a later view receives them in call order.
     */
    @Override
    public void openCopies() {
        OpenCopiesEvent event = new OpenCopiesEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openCopies();
        }

        viewCommands.afterApply(event);
    }

    /**
     * openWatermarks differs from openCopies only in its tag and view method; both leave the queue
     * once applied.
     */
    @Override
    public void openWatermarks() {
        OpenWatermarksEvent event = new OpenWatermarksEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openWatermarks();
        }

        viewCommands.afterApply(event);
    }

    /**
     * Calling this twice while no view is attached queues two events, and both are applied to the
     * next view.
     */
    @Override
    public void openCybeRexBackup() {
        OpenCybeRexBackupEvent event = new OpenCybeRexBackupEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openCybeRexBackup();
        }

        viewCommands.afterApply(event);
    }

    /**
     * url goes into OpenStoreEvent as given, with no check here, so a null reaches each view, or
     * the next attached view, unchanged.
     */
    @Override
    public void openStore(String url) {
        OpenStoreEvent event = new OpenStoreEvent(url);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openStore(url);
        }
        viewCommands.afterApply(event);
    }

    /**
     * showIncorrectVersionDialog and disableIncorrectVersionDialog have different tags, so with no
     * view attached both can be queued together and are replayed in the order they were called.
     */
    @Override
    public void showIncorrectVersionDialog() {
        ShowIncorrectVersionEvent event = new ShowIncorrectVersionEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showIncorrectVersionDialog();
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void disableIncorrectVersionDialog() {
        DisableIncorrectVersionEvent event = new DisableIncorrectVersionEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.disableIncorrectVersionDialog();
        }
        viewCommands.afterApply(event);
    }

    /**
     * Works like the version pair above: show and disable date events queue independently and
     * replay in call order.
     */
    @Override
    public void showIncorrectDateDialog() {
        ShowIncorrectDateEvent event = new ShowIncorrectDateEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showIncorrectDateDialog();
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void disableIncorrectDateDialog() {
        DisableIncorrectDateEvent event = new DisableIncorrectDateEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.disableIncorrectDateDialog();
        }
        viewCommands.afterApply(event);
    }

    /**
     * Delivered once through OneExecutionStateStrategy; a view attaching after it has already been
     * applied does not receive it.
     */
    @Override
    public void openWelcomeScreen() {
        OpenWelcomeEvent event = new OpenWelcomeEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openWelcomeScreen();
        }
        viewCommands.afterApply(event);
    }

    /**
     * code is stored in the event field apkSize and passed back unchanged as the second argument
     * of showUpgradeDialog when the event is applied.
     */
    @Override
    public void showUpgradeDialog(String version, int code) {
        ShowUpgradeEvent event = new ShowUpgradeEvent(version, code);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showUpgradeDialog(version, code);
        }
        viewCommands.afterApply(event);
    }

    /**
     * ShowUpgradeStateEvent uses the same tag, BaseActivityView::upgrade_dialog, as
     * ShowUpgradeEvent, so listupdate.UniqueReplaceStrategy handles the two calls under one tag
     * rather than two.
     */
    @Override
    public void showUpgradeState(UpgradeStatus.UpgradeState upgradeState) {
        ShowUpgradeStateEvent event = new ShowUpgradeStateEvent(upgradeState);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showUpgradeState(upgradeState);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Forwarded like the other no-argument calls; the view method runs once per attached view per
     * call.
     */
    @Override
    public void tryOpenLauncherScreen() {
        TryOpenLauncherEvent event = new TryOpenLauncherEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.tryOpenLauncherScreen();
        }
        viewCommands.afterApply(event);
    }

    /**
     * ShowErrorEvent keeps references to error and onRetry, so a replay to a later view passes the
     * same objects, including any changes made to them while the event was queued.
     */
    @Override
    public void showErrorDialog(DialogError error, bo.a_2 onRetry) {
        ShowErrorEvent event = new ShowErrorEvent(error, onRetry);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showErrorDialog(error, onRetry);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Captured like showErrorDialog, with onDataAccess in place of onRetry and its own tag, so an
     * error dialog and a no-access dialog can both be queued at once.
     */
    @Override
    public void showNoDataAccessDialog(DialogError error, bo.a_2 onDataAccess) {
        ShowNoDataAccessEvent event = new ShowNoDataAccessEvent(error, onDataAccess);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showNoDataAccessDialog(error, onDataAccess);
        }
        viewCommands.afterApply(event);
    }

    /**
     * OneExecutionStateStrategy does not merge repeats, so two calls while no view is attached
     * queue two events and the next view receives showRateAppDialog twice.
     */
    @Override
    public void showRateAppDialog() {
        ShowRateAppEvent event = new ShowRateAppEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showRateAppDialog();
        }
        viewCommands.afterApply(event);
    }

    /**
     * isEmbedded is a primitive, so its value is fixed when the event is built, whereas customMode
     * is held by reference.
     */
    @Override
    public void updateCustomMode(boolean isEmbedded, CustomMode customMode) {
        UpdateCustomModeEvent event = new UpdateCustomModeEvent(isEmbedded, customMode);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.updateCustomMode(isEmbedded, customMode);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Once applied, the event is removed by afterApply, so a view that attaches later does not get
     * the current language from this dispatcher; only calls made while detached are replayed.
     */
    @Override
    public void updateLanguage(LanguageItem language) {
        UpdateLanguageEvent event = new UpdateLanguageEvent(language);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.updateLanguage(language);
        }
        viewCommands.afterApply(event);
    }

    /**
     * With SkipStrategy neither beforeApply nor afterApply keeps the event, so a call made while
     * hasNotView() is true is lost; the request reaches only views attached at call time.
     */
    @Override
    public void showMergeFilesDialog(MergeFilesRequest request) {
        ShowMergeFilesEvent event = new ShowMergeFilesEvent(request);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showMergeFilesDialog(request);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Unlike the show call, this one is queued when no view is attached, so a view attaching later
     * can receive hideMergeFilesDialog(type) without having received the matching show.
     */
    @Override
    public void hideMergeFilesDialog(int type) {
        HideMergeFilesEvent event = new HideMergeFilesEvent(type);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.hideMergeFilesDialog(type);
        }
        viewCommands.afterApply(event);
    }

    /**
     * appName is stored in the event field named version. SkipStrategy applies as for
     * showMergeFilesDialog, so the onInstall and onSkip references are dropped if no view is
     * attached.
     */
    @Override
    public void showAppUpdateReadyDialog(String appName, long apkSize, bo.a_2 onInstall, bo.a_2 onSkip) {
        ShowAppUpdateReadyEvent event = new ShowAppUpdateReadyEvent(appName, apkSize, onInstall, onSkip);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showAppUpdateReadyDialog(appName, apkSize, onInstall, onSkip);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Also SkipStrategy: with no view attached the call leaves the queue unchanged and reaches no
     * view.
     */
    @Override
    public void hideUsbPermissionDialog() {
        HideUsbPermissionEvent event = new HideUsbPermissionEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.hideUsbPermissionDialog();
        }
        viewCommands.afterApply(event);
    }

    /**
     * Show and hide swipe hint share the tag HintDelegate :: swipe_hint with
     * listupdate.UniqueReplaceStrategy, matching how the upgrade pair share a tag.
     */
    @Override
    public void showSwipeHint() {
        ShowSwipeHintEvent event = new ShowSwipeHintEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showSwipeHint();
        }
        viewCommands.afterApply(event);
    }

    /**
     * Builds HideSwipeHintEvent under the same tag as showSwipeHint; what stays queued between the
     * two depends on listupdate.UniqueReplaceStrategy.
     */
    @Override
    public void hideSwipeHint() {
        HideSwipeHintEvent event = new HideSwipeHintEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.hideSwipeHint();
        }
        viewCommands.afterApply(event);
    }

    /**
     * position is held by reference. The long-tap events use two separate tags under
     * OneExecutionStateStrategy, so with no view attached a show then a hide are both replayed, in
     * that order.
     */
    @Override
    public void showLongTapHint(HintVisibility.LongTapRect position) {
        ShowLongTapHintEvent event = new ShowLongTapHintEvent(position);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showLongTapHint(position);
        }
        viewCommands.afterApply(event);
    }

    /**
     * The tag of HideLongTapHintEvent, hideLongTapHintView, differs from both this method's name
     * and the show event's tag.
     */
    @Override
    public void hideLongTapHint() {
        HideLongTapHintEvent event = new HideLongTapHintEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.hideLongTapHint();
        }
        viewCommands.afterApply(event);
    }

    /**
     * text is kept as the CharSequence reference passed in, so a mutable CharSequence changed
     * before replay is passed with its new content.
     */
    @Override
    public void showToast(CharSequence text) {
        ShowToastEvent event = new ShowToastEvent(text);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showToast(text);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Each event is a non-static inner class, so every instance holds a reference to this
     * dispatcher; its constructor is package-private, and the first super argument is the tag, the
     * second the strategy class.
     */
    public class OpenWatermarksEvent extends ViewCommand<SettingsView> {
        OpenWatermarksEvent() {
            super("openWatermarks", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openWatermarks();
        }
    }

    public class OpenCopiesEvent extends ViewCommand<SettingsView> {
        OpenCopiesEvent() {
            super("openCopies", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openCopies();
        }
    }

    public class OpenSocialNetworksEvent extends ViewCommand<SettingsView> {
        OpenSocialNetworksEvent() {
            super("openSocialNetworks", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openSocialNetworks();
        }
    }

    /**
     * Tag openSettings matches the method name, as for most OneExecutionStateStrategy events in
     * this class; the long-tap pair are the exceptions.
     */
    public class OpenSettingsEvent extends ViewCommand<SettingsView> {
        OpenSettingsEvent() {
            super("openSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openSettings();
        }
    }

    public class OpenBottomPanelEvent extends ViewCommand<SettingsView> {
        OpenBottomPanelEvent() {
            // Open and close share "tag_bottom_panel" instead of a method name, so they cannot be
            // told apart by tag. Only this pair uses AddToEndSingleTagStrategy.
            super("tag_bottom_panel", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openBottomPanel();
        }
    }

    /**
     * Built with the same tag and strategy as OpenBottomPanelEvent; only apply() differs, which is
     * what lets one replace the other in the queue.
     */
    public class CloseBottomPanelEvent extends ViewCommand<SettingsView> {
        CloseBottomPanelEvent() {
            super("tag_bottom_panel", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.closeBottomPanel();
        }
    }

    public class OpenCybeRexBackupEvent extends ViewCommand<SettingsView> {
        OpenCybeRexBackupEvent() {
            super("openCybeRexBackup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openCybeRexBackup();
        }
    }

    /**
     * apply() passes the url stored at construction, not any value from a later openStore call;
     * each call makes its own event.
     */
    public class OpenStoreEvent extends ViewCommand<SettingsView> {
        public final String url;

        OpenStoreEvent(String url) {
            super("openStore", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(SettingsView view) {
            view.openStore(url);
        }
    }

    public class ShowIncorrectVersionEvent extends ViewCommand<SettingsView> {
        ShowIncorrectVersionEvent() {
            super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showIncorrectVersionDialog();
        }
    }

    public class DisableIncorrectVersionEvent extends ViewCommand<SettingsView> {
        DisableIncorrectVersionEvent() {
            super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.disableIncorrectVersionDialog();
        }
    }

    /**
     * Has no fields; two queued instances differ only in their position in the queue.
     */
    public class ShowIncorrectDateEvent extends ViewCommand<SettingsView> {
        ShowIncorrectDateEvent() {
            super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showIncorrectDateDialog();
        }
    }

    public class DisableIncorrectDateEvent extends ViewCommand<SettingsView> {
        DisableIncorrectDateEvent() {
            super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.disableIncorrectDateDialog();
        }
    }

    public class OpenWelcomeEvent extends ViewCommand<SettingsView> {
        OpenWelcomeEvent() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.openWelcomeScreen();
        }
    }

    /**
     * Tag tryOpenLauncherScreen; like every OneExecutionStateStrategy event here, it leaves the
     * queue after one apply().
     */
    public class TryOpenLauncherEvent extends ViewCommand<SettingsView> {
        TryOpenLauncherEvent() {
            super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.tryOpenLauncherScreen();
        }
    }

    /**
     * Carries both showUpgradeDialog arguments for replay.
     */
    public class ShowUpgradeEvent extends ViewCommand<SettingsView> {
        public final String version;
        /**
         * Holds the code argument of showUpgradeDialog; it is an int here, while
         * ShowAppUpdateReadyEvent's apkSize is a long.
         */
        public final int apkSize;

        ShowUpgradeEvent(String version, int apkSize) {
            // The tag is not a method name, and ShowUpgradeStateEvent passes the same string, so
            // the strategy sees both events under one tag.
            super("BaseActivityView::upgrade_dialog", listupdate.UniqueReplaceStrategy.class);
            this.version = version;
            this.apkSize = apkSize;
        }

        @Override
        public void apply(SettingsView view) {
            view.showUpgradeDialog(version, apkSize);
        }
    }

    public class ShowUpgradeStateEvent extends ViewCommand<SettingsView> {
        /**
         * Held by reference, as passed to showUpgradeState.
         */
        public final UpgradeStatus.UpgradeState upgradeState;

        ShowUpgradeStateEvent(UpgradeStatus.UpgradeState upgradeState) {
            super("BaseActivityView::upgrade_dialog", listupdate.UniqueReplaceStrategy.class);
            this.upgradeState = upgradeState;
        }

        @Override
        public void apply(SettingsView view) {
            view.showUpgradeState(upgradeState);
        }
    }

    /**
     * The fields are public final, so they cannot be reassigned after construction, though the
     * objects they refer to can still change.
     */
    public class ShowErrorEvent extends ViewCommand<SettingsView> {
        public final DialogError error;
        public final bo.a_2 onRetry;

        ShowErrorEvent(DialogError error, bo.a_2 onRetry) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.onRetry = onRetry;
        }

        @Override
        public void apply(SettingsView view) {
            view.showErrorDialog(error, onRetry);
        }
    }

    public class ShowNoDataAccessEvent extends ViewCommand<SettingsView> {
        public final DialogError error;
        public final bo.a_2 onDataAccess;

        ShowNoDataAccessEvent(DialogError error, bo.a_2 onDataAccess) {
            super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
            this.error = error;
            this.onDataAccess = onDataAccess;
        }

        @Override
        public void apply(SettingsView view) {
            view.showNoDataAccessDialog(error, onDataAccess);
        }
    }

    public class ShowRateAppEvent extends ViewCommand<SettingsView> {
        ShowRateAppEvent() {
            super("showRateAppDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showRateAppDialog();
        }
    }

    /**
     * isEmbedded and customMode are replayed together, so a later view receives the pair from one
     * call.
     */
    public class UpdateCustomModeEvent extends ViewCommand<SettingsView> {
        public final boolean isEmbedded;
        public final CustomMode customMode;

        UpdateCustomModeEvent(boolean isEmbedded, CustomMode customMode) {
            super("updateCustomMode", OneExecutionStateStrategy.class);
            this.isEmbedded = isEmbedded;
            this.customMode = customMode;
        }

        @Override
        public void apply(SettingsView view) {
            view.updateCustomMode(isEmbedded, customMode);
        }
    }

    public class UpdateLanguageEvent extends ViewCommand<SettingsView> {
        public final LanguageItem language;

        UpdateLanguageEvent(LanguageItem language) {
            super("updateLanguage", OneExecutionStateStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(SettingsView view) {
            view.updateLanguage(language);
        }
    }

    public class ShowMergeFilesEvent extends ViewCommand<SettingsView> {
        /**
         * Held by reference; with SkipStrategy the event is not kept in the queue, so no later
         * view is replayed this request.
         */
        public final MergeFilesRequest request;

        ShowMergeFilesEvent(MergeFilesRequest request) {
            // This event uses SkipStrategy, as do ShowAppUpdateReadyEvent and HideUsbPermissionEvent.
            // Its counterpart HideMergeFilesEvent uses OneExecutionStateStrategy.
            super("showMergeFilesDialog", SkipStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(SettingsView view) {
            view.showMergeFilesDialog(request);
        }
    }

    public class HideMergeFilesEvent extends ViewCommand<SettingsView> {
        /**
         * Holds the type argument of hideMergeFilesDialog under the name mergeAction, and apply()
         * passes it back unchanged.
         */
        public final int mergeAction;

        HideMergeFilesEvent(int mergeAction) {
            super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
            this.mergeAction = mergeAction;
        }

        @Override
        public void apply(SettingsView view) {
            view.hideMergeFilesDialog(mergeAction);
        }
    }

    public class ShowAppUpdateReadyEvent extends ViewCommand<SettingsView> {
        /**
         * Holds appName from showAppUpdateReadyDialog under the name version.
         */
        public final String version;
        /**
         * A long, so a size above Integer.MAX_VALUE, such as 3000000000, is stored and passed back
         * without truncation.
         */
        public final long apkSize;
        public final bo.a_2 onInstall;
        public final bo.a_2 onSkip;

        ShowAppUpdateReadyEvent(String version,
                                long apkSize,
                                bo.a_2 onInstall,
                                bo.a_2 onSkip) {
            super("showAppUpdateReadyDialog", SkipStrategy.class);
            this.version = version;
            this.apkSize = apkSize;
            this.onInstall = onInstall;
            this.onSkip = onSkip;
        }

        @Override
        public void apply(SettingsView view) {
            view.showAppUpdateReadyDialog(version, apkSize, onInstall, onSkip);
        }
    }

    /**
     * Has no fields; with SkipStrategy, passing it to viewCommands leaves the queue unchanged.
     */
    public class HideUsbPermissionEvent extends ViewCommand<SettingsView> {
        HideUsbPermissionEvent() {
            super("hideUsbPermissionDialog", SkipStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.hideUsbPermissionDialog();
        }
    }

    public class ShowSwipeHintEvent extends ViewCommand<SettingsView> {
        ShowSwipeHintEvent() {
            // Same tag string and strategy as HideSwipeHintEvent, so the two differ only in
            // apply(); the spaces around :: are part of the tag string.
            super("HintDelegate :: swipe_hint", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showSwipeHint();
        }
    }

    public class HideSwipeHintEvent extends ViewCommand<SettingsView> {
        HideSwipeHintEvent() {
            super("HintDelegate :: swipe_hint", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.hideSwipeHint();
        }
    }

    public class ShowLongTapHintEvent extends ViewCommand<SettingsView> {
        /**
         * Held by reference and passed back unchanged on replay.
         */
        public final HintVisibility.LongTapRect position;

        ShowLongTapHintEvent(HintVisibility.LongTapRect position) {
            super("showLongTapHintView", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(SettingsView view) {
            view.showLongTapHint(position);
        }
    }

    public class HideLongTapHintEvent extends ViewCommand<SettingsView> {
        HideLongTapHintEvent() {
            super("hideLongTapHintView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.hideLongTapHint();
        }
    }

    /**
     * Under OneExecutionStateStrategy with tag showToast, repeated toasts while detached all queue
     * and replay in call order.
     */
    public class ShowToastEvent extends ViewCommand<SettingsView> {
        /**
         * Holds the text argument of showToast under the name message.
         */
        public final CharSequence message;

        ShowToastEvent(CharSequence text) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = text;
        }

        @Override
        public void apply(SettingsView view) {
            view.showToast(message);
        }
    }
}
