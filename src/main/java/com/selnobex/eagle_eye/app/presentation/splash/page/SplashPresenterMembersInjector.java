/*
 * Static setters that write each dependency into a SplashPresenter's package-private fields, one
 * method per field, while the class implements a_2<SplashPresenter>. The eight setters match the
 * presenter's eight injected fields and store the given reference unchanged, null included.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import app.device.LocalFilesHelper;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;

import app.fenbelor.DialogVisibilityController;
import app.fenbelor.UserInfoCache;

import app.explorer.FileBrowsingInteractor;

import pk.a_2;

import app.prefs.AppPreferences;

public final class SplashPresenterMembersInjector implements a_2<SplashPresenter> {

    /**
     * Static and in the presenter's package, so it sets the field directly; nothing here enforces
     * an order, and a field read before its setter runs is still null.
     */
    public static void injectDeviceState(SplashPresenter presenter, HummingBirdDeviceStateModel deviceState) {
        presenter.deviceState = deviceState;
    }

    public static void injectDialogState(SplashPresenter presenter, DialogVisibilityController dialogState) {
        presenter.dialogState = dialogState;
    }

    public static void injectFileExplorerModel(SplashPresenter presenter, FileExplorerModel fileExplorerModel) {
        presenter.fileExplorerModel = fileExplorerModel;
    }

    public static void injectFileUtils(SplashPresenter presenter, LocalFilesHelper fileUtils) {
        presenter.fileUtils = fileUtils;
    }

    public static void injectSplashPrefs(SplashPresenter presenter, AppPreferences splashPrefs) {
        presenter.splashPrefs = splashPrefs;
    }

    public static void injectUsbConnection(SplashPresenter presenter, USBConnectionModel usbConnection) {
        presenter.usbConnection = usbConnection;
    }

    public static void injectRegistrationRepository(SplashPresenter presenter, UserInfoCache registrationRepository) {
        presenter.registrationRepository = registrationRepository;
    }

    public static void injectNavigator(SplashPresenter presenter, FileBrowsingInteractor navigator) {
        presenter.navigator = navigator;
    }
}
