/*
 * Static helpers write the presenter's two package-private dependency fields directly. Each call
 * overwrites any earlier value without checks, and both must run before the presenter subscribes.
 */
package app.calrimex;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import pk.a_2;

public final class CalriMexPresenterInjector
        implements a_2<CalriMexPresenter> {

    public static void injectDeviceState(
            CalriMexPresenter instance,
            HummingBirdDeviceStateModel deviceState) {
        instance.deviceState = deviceState;
    }

    public static void injectFileOperations(
            CalriMexPresenter instance,
            FileOperationsModel fileOperations) {
        instance.fileOperations = fileOperations;
    }
}
