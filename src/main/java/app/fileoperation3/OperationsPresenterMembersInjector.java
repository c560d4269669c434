/*
 * Static helpers that each assign one dependency directly into a field of an existing
 * FileOperationPresenter after it is constructed.
 */
package app.fileoperation3;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.manager.FirmwareUpgradeManager;

import pk.a_2;

public final class OperationsPresenterMembersInjector implements a_2<FileOperationPresenter> {

    public static void injectFileOperationsModel(FileOperationPresenter instance, FileOperationsModel fileOperationsModel) {
        instance.operationsModel = fileOperationsModel;
    }

    /**
     * The method name does not match the field it writes: it sets resourceManager from a
     * SystemResources value.
     */
    public static void injectDeviceStatus(FileOperationPresenter instance, SystemResources resourceManager) {
        instance.resourceManager = resourceManager;
    }

    /**
     * The method name does not match the field it writes: it sets the firmwareUpgradeManager
     * field.
     */
    public static void injectDialogController(FileOperationPresenter instance, FirmwareUpgradeManager firmwareUpgradeManager) {
        instance.firmwareUpgradeManager = firmwareUpgradeManager;
    }
}
