package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;

import java.util.List;

/**
 * Each LeftMenuView call is wrapped in a command object so that the same call, with the arguments
 * captured at call time, can be run again later through the command's a(view). Every override
 * below follows one order: build the command, pass it to c.b, return if S5() is true, call each
 * view in e, then pass the same command to c.a.
 */
public class LeftMenuViewState extends y1.a_2<LeftMenuView> implements LeftMenuView {
    @Override
    public void setDestinationMode(SelectionState mode) {
        // The command is built first so that c.b and c.a receive the very same instance.
        final SetDestinationModeCommand command = new SetDestinationModeCommand(mode);

        // c.b runs before the S5() check, so it receives the command even when no view gets
        // called.
        c.b(command);
        // When S5() is true the method returns here: no view in e is called and c.a is never
        // reached for this command.
        if (S5()) {
            return;
        }


        // Views are called in the iteration order of e. If one throws, the loop stops and c.a is
        // skipped.
        for (LeftMenuView view : e) {
            view.setDestinationMode(mode);
        }


        // Reached only after every view in e has been called without throwing.
        c.a(command);
    }

    @Override
    public void hideProgress() {
        final HideProgressCommand command = new HideProgressCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.hideProgress();
        }


        c.a(command);
    }

    @Override
    public void showFreeSpaceIndicator(WarningType state) {
        final ShowFreeSpaceIndicatorCommand command = new ShowFreeSpaceIndicatorCommand(state);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showFreeSpaceIndicator(state);
        }


        c.a(command);
    }

    /**
     * L6 and close both build commands tagged "DrawerView :: toggle"; see ToggleDrawerCommand and
     * CloseDrawerCommand.
     */
    @Override
    public void L6(boolean open) {
        final ToggleDrawerCommand command = new ToggleDrawerCommand(open);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.L6(open);
        }


        c.a(command);
    }

    /**
     * N0, x4, oa and unlock all build commands tagged "DrawerView :: lock".
     */
    @Override
    public void N0() {
        final LockDrawerCommand command = new LockDrawerCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.N0();
        }


        c.a(command);
    }

    @Override
    public void handleLongTapHint() {
        final HandleLongTapHintCommand command = new HandleLongTapHintCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.handleLongTapHint();
        }


        c.a(command);
    }

    /**
     * The callback is stored in the command, so the command holds it for as long as the command is
     * kept. Every view in e receives this same instance.
     */
    @Override
    public void showEjectBusyDialog(FileSource source, FileOperation.Type operationType, bo.a_2 callback) {
        final ShowEjectBusyDialogCommand command = new ShowEjectBusyDialogCommand(source, operationType, callback);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showEjectBusyDialog(source, operationType, callback);
        }


        c.a(command);
    }

    @Override
    public void showDisconnectDoneDialog(String deviceName) {
        final ShowDisconnectDoneDialogCommand command = new ShowDisconnectDoneDialogCommand(deviceName);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showDisconnectDoneDialog(deviceName);
        }


        c.a(command);
    }

    @Override
    public void closeActivity() {
        final CloseActivityCommand command = new CloseActivityCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.closeActivity();
        }


        c.a(command);
    }

    @Override
    public void selectLeftItemBySource(OpenableSource source) {
        final SelectLeftItemBySourceCommand command = new SelectLeftItemBySourceCommand(source);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.selectLeftItemBySource(source);
        }


        c.a(command);
    }

    @Override
    public void selectMainCategory() {
        final SelectMainCategoryCommand command = new SelectMainCategoryCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.selectMainCategory();
        }


        c.a(command);
    }

    @Override
    public void close() {
        final CloseDrawerCommand command = new CloseDrawerCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.close();
        }


        c.a(command);
    }

    @Override
    public void changeHBDeviceName(String deviceName) {
        final ChangeHBDeviceNameCommand command = new ChangeHBDeviceNameCommand(deviceName);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.changeHBDeviceName(deviceName);
        }


        c.a(command);
    }

    @Override
    public void setDarkened(boolean isDarkened) {
        final SetDarkenedCommand command = new SetDarkenedCommand(isDarkened);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.setDarkened(isDarkened);
        }


        c.a(command);
    }

    /**
     * The command keeps only a reference to items, not a copy. Changes made to that list after
     * this call show up when the command is run again.
     */
    @Override
    public void updateLeftMenu(List<LeftMenuItem> items, OpenableSource selected) {
        final UpdateLeftMenuCommand command = new UpdateLeftMenuCommand(items, selected);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.updateLeftMenu(items, selected);
        }


        c.a(command);
    }

    @Override
    public void showLocalStorageDeniedDialog() {
        final ShowLocalStorageDeniedDialogCommand command = new ShowLocalStorageDeniedDialogCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showLocalStorageDeniedDialog();
        }


        c.a(command);
    }

    /**
     * Both floats are forwarded unchecked. The command stores slideWidth in a field named
     * savedSlideWidth.
     */
    @Override
    public void slideTabletContent(float slideOffset, float slideWidth) {
        final SlideTabletContentCommand command = new SlideTabletContentCommand(slideOffset, slideWidth);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.slideTabletContent(slideOffset, slideWidth);
        }


        c.a(command);
    }

    @Override
    public void openAndroidAppSettings() {
        final OpenAndroidAppSettingsCommand command = new OpenAndroidAppSettingsCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.openAndroidAppSettings();
        }


        c.a(command);
    }

    @Override
    public void showTabletMenu() {
        final ShowTabletMenuCommand command = new ShowTabletMenuCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showTabletMenu();
        }


        c.a(command);
    }

    @Override
    public void showEjectedDialog(OpenableSource.Type destinationType) {
        final ShowEjectedDialogCommand command = new ShowEjectedDialogCommand(destinationType);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showEjectedDialog(destinationType);
        }


        c.a(command);
    }

    /**
     * level is forwarded as is; no range is checked here.
     */
    @Override
    public void setBatteryLevel(int level) {
        final SetBatteryLevelCommand command = new SetBatteryLevelCommand(level);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.setBatteryLevel(level);
        }


        c.a(command);
    }

    @Override
    public void setHBConnected(boolean hbConnected) {
        final SetHBConnectedCommand command = new SetHBConnectedCommand(hbConnected);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.setHBConnected(hbConnected);
        }


        c.a(command);
    }

    @Override
    public void openSettings() {
        final OpenSettingsCommand command = new OpenSettingsCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.openSettings();
        }


        c.a(command);
    }

    @Override
    public void oa() {
        final OverlayLockCommand command = new OverlayLockCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.oa();
        }


        c.a(command);
    }

    @Override
    public void showInfoForFirstSource() {
        final ShowInfoForFirstSourceCommand command = new ShowInfoForFirstSourceCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showInfoForFirstSource();
        }


        c.a(command);
    }

    @Override
    public void showEjectDialog(FileSource source, boolean forced, bo.a_2 action) {
        final ShowEjectDialogCommand command = new ShowEjectDialogCommand(source, forced, action);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showEjectDialog(source, forced, action);
        }


        c.a(command);
    }

    /**
     * All three lists are kept by reference. Later changes to them are seen when the command is
     * run again.
     */
    @Override
    public void showDisconnectDialog(String deviceName, List<String> sourcesNames, List<String> internalSourcesNames, List<String> sdCardsNames) {
        final ShowDisconnectDialogCommand command = new ShowDisconnectDialogCommand(deviceName, sourcesNames, internalSourcesNames, sdCardsNames);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showDisconnectDialog(deviceName, sourcesNames, internalSourcesNames, sdCardsNames);
        }


        c.a(command);
    }

    @Override
    public void openExplorer() {
        final OpenExplorerCommand command = new OpenExplorerCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.openExplorer();
        }


        c.a(command);
    }

    @Override
    public void showEjectProgressToast() {
        final ShowEjectProgressToastCommand command = new ShowEjectProgressToastCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showEjectProgressToast();
        }


        c.a(command);
    }

    @Override
    public void showBatteryIndicator(WarningType state) {
        final ShowBatteryIndicatorCommand command = new ShowBatteryIndicatorCommand(state);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showBatteryIndicator(state);
        }


        c.a(command);
    }

    @Override
    public void unlock() {
        final UnlockDrawerCommand command = new UnlockDrawerCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.unlock();
        }


        c.a(command);
    }

    @Override
    public void showProgress() {
        final ShowProgressCommand command = new ShowProgressCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.showProgress();
        }


        c.a(command);
    }

    @Override
    public void x4() {
        final DrawerLockCommand command = new DrawerLockCommand();

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.x4();
        }


        c.a(command);
    }

    /**
     * Values are forwarded in the order total, free, optional. Nothing here checks that free fits
     * within total.
     */
    @Override
    public void setFreeSpace(long total, long free, long optional) {
        final SetFreeSpaceCommand command = new SetFreeSpaceCommand(total, free, optional);

        c.b(command);
        if (S5()) {
            return;
        }


        for (LeftMenuView view : e) {
            view.setFreeSpace(total, free, optional);
        }


        c.a(command);
    }


    /**
     * Uses the same tag string as DrawerLockCommand, LockDrawerCommand and OverlayLockCommand, but
     * passes vg.a_2.class where those pass z1.a_2.class. Editing the string separates it from that
     * group.
     */
    public class UnlockDrawerCommand extends y1.b_2<LeftMenuView> {

        UnlockDrawerCommand() {
            super("DrawerView :: lock", vg.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.unlock();
        }
    }

    /**
     * Tag and z1.a_2.class are the same as LockDrawerCommand and OverlayLockCommand; only the view
     * method called differs.
     */
    public class DrawerLockCommand extends y1.b_2<LeftMenuView> {

        DrawerLockCommand() {
            super("DrawerView :: lock", z1.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.x4();
        }
    }

    public class LockDrawerCommand extends y1.b_2<LeftMenuView> {

        LockDrawerCommand() {
            super("DrawerView :: lock", z1.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.N0();
        }
    }

    public class OverlayLockCommand extends y1.b_2<LeftMenuView> {

        OverlayLockCommand() {
            super("DrawerView :: lock", z1.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.oa();
        }
    }

    /**
     * Shares the tag "DrawerView :: toggle" and vg.a_2.class with ToggleDrawerCommand.
     */
    public class CloseDrawerCommand extends y1.b_2<LeftMenuView> {

        CloseDrawerCommand() {
            super("DrawerView :: toggle", vg.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.close();
        }
    }

    public class ToggleDrawerCommand extends y1.b_2<LeftMenuView> {
        /**
         * Captured once at construction. Each run of a(view) passes this same value again.
         */
        public final boolean open;

        ToggleDrawerCommand(boolean open) {
            super("DrawerView :: toggle", vg.a_2.class);
            this.open = open;
        }

        @Override
        public void a(LeftMenuView view) {
            view.L6(open);
        }
    }

    public class SlideTabletContentCommand extends y1.b_2<LeftMenuView> {
        public final float slideOffset;
        /**
         * Holds the slideWidth argument; the different field name does not change what is passed.
         */
        public final float savedSlideWidth;

        SlideTabletContentCommand(float slideOffset, float slideWidth) {
            // Unlike the drawer commands, most commands from here on use their own method name as
            // the tag string.
            super("slideTabletContent", z1.e_2.class);
            this.slideOffset = slideOffset;
            this.savedSlideWidth = slideWidth;
        }

        @Override
        public void a(LeftMenuView view) {
            view.slideTabletContent(slideOffset, savedSlideWidth);
        }
    }

    public class SelectMainCategoryCommand extends y1.b_2<LeftMenuView> {

        SelectMainCategoryCommand() {
            super("selectMainCategory", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.selectMainCategory();
        }
    }

    public class ShowLocalStorageDeniedDialogCommand extends y1.b_2<LeftMenuView> {

        ShowLocalStorageDeniedDialogCommand() {
            super("showLocalStorageDeniedDialog", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.showLocalStorageDeniedDialog();
        }
    }

    public class HideProgressCommand extends y1.b_2<LeftMenuView> {

        HideProgressCommand() {
            super("hideProgress", z1.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressCommand extends y1.b_2<LeftMenuView> {

        ShowProgressCommand() {
            super("showProgress", z1.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.showProgress();
        }
    }

    public class OpenAndroidAppSettingsCommand extends y1.b_2<LeftMenuView> {

        OpenAndroidAppSettingsCommand() {
            super("openAndroidAppSettings", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.openAndroidAppSettings();
        }
    }

    public class CloseActivityCommand extends y1.b_2<LeftMenuView> {

        CloseActivityCommand() {
            super("closeActivity", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.closeActivity();
        }
    }

    /**
     * Named action here but callback in setEjectBusyDialog's caller; both names refer to the same
     * object.
     */
    public class ShowEjectBusyDialogCommand extends y1.b_2<LeftMenuView> {
        public final FileSource source;
        public final FileOperation.Type operationType;
        public final bo.a_2 action;

        ShowEjectBusyDialogCommand(FileSource source, FileOperation.Type operationType, bo.a_2 action) {
            super("showEjectBusyDialog", z1.d_2.class);
            this.source = source;
            this.operationType = operationType;
            this.action = action;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showEjectBusyDialog(source, operationType, action);
        }
    }

    public class ShowEjectDialogCommand extends y1.b_2<LeftMenuView> {
        public final FileSource source;
        public final boolean forced;
        public final bo.a_2 action;

        ShowEjectDialogCommand(FileSource source, boolean forced, bo.a_2 action) {
            super("showEjectDialog", z1.d_2.class);
            this.source = source;
            this.forced = forced;
            this.action = action;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showEjectDialog(source, forced, action);
        }
    }

    public class ShowEjectProgressToastCommand extends y1.b_2<LeftMenuView> {

        ShowEjectProgressToastCommand() {
            super("showEjectProgressToast", z1.e_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.showEjectProgressToast();
        }
    }

    public class ShowEjectedDialogCommand extends y1.b_2<LeftMenuView> {
        public final OpenableSource.Type destinationType;

        ShowEjectedDialogCommand(OpenableSource.Type destinationType) {
            super("showEjectedDialog", z1.e_2.class);
            this.destinationType = destinationType;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showEjectedDialog(destinationType);
        }
    }

    public class ShowDisconnectDoneDialogCommand extends y1.b_2<LeftMenuView> {
        public final String deviceName;

        ShowDisconnectDoneDialogCommand(String deviceName) {
            super("showDisconnectDoneDialog", z1.e_2.class);
            this.deviceName = deviceName;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showDisconnectDoneDialog(deviceName);
        }
    }

    public class ShowDisconnectDialogCommand extends y1.b_2<LeftMenuView> {
        public final String deviceName;
        /**
         * These lists are the caller's own instances and are not copied.
         */
        public final List<String> sourcesNames;
        public final List<String> internalSourcesNames;
        public final List<String> sdCardsNames;

        ShowDisconnectDialogCommand(String deviceName, List<String> sourcesNames, List<String> internalSourcesNames,
                                    List<String> sdCardsNames) {
            super("showDisconnectDialog", z1.d_2.class);
            this.deviceName = deviceName;
            this.sourcesNames = sourcesNames;
            this.internalSourcesNames = internalSourcesNames;
            this.sdCardsNames = sdCardsNames;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showDisconnectDialog(deviceName, sourcesNames, internalSourcesNames, sdCardsNames);
        }
    }

    public class ShowFreeSpaceIndicatorCommand extends y1.b_2<LeftMenuView> {
        public final WarningType state;

        ShowFreeSpaceIndicatorCommand(WarningType state) {
            super("showFreeSpaceIndicator", z1.a_2.class);
            this.state = state;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showFreeSpaceIndicator(state);
        }
    }

    public class ShowBatteryIndicatorCommand extends y1.b_2<LeftMenuView> {
        public final WarningType state;

        ShowBatteryIndicatorCommand(WarningType state) {
            super("showBatteryIndicator", z1.a_2.class);
            this.state = state;
        }

        @Override
        public void a(LeftMenuView view) {
            view.showBatteryIndicator(state);
        }
    }

    public class ChangeHBDeviceNameCommand extends y1.b_2<LeftMenuView> {
        public final String deviceName;

        ChangeHBDeviceNameCommand(String deviceName) {
            super("changeHBDeviceName", z1.a_2.class);
            this.deviceName = deviceName;
        }

        @Override
        public void a(LeftMenuView view) {
            view.changeHBDeviceName(deviceName);
        }
    }

    public class SelectLeftItemBySourceCommand extends y1.b_2<LeftMenuView> {
        public final OpenableSource source;

        SelectLeftItemBySourceCommand(OpenableSource source) {
            super("selectLeftItemBySource", z1.a_2.class);
            this.source = source;
        }

        @Override
        public void a(LeftMenuView view) {
            view.selectLeftItemBySource(source);
        }
    }

    public class SetDarkenedCommand extends y1.b_2<LeftMenuView> {
        public final boolean isDarkened;

        SetDarkenedCommand(boolean isDarkened) {
            super("setDarkened", z1.a_2.class);
            this.isDarkened = isDarkened;
        }

        @Override
        public void a(LeftMenuView view) {
            view.setDarkened(isDarkened);
        }
    }

    public class SetDestinationModeCommand extends y1.b_2<LeftMenuView> {
        public final SelectionState mode;

        SetDestinationModeCommand(SelectionState mode) {
            super("setDestinationMode", z1.a_2.class);
            this.mode = mode;
        }

        @Override
        public void a(LeftMenuView view) {
            view.setDestinationMode(mode);
        }
    }

    public class ShowInfoForFirstSourceCommand extends y1.b_2<LeftMenuView> {

        ShowInfoForFirstSourceCommand() {
            super("showInfoForFirstSource", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.showInfoForFirstSource();
        }
    }

    public class HandleLongTapHintCommand extends y1.b_2<LeftMenuView> {

        HandleLongTapHintCommand() {
            super("handleLongTapHint", z1.e_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.handleLongTapHint();
        }
    }

    public class OpenSettingsCommand extends y1.b_2<LeftMenuView> {

        OpenSettingsCommand() {
            super("openSettings", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.openSettings();
        }
    }

    public class OpenExplorerCommand extends y1.b_2<LeftMenuView> {

        OpenExplorerCommand() {
            super("openExplorer", z1.d_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.openExplorer();
        }
    }

    public class UpdateLeftMenuCommand extends y1.b_2<LeftMenuView> {
        /**
         * Stored by reference, not copied. A later run of a(view) passes whatever the list holds
         * by then.
         */
        public final List<LeftMenuItem> items;
        public final OpenableSource selected;

        UpdateLeftMenuCommand(List<LeftMenuItem> items, OpenableSource selected) {
            super("updateLeftMenu", z1.a_2.class);
            this.items = items;
            this.selected = selected;
        }

        @Override
        public void a(LeftMenuView view) {
            view.updateLeftMenu(items, selected);
        }
    }

    public class SetHBConnectedCommand extends y1.b_2<LeftMenuView> {
        public final boolean hbConnected;

        SetHBConnectedCommand(boolean hbConnected) {
            super("setHBConnected", z1.a_2.class);
            this.hbConnected = hbConnected;
        }

        @Override
        public void a(LeftMenuView view) {
            view.setHBConnected(hbConnected);
        }
    }

    /**
     * All three values are fixed at construction, in the same order as the view method's
     * parameters.
     */
    public class SetFreeSpaceCommand extends y1.b_2<LeftMenuView> {
        public final long total;
        public final long free;
        public final long optional;

        SetFreeSpaceCommand(long total, long free, long optional) {
            super("setFreeSpace", z1.a_2.class);
            this.total = total;
            this.free = free;
            this.optional = optional;
        }

        @Override
        public void a(LeftMenuView view) {
            view.setFreeSpace(total, free, optional);
        }
    }

    public class SetBatteryLevelCommand extends y1.b_2<LeftMenuView> {
        public final int level;

        SetBatteryLevelCommand(int level) {
            super("setBatteryLevel", z1.a_2.class);
            this.level = level;
        }

        @Override
        public void a(LeftMenuView view) {
            view.setBatteryLevel(level);
        }
    }

    public class ShowTabletMenuCommand extends y1.b_2<LeftMenuView> {

        ShowTabletMenuCommand() {
            super("showTabletMenu", z1.a_2.class);
        }

        @Override
        public void a(LeftMenuView view) {
            view.showTabletMenu();
        }
    }
}
