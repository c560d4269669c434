/*
 * Sits between the presenter and the attached left menu views: each call, including the drawer
 * calls L6, N0, oa, x4, close and unlock, becomes a ViewCommand whose Moxy strategy decides what
 * viewCommands keeps for views that attach later. Commands under AddToEndSingleStrategy replace an
 * earlier queued command of the same class, so only the latest value of each setting is replayed;
 * the four drawer-lock commands share the tag "DrawerView :: lock" and the two toggle commands
 * share "DrawerView :: toggle". OneExecutionStateStrategy commands stay queued until they have
 * been run, and SkipStrategy commands are never queued.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Each LeftMenuView call is wrapped in a command object so that the same call, with the arguments
 * captured at call time, can be run again later through the command's apply(view). Every override
 * below follows one order: build the command, pass it to viewCommands.beforeApply, return if hasNotView() is true, call each
 * view in views, then pass the same command to viewCommands.afterApply.
 */
public class LeftMenuViewState extends MvpViewState<LeftMenuView> implements LeftMenuView {
    /**
     * Under AddToEndSingleStrategy, beforeApply replaces any queued SetDestinationModeCommand, so
     * a view attaching later sees only the latest mode.
     */
    @Override
    public void setDestinationMode(SelectionState mode) {
        // The command is built first so that viewCommands.beforeApply and viewCommands.afterApply receive the very same instance.
        final SetDestinationModeCommand command = new SetDestinationModeCommand(mode);

        // viewCommands.beforeApply runs before the hasNotView() check, so it receives the command even when no view gets
        // called.
        viewCommands.beforeApply(command);
        // When hasNotView() is true the method returns here: no view in views is called and viewCommands.afterApply is never
        // reached for this command.
        if (hasNotView()) {
            return;
        }


        // Views are called in the iteration order of views. If one throws, the loop stops and viewCommands.afterApply is
        // skipped.
        for (LeftMenuView view : views) {
            view.setDestinationMode(mode);
        }


        // Reached only after every view in views has been called without throwing.
        viewCommands.afterApply(command);
    }

    /**
     * HideProgressCommand and ShowProgressCommand are different classes, so neither removes the
     * other from the queue. Example: hide, show, hide leaves [show, hide] queued, since the second
     * hide drops the first; a new view replays show then hide and ends hidden.
     */
    @Override
    public void hideProgress() {
        final HideProgressCommand command = new HideProgressCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.hideProgress();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Only the latest WarningType is kept for replay; a second call replaces the first queued
     * ShowFreeSpaceIndicatorCommand.
     */
    @Override
    public void showFreeSpaceIndicator(WarningType state) {
        final ShowFreeSpaceIndicatorCommand command = new ShowFreeSpaceIndicatorCommand(state);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showFreeSpaceIndicator(state);
        }


        viewCommands.afterApply(command);
    }

    /**
     * ToggleDrawerCommand shares its tag with CloseDrawerCommand, so beforeApply drops a queued
     * close() as well as an older L6 call; only the most recent of the two kinds is replayed.
     */
    @Override
    public void L6(boolean open) {
        final ToggleDrawerCommand command = new ToggleDrawerCommand(open);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.L6(open);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Because LockDrawerCommand uses AddToEndSingleStrategy, beforeApply removes only an earlier
     * LockDrawerCommand, not the other commands tagged "DrawerView :: lock".
     */
    @Override
    public void N0() {
        final LockDrawerCommand command = new LockDrawerCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.N0();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Under SkipStrategy nothing is queued, so when hasNotView() is true this call has no effect
     * at all.
     */
    @Override
    public void handleLongTapHint() {
        final HandleLongTapHintCommand command = new HandleLongTapHintCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.handleLongTapHint();
        }


        viewCommands.afterApply(command);
    }

    /**
     * The callback is stored in the command, so the command holds it for as long as the command is
     * kept. Every view in views receives this same instance.
     */
    @Override
    public void showEjectBusyDialog(FileSource source, FileOperation.Type operationType, bo.a_2 callback) {
        final ShowEjectBusyDialogCommand command = new ShowEjectBusyDialogCommand(source, operationType, callback);

        // OneExecutionStateStrategy appends the command here; if the early return below is taken,
        // it stays queued and a view that attaches later is shown the dialog with the stored
        // callback.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showEjectBusyDialog(source, operationType, callback);
        }


        // For this strategy afterApply removes the command again, so the dialog is not shown a
        // second time to a view that attaches later.
        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy: with no view attached, the dialog request and deviceName are dropped, not
     * deferred.
     */
    @Override
    public void showDisconnectDoneDialog(String deviceName) {
        final ShowDisconnectDoneDialogCommand command = new ShowDisconnectDoneDialogCommand(deviceName);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showDisconnectDoneDialog(deviceName);
        }


        viewCommands.afterApply(command);
    }

