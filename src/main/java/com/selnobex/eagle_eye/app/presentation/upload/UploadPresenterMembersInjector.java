/*
 * Assigns each dependency of UploadPresenter directly into its package-private field, one static
 * method per field. The methods only store their argument, so a null passed in is stored as it is
 * and surfaces later where the presenter uses that field.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;

import app.dao.VirtualFileDao;
import app.lifecycle.ForegroundPublisher;
import app.fenbelor.ScreenStateInteractor;
import pk.a_2;

public final class UploadPresenterMembersInjector implements a_2<UploadPresenter> {

    public static void injectAppState(UploadPresenter instance, ForegroundPublisher foregroundSupplier) {
        instance.appStateModel = foregroundSupplier;
    }

    public static void injectUsbConnection(UploadPresenter instance, USBConnectionModel usbConnection) {
        instance.usbConnectionModel = usbConnection;
    }

    public static void injectLocalDeviceState(UploadPresenter instance, LocalDeviceStateModel localDeviceState) {
        instance.localDeviceState = localDeviceState;
    }

    public static void injectVirtualFileResolver(UploadPresenter instance, VirtualFileDao virtualFileResolver) {
        instance.virtualFileResolver = virtualFileResolver;
    }

    public static void injectSideMode(UploadPresenter instance, ScreenStateInteractor sideModeController) {
        instance.sideModeController = sideModeController;
    }
}
