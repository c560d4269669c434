/*
 * Static setters that write the five package-private dependency fields of RotateFileProcessor.
 * RotateFileProcessorFactory calls them after construction, so they need the same package. They do
 * no checks: whatever is passed in, including null, is stored as is.
 */
package app.fileoperation;

import app.dao.VirtualFileDao;
import app.device.LocalFilesHelper;
import app.manager.CacheManager;
import app.fenbelor.RawOrientationInteractor;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public final class RotateFileProcessorInjector implements pk.a_2<RotateFileProcessor> {

    public static void injectExplorerGateway(RotateFileProcessor instance,
            CacheManager explorerGateway) {
        instance.explorerGateway = explorerGateway;
    }

    public static void injectDeviceState(RotateFileProcessor instance,
            HummingBirdDeviceStateModel deviceState) {
        instance.deviceState = deviceState;
    }

    public static void injectFileSizes(RotateFileProcessor instance, LocalFilesHelper fileSizes) {
        instance.fileSizes = fileSizes;
    }

    public static void injectOrientationReader(RotateFileProcessor instance,
            RawOrientationInteractor orientationReader) {
        instance.orientationReader = orientationReader;
    }

    public static void injectFileDates(RotateFileProcessor instance, VirtualFileDao fileDates) {
        instance.fileDates = fileDates;
    }
}