    /**
     * With OneExecutionStateStrategy and no view attached, the early return leaves the command
     * queued, so the next view to attach runs closeActivity() once.
     */
    @Override
    public void closeActivity() {
        final CloseActivityCommand command = new CloseActivityCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.closeActivity();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Replay gives a later view only the last source passed; earlier selections are removed from
     * the queue by beforeApply.
     */
    @Override
    public void selectLeftItemBySource(OpenableSource source) {
        final SelectLeftItemBySourceCommand command = new SelectLeftItemBySourceCommand(source);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.selectLeftItemBySource(source);
        }


        viewCommands.afterApply(command);
    }

    /**
     * This is a one-shot command. Example: selectLeftItemBySource(A) then selectMainCategory()
     * with a view attached leaves only SelectLeftItemBySourceCommand(A) queued, so a view
     * attaching afterwards is shown A selected.
     */
    @Override
    public void selectMainCategory() {
        final SelectMainCategoryCommand command = new SelectMainCategoryCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.selectMainCategory();
        }


        viewCommands.afterApply(command);
    }

    /**
     * CloseDrawerCommand drops any queued ToggleDrawerCommand through the shared tag, so after
     * close() a view attaching later does not replay an earlier L6 call.
     */
    @Override
    public void close() {
        final CloseDrawerCommand command = new CloseDrawerCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.close();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Only the last deviceName is replayed to views attaching later.
     */
    @Override
    public void changeHBDeviceName(String deviceName) {
        final ChangeHBDeviceNameCommand command = new ChangeHBDeviceNameCommand(deviceName);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.changeHBDeviceName(deviceName);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Replacement is by class, not by value: setDarkened(true) then setDarkened(false) leaves only
     * the false command queued.
     */
    @Override
    public void setDarkened(boolean isDarkened) {
        final SetDarkenedCommand command = new SetDarkenedCommand(isDarkened);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.setDarkened(isDarkened);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Each call replaces the queued UpdateLeftMenuCommand, so a later view gets the last items and
     * selected pair, both taken together from one call.
     */
    @Override
    public void updateLeftMenu(List<LeftMenuItem> items, OpenableSource selected) {
        final UpdateLeftMenuCommand command = new UpdateLeftMenuCommand(items, selected);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.updateLeftMenu(items, selected);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Queued while no view is attached and removed by afterApply once run, so each call reaches
     * either the views present at call time or else the first views to attach, and is not repeated
     * after that.
     */
    @Override
    public void showLocalStorageDeniedDialog() {
        final ShowLocalStorageDeniedDialogCommand command = new ShowLocalStorageDeniedDialogCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showLocalStorageDeniedDialog();
        }


        // For this strategy afterApply is what removes the command, and it is reached only after
        // every view has been called.
        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy keeps no history of slide positions; a view attached after the last call does
     * not receive slideOffset or slideWidth until the next call.
     */
    @Override
    public void slideTabletContent(float slideOffset, float slideWidth) {
        final SlideTabletContentCommand command = new SlideTabletContentCommand(slideOffset, slideWidth);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.slideTabletContent(slideOffset, slideWidth);
        }


        viewCommands.afterApply(command);
    }

    /**
     * A call made with no view attached is not lost: the command stays queued until a view
     * attaches and runs it once.
     */
    @Override
    public void openAndroidAppSettings() {
        final OpenAndroidAppSettingsCommand command = new OpenAndroidAppSettingsCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.openAndroidAppSettings();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay with AddToEndSingleStrategy, so a view attaching later also runs
     * showTabletMenu(), but only once however many times it was called.
     */
    @Override
    public void showTabletMenu() {
        final ShowTabletMenuCommand command = new ShowTabletMenuCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showTabletMenu();
        }


        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy: the dialog for destinationType reaches only views attached now and is never
     * replayed.
     */
    @Override
    public void showEjectedDialog(OpenableSource.Type destinationType) {
        final ShowEjectedDialogCommand command = new ShowEjectedDialogCommand(destinationType);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showEjectedDialog(destinationType);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Example: setBatteryLevel(80) then setBatteryLevel(40) leaves one SetBatteryLevelCommand with
     * level 40 queued for later views.
     */
    @Override
    public void setBatteryLevel(int level) {
        final SetBatteryLevelCommand command = new SetBatteryLevelCommand(level);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.setBatteryLevel(level);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Replay gives a later view the last hbConnected value; it is queued independently of
     * ChangeHBDeviceNameCommand, so both are restored.
     */
    @Override
    public void setHBConnected(boolean hbConnected) {
        final SetHBConnectedCommand command = new SetHBConnectedCommand(hbConnected);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.setHBConnected(hbConnected);
        }


        viewCommands.afterApply(command);
    }

    /**
     * One-shot like openExplorer; if both are called while no view is attached, both stay queued
     * and a new view runs them in call order.
     */
    @Override
    public void openSettings() {
        final OpenSettingsCommand command = new OpenSettingsCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.openSettings();
        }


        viewCommands.afterApply(command);
    }

    /**
     * OverlayLockCommand is removed from the queue by a later unlock() through the shared tag, but
     * it does not itself remove a queued UnlockDrawerCommand.
     */
    @Override
    public void oa() {
        final OverlayLockCommand command = new OverlayLockCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.oa();
        }


        viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy: queued if no view is attached, then removed after its first run.
     */
    @Override
    public void showInfoForFirstSource() {
        final ShowInfoForFirstSourceCommand command = new ShowInfoForFirstSourceCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showInfoForFirstSource();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Like showEjectBusyDialog, the command keeps source, forced and the action reference, so the
     * action is held until the command leaves the queue.
     */
    @Override
    public void showEjectDialog(FileSource source, boolean forced, bo.a_2 action) {
        final ShowEjectDialogCommand command = new ShowEjectDialogCommand(source, forced, action);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showEjectDialog(source, forced, action);
        }


        viewCommands.afterApply(command);
    }

    /**
     * The three lists are stored in the command by reference; if it waits in the queue, changes
     * made to them before a view attaches are what that view receives.
     */
    @Override
    public void showDisconnectDialog(String deviceName, List<String> sourcesNames, List<String> internalSourcesNames, List<String> sdCardsNames) {
        final ShowDisconnectDialogCommand command = new ShowDisconnectDialogCommand(deviceName, sourcesNames, internalSourcesNames, sdCardsNames);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showDisconnectDialog(deviceName, sourcesNames, internalSourcesNames, sdCardsNames);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Two calls with no view attached queue two OpenExplorerCommands, because
     * OneExecutionStateStrategy appends without removing earlier ones; a new view then runs
     * openExplorer() twice.
     */
    @Override
    public void openExplorer() {
        final OpenExplorerCommand command = new OpenExplorerCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.openExplorer();
        }


        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy: a toast request made while no view is attached is simply dropped.
     */
    @Override
    public void showEjectProgressToast() {
        final ShowEjectProgressToastCommand command = new ShowEjectProgressToastCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showEjectProgressToast();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Kept separately from SetBatteryLevelCommand; each class keeps its own latest value for
     * replay.
     */
    @Override
    public void showBatteryIndicator(WarningType state) {
        final ShowBatteryIndicatorCommand command = new ShowBatteryIndicatorCommand(state);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showBatteryIndicator(state);
        }


        viewCommands.afterApply(command);
    }

    /**
     * Example: x4(), N0(), then unlock() queues DrawerLockCommand, then LockDrawerCommand, then
     * removes both by tag and leaves only UnlockDrawerCommand.
     */
    @Override
    public void unlock() {
        final UnlockDrawerCommand command = new UnlockDrawerCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.unlock();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Pairs with hideProgress: both stay queued side by side, and replay order follows the order
     * in which they were last called.
     */
    @Override
    public void showProgress() {
        final ShowProgressCommand command = new ShowProgressCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.showProgress();
        }


        viewCommands.afterApply(command);
    }

    /**
     * Example: unlock() then x4() leaves [UnlockDrawerCommand, DrawerLockCommand] queued, since
     * AddToEndSingleStrategy removes only a DrawerLockCommand; a new view replays unlock() then
     * x4().
     */
    @Override
    public void x4() {
        final DrawerLockCommand command = new DrawerLockCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.x4();
        }


        viewCommands.afterApply(command);
    }

    /**
     * The three longs are stored together, so replay always restores total, free and optional from
     * the same call.
     */
    @Override
    public void setFreeSpace(long total, long free, long optional) {
        final SetFreeSpaceCommand command = new SetFreeSpaceCommand(total, free, optional);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }


        for (LeftMenuView view : views) {
            view.setFreeSpace(total, free, optional);
        }


        viewCommands.afterApply(command);
    }


    /**
     * Uses the same tag string as DrawerLockCommand, LockDrawerCommand and OverlayLockCommand, but
     * passes AddToEndSingleTagStrategy.class where those pass AddToEndSingleStrategy.class. Editing the string separates it from that
     * group.
     */
    public class UnlockDrawerCommand extends ViewCommand<LeftMenuView> {

        UnlockDrawerCommand() {
            // With AddToEndSingleTagStrategy, queuing this removes every queued command tagged
            // "DrawerView :: lock", including the three lock commands.
            super("DrawerView :: lock", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.unlock();
        }
    }

    /**
     * Tag and AddToEndSingleStrategy.class are the same as LockDrawerCommand and OverlayLockCommand; only the view
     * method called differs.
     */
    public class DrawerLockCommand extends ViewCommand<LeftMenuView> {

        DrawerLockCommand() {
            // AddToEndSingleStrategy compares classes, so the shared tag has no effect when this
            // command is queued.
            super("DrawerView :: lock", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.x4();
        }
    }

    /**
     * Queued at most once; a new instance replaces an older LockDrawerCommand but leaves other
     * commands under the same tag.
     */
    public class LockDrawerCommand extends ViewCommand<LeftMenuView> {

        LockDrawerCommand() {
            super("DrawerView :: lock", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.N0();
        }
    }

    /**
     * Queued like LockDrawerCommand; only a later unlock() removes it together with the other lock
     * commands.
     */
    public class OverlayLockCommand extends ViewCommand<LeftMenuView> {

        OverlayLockCommand() {
            super("DrawerView :: lock", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.oa();
        }
    }

    /**
     * Shares the tag "DrawerView :: toggle" and AddToEndSingleTagStrategy.class with ToggleDrawerCommand.
     */
    public class CloseDrawerCommand extends ViewCommand<LeftMenuView> {

        CloseDrawerCommand() {
            // Tag-based replacement means close() and L6 calls overwrite each other in the queue.
            super("DrawerView :: toggle", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.close();
        }
    }

    /**
     * Queued under the toggle tag, so at most one of it or CloseDrawerCommand is kept for replay.
     */
    public class ToggleDrawerCommand extends ViewCommand<LeftMenuView> {
        /**
         * Captured once at construction. Each run of apply(view) passes this same value again.
         */
        public final boolean open;

        ToggleDrawerCommand(boolean open) {
            super("DrawerView :: toggle", AddToEndSingleTagStrategy.class);
            this.open = open;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.L6(open);
        }
    }

    public class SlideTabletContentCommand extends ViewCommand<LeftMenuView> {
        public final float slideOffset;
        /**
         * Holds the constructor's slideWidth argument under the name savedSlideWidth.
         */
        public final float savedSlideWidth;

        SlideTabletContentCommand(float slideOffset, float slideWidth) {
            super("slideTabletContent", SkipStrategy.class);
            this.slideOffset = slideOffset;
            this.savedSlideWidth = slideWidth;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.slideTabletContent(slideOffset, savedSlideWidth);
        }
    }

    public class SelectMainCategoryCommand extends ViewCommand<LeftMenuView> {

        SelectMainCategoryCommand() {
            // One-shot: removed after it runs, so it never replays over a later selection.
            super("selectMainCategory", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.selectMainCategory();
        }
    }

    public class ShowLocalStorageDeniedDialogCommand extends ViewCommand<LeftMenuView> {

        ShowLocalStorageDeniedDialogCommand() {
            // Carries no arguments; every call queues a separate instance while no view is
            // attached.
            super("showLocalStorageDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showLocalStorageDeniedDialog();
        }
    }

    public class HideProgressCommand extends ViewCommand<LeftMenuView> {

        HideProgressCommand() {
            // The tag differs from ShowProgressCommand's, though only the class matters to
            // AddToEndSingleStrategy.
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<LeftMenuView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showProgress();
        }
    }

    public class OpenAndroidAppSettingsCommand extends ViewCommand<LeftMenuView> {

        OpenAndroidAppSettingsCommand() {
            // Appended on each call, so two calls while no view is attached run
            // openAndroidAppSettings() twice on replay.
            super("openAndroidAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.openAndroidAppSettings();
        }
    }

    public class CloseActivityCommand extends ViewCommand<LeftMenuView> {

        CloseActivityCommand() {
            // If queued, it runs after any commands queued before it when a view attaches.
            super("closeActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.closeActivity();
        }
    }

    public class ShowEjectBusyDialogCommand extends ViewCommand<LeftMenuView> {
        public final FileSource source;
        public final FileOperation.Type operationType;
        public final bo.a_2 action;

        ShowEjectBusyDialogCommand(FileSource source, FileOperation.Type operationType, bo.a_2 action) {
            // Appended by each call; several busy dialogs can be queued and are replayed in call
            // order.
            super("showEjectBusyDialog", OneExecutionStateStrategy.class);
            this.source = source;
            this.operationType = operationType;
            this.action = action;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showEjectBusyDialog(source, operationType, action);
        }
    }

    public class ShowEjectDialogCommand extends ViewCommand<LeftMenuView> {
        public final FileSource source;
        public final boolean forced;
        public final bo.a_2 action;

        ShowEjectDialogCommand(FileSource source, boolean forced, bo.a_2 action) {
            // forced is captured as a primitive, so it cannot change between the call and a
            // replay.
            super("showEjectDialog", OneExecutionStateStrategy.class);
            this.source = source;
            this.forced = forced;
            this.action = action;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showEjectDialog(source, forced, action);
        }
    }

    public class ShowEjectProgressToastCommand extends ViewCommand<LeftMenuView> {

        ShowEjectProgressToastCommand() {
            super("showEjectProgressToast", SkipStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showEjectProgressToast();
        }
    }

    public class ShowEjectedDialogCommand extends ViewCommand<LeftMenuView> {
        public final OpenableSource.Type destinationType;

        ShowEjectedDialogCommand(OpenableSource.Type destinationType) {
            // SkipStrategy never stores this instance, so destinationType is seen only by the
            // views attached at call time.
            super("showEjectedDialog", SkipStrategy.class);
            this.destinationType = destinationType;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showEjectedDialog(destinationType);
        }
    }

    public class ShowDisconnectDoneDialogCommand extends ViewCommand<LeftMenuView> {
        /**
         * Lives only for the duration of the call, as SkipStrategy never stores the command.
         */
        public final String deviceName;

        ShowDisconnectDoneDialogCommand(String deviceName) {
            super("showDisconnectDoneDialog", SkipStrategy.class);
            this.deviceName = deviceName;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showDisconnectDoneDialog(deviceName);
        }
    }

    public class ShowDisconnectDialogCommand extends ViewCommand<LeftMenuView> {
        public final String deviceName;
        /**
         * These three lists are shared with the caller, not copied.
         */
        public final List<String> sourcesNames;
        public final List<String> internalSourcesNames;
        public final List<String> sdCardsNames;

        ShowDisconnectDialogCommand(String deviceName, List<String> sourcesNames, List<String> internalSourcesNames,
                                    List<String> sdCardsNames) {
            super("showDisconnectDialog", OneExecutionStateStrategy.class);
            this.deviceName = deviceName;
            this.sourcesNames = sourcesNames;
            this.internalSourcesNames = internalSourcesNames;
            this.sdCardsNames = sdCardsNames;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showDisconnectDialog(deviceName, sourcesNames, internalSourcesNames, sdCardsNames);
        }
    }

    public class ShowFreeSpaceIndicatorCommand extends ViewCommand<LeftMenuView> {
        public final WarningType state;

        ShowFreeSpaceIndicatorCommand(WarningType state) {
            // Independent of SetFreeSpaceCommand; both may be queued and replayed.
            super("showFreeSpaceIndicator", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showFreeSpaceIndicator(state);
        }
    }

    public class ShowBatteryIndicatorCommand extends ViewCommand<LeftMenuView> {
        public final WarningType state;

        ShowBatteryIndicatorCommand(WarningType state) {
            // The tag matches the method name; replacement still happens by class under
            // AddToEndSingleStrategy.
            super("showBatteryIndicator", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showBatteryIndicator(state);
        }
    }

    public class ChangeHBDeviceNameCommand extends ViewCommand<LeftMenuView> {
        public final String deviceName;

        ChangeHBDeviceNameCommand(String deviceName) {
            super("changeHBDeviceName", AddToEndSingleStrategy.class);
            // A null deviceName is stored and replayed as is.
            this.deviceName = deviceName;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.changeHBDeviceName(deviceName);
        }
    }

    public class SelectLeftItemBySourceCommand extends ViewCommand<LeftMenuView> {
        public final OpenableSource source;

        SelectLeftItemBySourceCommand(OpenableSource source) {
            // The source object is kept by reference for replay.
            super("selectLeftItemBySource", AddToEndSingleStrategy.class);
            this.source = source;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.selectLeftItemBySource(source);
        }
    }

    public class SetDarkenedCommand extends ViewCommand<LeftMenuView> {
        public final boolean isDarkened;

        SetDarkenedCommand(boolean isDarkened) {
            super("setDarkened", AddToEndSingleStrategy.class);
            this.isDarkened = isDarkened;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.setDarkened(isDarkened);
        }
    }

    public class SetDestinationModeCommand extends ViewCommand<LeftMenuView> {
        /**
         * The SelectionState reference is stored as passed; replay hands the same object to the
         * view.
         */
        public final SelectionState mode;

        SetDestinationModeCommand(SelectionState mode) {
            super("setDestinationMode", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.setDestinationMode(mode);
        }
    }

    public class ShowInfoForFirstSourceCommand extends ViewCommand<LeftMenuView> {

        ShowInfoForFirstSourceCommand() {
            super("showInfoForFirstSource", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showInfoForFirstSource();
        }
    }

    public class HandleLongTapHintCommand extends ViewCommand<LeftMenuView> {

        HandleLongTapHintCommand() {
            // Built on every call even though SkipStrategy keeps none of them.
            super("handleLongTapHint", SkipStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.handleLongTapHint();
        }
    }

    public class OpenSettingsCommand extends ViewCommand<LeftMenuView> {

        OpenSettingsCommand() {
            super("openSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.openSettings();
        }
    }

    public class OpenExplorerCommand extends ViewCommand<LeftMenuView> {

        OpenExplorerCommand() {
            // No arguments, so repeated queued instances are identical and each runs once on
            // replay.
            super("openExplorer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.openExplorer();
        }
    }

    public class UpdateLeftMenuCommand extends ViewCommand<LeftMenuView> {
        /**
         * Stored by reference, not copied. A later run of apply(view) passes whatever the list holds
         * by then.
         */
        public final List<LeftMenuItem> items;
        /**
         * Stored next to items so both are replayed as one pair.
         */
        public final OpenableSource selected;

        UpdateLeftMenuCommand(List<LeftMenuItem> items, OpenableSource selected) {
            super("updateLeftMenu", AddToEndSingleStrategy.class);
            this.items = items;
            this.selected = selected;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.updateLeftMenu(items, selected);
        }
    }

    public class SetHBConnectedCommand extends ViewCommand<LeftMenuView> {
        public final boolean hbConnected;

        SetHBConnectedCommand(boolean hbConnected) {
            super("setHBConnected", AddToEndSingleStrategy.class);
            this.hbConnected = hbConnected;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.setHBConnected(hbConnected);
        }
    }

    public class SetFreeSpaceCommand extends ViewCommand<LeftMenuView> {
        /**
         * Values are stored exactly as passed; nothing here ties free or optional to total.
         */
        public final long total;
        public final long free;
        public final long optional;

        SetFreeSpaceCommand(long total, long free, long optional) {
            super("setFreeSpace", AddToEndSingleStrategy.class);
            this.total = total;
            this.free = free;
            this.optional = optional;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.setFreeSpace(total, free, optional);
        }
    }

    public class SetBatteryLevelCommand extends ViewCommand<LeftMenuView> {
        /**
         * Any int is accepted and replayed unchanged; no range is enforced here.
         */
        public final int level;

        SetBatteryLevelCommand(int level) {
            super("setBatteryLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(LeftMenuView view) {
            view.setBatteryLevel(level);
        }
    }

    public class ShowTabletMenuCommand extends ViewCommand<LeftMenuView> {

        ShowTabletMenuCommand() {
            // Having no arguments, replacing an older instance changes nothing but its position at
            // the end of the queue, which still sets its place in replay order.
            super("showTabletMenu", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LeftMenuView view) {
            view.showTabletMenu();
        }
    }
}
