/*
 * Lists the calls a left menu screen accepts: progress, battery and free-space indicators, menu
 * list updates and selection, eject and disconnect dialogs, and opening settings, app settings or
 * the explorer. LeftMenuViewState implements this interface, so each method added here also needs
 * an override and a command class there.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import bo.a_2;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;

import java.util.List;

import wg.b_2;

interface LeftMenuView extends b_2 {

    public void setDestinationMode(SelectionState mode);

    public void hideProgress();

    public void showFreeSpaceIndicator(WarningType state);

    public void handleLongTapHint();

    public void showEjectBusyDialog(FileSource source, FileOperation.Type operationType, a_2 action);

    public void showDisconnectDoneDialog(String deviceName);

    public void closeActivity();

    public void selectLeftItemBySource(OpenableSource source);

    public void selectMainCategory();

    public void changeHBDeviceName(String deviceName);

    public void setDarkened(boolean isDarkened);

    /**
     * LeftMenuViewState keeps items by reference, so changes made to the list after this call show
     * up if the call is replayed.
     */
    public void updateLeftMenu(List<LeftMenuItem> items, OpenableSource selected);

    public void showLocalStorageDeniedDialog();

    /**
     * LeftMenuViewState does not queue this call, so a call made while no view is attached is
     * lost.
     */
    public void slideTabletContent(float slideOffset, float slideWidth);

    public void openAndroidAppSettings();

    public void showTabletMenu();

    public void showEjectedDialog(OpenableSource.Type destinationType);

    public void setBatteryLevel(int level);

    public void setHBConnected(boolean hbConnected);

    public void openSettings();

    public void showInfoForFirstSource();

    public void showEjectDialog(FileSource source, boolean forced, a_2 action);

    /**
     * LeftMenuViewState stores the three name lists by reference inside its command, not as
     * copies.
     */
    public void showDisconnectDialog(String deviceName, List<String> sourcesNames, List<String> internalSourcesNames, List<String> sdCardsNames);

    public void openExplorer();

    public void showEjectProgressToast();

    public void showBatteryIndicator(WarningType state);

    public void showProgress();

    public void setFreeSpace(long total, long free, long optional);
}
