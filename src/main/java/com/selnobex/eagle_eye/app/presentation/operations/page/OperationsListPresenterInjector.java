/*
 * Static setters that fill the presenter's three package-visible dependency fields. onStart and
 * refreshList use the two models and rebuildList uses the resource helper, so all three must be
 * set before those run.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public final class OperationsListPresenterInjector
        implements pk.a_2<OperationsListPresenter> {

    public static void injectDeviceStateModel(OperationsListPresenter instance,
                                              HummingBirdDeviceStateModel deviceStateModel) {
        instance.deviceStateModel = deviceStateModel;
    }

    public static void injectFileOperationsModel(OperationsListPresenter instance,
                                                 FileOperationsModel fileOperationsModel) {
        instance.fileOperationsModel = fileOperationsModel;
    }

    public static void injectResourceHelper(OperationsListPresenter instance,
                                            com.selnobex.eagle_eye.app.data.android.system.SystemResources resourceHelper) {
        instance.resourceHelper = resourceHelper;
    }
}
