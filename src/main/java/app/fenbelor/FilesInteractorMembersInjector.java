/*
 * Fills the dependency fields of a FilesInteractor, one static method per field. Each method
 * writes its argument straight into the instance and returns nothing, with no check, so a null
 * argument leaves that field null and a second call replaces the first value. Nothing here
 * enforces an order; the caller decides when the fields are set relative to the interactor's use.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.LocalFilesHelper;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.solnenia.CybeRexBackupRepository;
import app.webdav.WebDavFileManager;

/** Sets FilesInteractor's injected fields, for FilesInteractorProvider. */
public final class FilesInteractorMembersInjector {

    public static void injectLocalSource(FilesInteractor instance, LocalFileManager localSource) {
        instance.localSource = localSource;
    }

    public static void injectRemoteSource(FilesInteractor instance, WebDavFileManager remoteSource) {
        instance.remoteSource = remoteSource;
    }

    /**
     * Writes the field virtualSource, not one named after the method.
     */
    public static void injectVirtualFileManager(FilesInteractor instance, VirtualFileManager virtualSource) {
        instance.virtualSource = virtualSource;
    }

    /**
     * A VirtualLoaderInteractor is stored here under the name stateManager.
     */
    public static void injectStateManager(FilesInteractor instance, VirtualLoaderInteractor stateManager) {
        instance.stateManager = stateManager;
    }

    public static void injectFileRepository(FilesInteractor instance, FileNameConflictsManager fileRepository) {
        instance.fileRepository = fileRepository;
    }

    public static void injectCybeRexProvider(FilesInteractor instance, CybeRexBackupRepository cybeRexProvider) {
        instance.cybeRexProvider = cybeRexProvider;
    }

    public static void injectDeviceCommands(FilesInteractor instance, LocalFilesHelper deviceCommands) {
        instance.deviceCommands = deviceCommands;
    }

    public static void injectDeviceState(FilesInteractor instance, HummingBirdDeviceStateModel deviceState) {
        instance.deviceState = deviceState;
    }
}
